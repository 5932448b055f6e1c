package com.sydabex.shop

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Opened by a push notification: hands its link and push id to IntroActivity, then closes.
 */
class FCMNotificationGatewayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intro = Intent(this, IntroActivity::class.java)
        intro.putExtra("linkUrl", intent.getStringExtra("linkUrl"))
        intro.putExtra("pushId", intent.getIntExtra("pushId", 0).toString())
        startActivity(intro)
        finish()
    }
}
