/*
 * An ItemBinder attached to a post's picture list. On a tap it rebuilds the whole picture list
 * from pictureAdapter.items, wrapping each image URL as a LocalMedia, and opens the preview at the
 * tapped index.
 */
package app.alsavik.adapter

import android.view.View
import base.BaseBindingAdapter
import com.alsavik.app.mvp.bean.ImagesBean
import com.luck.picture.lib.entity.LocalMedia
import databinding.PictureItemBinding
import preview.ImagePreviewHelper

/** A tap on a post's thumbnail shows all the post's pictures full screen, from the tapped one. */
class PictureClickListener(
    private val pictureAdapter: HomeDynamicPictureAdapter,
    private val postItem: DynamicPostItem
) : BaseBindingAdapter.ItemBinder<PictureItemBinding, ImagesBean>() {

    override fun onItemClick(view: View, data: ImagesBean, position: Int, binding: PictureItemBinding) {
        // A null items list gives an empty preview list, and the tapped position indexes into this
        // list, so both follow the adapter's order.
        val pictures = pictureAdapter.items.orEmpty().map { LocalMedia.generateHttpAsLocalMedia(it.image) }
        ImagePreviewHelper.preview(postItem.context, pictures, 2, position)
    }
}
