/*
 * Shows the matched host's live-stream page by placing VideoStreamDetailsFm in a container built
 * in code, passing the host on under the same "key_data" key it arrived with.
 */
package com.alsavik.app.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.alsavik.alsavik.R
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.fm.VideoStreamDetailsFm

/**
 * Result of the random match on the match guide: the host it matched ("key_data"), shown as that
 * host's live-stream page. Without a host the screen closes at once.
 */
class MatchGuideResultUI : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra and an extra of another type both give null.
        val data = intent.getSerializableExtra("key_data") as? LiveStreamUserEntity
        if (data == null) {
            finish()
            return
        }
        // The container gets the id R.id.jg so that the fragment transaction, and a later restore,
        // can find it.
        setContentView(FrameLayout(this).apply { id = R.id.jg })
        // After re-creation the fragment manager restores the fragment into R.id.jg by itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fm = VideoStreamDetailsFm()
            fm.arguments = Bundle().apply { putSerializable("key_data", data) }
            supportFragmentManager.beginTransaction().replace(R.id.jg, fm).commit()
        }
    }
}
