/*
 * convert decides per entry by its image field. A null or empty image draws the add picture, shows
 * the add label and hides the delete button; any other image is loaded with Glide.
 */
package com.alsavik.app.mvp.ui.adapter

import android.widget.ImageView
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.ImagesBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The profile album's tiles; the entry without an image (id -1) is the "+" tile (no delete
 * button). The delete button (z8) is a child click.
 */
class AlbumAdapter : BaseQuickAdapter<ImagesBean?, BaseViewHolder>(R.layout.mvp_album_item) {

    init {
        addChildClickViewIds(R.id.z8)
    }

    /**
     * Both branches set both views because holders are reused, so a former "+" tile may next show
     * a photo.
     */
    override fun convert(holder: BaseViewHolder, item: ImagesBean?) {
        val image = holder.getView<ImageView>(R.id.og)
        if (item?.image.isNullOrEmpty()) {
            image.setImageResource(R.drawable.mvp_album_add)
            holder.setGone(R.id.z8, true)
            holder.setGone(R.id.tv_album_add, false)
        } else {
            Glide.with(image).load(item?.image).into(image)
            holder.setGone(R.id.z8, false)
            holder.setGone(R.id.tv_album_add, true)
        }
    }
}
