/*
 * Keeps only the selected index. setSelectedPosition stores it without refreshing any row, so the
 * caller must notify the adapter for the highlight to move. Each bind compares pos with that index
 * to set both the selected state and the alpha.
 */
package adapter

import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.ImagesBean
import databinding.ItemBannerIndicatorBinding
import h5.BaseListAdapter
import image.ImageLoader

/**
 * The thumbnails under the profile banner; the one at the selected position (the banner's
 * current page) is shown fully opaque, the others dimmed.
 */
class BannerIndicatorAdapter : BaseListAdapter<ItemBannerIndicatorBinding, ImagesBean>() {
    /**
     * Starts at 0, so the first thumbnail is highlighted before any selection is made.
     */
    private var selectedPosition = 0

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun bindView(binding: ItemBannerIndicatorBinding, data: ImagesBean, pos: Int) {
        ImageLoader.load(context, data.image ?: data.resourcePath, binding.ivImage, R.mipmap.image_placeholder, 4)
        binding.root.isSelected = pos == selectedPosition
        binding.ivImage.alpha = if (pos == selectedPosition) 1f else 0.5f
    }
}
