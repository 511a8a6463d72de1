/*
 * Supplies banner pages from a list of ImagesBean items. Each page inflates an image item that
 * fills the banner, then loads the item's image, or for video items a snapshot image derived from
 * the resource path. A play icon is shown only on video pages.
 */
package com.alsavik.app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.ImagesBean
import com.youth.banner.adapter.BannerAdapter
import app.banner.BannerViewHolder
import databinding.ImageItemBinding
import image.ImageLoaderObject

class PersonalInfoBannerAdapter (list: List<ImagesBean>, private val personalInfoUI: PersonalInfoUI) :
    BannerAdapter<ImagesBean, BannerViewHolder>(
        list
    ) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageItemBinding = ImageItemBinding.inflate(personalInfoUI.layoutInflater)
        // -1 is MATCH_PARENT in both directions, so each page fills the whole banner.
        imageItemBinding.root.layoutParams = ViewGroup.LayoutParams(-1,-1)
        return BannerViewHolder(imageItemBinding)
    }

    override fun onBindView(holder: BannerViewHolder, data: ImagesBean, position: Int, size: Int) {
        val binding = holder.binding as ImageItemBinding
        val context: Context = binding.defaultImageView.context
        var load_url = data.image
        // Video items must carry a non-null resourcePath, or the !! throws; for example "a/b.mp4"
        // becomes "a/b_snapshot.webp".
        if(data.isVideo) load_url = data.resourcePath!!.replace(".mp4","_snapshot.webp")
        ImageLoaderObject.load(
            context,
            load_url,
            binding.defaultImageView,
            R.mipmap.image_placeholder
        )
        binding.ivVideoPlay.visibility = if(data.isVideo) View.VISIBLE else View.GONE

    }
}
