package com.alsavik.app.base

import com.blankj.utilcode.util.SPUtils
import config.SpConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.LocalCacheUtils
import util.Prefs

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Test
    fun aKeyWrittenThroughOneWrapperIsReadThroughTheOthers() {
        Prefs.put("login_user_token", "token-1")

        assertEquals("token-1", LocalCacheUtils.getString("login_user_token"))
        assertEquals("token-1", LocalCacheUtils.get<String>("login_user_token"))
        assertEquals("token-1", SPUtils.getInstance(SpConfig.spName()).getString("login_user_token"))
    }
}
