package app.chat.adapter

import image.ImageLoader
import app.alsavik.binding.ImageMessageBinding
import databinding.OtherMessageBinding
import app.alsavik.binding.SelfMessageBinding
import app.alsavik.binding.TextMessageBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import app.notify.TimeFormatter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alsavik.app.mvp.application.MyApplication
import message.AiMessage

class MessageAdapter2 : RecyclerView.Adapter<MessageAdapter2.MessageViewHolder>() {
    lateinit var context: Context

    class MessageViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    var items: MutableList<AiMessage> = mutableListOf()
    var avatarUrl: String? = null

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val messageEntity = items[position]
        // The type checks on the binding skip binding when the view type and the holder's layout
        // disagree. That can happen for text whose role maps to a layout of another class.
        when (messageEntity.type) {
            1 -> {
                val binding = holder.binding
                if (getItemViewType(position) == 0) {
                    if (binding is SelfMessageBinding) {
                        bindSelfMessage(binding, messageEntity)
                    }
                } else if (binding is OtherMessageBinding) {
                    bindOtherMessage(binding, messageEntity)
                }
            }

            2 -> {
                val binding = holder.binding
                if (getItemViewType(position) == 2) {
                    if (binding is ImageMessageBinding) {
                        bindImageMessage(binding, messageEntity)
                    }
                }
            }

            3 -> {
                val binding = holder.binding
                if (getItemViewType(position) == 3) {
                    if (binding is TextMessageBinding) {
                        bindTextMessage(binding, messageEntity)
                    }
                }
            }
        }
    }

    fun bindImageMessage(binding: ImageMessageBinding, messageEntity: AiMessage) {
        // characterId -1 hides the timestamp. Any other id shows it.
        if (messageEntity.characterId.toInt() != -1) {
            binding.tvTime.text = TimeFormatter.format(messageEntity.time)
            binding.tvTime.visibility = View.VISIBLE
        } else {
            binding.tvTime.visibility = View.GONE
        }
        ImageLoader.load(
            context,
            avatarUrl,
            binding.ivAvatar,
            R.mipmap.al
        )
        // Content is passed as the image source; 0 and 10 are passed through unchanged.
        binding.image.loadImage(messageEntity.content, 0, 10)
    }

    fun bindOtherMessage(
        binding: OtherMessageBinding,
        messageEntity: AiMessage,
    ) {
        binding.tvTime.text = TimeFormatter.format(messageEntity.time)
        // The current user's avatar is used here. It throws if no user is set.
        ImageLoader.load(
            context,
            MyApplication.getCurrentUser()!!.avatar,
            binding.ivAvatar,
            R.mipmap.al
        )
        binding.tvContent.text = messageEntity.content
    }

    fun bindTextMessage(
        binding: TextMessageBinding,
        messageEntity: AiMessage,
    ) {
        binding.tvTime.text = TimeFormatter.format(messageEntity.time)
        binding.tvContent.text = messageEntity.content
    }

    fun bindSelfMessage(
        binding: SelfMessageBinding,
        messageEntity: AiMessage,
    ) {
        binding.tvTime.text = TimeFormatter.format(messageEntity.time)
        ImageLoader.load(
            context,
            avatarUrl,
            binding.ivAvatar,
            R.mipmap.al
        )
        // The listener is set again on each bind, so a recycled view opens the character of the
        // message it shows now.
        binding.ivAvatar.setOnClickListener {
            IntentLauncher.openAIDetail(context, messageEntity.characterId)
        }
        binding.tvContent.text = messageEntity.content
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val messageEntity = items[position]
        when (messageEntity.type) {
            1 -> {
                // Text messages: 1 for the user's own, 0 for the character's
                return if (messageEntity.role == "user") 1 else 0
            }

            2 -> {
                return 2
            }

            3 -> {
                return 3
            }

            else -> {
                // Unknown types fall back to the default view type, which is 0. onBindViewHolder
                // then draws nothing for them.
                return super.getItemViewType(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // The context is taken from the parent here, so bind methods that use it must run after
        // the first onCreateViewHolder. They always do in RecyclerView.
        context = parent.context
        val bind: ViewBinding
        val layoutInflater = LayoutInflater.from(context)
        when (viewType) {
            0 -> {
                // View type 0 gets SelfMessageBinding even though getItemViewType returns 0 for
                // non-user roles.
                bind = SelfMessageBinding.bind(
                    layoutInflater.inflate(R.layout.`as`, parent, false)
                )
            }

            1 -> {
                bind = OtherMessageBinding.bind(
                    layoutInflater.inflate(R.layout.at, parent, false)
                )
            }

            2 -> {
                bind = ImageMessageBinding.bind(
                    layoutInflater.inflate(R.layout.ar, parent, false)
                )
            }

            3 -> {
                bind = TextMessageBinding.bind(
                    layoutInflater.inflate(R.layout.ap, parent, false)
                )
            }

            else -> {
                // Inflated without a parent, so the root loses its RecyclerView layout params.
                // This branch is only reached by view types outside 0 to 3.
                bind = SelfMessageBinding.inflate(layoutInflater)
            }
        }
        return MessageViewHolder(bind)
    }

    companion object
}
