/*
 * Turns byte counts into short texts with binary units, and reads a file's length in a chosen
 * unit.
 */
package app.notify

import java.io.File
import java.util.Locale

object FileSizeFormatter {

    /** A byte count as text: B, KB, MB or GB with two decimals. */
    @JvmStatic
    fun format(bytes: Number): String {
        val size = bytes.toDouble()
        return when {
            // Each step divides by 1024: 1536 bytes gives "1.50KB", 500 gives "500B".
            size < 1024 -> String.format(Locale.ENGLISH, "%.0fB", size)
            size < 1024 * 1024 -> String.format(Locale.ENGLISH, "%.2fKB", size / 1024)
            size < 1024 * 1024 * 1024 -> String.format(Locale.ENGLISH, "%.2fMB", size / (1024 * 1024))
            else -> String.format(Locale.ENGLISH, "%.2fGB", size / (1024 * 1024 * 1024))
        }
    }

    /** The size of the file at the path in the unit: 1 bytes, 2 KB, 3 MB, 4 GB; 0 when absent. */
    @JvmStatic
    fun getFileSize(path: String?, unit: Int): Long {
        // File.length returns 0 for a file that does not exist.
        val bytes = if (path == null) 0L else File(path).length()
        return when (unit) {
            // Integer division truncates: 1536 bytes in unit 2 gives 1, and any unit other than 2,
            // 3 or 4 returns plain bytes.
            2 -> bytes / 1024
            3 -> bytes / (1024 * 1024)
            4 -> bytes / (1024 * 1024 * 1024)
            else -> bytes
        }
    }
}
