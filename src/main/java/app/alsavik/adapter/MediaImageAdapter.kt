/*
 * Binds thumbnail items at wrap-content width, showing a frame only on the row matching
 * selectedPosition and a play icon only on video items.
 */
package app.alsavik.adapter

import android.view.View
import android.view.ViewGroup
import app.alsavik.alsavik.R
import base.BaseBindingAdapter
import app.alsavik.binding.IndicatorItemBinding
import com.alsavik.app.mvp.bean.ImagesBean

class MediaImageAdapter : BaseBindingAdapter<IndicatorItemBinding, ImagesBean>(){
    /**
     * Read only in bindData, so the frame moves only after the old and new rows are bound again.
     */
    var selectedPosition=0
    override fun bindData(binding: IndicatorItemBinding, data: ImagesBean, position: Int) {

        if (selectedPosition==position){
            binding.ivFrame.visibility = View.VISIBLE
        }else{
            binding.ivFrame.visibility = View.GONE
        }

        // A null isVideo counts as not a video.
        if (data.isVideo==true){
            // The thumbnail path is derived from the video path, so clip.mp4 loads
            // clip_snapshot.webp; resourcePath must be non-null for video items.
            binding.imageView.loadImage(data.resourcePath!!.replace(".mp4","_snapshot.webp"),R.mipmap.dy,8)
            binding.ivVideoPlay.setImageResource(R.mipmap.fn)
            binding.ivVideoPlay.visibility = View.VISIBLE
        }else{
            binding.imageView.loadImage(data.image,R.mipmap.dy,6)
            binding.ivVideoPlay.visibility = View.GONE
        }
    }

    override fun getItemWidth(): Int {
        return  ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
