package com.alsavik.app.mvp.application

import com.base.common.base.BaseApplication

/** The app's Application, named in the manifest. */
class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = instance
    }
}
