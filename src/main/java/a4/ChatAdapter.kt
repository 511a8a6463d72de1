/*
 * Adapts a list of VideoStreamMessageEntity to one row layout with a single view type. Callers
 * fill items directly and must notify the adapter themselves, since nothing here does.
 * onBindViewHolder picks the row's look from data.type and installs a fresh click handler each
 * time, which forwards to whatever listener is set when the tap happens.
 */
package a4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import app.alsavik.alsavik.databinding.VideoStreamChatItemBinding
import base.BaseBindingAdapter.BindingViewHolder
import com.alsavik.app.entity.VideoStreamMessageEntity

/**
 * The live stream chat: text messages show the sender's nickname before the text; announcements
 * and tips show their text alone; the follow row shows the follow prompt. Taps on a row go to the
 * item click listener.
 */
class ChatAdapter : RecyclerView.Adapter<BindingViewHolder<VideoStreamChatItemBinding>>() {
    val items: MutableList<VideoStreamMessageEntity> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VideoStreamChatItemBinding> =
        BindingViewHolder(VideoStreamChatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BindingViewHolder<VideoStreamChatItemBinding>, position: Int) {
        val data = items[position]
        val binding = holder.binding
        when (data.type) {
            VideoStreamMessageEntity.TYPE_TEXT -> {
                // Every branch sets the nickname's visibility, since a recycled holder may still
                // show the previous row's state.
                binding.tvNickname.visibility = View.VISIBLE
                binding.tvNickname.text = "${data.nickname}:"
                binding.tvContent.text = data.text
            }
            VideoStreamMessageEntity.TYPE_FOLLOW -> {
                binding.tvNickname.visibility = View.GONE
                // The follow row ignores data.text and shows a fixed string from resources.
                binding.tvContent.text = binding.root.context.getString(R.string.profile_live_follow_prompt)
            }
            else -> {
                binding.tvNickname.visibility = View.GONE
                binding.tvContent.text = data.text
            }
        }
        binding.root.setOnClickListener {
            // position is read at tap time and is RecyclerView.NO_POSITION if the row was removed
            // in the meantime, while data is still the item from bind time.
            onItemClickListener?.onItemClick(holder, it, holder.bindingAdapterPosition, data)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(binding: BindingViewHolder<*>, view: View, position: Int, data: VideoStreamMessageEntity)
    }
}
