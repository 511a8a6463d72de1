/*
 * Shows a count and the avatars of the top three entries in a rank list. updateRanks loads the
 * user icon for each of the first three entries through ImageLoader. Any of the three slots with
 * no entry gets its own fixed mipmap image instead.
 */
package com.alsavik.app.chatroom.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.entity.ChatRoomRankListEntity
import app.alsavik.alsavik.databinding.ChatRoomRankBinding
import image.ImageLoader

class ChatRoomRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    @JvmField
    val binding = ChatRoomRankBinding.bind(inflate(context, R.layout.aae, this))

    fun setRankCount(count: Int) {
        binding.tvCount.text = count.toString()
    }

    fun updateRanks(data: ChatRoomRankListEntity) {
        // Any exception, such as a null userCard hitting !!, is swallowed, and images already set
        // by then stay in place.
        try {
            val rankList = data.rankList
            if (rankList.isNullOrEmpty()) {
                binding.ivOne.setImageResource(R.mipmap.fc)
                binding.ivTwo.setImageResource(R.mipmap.fd)
                binding.ivThree.setImageResource(R.mipmap.fe)
            } else {
                ImageLoader.load(context, rankList[0].userCard!!.user?.icon, binding.ivOne)
                // With two entries, ivOne and ivTwo load icons and ivThree falls back to its
                // mipmap image; with five entries, only the first three are used.
                if (rankList.size >= 2) {
                    ImageLoader.load(
                        context,
                        rankList[1].userCard!!.user?.icon,
                        binding.ivTwo
                    )
                } else {
                    binding.ivTwo.setImageResource(R.mipmap.fd)
                }
                if (rankList.size >= 3) {
                    ImageLoader.load(
                        context,
                        rankList[2].userCard!!.user?.icon,
                        binding.ivThree
                    )
                } else {
                    binding.ivThree.setImageResource(R.mipmap.fe)
                }
            }
        } catch (e: Exception) {
        }
    }
}
