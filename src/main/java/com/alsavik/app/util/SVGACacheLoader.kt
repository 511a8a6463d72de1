/*
 * Loads an SVGA animation for a URL through the SVGACache disk cache. If a cached file exists for
 * the URL's key, it is decoded at once. Otherwise the parser's downloader fetches the stream, the
 * bytes are copied into the cache file, and that file is then decoded. A download failure or a
 * copy failure both end in callback.onError(). A failed copy also deletes the partly written file.
 */
package com.alsavik.app.util

import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import utils.LogUtils
import java.io.FileOutputStream
import java.net.URL
import java.security.NoSuchAlgorithmException

object SVGACacheLoader {
    @Throws(NoSuchAlgorithmException::class)
    fun load(svgaParser: SVGAParser, url: URL, callback: SVGAParser.ParseCompletion) {
        loadFromUrl(svgaParser, url, callback, null)
    }

    @Throws(NoSuchAlgorithmException::class)
    fun loadFromUrl(svgaParser: SVGAParser, url: URL, callback: SVGAParser.ParseCompletion, playCallback: SVGAParser.PlayCallback?, ) {
        // The one key is used for the cache check, the file write and the decode, so all three
        // refer to the same cache file.
        val cacheKey = SVGACache.buildCacheKey(url)
        if (SVGACache.isCached(cacheKey)) { // 如果有cache，直接解析
            svgaParser.decodeFromSVGAFileCacheKey(cacheKey, callback, playCallback)
            return
        }
        svgaParser.fileDownloader.resume(url, { inputStream ->
            try {
                // 读取成功，写入cache
                val file = SVGACache.buildSvgaFile(cacheKey)
                val fileOutputStream = FileOutputStream(file)
                var len: Int
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1 at end of stream; each write
                // uses len so a short final chunk is not padded.
                while (inputStream.read(buffer).also { len = it } != -1) {
                    fileOutputStream.write(buffer, 0, len)
                }
                fileOutputStream.close()
                inputStream.close()
                LogUtils.d("SVGACachedLoader", "SVGA缓存写入成功 url=$url cacheKey=$cacheKey")
                svgaParser.decodeFromSVGAFileCacheKey(cacheKey, callback, playCallback)
            } catch (e: Exception) {
                LogUtils.e("SVGACachedLoader", "SVGA缓存写入失败 ${e.message}")
                SVGACache.buildSvgaFile(cacheKey).delete()
                callback.onError()
            }
        }, {
            LogUtils.e("SVGACachedLoader", "SVGA下载失败 ${it.message}")
            callback.onError()
        })
    }
}
