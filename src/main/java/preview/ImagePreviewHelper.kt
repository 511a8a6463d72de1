/*
 * Builds PictureSelector flows that load images with Glide. The previews open the viewer directly,
 * while the picker methods return a configured selection model for the caller to finish. The
 * avatar picker adds a crop engine that squares the image in place without showing a crop screen.
 * UriPick turns the picked media into Uris. The compress engines hand each source to Luban and
 * report back to the picker either the compressed path or null on failure.
 */
package preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import engine.GlideEngine
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/**
 * The app's PictureSelector calls: the full-screen viewer of pictures, the image pickers and the
 * compression of picked images. [language] is PictureSelector's language (2 = English).
 */
object ImagePreviewHelper {

    /** Shows [list] full screen from [position]. */
    @JvmStatic
    fun preview(context: Context, list: List<LocalMedia>, language: Int, position: Int) {
        // The list is passed as a new ArrayList, the type this call takes, and position indexes
        // into it.
        PictureSelector.create(context).openPreview()
            .setImageEngine(GlideEngine.createEngine())
            .setLanguage(language)
            .startActivityPreview(position, false, ArrayList(list))
    }

    /** Shows one picture (its URL or path) full screen. */
    @JvmStatic
    fun preview(context: Context, cover: String, language: Int) {
        // A LocalMedia with only its path set, opened as the single item at index 0.
        val media = LocalMedia()
        media.path = cover
        preview(context, listOf(media), language, 0)
    }

    /** A gallery of images, up to [maxSelectNum]; the caller adds its options and calls forResult. */
    @JvmStatic
    fun selectImages(context: Context, maxSelectNum: Int, canPreview: Boolean, language: Int): PictureSelectionModel =
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createEngine())
            .setSelectionMode(if (maxSelectNum > 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
            .setMaxSelectNum(maxSelectNum)
            .isPreviewImage(canPreview)
            .setLanguage(language)

    /** One image for an avatar, cut to the centred square (its cutPath). */
    @JvmStatic
    fun openAvatarPicker(context: Context): PictureSelectionModel =
        selectImages(context, 1, true, 2).setCropEngine(SquareCropEngine)

    /** Images picked as Uris (for a web page's file chooser). */
    @JvmStatic
    fun pick(context: Context, maxSelectNum: Int, canPreview: Boolean, language: Int): UriPick =
        UriPick(selectImages(context, maxSelectNum, canPreview, language))

    /** Compresses each picked image larger than [ignoreKb] KB with Luban; smaller ones stay as they are. */
    @JvmStatic
    fun createCompressEngine(ignoreKb: Int): CompressFileEngine = CompressFileEngine { context, source, call ->
        Luban.with(context).load(source).ignoreBy(ignoreKb)
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}

                override fun onSuccess(source: String?, compressFile: File?) {
                    call?.onCallback(source, compressFile?.absolutePath)
                }

                override fun onError(source: String?, e: Throwable?) {
                    // On failure the picker receives null as the compressed path for that source.
                    call?.onCallback(source, null)
                }
            }).launch()
    }

    /** The compression of camera shots: Luban's own size threshold (100 KB). */
    @JvmStatic
    fun createDefaultCompressEngine(): CompressFileEngine = createCompressEngine(100)

    /**
     * Cuts the picked image to its centred square, writes it to the picker's destination and hands
     * the result back to the picker as a crop screen would.
     */
    private object SquareCropEngine : CropFileEngine {
        // Decodes the whole image in memory, cuts the square, writes it, and answers through the
        // fragment's onActivityResult the way a crop screen would.
        override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int) {
            val resolver = fragment.requireContext().contentResolver
            val source = resolver.openInputStream(srcUri)?.use { BitmapFactory.decodeStream(it) }
            if (source == null) {
                // If the source cannot be opened or decoded, a crop error goes back through the
                // same path, so the picker still gets an answer.
                fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, Intent())
                return
            }
            // The square takes the shorter side, centred. For a 4000x3000 image, side is 3000, the
            // cut starts at x 500 and y 0.
            val side = minOf(source.width, source.height)
            val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
            // Always written as JPEG at quality 90, whatever the source format was.
            resolver.openOutputStream(destinationUri)?.use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The extras carry the output Uri, the square's size and an aspect ratio of 1.
            val result = Intent()
                .putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
                .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, side)
                .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, side)
                .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f)
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result)
        }
    }

    /** A pick whose result is handed over as Uris. */
    class UriPick(private val model: PictureSelectionModel) {
        /**
         * Cancelling passes null. Otherwise the list has one Uri per picked item.
         */
        fun forResult(callback: (MutableList<Uri?>?) -> Unit) {
            model.forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    callback(result?.map { toUri(it.availablePath) }?.toMutableList())
                }

                override fun onCancel() {
                    callback(null)
                }
            })
        }

        private fun toUri(path: String?): Uri? = when {
            path == null -> null
            PictureMimeType.isContent(path) || path.contains("://") -> Uri.parse(path)
            else -> Uri.fromFile(File(path))
        }
    }
}
