/*
 * The remark lives in Prefs under the fixed prefix plus the IM user name. onCreate, the save
 * button and remarkOf all build that key the same way, so a remark saved here is what remarkOf
 * later returns.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.alsavik.alsavik.R
import util.Prefs

/**
 * Edits the remark shown for one IM user ("imUserName" extra). Saving stores it and returns it to
 * the caller as "iMUserName" with result 4002; back leaves without a result.
 */
class SetRemarksActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_remarks)
        val imUserName = intent.getStringExtra("imUserName") ?: ""
        val etRemarks = findViewById<EditText>(R.id.et_set_remarks)
        etRemarks.setText(Prefs.getString(KEY_PREFIX + imUserName))
        findViewById<android.view.View>(R.id.iv_set_remarks_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btn_set_remarks_save).setOnClickListener {
            // Leading and trailing spaces are dropped before both storing and returning.
            val remarks = etRemarks.text.toString().trim()
            Prefs.putString(KEY_PREFIX + imUserName, remarks)
            // The caller gets the remark text itself under "iMUserName", not the user name, with
            // code 4002.
            setResult(RESULT_REMARKS, Intent().putExtra("iMUserName", remarks))
            finish()
        }
    }

    companion object {
        const val RESULT_REMARKS = 4002
        private const val KEY_PREFIX = "im_remarks_"

        /** The remark saved for [imUserName], or "" when none. */
        @JvmStatic
        fun remarkOf(imUserName: String): String = Prefs.getString(KEY_PREFIX + imUserName)
    }
}
