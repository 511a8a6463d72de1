/*
 * Shows a call screen for a CallDialBean, plays a looping ringtone and reacts to two call buttons.
 * readArguments takes the bean from the fragment arguments and starts the ringtone from the
 * call.mp3 asset on a Zego media player. initView then passes the bean to bindCallData, which
 * fills in the other party's avatar, nickname, intro video or cover, and the price or free-call
 * tip. It also starts the button and tip animations. The ringtone pauses and resumes with the
 * fragment. onDestroyView closes the dialog, stops the animations and the video, and destroys the
 * player. initView and the lifecycle methods rely on readArguments having set callDialBean and
 * mediaPlayer first.
 */
package com.alsavik.app.mvp.ui.fragment

import android.Manifest
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import image.AvatarLoader
import base.BaseFragment
import cn.jzvd.Jzvd
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ConvertUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import app.alsavik.binding.VideoCallBinding
import event.EventBus
import image.ImageLoader
import im.zego.zegoexpress.ZegoMediaPlayer
import permission.PermissionManager
import cn.jzvd.JZDataSource
import java.util.ArrayList

class CallDialFragment2 : BaseFragment<EmptyPresenter>(), View.OnClickListener {
    /**
     * Created on first use in onClick and then reused. onDestroyView dismisses it if it exists.
     */
    var confirmDialog: CallConfirmDialog? = null
    var callDialBean: CallDialBean? = null

    lateinit var mViewBinding: VideoCallBinding
    override fun createContentView(): View {
        mViewBinding = VideoCallBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(view: View) {
        // Throws a NullPointerException if readArguments found no CallDialBean in the arguments.
        bindCallData(callDialBean!!)
        mViewBinding.btnRefuse.setOnClickListener(this)
        mViewBinding.btnAccept.setOnClickListener(this)
    }

    override fun initData() {}

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    fun bindCallData(callDialBean: CallDialBean) {
        var avatar: String?

        if(callDialBean.data?.call?.fromUserId == MyApplication.getCurrentUser().id){
            avatar = callDialBean.data?.toUser?.avatar
            ImageLoader.loadAvatar(requireContext(), avatar, mViewBinding.ivAvatar)
            callDialBean.data?.toUser?.getRegionIv(context as FragmentActivity)?.let { mViewBinding.ivRegion.setImageResource(it) }

            mViewBinding.tvNickname.text = callDialBean.data?.toUser?.nickname
            // Only call type 1 changes the status text. Other types keep the text from the layout.
            if(callDialBean.data?.call?.type == 1){
                mViewBinding.tvCallStatus.setText(R.string.a4e)
            }

            // With a non-empty intro video, the video view replaces the cover image and plays the
            // video through the IM manager's proxy URL, with the avatar as its thumbnail.
            if(!callDialBean.data?.toUser?.videoIntro.isNullOrEmpty()){
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.jsttVideoCall.visibility = View.VISIBLE

                mViewBinding.jsttVideoCall.videoCover.visibility = View.GONE
                AvatarLoader.load(context, mViewBinding.jsttVideoCall.thumbImage, callDialBean.data?.toUser?.avatar)

                val videoSource = JZDataSource(MyApplication.getImManager(context)?.getProxyUrl(callDialBean.data?.toUser?.videoIntro), "")
                                mViewBinding.jsttVideoCall.setUp(videoSource, 0)
                Jzvd.setVideoImageDisplayType(2)
                // The video is muted here, in the toUser branch only.
                mViewBinding.jsttVideoCall.setVideoVolume(0f)

                mViewBinding.jsttVideoCall.startVideo()

            }else{
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.jsttVideoCall.visibility = View.GONE

                ImageLoader.load(requireContext(), callDialBean.data?.toUser?.avatar, mViewBinding.ivCover)
            }
        }else{
            avatar = callDialBean.data?.fromUser?.avatar
            ImageLoader.loadAvatar(requireContext(), avatar, mViewBinding.ivAvatar)
            callDialBean.data?.fromUser?.getRegionIv(context as FragmentActivity)?.let { mViewBinding.ivRegion.setImageResource(it) }

            mViewBinding.tvNickname.text = callDialBean.data?.fromUser?.nickname
            if(callDialBean.data?.call?.type == 1){
                mViewBinding.tvCallStatus.setText(R.string.a4h)
            }

            if(!callDialBean.data?.fromUser?.videoIntro.isNullOrEmpty()){
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.jsttVideoCall.visibility = View.VISIBLE

                AvatarLoader.load(context, mViewBinding.jsttVideoCall.thumbImage, callDialBean.data?.fromUser?.avatar)

                val videoSource = JZDataSource(MyApplication.getImManager(context)?.getProxyUrl(callDialBean.data?.fromUser?.videoIntro), "")
                                mViewBinding.jsttVideoCall.setUp(videoSource, 0)
                Jzvd.setVideoImageDisplayType(2)

                mViewBinding.jsttVideoCall.startVideo()
            }else{
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.jsttVideoCall.visibility = View.GONE

                ImageLoader.load(requireContext(), callDialBean.data?.fromUser?.avatar, mViewBinding.ivCover)
            }
        }

        // Throws if data or call is null. For example, a goldPrice of 30 shows "30" followed by
        // the a4i string.
        mViewBinding.tvPrice.text = callDialBean.data!!.call!!.goldPrice.toString() + getString(R.string.a4i)
        // A positive price hides the free tip. A price of zero or less shows it. For example, a
        // price of 0 with freeCount 2 shows the tip and the number "2", while freeCount 0 shows
        // the tip without the number.
        if(callDialBean.data?.call!!.goldPrice > 0){
            mViewBinding.priceFreeTipView.visibility = View.GONE
        }else{
            // This is always VISIBLE, because this branch only runs when goldPrice <= 0.
            mViewBinding.priceFreeTipView.visibility = if(callDialBean.data!!.call!!.goldPrice <= 0) View.VISIBLE else View.GONE
            val freeCallNum = callDialBean.data!!.call!!.freeCount
            mViewBinding.tvFreeNum.visibility = if(callDialBean.data!!.call!!.freeCount > 0) View.VISIBLE else View.GONE
            mViewBinding.tvFreeNum.text = freeCallNum.toString()
        }

        // 启动按钮动画
        if (mViewBinding.btnAccept.visibility == View.VISIBLE) {
            startAcceptAnimation()
        }
        if (mViewBinding.priceFreeTipView.visibility == View.VISIBLE) {
            startPriceTipAnimation()
        }
    }

    // 接受通话按钮旋转动画
    fun startAcceptAnimation() {
        // Clears any running animation first, so repeated calls don't stack animations on the
        // button.
        mViewBinding.btnAccept.clearAnimation()
        // Swings the button from -30 to 30 degrees around its centre. Each pass takes 500 ms and
        // reverses without end, so the button rocks back and forth until the animation is cleared.
        val rotate: Animation = RotateAnimation(
            -30f, 30f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.setDuration(500)
        rotate.setRepeatCount(Animation.INFINITE)
        rotate.setRepeatMode(Animation.REVERSE)
        mViewBinding.btnAccept.startAnimation(rotate)
    }

    // 免费/价格提示垂直浮动动画
    fun startPriceTipAnimation() {
        mViewBinding.priceFreeTipView.clearAnimation()
        // Moves the tip vertically between 20 pixels (not dp) above its place and its resting
        // place, reversing every 500 ms without end.
        val translate: Animation = TranslateAnimation(
            0f, 0f, -20f, 0f
        )
        translate.setDuration(500)
        translate.setRepeatCount(Animation.INFINITE)
        translate.setRepeatMode(Animation.REVERSE)
        mViewBinding.priceFreeTipView.startAnimation(translate)
    }

    /**
     * Set only in readArguments. onPause, onResume and onDestroyView throw
     * UninitializedPropertyAccessException if they run before it is set.
     */
    lateinit var mediaPlayer: ZegoMediaPlayer
    override fun readArguments(view: View) {
        // If the argument is missing or has another type, callDialBean stays null.
        if(arguments?.getSerializable("callDialBean") is CallDialBean){
            callDialBean = arguments?.getSerializable("callDialBean") as CallDialBean
        }
        mediaPlayer = ZegoEffectsUtils.getEngine().createMediaPlayer()
        // Reads the whole call.mp3 asset into memory, because the player is loaded from media data
        // rather than from a file.
        val bytes: ByteArray = ConvertUtils.inputStream2Bytes(resources.assets.open("call.mp3"))
        // Playback starts only if the load callback reports code 0. On any other code the ringtone
        // stays silent.
        mediaPlayer.loadResourceFromMediaData(bytes, 0) { code ->
            if (code == 0) {
                mediaPlayer.start()
            }
        }
        // Repeat is turned on after the load request, so the ringtone loops until onDestroyView
        // stops it.
        mediaPlayer.enableRepeat(true)
    }

    override fun onClick(v: View) {
        v.id.let {
            when (it) {
                R.id.f0 -> {
                    val list = ArrayList<String>()
                    list.add(Manifest.permission.RECORD_AUDIO)
                    list.add(Manifest.permission.CAMERA)
                    // Asks for microphone and camera access. The outcome goes to
                    // FakeVideoCallFragment.CallPermissionCallback.
                    PermissionManager.with(activity)
                        .permissions(list)
                        .request(FakeVideoCallFragment.CallPermissionCallback())
                }
                R.id.fb -> {
                    if(confirmDialog == null){
                        confirmDialog = CallConfirmDialog(requireContext(), 1)
                    }
                    // The listener is set again on every click. Confirming posts a
                    // "free_video_call" event with "end" to EventBus subscribers.
                    confirmDialog?.setOnConfirmListener {
                        EventBus.post(Event("free_video_call", "end"))
                    }
                    confirmDialog?.show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        confirmDialog?.dismiss()

        // 停止所有动画
        mViewBinding.btnAccept.clearAnimation()
        mViewBinding.priceFreeTipView.clearAnimation()
        // Videos are released only when this fragment's player is the current one, so a video
        // owned by another view keeps playing.
        if (Jzvd.CURRENT_JZVD == mViewBinding.jsttVideoCall) Jzvd.releaseAllVideos()

        // After destroyMediaPlayer the engine no longer holds this player, so it must not be used
        // again.
        mediaPlayer.stop()
        val engine = ZegoEffectsUtils.getEngine()
        engine.destroyMediaPlayer(mediaPlayer)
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
        // Only while the fragment is not hidden, and only when a current player exists whose state
        // equals 5, are all videos released.
        if (!isHidden) {
            val jzvd = Jzvd.CURRENT_JZVD
            if (jzvd != null && jzvd.state == 5) {
                Jzvd.releaseAllVideos()
            }
        }
    }
}
