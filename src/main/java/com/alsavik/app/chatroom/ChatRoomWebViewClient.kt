package com.alsavik.app.chatroom

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Links within the page's own origin load here; any other origin opens outside, away from the page's bridge. */
class ChatRoomWebViewClient:WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url ?: return true
        val page = Uri.parse(view?.url.orEmpty())
        if (url.scheme != page.scheme || url.authority != page.authority) {
            view?.context?.startActivity(Intent(Intent.ACTION_VIEW, url))
            return true
        }
        view?.loadUrl(request?.url.toString())
        return true
    }
}
