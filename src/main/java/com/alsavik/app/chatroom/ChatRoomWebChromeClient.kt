/*
 * A WebChromeClient with no overrides, so every chrome callback keeps platform defaults.
 */
package com.alsavik.app.chatroom

import android.webkit.WebChromeClient

class ChatRoomWebChromeClient:WebChromeClient() {

}
