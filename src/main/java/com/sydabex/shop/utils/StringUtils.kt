/*
 * Stateless string helpers for display: locale-grouped numbers, lenient int parsing, byte-length
 * truncation with a tail, URL scheme prefixing, and colon time strings, where getTimeMillis and
 * getTimeFormatString are inverses ("1:02:03" and 3,723,000 ms).
 */
package com.sydabex.shop.utils

import java.text.DecimalFormat
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.pow

object StringUtils {

    fun getDecimalFormat(num: Int): String {
        // The grouping separator comes from the default locale, so 1234567 gives "1,234,567" in an
        // English locale.
        val df = DecimalFormat("###,###")
        return df.format(num)
    }

    fun getDecimalFormat(num: Float): String {
        // Keeps at most two fraction digits and drops trailing zeros, so 1234.5f gives "1,234.5".
        val df = DecimalFormat("###,###.##")
        return df.format(num)
    }

    fun parseInt(str: String?, defaultValue: Int): Int {
        if (str == null) {
            return defaultValue
        }

        var intValue = defaultValue
        try {
            // Any non-digit text, including surrounding spaces, throws here and leaves
            // defaultValue.
            intValue = str.toInt()
        } catch (e: NumberFormatException) {
        }

        return intValue
    }

    fun truncateNicely(s: String?, len: Int, tail: String?): String? {
        var s: String? = s ?: return null
        // Lengths are byte counts in the default charset, so only a string shorter than len bytes
        // comes back unchanged.
        if (realLength(s!!) < len) return s

        var subLen = 0
        var i: Int
        var tail2: String?
        if (tail == null) {
            tail2 = ""
        } else {
            tail2 = tail
        }

        val tailLen = realLength(tail2)
        if (tailLen > len) return ""

        val limit = len - tailLen
        i = 0
        // Estimates 1 byte for chars below U+0100 and 2 otherwise; for "abcdefghijkl", len 10 and
        // tail "...", limit is 7 and i stops at 7.
        while (i < limit && i < s!!.length && subLen < limit) {
            subLen += if (s!![i].code and 0xff00 == 0) 1 else 2
            i++
        }

        // Backs off while the real encoded prefix is wider than the estimate, so prefix plus tail
        // fits in len bytes; the example yields "abcdefg...".
        while (realLength(s.substring(0, i)) > limit) {
            i--
        }

        s = s.substring(0, i)
        s += tail2

        return s
    }

    private fun realLength(s: String): Int {
        val bytes = s.toByteArray()
        return bytes.size
    }

    fun makeHttpUrl(str: String): String {
        if (str.startsWith("http://") || str.startsWith("https://")) {
            return str
        }

        return "http://" + str
    }

    fun getTimeMillis(time: String): Long {
        val strings = time.split(":").toTypedArray()
        var retInt = 0L
        var i = strings.size-1
        while (i>-1) {
            val k1 = strings.size-1
            // k2 is the segment's distance from the end, giving weights of 1, 60 and 3600 seconds
            // from the right.
            var k2 = k1-i
            val pow = 60.0.pow(k2)
            if(pow==0.0) k2 = 1
            else k2 = pow.toInt()
            // The product is Int before widening, and a non-numeric segment throws
            // NumberFormatException.
            val target = strings.get(i).toInt()*k2*1000
            retInt += target.toLong()
            i--
        }
        return retInt
    }

    fun getTimeFormatString(millis: Long): String {
        var millis = millis
        // Leftover milliseconds are dropped, and hours appear only when nonzero, giving "MM:SS" or
        // "HH:MM:SS".
        millis /= 1000
        val minute = millis / 60
        val seconds = (millis % 60L).toInt()
        val minutes = (minute % 60.toLong()).toInt()
        val hour = (minute / 60).toInt()
        val segment = String.format("%02d", seconds)
        val minutesString = String.format("%02d:", minutes)

        return if (hour == 0) minutesString + segment else String.format("%02d:", hour) + minutesString + segment
    }

    fun getClearSpecialCharacter(str: String): String {
        try {
            // Characters other than the Hangul syllable range, digits, Latin letters and
            // whitespace become spaces.
            val pattern: Pattern = Pattern.compile("[^\uAC00-\uD7A3xfe0-9a-zA-Z\\s]")
            val matcher: Matcher = pattern.matcher(str)
            val x: String = matcher.replaceAll(" ")
            var start = 0
            var end = x.length - 1
            var isStart = false
            // Trims chars with code 32 or below from both ends, so "!hi!" gives "hi", and empty or
            // blank input gives "".
            while (start <= end) {
                val tempChar = x[if (!isStart) start else end]
                if (isStart) {
                    if (tempChar.code > 32) break
                    end--
                } else {
                    if (tempChar.code > 32) isStart = true else start++
                }
            }
            return x.subSequence(start, end + 1).toString()
        } catch (t: Throwable) {
            LogUtil.e(t)
            return str
        }
    }

    fun getClearFloatDotZero(f: Float): String {
        try {
            // Rounds to one decimal in the default locale, then strips ".0", so 3.04f gives "3"
            // while 2.5f stays "2.5".
            val x: String = String.format("%.1f", f)
            return x.replace("[.]0".toRegex(), "")
        } catch (t: Throwable) {
            LogUtil.e(t)
            return f.toString()
        }
    }

    fun getClearFloat(f: Float): String {
        try {
            // Rounds half-up to a whole number, so 2.5f gives "3".
            return String.format("%.0f", f)
        } catch (t: Throwable) {
            LogUtil.e(t)
            return f.toString()
        }
    }

}
