/*
 * Shows one album entry, loading its image with a placeholder and corner size 8, and shows a play
 * icon only when the entry is a video.
 */
package app.alsavik.adapter

import app.alsavik.binding.AlbumItemBinding
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.ImagesBean
import base.BaseBindingAdapter

class VideoImageItem : BaseBindingAdapter<AlbumItemBinding, ImagesBean>() {
    override fun bindData(viewBinding: AlbumItemBinding, model: ImagesBean, position: Int) {
        viewBinding.imageView.loadImage(model.image, R.mipmap.dy, 8)
        // The play icon is hidden again for non-video entries so a recycled cell does not keep it.
        if (model.isVideo) {
            viewBinding.ivVideoPlay.setImageResource(R.mipmap.fn)
            viewBinding.ivVideoPlay.visibility = View.VISIBLE
        } else {
            viewBinding.ivVideoPlay.visibility = View.GONE
        }
    }

    /**
     * Returns wrap content so each cell's height follows its content instead of a fixed value.
     */
    override fun getItemHeight(): Int {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT
    }
}
