package app.chat.adapter

import image.ImageLoader
import databinding.AdapterItemAiChatWaitBinding
import app.alsavik.alsavik.R
import app.notify.TimeFormatter
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAParser
import base.BaseBindingAdapter

/**
 * Row shown while a reply is pending. The data value is ignored; the row only renders the shared
 * avatarUrl and the current time.
 */
class AiChatWaitItem : BaseBindingAdapter<AdapterItemAiChatWaitBinding, Any>() {
    var avatarUrl: String? = null

    override fun bindData(binding: AdapterItemAiChatWaitBinding, data: Any, i: Int) {
        binding.tvTime.text = TimeFormatter.format(System.currentTimeMillis())
        ImageLoader.load(context, avatarUrl, binding.ivAvatar, R.mipmap.al)
        // A new parser decodes the asset on every bind, so each rebind starts a fresh decode into
        // this row's view.
        SVGAParser(context).decodeFromAssets("ai_chat_wait.svga", WaitSvgaCallback(binding))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cast assumes every holder here was made by BaseBindingAdapter; any other holder type
        // throws ClassCastException.
        val viewHolder = holder as BaseBindingAdapter.BindingViewHolder<*>
        val binding = viewHolder.binding
        if (binding is AdapterItemAiChatWaitBinding) {
            binding.svga.startAnimation()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val viewHolder = holder as BaseBindingAdapter.BindingViewHolder<*>
        val binding = viewHolder.binding
        if (binding is AdapterItemAiChatWaitBinding) {
            binding.svga.pauseAnimation()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val viewHolder = holder as BaseBindingAdapter.BindingViewHolder<*>
        val binding = viewHolder.binding
        if (binding is AdapterItemAiChatWaitBinding) {
            // Called with true when the holder is recycled, so a reused view does not keep the old
            // animation state.
            binding.svga.stopAnimation(true)
        }
    }
}
