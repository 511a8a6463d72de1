/*
 * Shows the pictures of one image post inside the feed row's grid, loading each with a placeholder
 * and corner size 10. A list with exactly one picture gets a fixed width of 180dp for its cell.
 */
package app.alsavik.adapter

import databinding.PictureItemBinding
import home.loadImage
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.ImagesBean
import base.BaseBindingAdapter

class HomeDynamicPictureAdapter: BaseBindingAdapter<PictureItemBinding, ImagesBean>() {
    val singleImageWidth = SizeUtils.dp2px(180f)
    override fun bindData(viewBinding: PictureItemBinding, model: ImagesBean, position: Int) {
        viewBinding.image.loadImage(model.image, R.mipmap.dy, 10)
    }

    override fun onAttached(binding: PictureItemBinding) {
        super.onAttached(binding)
        // Reads the whole item list at attach time; two or more pictures leave the cell width to
        // the grid.
        items?.let { models ->
            if (models.isNotEmpty()) {
                if (models.size == 1) {
                    binding.root.layoutParams.width = singleImageWidth
                }
            }
        }
    }
}
