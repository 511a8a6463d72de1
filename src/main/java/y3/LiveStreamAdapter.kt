/*
 * Binds the cover and nickname of each user, wires the call button to the shared click listener,
 * and keeps the RecyclerView the adapter is attached to so that scrollTo can move it.
 */
package y3

import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import app.alsavik.alsavik.databinding.LiveStreamItemBinding
import com.alsavik.app.entity.LiveStreamUserEntity
import h5.BaseListAdapter
import image.ImageLoader

/**
 * The live stream users: cover and nickname per tile. Taps on the tile and on its call button both
 * go to the item click listener, which tells them apart by the view.
 */
class LiveStreamAdapter : BaseListAdapter<LiveStreamItemBinding, LiveStreamUserEntity>() {
    /**
     * Held only between attach and detach, so the adapter keeps no list alive after it is removed.
     */
    private var recyclerView: RecyclerView? = null

    override fun bindView(binding: LiveStreamItemBinding, data: LiveStreamUserEntity, pos: Int) {
        ImageLoader.load(context, data.avatar, binding.ivAvatar, R.mipmap.image_placeholder, 8)
        binding.tvName.text = data.nickname
    }

    override fun bindClickListener(data: LiveStreamUserEntity, pos: Int, binding: LiveStreamItemBinding) {
        // super keeps the tile's own listener, and the call button gets the same one in addition.
        super.bindClickListener(data, pos, binding)
        setClickListener(binding.btnCall, data, pos, binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /** Scrolls the list showing this adapter to the item at [position]. */
    fun scrollTo(position: Int) {
        // Does nothing while detached; scrollToPosition jumps to the item without animation.
        recyclerView?.scrollToPosition(position)
    }
}
