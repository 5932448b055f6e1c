/*
 * Robolectric tests of what a back press on MainActivity does. It can show an end notice built
 * from AppInfoEnum.appInfoObject or from the endData of App.requestResponse; otherwise it runs a
 * two-press exit with a toast. setUp resets these static notice sources and calls
 * TerminateAlertDialog.initFinishKey before each test. Shown and acknowledged records live in the
 * PREFERENCE_NAME_TERMINATE preferences, which the tests read and rewrite to move past a notice
 * already shown.
 */
package com.sydabex.shop

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.app.integration.app.info.AppInfoEnum
import com.app.integration.app.info.AppInfoObject
import com.app.integration.app.info.TerminateAlertDialog
import com.sydabex.shop.objects.BannerData
import com.sydabex.shop.objects.BannerDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExitFlowTest {
    private val app get() = TestHost.app

    @Before
    fun setUp() {
        TestHost.online()
        App.promotionBannerData = null
        App.requestResponse = null
        AppInfoEnum.appInfoObject = null
        TerminateAlertDialog.initFinishKey()
    }

    private fun endNotice(viewCnt: String, bIdx: String) {
        // endUpdateYn "Y" turns the notice on. As the tests show, endViewCnt "Y" limits it to once
        // a day, and endBIdx is the index compared with the one last acknowledged.
        AppInfoEnum.appInfoObject = AppInfoObject().apply {
            endUpdateYn = "Y"; endViewCnt = viewCnt; endBIdx = bIdx
            endMsg = "오늘의 특가"; endUrl = "https://shop.vendor.example/event/today.asp"
        }
    }

    private fun main() = TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java))

    /** Presses back and returns the end notice it showed, if any. */
    private fun back(main: MainActivity): AlertDialog? {
        // reset clears the record of the latest dialog, so a press that shows nothing returns null
        // instead of the previous dialog.
        ShadowAlertDialog.reset()
        main.onBackPressedDispatcher.onBackPressed()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun backOnTheMainPageShowsTheEndNoticeWhoseButtonsOpenOrExit() {
        endNotice("N", "0")
        val main = main()
        val notice = back(main)!!
        assertEquals("오늘의 특가", shadowOf(notice).message)
        // The negative button opens endUrl in a view intent and leaves the activity running; the
        // positive button finishes the activity.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestHost.idleUntil { !notice.isShowing }
        assertEquals("https://shop.vendor.example/event/today.asp", shadowOf(main).nextStartedActivity.dataString)
        assertFalse(main.isFinishing)

        back(main)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.idleUntil { main.isFinishing })
    }

    @Test
    fun endNoticeWithDailyViewShowsOncePerDay() {
        endNotice("Y", "0")
        val main = main()
        assertTrue(back(main) != null)
        assertNull(back(main))
        assertEquals("Back 키를 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cmsNoticeReturnsOnlyForANewIndexOrVersionAfterItWasAcknowledged() {
        val terminate = app.getSharedPreferences("PREFERENCE_NAME_TERMINATE", 0)
        endNotice("N", "5")
        val main = main()
        assertTrue(back(main) != null)
        // not acknowledged yet: shown again; 확인 stores the version and the index
        back(main)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Acknowledging stores the index 5 under the CMS_CODE key and version code 57 under the
        // VERCODE key. The notice then stays hidden until either stored value differs: index 6
        // shows it, and index 6 with a stored version of 56 shows it again.
        TestHost.idleUntil { terminate.getString("PREFERENCE_KEY_END_DIALOG_CMS_CODE", "") == "5" }
        assertEquals("57", terminate.getString("PREFERENCE_KEY_END_DIALOG_VERCODE", ""))
        assertNull(back(main))

        endNotice("N", "6")
        assertTrue(back(main) != null)
        terminate.edit().putString("PREFERENCE_KEY_END_DIALOG_CMS_CODE", "6").putString("PREFERENCE_KEY_END_DIALOG_VERCODE", "56").commit()
        assertTrue(back(main) != null)
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val main = main()
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("Back 키를 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast())
        // After 2100 ms the first press no longer counts, so this press acts as a new first press.
        // The next press, 1500 ms later, falls inside the window and exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun dialogBannerShowsAgainOnlyAfterItsInterval() {
        App.requestResponse = BannerDataResponse().apply {
            endData = arrayListOf(BannerData(1, 1, 0, "주말 특가 안내", "https://shop.vendor.example/event/weekend.asp", 3))
        }
        val terminate = app.getSharedPreferences("PREFERENCE_NAME_TERMINATE", 0)
        val main = main()
        assertEquals("주말 특가 안내", shadowOf(back(main)!!).message)
        // viewTime 3: every eight hours
        assertNull(back(main))
        // Overwriting the stored last-shown time with an earlier value lets the next press show
        // the banner again before its interval would otherwise end.
        terminate.edit().putString("PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME", "-900").commit()
        assertTrue(back(main) != null)
    }
}
