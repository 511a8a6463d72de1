// Stand-in for the SVGA player (com.opensource.svgaplayer): the download cache, files named by the
// MD5 of the URL under the app's cache directory.
package com.opensource.svgaplayer

import android.content.Context
import java.io.File
import java.net.URL
import java.security.MessageDigest

object SVGACache {

    private var cacheDir: File? = null

    fun onCreate(context: Context) {
        if (cacheDir == null) cacheDir = File(context.cacheDir, "svga")
    }

    fun buildCacheKey(url: URL): String = buildCacheKey(url.toString())

    fun buildCacheKey(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun isCached(cacheKey: String): Boolean = buildSvgaFile(cacheKey).exists()

    fun buildSvgaFile(cacheKey: String): File {
        val dir = cacheDir ?: throw IllegalStateException("SVGACache used before any SVGAParser was created")
        dir.mkdirs()
        return File(dir, "$cacheKey.svga")
    }
}
