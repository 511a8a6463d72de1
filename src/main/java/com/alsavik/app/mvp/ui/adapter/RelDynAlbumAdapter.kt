/*
 * Open so AnonAlbumAdapter can add its own child clicks; tiles bind the same way in both.
 */
package com.alsavik.app.mvp.ui.adapter

import android.widget.ImageView
import app.alsavik.alsavik.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia

/**
 * Picked pictures/videos of a post or feedback, as tiles; an entry without a path is the "+" tile
 * (no delete button). The delete button (z8) is a child click.
 */
open class RelDynAlbumAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.mvp_album_item) {

    /** The image of the "+" tile. */
    private var addImage = R.drawable.mvp_album_add

    init {
        addChildClickViewIds(R.id.z8)
    }

    /**
     * Affects only rows bound afterwards. Call it before setting data, or refresh the list after.
     */
    fun setAddImage(resId: Int) {
        addImage = resId
    }

    /**
     * Both branches set both views because holders are reused between "+" and media tiles.
     */
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val image = holder.getView<ImageView>(R.id.og)
        if (item.path.isNullOrEmpty()) {
            image.setImageResource(addImage)
            holder.setGone(R.id.z8, true)
            holder.setGone(R.id.tv_album_add, false)
        } else {
            Glide.with(image).load(item.path).into(image)
            holder.setGone(R.id.z8, false)
            holder.setGone(R.id.tv_album_add, true)
        }
    }
}
