/*
 * Formats the current moment, or parsed date strings, into fixed text patterns. Each getter builds
 * a fresh Date and SimpleDateFormat on every read, so its value reflects the call time and no
 * formatter is shared. Patterns without an explicit Locale follow the device default. The parsing
 * helpers catch every Throwable, log it through LogUtil and return a fallback (the input, null or
 * -1) instead of throwing.
 */
package com.sydabex.shop.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object DateUtil {
    val year: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("yyyy").format(now)
        }

    val month: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("MM").format(now)
        }

    val day: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("dd").format(now)
        }

    @JvmStatic
    val aTime: String
        get() {
            val now: Date = Date()
            // Gives the AM/PM marker in the default locale, then the hour on a 12-hour clock
            // without padding, then two-digit minutes.
            return SimpleDateFormat("a h:mm").format(now)
        }

    val dateTime: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("yyyyMMddHHmm").format(now)
        }

    val dateTimeMills: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("yyyyMMddHHmmss").format(now)
        }

    val date: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("yyyyMMdd").format(now)
        }

    val date2: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("MM.dd").format(now)
        }

    val dateYearMonth: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("yyyyMM").format(now)
        }

    val dateYear: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("yyyy").format(now)
        }

    @JvmStatic
    val dateHyphen: String
        get() {

            val now: Date = Date()
            return SimpleDateFormat("yyyy-MM-dd").format(now)
        }

    val dateHyphenTomorrow: String
        get() {

            val today: Calendar = Calendar.getInstance()
            // Adding to DAY_OF_YEAR rolls over into the next month or year when needed.
            today.add(Calendar.DAY_OF_YEAR, 1)

            // tomorrow
            val tomorrow: Date = today.getTime()
            return SimpleDateFormat("yyyy-MM-dd").format(tomorrow)
        }

    val time: String
        get() {
            val now: Date = Date()
            return SimpleDateFormat("HHmm").format(now)
        }

    /**
     * Turns a duration in milliseconds into MM:SS, or HH:MM:SS when at least one hour is present,
     * and hours are not wrapped at 24. Example: 3,725,000 ms gives 3725 s, so h=1, m=2, s=5 and
     * the result is "01:02:05"; 65,000 ms gives "01:05".
     */
    fun getTimeFormatString(millis: Long): String {

        var hms = ""
        val h: Int
        val m: Int
        val s: Int

        val timeS = millis / 1000
        h = (timeS / 60 / 60).toInt()
        m = (timeS / 60 % 60).toInt()
        s = (timeS % 60).toInt()

        if (h != 0) {
            hms += String.format("%02d:", h)
        }
        hms += String.format("%02d:", m)
        hms += String.format("%02d", s)

        return hms
    }

    /**
     * Expects an eight-digit yyyyMMdd string and returns it as yyyy-MM-dd followed by a short
     * English weekday. The input comes back unchanged for any other length, for a month above 12
     * or a day above 31, or when a part is not numeric (the parse exception is caught).
     */
    fun getDateAndDayOfWeek(date: String): String {
        try {
            if (date.length == 8) {
                val year: Int = date.substring(0, 4).toInt()
                val month: Int = date.substring(4, 6).toInt()
                val day: Int = date.substring(6).toInt()

                if (month <= 12 && day <= 31) {
                    val sdf: SimpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd-E", Locale.US)
                    // The deprecated Date constructor counts years from 1900 and months from zero,
                    // which is why both offsets are subtracted.
                    return sdf.format(Date(year - 1900, month - 1, day))
                } else {
                    return date
                }
            } else {
                return date
            }
        } catch (e: Exception) {
            LogUtil.e(e)
            return date
        }
    }

    /**
     * Returns the timestamp in yyyy-MM-dd HH:mm:ss form, or null if formatting throws.
     */
    val dBDateTime: String?
        get() {
            try {
                val sdFormat: SimpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val date: Date = Date()
                return sdFormat.format(date)
            } catch (e: Throwable) {
                LogUtil.e(e)

                return null
            }
        }

    /**
     * Parses date with the dateType pattern and maps Calendar.DAY_OF_WEEK (1 = Sunday through 7 =
     * Saturday) to a one-character Korean weekday name. A null or unparseable date or pattern ends
     * in the catch and yields null.
     */
    @Throws(Exception::class)
    fun getDateDay(date: String?, dateType: String?): String? {
        try {
            val dateFormat: SimpleDateFormat = SimpleDateFormat(dateType)
            val nDate = dateFormat.parse(date)

            val cal: Calendar = Calendar.getInstance()
            cal.setTime(nDate)

            val dayNum: Int = cal.get(Calendar.DAY_OF_WEEK)

            when (dayNum) {
                1 -> {
                    return "일"
                }

                2 -> return "월"

                3 -> return "화"

                4 -> return "수"

                5 -> return "목"

                6 -> return "금"

                7 -> return "토"

                else -> return ""
            }
        } catch (e: Throwable) {
            LogUtil.e(e)

            return null
        }
    }

    /**
     * Uses the same parsing as getDateDay but returns the raw DAY_OF_WEEK number from 1 to 7, or
     * -1 when parsing fails.
     */
    @Throws(Exception::class)
    fun getDateDayNum(date: String?, dateType: String?): Int {
        try {
            val dateFormat: SimpleDateFormat = SimpleDateFormat(dateType)
            val nDate = dateFormat.parse(date)

            val cal: Calendar = Calendar.getInstance()
            cal.setTime(nDate)

            val dayNum: Int = cal.get(Calendar.DAY_OF_WEEK)

            return dayNum
        } catch (e: Throwable) {
            LogUtil.e(e)

            return -1
        }
    }
}
