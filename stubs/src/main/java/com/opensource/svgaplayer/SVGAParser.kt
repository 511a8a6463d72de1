// Stand-in for the SVGA player (com.opensource.svgaplayer): the parser. It reads an .svga file
// (from assets, a stream or the download cache) off the main thread and reports onComplete on
// the main thread with the movie's view box, FPS and frame count, or onError when the file is
// missing or not an SVGA movie. Sprites and images are not decoded (plain renderer).
// Format read: SVGA 2 = zlib-deflated protobuf MovieEntity (field 2 = MovieParams: 1 viewBoxWidth,
// 2 viewBoxHeight, 3 fps, 4 frames); SVGA 1 = zip holding movie.binary (same protobuf) or
// movie.spec (JSON "movie": {"viewBox", "fps", "frames"}).
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

class SVGAParser(context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface PlayCallback {
        fun onPlay(file: List<File>)
    }

    open class FileDownloader {
        /** Downloads [url] off the main thread; returns a function that cancels the download. */
        open fun resume(url: URL, complete: (inputStream: InputStream) -> Unit, failure: (e: Exception) -> Unit): () -> Unit {
            var cancelled = false
            executor.execute {
                try {
                    val connection = url.openConnection() as HttpURLConnection
                    connection.connectTimeout = 20_000
                    connection.readTimeout = 20_000
                    connection.inputStream.use { input ->
                        val bytes = input.readBytes()
                        if (!cancelled) complete(ByteArrayInputStream(bytes))
                    }
                } catch (e: Exception) {
                    if (!cancelled) failure(e)
                }
            }
            return { cancelled = true }
        }
    }

    private val appContext: Context? = context?.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    var fileDownloader = FileDownloader()

    init {
        if (appContext != null) SVGACache.onCreate(appContext)
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        decodeFromAssets(name, callback, null)
    }

    /**
     * playCallback is ignored in this stub and never called, whereas the library uses it to hand
     * over the movie's audio files once they are ready to play.
     */
    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback?) {
        val context = appContext
        executor.execute {
            val entity = try {
                context?.assets?.open(name)?.use { parse(it.readBytes()) }
            } catch (e: Exception) {
                null
            }
            deliver(entity, callback)
        }
    }

    /**
     * cacheKey is ignored here and nothing is written to the cache, whereas the library unpacks
     * zipped movies into the cache under that key.
     */
    fun decodeFromInputStream(inputStream: InputStream, cacheKey: String, callback: ParseCompletion?, closeInputStream: Boolean = false) {
        executor.execute {
            val entity = try {
                val bytes = inputStream.readBytes()
                if (closeInputStream) inputStream.close()
                parse(bytes)
            } catch (e: Exception) {
                null
            }
            deliver(entity, callback)
        }
    }

    fun decodeFromSVGAFileCacheKey(cacheKey: String, callback: ParseCompletion?, playCallback: PlayCallback?) {
        executor.execute {
            val entity = try {
                val file = SVGACache.buildSvgaFile(cacheKey)
                if (file.isFile) parse(file.readBytes()) else null
            } catch (e: Exception) {
                null
            }
            deliver(entity, callback)
        }
    }

    private fun deliver(entity: SVGAVideoEntity?, callback: ParseCompletion?) {
        mainHandler.post {
            if (entity != null) callback?.onComplete(entity) else callback?.onError()
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool { r -> Thread(r, "svga-parser").apply { isDaemon = true } }

        internal fun parse(bytes: ByteArray): SVGAVideoEntity? {
            if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        when (entry.name) {
                            "movie.binary" -> return fromMovieEntity(zip.readBytes())
                            "movie.spec" -> return fromSpec(String(zip.readBytes(), Charsets.UTF_8))
                        }
                        entry = zip.nextEntry
                    }
                }
                return null
            }
            val inflater = Inflater()
            return try {
                inflater.setInput(bytes)
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                while (!inflater.finished()) {
                    val n = inflater.inflate(buffer)
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                    out.write(buffer, 0, n)
                }
                if (!inflater.finished()) null else fromMovieEntity(out.toByteArray())
            } catch (e: Exception) {
                null
            } finally {
                inflater.end()
            }
        }

        private fun fromSpec(spec: String): SVGAVideoEntity? {
            val movie = JSONObject(spec).optJSONObject("movie") ?: return null
            val viewBox = movie.optJSONObject("viewBox")
            return entity(
                viewBox?.optDouble("width", 0.0) ?: 0.0,
                viewBox?.optDouble("height", 0.0) ?: 0.0,
                movie.optInt("fps", 20),
                movie.optInt("frames", 0)
            )
        }

        private fun fromMovieEntity(data: ByteArray): SVGAVideoEntity? {
            val movie = ProtoReader(data)
            while (movie.hasMore()) {
                val (field, wire) = movie.readKey()
                if (field == 2 && wire == 2) {
                    val params = ProtoReader(movie.readBytes())
                    var width = 0.0
                    var height = 0.0
                    var fps = 20
                    var frames = 0
                    while (params.hasMore()) {
                        val (f, w) = params.readKey()
                        when {
                            f == 1 && w == 5 -> width = params.readFloat().toDouble()
                            f == 2 && w == 5 -> height = params.readFloat().toDouble()
                            f == 3 && w == 0 -> fps = params.readVarint().toInt()
                            f == 4 && w == 0 -> frames = params.readVarint().toInt()
                            else -> params.skip(w)
                        }
                    }
                    return entity(width, height, fps, frames)
                }
                movie.skip(wire)
            }
            return null
        }

        private fun entity(width: Double, height: Double, fps: Int, frames: Int): SVGAVideoEntity? =
            if (frames > 0 && fps > 0) SVGAVideoEntity(width, height, fps, frames) else null
    }

    /** Reads protobuf wire format; throws on malformed input. */
    private class ProtoReader(private val data: ByteArray) {
        private var pos = 0

        fun hasMore() = pos < data.size

        fun readVarint(): Long {
            var result = 0L
            var shift = 0
            while (true) {
                val b = data[pos++].toInt()
                result = result or ((b and 0x7f).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
                if (shift > 63) throw IllegalStateException("bad varint")
            }
        }

        fun readKey(): Pair<Int, Int> {
            val key = readVarint().toInt()
            return Pair(key ushr 3, key and 7)
        }

        fun readBytes(): ByteArray {
            val len = readVarint().toInt()
            if (len < 0 || pos + len > data.size) throw IllegalStateException("bad length")
            val out = data.copyOfRange(pos, pos + len)
            pos += len
            return out
        }

        fun readFloat(): Float {
            if (pos + 4 > data.size) throw IllegalStateException("truncated")
            val bits = (data[pos].toInt() and 0xff) or
                ((data[pos + 1].toInt() and 0xff) shl 8) or
                ((data[pos + 2].toInt() and 0xff) shl 16) or
                ((data[pos + 3].toInt() and 0xff) shl 24)
            pos += 4
            return java.lang.Float.intBitsToFloat(bits)
        }

        fun skip(wire: Int) {
            when (wire) {
                0 -> readVarint()
                1 -> pos += 8
                2 -> readBytes()
                5 -> pos += 4
                else -> throw IllegalStateException("wire type $wire")
            }
            if (pos > data.size) throw IllegalStateException("truncated")
        }
    }
}
