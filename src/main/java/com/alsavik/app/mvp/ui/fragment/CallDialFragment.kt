/*
 * Builds a call screen from either a CallDialBean or a UserBean argument, rings through a Zego
 * media player and reports the user's choice as "conversation_type" events on EventBus.
 * readArguments drives setup: it binds the views, creates the player, starts loading the looping
 * ring sound and then requests the microphone (plus camera for video calls). The shared
 * mediaPlayer is created there and is used again by onPause, onResume, onHiddenChanged and
 * onDestroyView, so it must exist before those run. Refusing goes through a confirmation dialog;
 * accepting posts "start" straight away.
 */
package com.alsavik.app.mvp.ui.fragment

import app.alsavik.binding.VideoCallBinding2
import image.ImageLoader
import android.Manifest
import android.media.MediaPlayer
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import cn.jzvd.Jzvd
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ConvertUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import permission.PermissionCallback
import permission.PermissionManager
import im.zego.zegoexpress.ZegoMediaPlayer
import image.AvatarLoader
import base.BaseFragment
import event.EventBus
import cn.jzvd.JZDataSource

/**
 * 视频呼叫
 */
class CallDialFragment : BaseFragment<EmptyPresenter>(), View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Created on the first click handled by the refuse branch, reused afterwards, and dismissed in
     * onDestroyView.
     */
    private var callDialog: CallConfirmDialog? = null

    private lateinit var viewBinding: VideoCallBinding2

    /**
     * Kept so requestPermissions can read the call type; stays null when the fragment was opened
     * with a UserBean.
     */
    private var callDialBean: CallDialBean? = null
    private var userBean: UserBean? = null


    /**
     * Assigned in readArguments and handed back to the Zego engine in onDestroyView;
     * onHiddenChanged guards it with isInitialized because hiding can come first.
     */
    private lateinit var mediaPlayer: ZegoMediaPlayer

    override fun createContentView(): View {
        viewBinding = VideoCallBinding2.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initListener(rootView: View?) {
        viewBinding.btnAccept.setOnClickListener(this)
        viewBinding.btnRefuse.setOnClickListener(this)
    }

    override fun readArguments(view: View) {
        // A CallDialBean argument takes priority; the "UserBean" key is read only when it is
        // missing. With neither key, no views are bound, but the ring and the permission request
        // still run.
        var callDialBean: CallDialBean? = arguments?.getSerializable("CallDialBean") as? CallDialBean
        if (callDialBean != null) {
            this.callDialBean = callDialBean
            bindCallDialData(callDialBean)
        } else {
            val userBean: UserBean? = arguments?.getSerializable("UserBean") as? UserBean
            if (userBean != null) {
                this.userBean = userBean
                bindUserData(userBean)
            }
        }

        // The ring asset is read fully into a byte array and loaded; playback starts only when the
        // load callback reports result 0.
        mediaPlayer = ZegoEffectsUtils.getEngine().createMediaPlayer()

        val context = resources.assets.open("call.mp3")
        mediaPlayer.loadResourceFromMediaData(ConvertUtils.inputStream2Bytes(context), 0L) {
            if (it == 0) {
                mediaPlayer.start()
            }
        }
        // Looping is switched on right after the load is issued, so the ring repeats until one of
        // the lifecycle methods stops it.
        mediaPlayer.enableRepeat(true)

        requestPermissions()
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    @Suppress("SENSELESS_COMPARISON")
    fun bindCallDialData(callDialBean: CallDialBean) {
        // Returns early when the fragment has no context, because the casts of context to
        // FragmentActivity below would fail.
        if (context == null) return
        // The current user placed the call when the call's fromUserId matches their id (for
        // example 42 and 42), so the callee (toUser) is shown; otherwise the caller (fromUser) is
        // shown.
        val isSelf = callDialBean.data?.call?.fromUserId == MyApplication.getCurrentUser().id
        if (isSelf) {// 是自己
            ImageLoader.loadAvatar(context, callDialBean.data.toUser?.avatar, viewBinding.ivAvatar)
            callDialBean.data?.toUser?.apply {
                viewBinding.ivRegion.setImageResource(getRegionIv(context as FragmentActivity))
            }
            viewBinding.tvNickname.text = callDialBean.data?.toUser?.nickname
            if (callDialBean.data?.call?.type == 1) {
                viewBinding.tvCallStatus.setText(R.string.a4e)
            }
            //封面
            if (callDialBean.data?.toUser?.videoIntro.isNullOrEmpty()) {
                viewBinding.ivCover.visibility = View.VISIBLE
                viewBinding.jsttVideoCall.visibility = View.GONE
                ImageLoader.load(context, callDialBean.data.toUser?.avatar, viewBinding.ivCover)
            } else {
                viewBinding.ivCover.visibility = View.GONE
                viewBinding.jsttVideoCall.visibility = View.VISIBLE
                viewBinding.jsttVideoCall.videoCover.visibility = View.GONE
                ImageLoader.load(context, callDialBean.data?.toUser?.avatar, viewBinding.jsttVideoCall.thumbImage)
                val path = MyApplication.getImManager(context)?.getProxyUrl(callDialBean.data.toUser?.videoIntro)
                val jzDataSource = JZDataSource(path, "")
                jzDataSource.looping = true
                viewBinding.jsttVideoCall.setUp(jzDataSource, 0)
                Jzvd.setVideoImageDisplayType(2)
                viewBinding.jsttVideoCall.setVideoVolume(0F)
                viewBinding.jsttVideoCall.startVideo()
            }

        } else {
            // Only the receiving side makes the accept button visible here, which in turn enables
            // the swinging animation at the end of this method.
            viewBinding.btnAccept.visibility = View.VISIBLE
            ImageLoader.loadAvatar(context, callDialBean.data?.fromUser?.avatar, viewBinding.ivAvatar)
            callDialBean.data?.fromUser?.apply {
                viewBinding.ivRegion.setImageResource(getRegionIv(context as FragmentActivity))
            }
            viewBinding.tvNickname.text = callDialBean.data?.fromUser?.nickname
            if (callDialBean.data?.call?.type == 1) {
                viewBinding.tvCallStatus.setText(R.string.a4h)
            }
            val videoIntro = callDialBean.data?.fromUser?.videoIntro
            if (videoIntro.isNullOrEmpty()) {
                viewBinding.ivCover.visibility = View.VISIBLE
                viewBinding.jsttVideoCall.visibility = View.GONE
                ImageLoader.load(context, callDialBean.data?.fromUser?.avatar, viewBinding.ivCover)
            } else {
                viewBinding.ivCover.visibility = View.GONE
                viewBinding.jsttVideoCall.visibility = View.VISIBLE
                AvatarLoader.load(context, viewBinding.jsttVideoCall.thumbImage, callDialBean.data?.fromUser?.avatar)
                val path = MyApplication.getImManager(context)?.getProxyUrl(videoIntro)
                val jzDataSource = JZDataSource(path, "")
                jzDataSource.looping = true
                viewBinding.jsttVideoCall.setUp(jzDataSource, 0)
                Jzvd.setVideoImageDisplayType(2)
                viewBinding.jsttVideoCall.startVideo()
            }
        }

        // The price line is filled only when the current user pays. With freeDuration 0 it shows
        // goldPrice followed by a text, e.g. 60 gives "60" plus R.string.a4i; any other free
        // duration shows R.string.a5z.
        if (callDialBean.data?.call?.payUserId == MyApplication.getCurrentUser().id) {
            val call = callDialBean.data.call
            if (call.freeDuration == 0L) {
                viewBinding.tvPrice.text = "${callDialBean.data.call.goldPrice}${getString(R.string.a4i)}"
            } else {
                viewBinding.tvPrice.setText(R.string.a5z)
            }
        }

        if (viewBinding.btnAccept.visibility == View.VISIBLE) {
            startAcceptAnimation()
        }
    }

    /**
     * Always asks for RECORD_AUDIO and adds CAMERA only when the call type is 1.
     */
    private fun requestPermissions() {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.RECORD_AUDIO)
        if (callDialBean?.data?.call?.type == 1) {//视频通话
            permissions.add(Manifest.permission.CAMERA)
        }
        PermissionManager.with(activity)
            .permissions(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, isCancel: Boolean) {
                    // CAMERA is checked first, so when both permissions are denied, only the
                    // camera dialog appears.
                    if (permissions.contains(Manifest.permission.CAMERA)) {
                        val dialog = CallConfirmDialog(context, 6)
                        dialog.setOnConfirmListener {
                            // When isCancel is true, confirming opens the permission activity;
                            // otherwise it re-runs requestPermissions, which registers a new
                            // callback each time.
                            if (isCancel) {
                                PermissionManager.startPermissionActivity(context, permissions)
                            } else {
                                requestPermissions()
                            }
                        }
                        dialog.show()
                    } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                        val dialog = CallConfirmDialog(context, 7)
                        dialog.setOnConfirmListener {
                            if (isCancel) {
                                PermissionManager.startPermissionActivity(context, permissions)
                            } else {
                                requestPermissions()
                            }
                        }
                        dialog.show()
                    }
                }

                override fun onGranted(permissions: MutableList<String>?, isAll: Boolean) {
                }
            })


    }

    /**
     * This path shows a fixed status text and never shows the accept button, the price or a cover
     * video.
     */
    private fun bindUserData(userBean: UserBean) {
        ImageLoader.loadAvatar(context, userBean.avatar, viewBinding.ivAvatar, R.mipmap.al)
        viewBinding.ivRegion.setImageResource(userBean.getRegionIv(context as FragmentActivity))
        viewBinding.tvNickname.text = userBean.nickname
        viewBinding.tvCallStatus.setText(R.string.a4e)
    }

    fun onViewClicked(view: View?) {
    }

    private fun startAcceptAnimation() {
        // Clearing first keeps a repeated bind from stacking a second animation on the button.
        viewBinding.btnAccept.clearAnimation()
        // Rotates between -30 and 30 degrees around the button's centre; at 500 ms per sweep in
        // reverse mode, one full back-and-forth takes 1000 ms and repeats without end.
        val rotateAnimation = RotateAnimation(-30F, 30F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F)
        rotateAnimation.duration = 500L
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.REVERSE
        viewBinding.btnAccept.startAnimation(rotateAnimation)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fb -> {//拒绝接听
                if (callDialog == null) {
                    callDialog = CallConfirmDialog(context, 1)
                }
                // The confirm listener is set again on every click and replaces the previous one;
                // the "close" event is posted only after the dialog is confirmed.
                callDialog?.setOnConfirmListener {
                    EventBus.post(Event("conversation_type", "close"))
                }
                callDialog?.show()
            }
            R.id.f0 -> {//开始通话按钮
                EventBus.post(Event("conversation_type", "start"))
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callDialog?.dismiss()
        viewBinding.btnAccept.clearAnimation()
        // Releases the video players only when the current Jzvd is this fragment's view, leaving a
        // player owned by another screen untouched.
        if (Jzvd.CURRENT_JZVD == viewBinding.jsttVideoCall) Jzvd.releaseAllVideos()
        mediaPlayer.stop()
        // The player is stopped before it is handed back to the engine that created it in
        // readArguments.
        ZegoEffectsUtils.getEngine().destroyMediaPlayer(mediaPlayer)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // The call went on to the next screen: the ring stops (the fragment is also hidden once as it is added, before its player).
            if (::mediaPlayer.isInitialized) {
                mediaPlayer.stop()
            }
            // The start button is hidden after the release when the current player reports state
            // 5.
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 5) {
                Jzvd.releaseAllVideos()
                viewBinding.jsttVideoCall.startButton.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.resume()
    }

    override fun onStop() {
        super.onStop()
        // Unlike onHiddenChanged, stopping only hides the start button for state 5 and does not
        // release the player.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 5) {
            viewBinding.jsttVideoCall.startButton.visibility = View.GONE
        }
    }
}
