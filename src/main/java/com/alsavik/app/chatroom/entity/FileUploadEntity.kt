/*
 * Holds an uploaded file's url, name, path and optional full path.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

@Keep
data class FileUploadEntity( val url : String, val fileName : String, val path : String, val fullPath : String? )
