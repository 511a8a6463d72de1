/*
 * Shows a video-call screen or a live-stream preview, depending on which bean arrives in the
 * fragment arguments. initData picks the source in a fixed order: video stream first, then call
 * dial, then user. It binds the matching views, starts a looping ringtone from assets, and then
 * asks for microphone access, plus camera access for type 1 calls. Intro videos play muted through
 * an ExoPlayer whose listener hides the loading view once the media is ready, and the Zego engine,
 * when present, previews into the small card. Clicks either tell VideoCallActivity to start
 * calling or post conversation_type events on the EventBus, and onDestroyView releases players,
 * animations, the pending cover task and the preview.
 */
package com.alsavik.app.mvp.ui.fragment

import n5.click
import android.Manifest
import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.alsavik.R
import com.base.common.util.event.Event
import com.alsavik.app.dialog.MessageDialog
import com.alsavik.app.entity.VideoStreamBean
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.PermissionTipDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.FragmentVideoCallBinding
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import image.ImageLoader
import permission.PermissionCallback
import permission.PermissionUtils2
import base.BaseMvpFragment
import event.EventBus

class VideoCallFragment : BaseMvpFragment<EmptyPresenter>(), View.OnClickListener,
    MediaPlayer.OnCompletionListener {
    /**
     * Created and started in initData, then paused in onPause, restarted in onResume and released
     * in onDestroyView; because it is lateinit, any of those running before initData would throw.
     */
    lateinit var mediaPlayer: MediaPlayer
    @SuppressLint("StaticFieldLeak")
    var exoPlayer: ExoPlayer ?= null
    /**
     * Playback is started only when the media reports STATE_READY, so the loading view stays up
     * while buffering; every other state is ignored.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    binding.loadview.visibility = View.GONE
                    exoPlayer?.play()
                }

            }
        }
    }

    /**
     * Builds a new player on each call, attaches it to playerView and only prepares it; play is
     * issued later by playerListener. Volume 0 mutes the video while the ringtone plays.
     */
    private fun startPlayback(videoUrl: String) {
        exoPlayer = ExoPlayer.Builder(requireContext()).build()
        binding.playerView.player = exoPlayer
        exoPlayer?.addListener(playerListener)
        exoPlayer?.setMediaItem(MediaItem.fromUri(videoUrl))
        exoPlayer?.volume = 0f
        exoPlayer?.prepare()
    }



    /**
     * The microphone is always requested, and the camera only when the stored call has type 1.
     * With no callDialBean, as on stream or user screens, only RECORD_AUDIO is asked for.
     */
    private fun requestCallPermissions() {
        val call = callDialBean
        val list = ArrayList<String>()
        list.add(Manifest.permission.RECORD_AUDIO)
        if (call != null) {
            val type = call.data?.call?.type ?: 0
            if (type == 1) {
                list.add(Manifest.permission.CAMERA)
            }
        }
        PermissionUtils2.with(activity)
            .permissions(list)
            .request(object : PermissionCallback {
                override fun onGranted(shouldRationale: MutableList<String>?, granted: Boolean) {
                }

                // The camera denial is checked before the microphone one, so when both are in
                // neverAsk only the camera tip appears. On confirm, doNotAsk opens the permission
                // settings screen; otherwise the same request runs again, and this can repeat for
                // as long as the user keeps denying.
                override fun onDenied(neverAsk: MutableList<String>, doNotAsk: Boolean) {
                    if (neverAsk.contains(Manifest.permission.CAMERA)) {
                        val dialog = PermissionTipDialog(context, 6)
                        dialog.setOnConfirmListener {
                            if (doNotAsk) {
                                PermissionUtils2.startPermissionActivity(context, neverAsk)
                            } else {
                                requestCallPermissions()
                            }
                        }
                        dialog.show()
                    } else if (neverAsk.contains(Manifest.permission.RECORD_AUDIO)) {
                        val dialog = PermissionTipDialog(context, 7)
                        dialog.setOnConfirmListener {
                            if (doNotAsk) {
                                PermissionUtils2.startPermissionActivity(context, neverAsk)
                            } else {
                                requestCallPermissions()
                            }
                        }
                        dialog.show()
                    }
                }
            })
    }

    private lateinit var binding: FragmentVideoCallBinding
    /**
     * Set by initData only when the arguments carry a CallDialBean; requestCallPermissions reads
     * it to decide whether to ask for the camera.
     */
    var callDialBean: CallDialBean? = null
    var userBean: UserBean? = null
    override fun initListener(view: View?) {
        binding.btnAccept.setOnClickListener(this)
        binding.btnRefuse.setOnClickListener(this)
    }

    /**
     * Used when only a UserBean was passed. It fills the avatar, region, nickname and a fixed call
     * status, and starts no video.
     */
    private fun bindUserInfo(user: UserBean) {
        ImageLoader.load(
            context,
            user.avatar,
            binding.ivAvatar,
            R.mipmap.icon_logo_round
        )
        binding.ivRegion.setImageResource(user.getRegionIv(context as FragmentActivity))
        binding.tvNickname.text = user.nickname
        binding.tvCallStatus.setText(R.string.a57)
    }


    /**
     * Stream screen: hides the price, shows the live status and the accept hint, and plays the
     * stream URL when it is not empty, keeping the loading view until the player is ready.
     */
    private fun bindStreamInfo(videoStream: VideoStreamBean) {
        ImageLoader.load(
            context,
            videoStream.avatar,
            binding.ivAvatar,
            R.mipmap.icon_logo_round
        )
        binding.ivPrice.visibility = View.GONE
        binding.tvLiveStatus.visibility = View.VISIBLE
        binding.ivRegion.setImageResource(videoStream.getRegionIv(requireContext()))
        binding.tvNickname.text = videoStream.nickname
        binding.ivAccept.visibility = View.VISIBLE
        binding.tvText.visibility = View.VISIBLE
        binding.tvCallStatus.visibility = View.GONE
        val url = videoStream.url
        if (!url.isNullOrEmpty()) {
            binding.ivCover.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE
            binding.loadview.visibility = View.VISIBLE
            startPlayback(url)
        }
        val type = videoStream.videoStreamType
        // For stream type 1, the cover appears 15 s (15 * 1000 ms) after binding; onDestroyView
        // removes this pending runnable if it has not run yet.
        if (type == 1) {
            binding.videoCover.postDelayed(coverRunnable, 15 * 1000L)
        }
        binding.cardSmall.visibility = View.VISIBLE
        // When isBeCall is set, the accept icon is hidden and btnCall is shown with the call.svga
        // animation decoded from assets; a decode error leaves the image empty.
        if (videoStream.isBeCall) {
            binding.btnCall.visibility = View.VISIBLE
            binding.tvText.setText(R.string.a40)
            binding.ivAccept.visibility = View.INVISIBLE
            binding.btnCall.click(this)
            SVGAParser(requireContext()).decodeFromAssets("call.svga", object : SVGAParser.ParseCompletion{
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)

                    binding.btnCallSvga.setImageDrawable(drawable)
                    binding.btnCallSvga.startAnimation()
                }

                override fun onError() {
                }

            })
        }

        // Local preview fills the small card while keeping the aspect ratio. It is skipped when
        // the Zego engine is null, matching the null check in onDestroyView.
        val canvas = ZegoCanvas(binding.ttSmall)
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        if (ZegoEffectsUtils.getEngine() != null) {
            ZegoEffectsUtils.getEngine().startPreview(canvas)
        }
    }


    /**
     * Swings the accept button between -30° and +30° around its centre, 500 ms per swing,
     * reversing forever. It clears any running animation on the button first.
     */
    private fun startAcceptAnimation() {
        binding.btnAccept.clearAnimation()
        val rotateAnimation = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.setDuration(500)
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.REVERSE
        binding.btnAccept.startAnimation(rotateAnimation)
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initView(rootView: View?) {
    }

    /**
     * A videoStreamBean takes priority, then a CallDialBean, then a UserBean; if none is present,
     * no info is bound but the ringtone and permission request still run.
     */
    override fun initData() {
        val callDialBean  = arguments?.getSerializable("CallDialBean")
        if (arguments?.getSerializable("videoStreamBean") != null) {
            val videoStreamBean  = arguments?.getSerializable("videoStreamBean") as VideoStreamBean
            videoStreamBean.let { bindStreamInfo(it) }
        } else if (callDialBean != null && callDialBean is CallDialBean) {
            // Stored before requestCallPermissions runs below, so the camera decision sees this
            // call's type.
            this.callDialBean = callDialBean
            bindCallInfo(callDialBean)
        } else {
            val userBean = arguments?.getSerializable("UserBean")
            if (userBean != null && userBean is UserBean) {
                this.userBean = userBean
                bindUserInfo(userBean)
            }
        }
        // The call.mp3 ringtone loops from assets until it is paused or released; prepare runs
        // synchronously before start.
        mediaPlayer = MediaPlayer()
        mediaPlayer.isLooping = true
        mediaPlayer.run {
            val afd = requireContext().assets.openFd("call.mp3")
            setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            prepare()
            start()
        }
        requestCallPermissions()
    }

    override fun createContentView(): View {
        binding = FragmentVideoCallBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * btnCall asks VideoCallActivity to start the call and switches the screen to its waiting
     * state; if the host is any other activity, nothing changes.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.btnCall -> { //拨打
                val activity = requireActivity()
                if (activity is VideoCallActivity) {
                    activity.startCall()
                    binding.btnCall.visibility = View.GONE
                    binding.btnCallSvga.stopAnimation(true)
                    binding.tvText.setText(R.string.ajd)
                    binding.ivAccept.visibility = View.VISIBLE
                }
            }
            // Only posts a start event; whatever listens for conversation_type acts on it.
            R.id.ft -> EventBus.post(Event("conversation_type", "start"))
            // Refusing needs confirmation: only the dialog's positive button posts the close
            // event, tagged with the reason btn_refuse.
            R.id.g9 -> {
                //拒绝
                //发送挂断消息
                MessageDialog.Builder()
                    .setTitle(this@VideoCallFragment.getString(R.string.a56))
                    .setMessage(this@VideoCallFragment.getString(R.string.a5l))
                    .setPositiveButton(getString(R.string.x)){
                    //关闭会话
                    EventBus.post(Event("conversation_type", "close", mapOf("reason" to "btn_refuse")))
                }.build().show(childFragmentManager)
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
    }

    //显示视频遮罩
    private val coverRunnable = Runnable {
        binding.videoCover.visibility = View.VISIBLE
    }

    /**
     * The pending cover runnable is removed so it cannot run after the view is gone. The player is
     * detached from playerView before its listener is removed and it is released, and the ringtone
     * and Zego preview are stopped too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.videoCover.removeCallbacks(coverRunnable)

        binding.playerView.player = null
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        exoPlayer = null
        binding.btnCallSvga.stopAnimation(true)
        binding.btnAccept.clearAnimation()
        mediaPlayer.release()
        if (ZegoEffectsUtils.getEngine() != null) {
            ZegoEffectsUtils.getEngine().stopPreview()
        }
    }

    /**
     * The ringtone pauses while the fragment is paused and restarts with start on resume.
     */
    override fun onPause() {
        super.onPause()
        mediaPlayer.pause()
    }
    override fun onResume() {
        super.onResume()
        mediaPlayer.start()
    }

    /**
     * Returns early without a context, because the image loads need it and the region lookup casts
     * it to FragmentActivity.
     */
    fun bindCallInfo(callDialBean: CallDialBean) {
        //判断是不是自己发起的通话
        if (context == null) return

        //被叫方
        val isFromMe = callDialBean.data?.call?.fromUserId == MyApplication.getCurrentUser().id
        if (isFromMe) {
            ImageLoader.loadAvatar(
                context,
                callDialBean.data?.toUser?.avatar,
                binding.ivAvatar
            )
            callDialBean.data?.toUser?.run {
                binding.ivRegion.setImageResource(getRegionIv(context as FragmentActivity))
            }
            binding.tvNickname.text = callDialBean.data?.toUser?.nickname
            // The status text is set only for type 1 calls, with a different string on each side.
            if (callDialBean.data?.call?.type ==  1) {
                binding.tvCallStatus.setText(R.string.a57)
            }

            val videoIntro = callDialBean.data?.toUser?.videoIntro

            // A non-empty intro video replaces the cover image; otherwise the avatar is loaded
            // into ivCover as a still cover.
            if (!videoIntro.isNullOrEmpty()) {
                binding.ivCover.visibility = View.GONE
                binding.playerView.visibility = View.VISIBLE
                startPlayback(videoIntro)
            } else {
                binding.ivCover.visibility = View.VISIBLE
                binding.playerView.visibility = View.GONE
                ImageLoader.load(context, callDialBean.data?.toUser?.avatar, binding.ivCover)
            }
        }
        //主叫方
        else {
            binding.btnAccept.visibility = View.VISIBLE
            ImageLoader.loadAvatar(
                context,
                callDialBean.data?.fromUser?.avatar,
                binding.ivAvatar
            )
            callDialBean.data?.fromUser?.run {
                binding.ivRegion.setImageResource(getRegionIv(context as FragmentActivity))
            }
            binding.tvNickname.text = callDialBean.data?.fromUser?.nickname
            if (callDialBean.data?.call?.type ==  1) {
                binding.tvCallStatus.setText(R.string.a5_)
            }

            val videoIntro = callDialBean.data?.fromUser?.videoIntro

            if (!videoIntro.isNullOrEmpty()) {
                binding.ivCover.visibility = View.GONE
                binding.playerView.visibility = View.VISIBLE
                startPlayback(videoIntro)
            } else {
                binding.ivCover.visibility = View.VISIBLE
                binding.playerView.visibility = View.GONE
                ImageLoader.load(context, callDialBean.data?.fromUser?.avatar, binding.ivCover)
            }
        }
        //通话费用
        if (callDialBean.data?.call?.payUserId == MyApplication.getCurrentUser().id) {
            if (callDialBean.data!!.call?.freeDuration == 0L) {
                binding.tvPrice.text =
                    callDialBean.data!!.call?.goldPrice.toString() + getString(R.string.a5a)
            } else {
                binding.tvPrice.setText(R.string.a6s)
            }
        }
        // The swing starts whenever the accept button is visible, which the caller-side branch
        // above always ensures.
        if (binding.btnAccept.visibility == View.VISIBLE) {
            startAcceptAnimation()
        }
    }
}
