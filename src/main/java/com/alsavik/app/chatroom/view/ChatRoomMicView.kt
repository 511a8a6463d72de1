/*
 * Shows chat room seats as a grid in a RecyclerView driven by MicAdapter, which this view
 * configures and updates. setMicType fills adapter.ids with seat numbers 1..N, so each seat's list
 * index is its adapter position. updateQueue replaces adapter.queue, a map keyed by seat number,
 * and updateMicEntry and removeMics then change single seats in that map. updateMicEntry does
 * nothing until updateQueue has set the queue, and updateVolumes does nothing while ids is null or
 * empty.
 */
package com.alsavik.app.chatroom.view

import n5.SpaceItemDecoration
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.MicType
import com.alsavik.app.chatroom.adapter.MicAdapter
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomMicBinding
import app.alsavik.alsavik.databinding.MicItemBinding

class ChatRoomMicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    @JvmField
    val binding = ChatRoomMicBinding.bind(inflate(context, R.layout.aad, this))
    @JvmField
    val adapter = MicAdapter()
    /**
     * Starts at -1 so the first setMicType call with any other value gets past the equality check.
     */
    @JvmField
    var micType = -1
    fun setMicType(type: Int) {
        // Calling again with the same type keeps the current grid, ids and decoration.
        if (this.micType == type) return
        this.micType = type
        val ids = ArrayList<Int>()
        try {
            // Drops the previous spacing decoration so repeated type changes don't stack spacing;
            // any exception here is ignored.
            if (binding.recyclerView.itemDecorationCount > 0) binding.recyclerView.removeItemDecorationAt(0)
        } catch (e: Exception) {
        }
        // Number10 gives 10 seats in 5 columns (2 rows), Number12 gives 12 seats in 4 columns (3
        // rows), and any other value gives 8 seats in 4 columns (2 rows).
        when (type) {
            MicType.Number10.value -> {
                for (pos in 1..10) ids.add(pos)
                binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
            }
            MicType.Number12.value -> {
                for (pos in 1..12) ids.add(pos)
                binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
            }
            else -> {
                for (pos in 1..8) ids.add(pos)
                binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
            }
        }
        adapter.ids = ids
        binding.recyclerView.adapter = adapter
        if (type == MicType.Number10.value) {
            binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f, 24f))
        } else {
            binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(30f, 24f))
        }
    }

    fun updateQueue(data: Map<Int, ChatRoomMicQueueEntity>) {
        // Copies the map so the later put and remove calls change the adapter's own HashMap, not
        // the caller's map.
        adapter.queue = HashMap(data)
        adapter.notifyDataSetChanged()
    }

    fun updateMicEntry(data: Map.Entry<Int, ChatRoomMicQueueEntity>) {
        if (adapter.queue == null) return
        // Seat numbers map to positions by list index: seat 3 in ids 1..8 is position 2.
        val position = adapter.ids?.indexOf(data.key)
        if (position == null || position == -1) return
        adapter.queue!!.put(data.key, data.value)
        adapter.notifyItemChanged(position)
    }

    fun removeMics(data: List<Int>) {
        for (pos in data) {
            val position = adapter.ids?.indexOf(pos)
            if (position == null || position == -1) continue
            // Refreshes the row even when the queue is null and nothing was removed.
            adapter.queue?.remove(pos)
            adapter.notifyItemChanged(position)
        }
    }

    @Synchronized
    fun playSoundAnimation(binding: MicItemBinding) {
        // the tag is true once the sound animation has been loaded
        if (binding.soundSvga.tag == true) {
            binding.soundSvga.startAnimation()
        } else {
            // Until the callback sets the tag, each call starts a new decode of the asset.
            SVGAParser(context).decodeFromAssets("mic_sound.svga", SoundLoadCallback(binding))
        }
        // The view is shown right away, before any decode has finished.
        binding.soundSvga.visibility = View.VISIBLE
    }


    internal class SoundLoadCallback(val binding: MicItemBinding) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            binding.soundSvga.setImageDrawable(SVGADrawable(videoItem))
            binding.soundSvga.startAnimation()
            binding.soundSvga.tag = true
        }

        override fun onError() {
            // A false tag makes the next playSoundAnimation call decode the asset again.
            binding.soundSvga.tag = false
        }
    }

    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    fun updateVolumes(data: Map<Int, Float>) {
        if (adapter.ids.isNullOrEmpty()) return
        for ((index, volume) in data) {
            // An unknown seat gives -1, and that position finds no holder, so the seat is skipped,
            // just like rows that are off screen.
            val adapterPos = adapter.ids!!.indexOf(index)
            val view = binding.recyclerView.findViewHolderForLayoutPosition(adapterPos)?.itemView
                ?: continue
            val itemBinding = MicItemBinding.bind(view)
            // The threshold is inclusive: a volume of 7.0 plays the animation, while 6.9 pauses
            // and hides it.
            if (volume >= 7f) {
                playSoundAnimation(itemBinding)
            } else {
                itemBinding.soundSvga.pauseAnimation()
                itemBinding.soundSvga.visibility = View.GONE
            }
        }
    }

    /**
     * Stored here and passed on to the adapter; setting the same listener again does nothing.
     */
    var onItemClickListener: BaseListAdapter.ItemClickListener<MicItemBinding, Int>? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            adapter.onItemClickListener = value
        }
}
