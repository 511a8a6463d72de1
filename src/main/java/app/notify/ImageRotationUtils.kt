/*
 * Reads the pixel size of a video file with MediaMetadataRetriever, and the EXIF rotation of an
 * image file. Both return neutral values instead of throwing when the file cannot be read.
 */
package app.notify

import android.media.ExifInterface
import android.media.MediaMetadataRetriever

/** Size and orientation of picked media files. */
object ImageRotationUtils {

    /** Width and height of a video file as text ({"0","0"} when they can't be read). */
    @JvmStatic
    fun getImageSize(path: String?): Array<String> {
        // A new retriever per call, released in finally whatever happens.
        val retriever = MediaMetadataRetriever()
        return try {
            // A null or unreadable path throws here and ends in {"0","0"}.
            retriever.setDataSource(path)
            arrayOf(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0",
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
            )
        } catch (e: Exception) {
            arrayOf("0", "0")
        } finally {
            // Runs after the return value is built, so the native resources are freed on both
            // paths.
            retriever.release()
        }
    }

    /** Rotation of an image file from its EXIF orientation: 0, 90, 180 or 270. */
    @JvmStatic
    fun getRotation(path: String?): Int {
        if (path == null) return 0
        return try {
            // A missing orientation tag defaults to normal and gives 0; flipped or transposed
            // orientations also give 0.
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            // Covers files the EXIF reader cannot open or parse.
            0
        }
    }
}
