/*
 * A Java-callable front with no logic of its own: every preview, picker and compression call goes
 * unchanged to ImagePreviewHelper. The PictureSelectionModel each picker returns is handed back to
 * the caller as it is.
 */
package common

import android.content.Context
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import preview.ImagePreviewHelper

/** The picture pickers and viewer of the chat-room, family and coin-seller screens (PictureSelector, through ImagePreviewHelper). */
object MediaPickerHelper {

    /** Shows [list] full screen from [position]; [language] is PictureSelector's (2 = English). */
    @JvmStatic
    fun previewImages(context: Context, list: List<LocalMedia>, language: Int, position: Int) {
        // Passes language and position through without checking them.
        ImagePreviewHelper.preview(context, list, language, position)
    }

    /**
     * Returns the model; maxSelectNum and canPreview are passed through as given.
     */
    @JvmStatic
    fun openGallery(context: Context, maxSelectNum: Int, canPreview: Boolean, language: Int): PictureSelectionModel =
        ImagePreviewHelper.selectImages(context, maxSelectNum, canPreview, language)

    /** One image for an avatar or portrait. */
    @JvmStatic
    fun selectImage(context: Context): PictureSelectionModel = ImagePreviewHelper.openAvatarPicker(context)

    /** One image for a cover. */
    @JvmStatic
    fun picker(context: Context): PictureSelectionModel = ImagePreviewHelper.selectImages(context, 1, true, 2)

    /**
     * ignoreKb goes to ImagePreviewHelper's compress engine unchanged.
     */
    @JvmStatic
    fun compressEngine(ignoreKb: Int): CompressFileEngine = ImagePreviewHelper.createCompressEngine(ignoreKb)

    /**
     * Uses ImagePreviewHelper's default engine, which takes no size argument.
     */
    @JvmStatic
    fun cameraCompressEngine(): CompressFileEngine = ImagePreviewHelper.createDefaultCompressEngine()

    object MediaNavigator {

        /** The picked file's path on the device (for compressing and uploading it). */
        @JvmStatic
        fun getRealPath(media: LocalMedia): String = media.realPath ?: media.availablePath
    }
}
