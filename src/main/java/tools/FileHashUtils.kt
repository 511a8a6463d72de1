/*
 * Streams the file through MD5 in 8 KB chunks, so a large file is never loaded whole, and returns
 * 32 lower-case hex characters. A null path, a directory or a missing file returns "" before any
 * read.
 */
package tools

import java.io.File
import java.security.MessageDigest

object FileHashUtils {

    /** The MD5 of the file's bytes as lower-case hex; "" when the file cannot be read. */
    @JvmStatic
    fun md5(path: String?): String {
        val file = File(path ?: return "")
        if (!file.isFile) {
            return ""
        }
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // "%02x" gives two hex digits per byte; a byte of -1 becomes ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
