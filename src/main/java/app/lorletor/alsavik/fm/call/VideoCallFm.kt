/*
 * Shows a video call invite screen built from the call data held in the activity's CallVM: the
 * other party's avatar, flag, nickname and price, plus either a cover image or a muted looping
 * intro video. initView draws any data already present and attaches throttled accept and refuse
 * listeners. initObservers draws again on every dialData update and finishes the host activity
 * when a hang-up event arrives on the bus or the view model reports a hang-up result. Refusing
 * opens a confirmation dialog, then calls hangUpCall. The player field is shared by showCallInfo
 * and the pause, resume and destroy callbacks.
 */
package app.lorletor.alsavik.fm.call

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.mvvm.vm.CallVM
import j5.BaseBindingFragment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import app.alsavik.binding.CallInviteBinding
import image.ImageLoader

class VideoCallFm : BaseBindingFragment<CallInviteBinding>() {


    /**
     * Scoped to the activity, so this fragment shares the same CallVM instance and dialData with
     * the rest of that activity.
     */
    val callVM: CallVM by activityViewModels()


    /**
     * Stays null unless a user with a non-empty videoIntro has been shown, so the lifecycle
     * callbacks below do nothing without a video.
     */
    private var player: ExoPlayer? = null
    /**
     * Created on the first refuse click and reused on later clicks.
     */
    private var confirmDialog: CallConfirmDialog? = null

    override fun initView(view: View) {
        super.initView(view)

        //初始化数据
        callVM.dialData.value?.let(::showCallInfo)

        //监听点击
        binding.btnAccept.setOnClickListener(ThrottledClickListener(binding.btnAccept, 1000L) { v -> onAcceptClick(v) })
        // Each button gets its own 1000 ms throttle, so a double tap within one second reaches the
        // handler only once.
        binding.btnRefuse.setOnClickListener(ThrottledClickListener(binding.btnRefuse, 1000L) { v -> onRefuseClick(v) })
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // LiveData also delivers the current value when the view becomes active, so showCallInfo
        // can run twice for the same data, right after initView.
        callVM.dialData.observe(viewLifecycleOwner) { it?.let(::showCallInfo) }

        //WebSocket
        LiveDataBus.with("ws/call/hangUp").observe(viewLifecycleOwner) {
            // Finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }

        //挂断结果
        callVM.hangUpResult.observe(viewLifecycleOwner) {
            it.isSuccess
            // The activity is finished whether the hang-up succeeded or failed.
            requireActivity().finish()
        }
    }

    private fun onAcceptClick(view: View) {

    }

    private fun onRefuseClick(view: View) {
        if (confirmDialog == null) {
            confirmDialog = CallConfirmDialog(requireContext(), 1)
        }
        confirmDialog?.run {
            setOnConfirmListener {
                // The hang-up starts only from the dialog's confirm callback.
                hangUpCall()
            }
            show()
        }
    }

    private fun hangUpCall() {
        // A missing call or id becomes 0, so the screen just closes locally without asking the
        // view model to hang up.
        val callId = callVM.dialData.value?.call?.id ?: 0L
        if (callId > 0L) {
            callVM.hangUp(callId.toString())
        } else {
            requireActivity().finish()
        }
    }

    fun showCallInfo(callInfo: CallDialBean.DataBean) {
        val userInfo: UserBean
        val call = callInfo.call
        // If the current user placed the call, the callee is shown and the accept button keeps its
        // current visibility. Otherwise the caller is shown and accept is revealed. Either branch
        // throws if the chosen user is null.
        if (call != null && call.fromUserId == MyApplication.getCurrentUser().id) {
            userInfo = callInfo.toUser!!
            binding.tvCallStatus.setText(R.string.a4e)
        } else {
            userInfo = callInfo.fromUser!!
            binding.btnAccept.visibility = View.VISIBLE
            binding.tvCallStatus.setText(R.string.a4h)
        }

        // 用户头像
        ImageLoader.loadAvatar(requireContext(), userInfo.avatar, binding.ivAvatar, R.mipmap.al
        )
        // 国旗
        binding.ivRegion.setImageResource(userInfo.getRegionIv(context as FragmentActivity))
        //用户昵称
        binding.tvNickname.text = userInfo.nickname
        // 视频信息
        if (userInfo.videoIntro.isNullOrEmpty()) {
            // 封面
            binding.ivCover.visibility = View.VISIBLE
            // 视频
            binding.playerView.visibility = View.GONE
            // With no intro video, the avatar is reused as the cover image.
            ImageLoader.load(
                requireContext(),
                userInfo.avatar,
                binding.ivCover
            )
        } else {
            //封面
            binding.ivCover.visibility = View.GONE
            //视频
            binding.playerView.visibility = View.VISIBLE
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            // A new player is built on every showCallInfo call after the previous one is released,
            // so only the latest instance is paused, resumed and released by the lifecycle methods.
            player?.release()
            // Playback starts on its own once the player reports STATE_READY, muted and looping.
            player = ExoPlayer.Builder(requireContext()).build().apply {
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_READY) {
                            player?.play()
                        }
                    }
                })
                setVolume(0f) //设置静音
                repeatMode = Player.REPEAT_MODE_ALL         //设置循环播放
            }
            binding.playerView.player = player
            // 创建 MediaItem
            val mediaItem = MediaItem.fromUri(userInfo.videoIntro!!)
            player?.setMediaItem(mediaItem)
            player?.prepare()        //准备播放
        }
        // 通话价格
        if (callInfo.call != null && callInfo.call.freeDuration == 0L) {
            // A price shows only when freeDuration is exactly 0. For example, a goldPrice of 60
            // gives "60" followed by string a4i. Free minutes or a null call show a5z.
            binding.tvPrice.text = "${callInfo.call.goldPrice}${getString(R.string.a4i)}"
        } else {
            binding.tvPrice.setText(R.string.a5z)
        }
        //接收按钮的动画
        if (binding.btnAccept.visibility == View.VISIBLE) {
            // Only the incoming side, where accept is visible, gets the swing animation.
            startAcceptAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    /**
     * Clearing first keeps repeated calls from stacking animations. The button swings between -30°
     * and 30° around its centre, 500 ms each way, so one full swing takes 1 s.
     */
    fun startAcceptAnimation() {
        // 停止之前的动画
        binding.btnAccept.clearAnimation()

        // 创建旋转动画
        val rotation = RotateAnimation(
            -30f,  // 起始角度
            30f,   // 结束角度
            Animation.RELATIVE_TO_SELF, 0.5f,  // 旋转中心 X (50%)
            Animation.RELATIVE_TO_SELF, 0.5f   // 旋转中心 Y (50%)
        ).apply {
            duration = 500  // 单次旋转时长 (毫秒)
            repeatCount = Animation.INFINITE  // 无限循环
            repeatMode = Animation.REVERSE    // 反向重复（左右摆动）
        }

        // 启动动画
        binding.btnAccept.startAnimation(rotation)
    }

    // 防止短时间内重复点击
    private class ThrottledClickListener(
        private val view: View,
        private val interval: Long,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        /**
         * Starting at 0 lets the first click through, since current time minus 0 is far above the
         * interval.
         */
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                // Passes the constructor's view rather than v; for these buttons they are the same
                // view.
                listener.onClick(view)
            }
        }
    }
}
