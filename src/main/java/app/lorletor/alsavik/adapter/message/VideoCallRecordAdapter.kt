/*
 * Binds video-call history rows, filling the avatar, region icon and nickname from the entry's
 * optional user. A status line is chosen from the call's status, and for status -1 also from its
 * hangUpType and in fields, followed by the call's creation time. The text colour is reset to a
 * default on every bind before some branches override it. Click handling keeps the base adapter's
 * wiring and also makes the avatar clickable.
 */
package app.lorletor.alsavik.adapter.message

import image.ImageHelper
import android.graphics.Color
import app.alsavik.binding.CallRecordBinding
import app.alsavik.alsavik.R
import app.notify.TimeFormatter
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import base.BaseBindingAdapter

class VideoCallRecordAdapter :
    BaseBindingAdapter<CallRecordBinding, VideoCallRecordBean.Data.VideoCallRecordList>() {


    override fun bindData(
        binding: CallRecordBinding,
        data: VideoCallRecordBean.Data.VideoCallRecordList,
        position: Int
    ) {
        val userInfo = data.user
        ImageHelper.loadAvatar(context, userInfo?.avatar, binding.civAvatar, R.mipmap.al)
        userInfo?.apply {
            ImageHelper.loadResource(context, getRegionIv(context), binding.civCallRecordRegion)
        }

        binding.tvName.text = userInfo?.nickname
        // Resetting first stops a reused view from keeping the colour set by an earlier row's
        // status 3 or red branch.
        binding.tvCallStats.setTextColor(Color.parseColor("#666666"))
        // A null call gives a null status, which matches no branch. So does any value other than 0
        // to 3 or -1, and in both cases the status text keeps whatever it held before.
        when (data.call?.status) {
            0 -> {
                binding.tvCallStats.setText(R.string.a4j)
            }
            1 -> {
                binding.tvCallStats.setText(R.string.a4l)
            }
            2 -> {
                binding.tvCallStats.setText(R.string.a4k)
            }
            3 -> {
                // Status 3 puts the duration formatted by TimeFormatter into a string template and
                // uses its own highlight colour.
                val durationText = context.getString(
                    R.string.a6b,
                    TimeFormatter.formatDuration(data.call.duration)
                )
                binding.tvCallStats.text = durationText
                binding.tvCallStats.setTextColor(Color.parseColor("#B12FDF"))
            }

            -1 -> {
                // data.call is non-null here, because a null call would give a null status that
                // cannot match -1.
                when (data.call.hangUpType) {
                    0 -> {
                        binding.tvCallStats.setText(R.string.a6c)
                    }
                    1 -> {
                        binding.tvCallStats.setText(R.string.a4u)
                    }

                    // For hang-up types 2 and 3 the in flag swaps which text is shown. Only type 3
                    // with a non-zero in switches the colour to red.
                    2 -> {
                        if (data.call.`in` == 0) {
                            binding.tvCallStats.setText(R.string.a99)
                        } else {
                            binding.tvCallStats.setText(R.string.a4u)
                        }
                    }

                    3 -> {
                        if (data.call.`in` == 0) {
                            binding.tvCallStats.setText(R.string.a4u)
                        } else {
                            binding.tvCallStats.setText(R.string.a8g)
                            binding.tvCallStats.setTextColor(Color.parseColor("#ED5449"))
                        }
                    }

                    else -> {
                        binding.tvCallStats.setText(R.string.a4v)
                    }
                }
            }
        }
        // With a null call the time text is set to null.
        binding.tvCallTime.text = data.call?.createdTime
    }

    override fun bindClicks(
        data: VideoCallRecordBean.Data.VideoCallRecordList,
        position: Int,
        binding: CallRecordBinding
    ) {
        // The avatar gets the same listener and arguments as the base class's clickable views.
        super.bindClicks(data, position, binding)
        setClickListener(binding.civAvatar, data, position, binding)
    }
}
