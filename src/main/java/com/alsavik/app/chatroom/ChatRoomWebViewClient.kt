/*
 * Keeps every link inside the same WebView by loading the requested URL there and returning true.
 */
package com.alsavik.app.chatroom

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ChatRoomWebViewClient:WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        view?.loadUrl(request?.url.toString())
        return true
    }
}
