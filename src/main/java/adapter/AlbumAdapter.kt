/*
 * The image loads from image, or from resourcePath when image is null. The play mark's visibility
 * is set on every bind, so a recycled tile never keeps a stale mark.
 */
package adapter

import android.view.View
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.ImagesBean
import databinding.ItemAlbumBinding
import h5.BaseListAdapter
import image.ImageLoader

/** The profile's album strip: one tile per picture or video; videos carry a play mark. */
class AlbumAdapter : BaseListAdapter<ItemAlbumBinding, ImagesBean>() {
    override fun bindView(binding: ItemAlbumBinding, data: ImagesBean, pos: Int) {
        ImageLoader.load(context, data.image ?: data.resourcePath, binding.ivImage, R.mipmap.image_placeholder, 8)
        binding.ivPlay.visibility = if (data.isVideo) View.VISIBLE else View.GONE
    }
}
