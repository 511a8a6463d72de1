/*
 * Turns a call notification into the call screen. The extra's JSON is parsed into CallDialBean,
 * and only a bean whose data carries a call starts VideoCallActivity.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alsavik.app.mvp.bean.CallDialBean
import utils.JsonUtils

/**
 * Opened from an incoming-call notification: reads the call from the notice's raw JSON
 * ("callDialBean") and hands it to the call screen, then closes. Content that is not a call closes
 * it without opening anything.
 */
class CallDialPreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = intent.getStringExtra("callDialBean")
        // A missing or empty extra skips parsing and leaves bean null.
        val bean = if (content.isNullOrEmpty()) null else JsonUtils.fromJson(content, CallDialBean::class.java)
        if (bean?.data?.call != null) {
            VideoCallActivity.startForCall(this, bean)
        }
        // Runs on every path, so this screen never stays open behind the call.
        finish()
    }
}
