/*
 * Shows a web page inside the app, with the title and URL taken from the launching intent's
 * "key_title" and "key_url" extras. initObservers clears the WebView's cache and history, turns on
 * JavaScript and DOM storage, and attaches the chat room chrome and view clients. It then
 * registers Bridge before loading the URL. The order matters because an added JavaScript interface
 * only appears on the next page load. Scripts can then read the login token and the current user,
 * serialized to JSON, from window.ChatRoom.
 */
package com.alsavik.app.chatroom

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import binding.ChatRoomWebBinding
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.mvp.application.MyApplication
import com.google.gson.Gson
import token.TokenUtils

class ChatRoomWebUI:BaseTitle2UI<ChatRoomWebBinding>() {
    /** What the page calls as window.ChatRoom (a screen's own getUser() would clash with Context.getUser()). */
    inner class Bridge {
    @JavascriptInterface
    fun getToken(): String {
        return TokenUtils.getToken()
    }

    @JavascriptInterface
    fun getUser():String{
        // Gson builds a new JSON string on every call, so the page always sees the current user; a
        // null user comes back as the text null.
        return Gson().toJson(MyApplication.getCurrentUser())
    }
    }
    override fun initObservers() {
        super.initObservers()
        val title=intent.getStringExtra("key_title")
        val url=intent.getStringExtra("key_url")
        setTitle(title)
        // Passing true also drops disk-cached files, so the page is fetched fresh each time this
        // screen opens.
        mViewBinding.webView.clearCache(true)
        mViewBinding.webView.clearHistory()
        val webSettings = mViewBinding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        mViewBinding.webView.isHorizontalScrollBarEnabled = false
        mViewBinding.webView.setVerticalScrollbarOverlay(true)
        mViewBinding.webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        mViewBinding.webView.webChromeClient=ChatRoomWebChromeClient()
        mViewBinding.webView.webViewClient=ChatRoomWebViewClient()
        mViewBinding.webView.addJavascriptInterface(Bridge(),"ChatRoom")
        // Throws if the launching intent carries no "key_url" extra.
        mViewBinding.webView.loadUrl(url!!)
    }
}
