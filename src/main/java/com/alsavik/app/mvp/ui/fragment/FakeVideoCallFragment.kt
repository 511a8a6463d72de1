/*
 * Shows an incoming video-call screen built from a CallDialBean read from the fragment arguments,
 * with a looping ringtone that starts when the arguments are read, pauses and resumes with the
 * fragment, and is released when the view is destroyed. bindCallData fills in the avatar, region,
 * nickname, price and free count. When the caller has an intro video, it plays muted and looping
 * through ExoPlayer; otherwise a cover image is shown. Clicks report through the app EventBus on
 * the "free_video_call" topic: one id asks for microphone and camera permission and leads to
 * "start", the other opens a confirmation dialog whose positive button posts "end".
 */
package com.alsavik.app.mvp.ui.fragment

import android.Manifest
import android.media.MediaPlayer
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.alsavik.R
import base.BaseMvpFragment
import com.base.common.util.event.Event
import com.alsavik.app.dialog.CommonDialog
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import databinding.FragmentFakeVideoCallBinding
import event.EventBus
import image.ImageLoader
import permission.PermissionCallback
import permission.PermissionUtils2

class FakeVideoCallFragment : BaseMvpFragment<EmptyPresenter>(), View.OnClickListener {
    /**
     * Assigned in createContentView; every other method reaches views through it, so they must run
     * after the view exists.
     */
    lateinit var mViewBinding: FragmentFakeVideoCallBinding
    /**
     * Filled only when the "callDialBean" argument really is a CallDialBean; otherwise it stays
     * null.
     */
    var callDialBean: CallDialBean? = null

    /**
     * Created, prepared and started in readArguments, then nulled in onDestroyView, which is why
     * pause and resume use safe calls.
     */
    var ringtonePlayer: MediaPlayer? = null
    /**
     * Built only when the caller has a non-empty videoIntro, and released in onDestroyView.
     */
    var videoPlayer: ExoPlayer? = null

    override fun initData() {
    }

    override fun createContentView(): View {
        mViewBinding = FragmentFakeVideoCallBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initListener(view: View) {
        // Relies on readArguments having stored callDialBean before this runs; a null value throws
        // here.
        bindCallData(callDialBean!!)
        mViewBinding.btnRefuse.setOnClickListener(this)
        mViewBinding.btnAccept.setOnClickListener(this)
    }

    /**
     * Swings the button between -30 and +30 degrees around its centre, 500 ms per sweep, reversing
     * forever; clearing first stops any running animation.
     */
    fun startAcceptAnimation() {
        mViewBinding.btnAccept.clearAnimation()
        val animation = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 500
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        mViewBinding.btnAccept.startAnimation(animation)
    }

    /**
     * Bobs the tip view from 20 px above its place down to it and back, 500 ms each way,
     * indefinitely.
     */
    fun startPriceTipAnimation() {
        mViewBinding.priceFreeTipView.clearAnimation()
        val animation = TranslateAnimation(0f, 0f, -20f, 0f)
        animation.duration = 500
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        mViewBinding.priceFreeTipView.startAnimation(animation)
    }

    /**
     * Missing nested fields on the avatar, region or nickname path leave those views unset or
     * blank, but data and its call must be present further down.
     */
    fun bindCallData(callDialBean: CallDialBean) {
        ImageLoader.loadAvatar(
            requireContext(),
            callDialBean.data?.fromUser?.avatar,
            mViewBinding.ivAvatar
        )
        callDialBean.data?.fromUser?.getRegionIv(context as FragmentActivity)
            ?.let { mViewBinding.ivRegion.setImageResource(it) }
        mViewBinding.tvNickname.text = callDialBean.data?.fromUser?.nickname
        // Only call type 1 changes the status text; other types keep the layout default.
        if (callDialBean.data?.call?.type == 1) {
            mViewBinding.tvCallStatus.setText(R.string.a5_)
        }

        if (callDialBean.data?.fromUser?.videoIntro?.isNotEmpty() == true) {
            videoPlayer = ExoPlayer.Builder(requireContext()).build()
            // Muted and looped so the intro acts as a silent moving backdrop, while the cover
            // image is hidden in favour of the player view.
            videoPlayer?.volume = 0f
            videoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            videoPlayer?.let {
                mViewBinding.playerView.useController = false
                mViewBinding.playerView.player = it
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.playerView.visibility = View.VISIBLE
                val mediaItem =
                    MediaItem.fromUri(callDialBean.data?.fromUser?.videoIntro ?: "")
                it.setMediaItem(mediaItem)
                it.playWhenReady = true
                it.prepare()
            }
        } else {
            mViewBinding.ivCover.visibility = View.VISIBLE
            mViewBinding.playerView.visibility = View.GONE
            ImageLoader.load(
                requireContext(),
                callDialBean.data?.fromUser?.avatar,
                mViewBinding.ivCover
            )
        }

        val call = callDialBean.data!!.call!!
        // The price text is the gold price followed by a suffix string, e.g. 30 becomes "30" plus
        // that string.
        mViewBinding.tvPrice.text = call.goldPrice.toString() + getString(R.string.a5a)
        // A price of zero or less shows the free tip, plus the free count only when it is above
        // zero; e.g. price 0 with freeCount 2 shows the tip and "2", while freeCount 0 shows the
        // tip alone.
        if (call.goldPrice <= 0) {
            mViewBinding.priceFreeTipView.visibility = if (call.goldPrice <= 0) View.VISIBLE else View.GONE
            val currentCount = call.freeCount
            mViewBinding.tvFreeNum.visibility = if (call.freeCount > 0) View.VISIBLE else View.GONE
            mViewBinding.tvFreeNum.text = currentCount.toString()
        } else {
            mViewBinding.priceFreeTipView.visibility = View.GONE
        }

        // Animations start only for the views left visible by the branches above.
        if (mViewBinding.btnAccept.isVisible) {
            startAcceptAnimation()
        }
        if (mViewBinding.priceFreeTipView.isVisible) {
            startPriceTipAnimation()
        }
    }

    override fun onClick(p0: View) {
        when (p0.id) {
            // Both RECORD_AUDIO and CAMERA are requested; CallPermissionCallback turns the result
            // into the start event.
            R.id.ft -> {
                //同意，开启临时视频通话
                val permissionList = arrayListOf<String>()
                permissionList.add(Manifest.permission.RECORD_AUDIO)
                permissionList.add(Manifest.permission.CAMERA)
                PermissionUtils2.with(activity)
                    .permissions(permissionList)
                    .request(CallPermissionCallback())
            }

            R.id.g9 -> {
                //拒绝
                val dialog = CommonDialog.Builder()
                    .setMessage(getString(R.string.a56))
                    .setTitle(getString(R.string.a5l))
                    .setPositiveButton(getString(R.string.x)) {
                        // Listeners on "free_video_call" receive "end" from this screen only
                        // through the positive button.
                        EventBus.post(Event("free_video_call", "end"))
                    }
                    .build()
                dialog.show(childFragmentManager)
            }
        }
    }

    /**
     * A nested class without a fragment reference, so it can only report through EventBus.
     */
    class CallPermissionCallback : PermissionCallback {

        /** "start" is posted only once both the microphone and the camera are granted. */
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            if (all) {
                EventBus.post(Event("free_video_call", "start"))
            }
        }

        /**
         * Posts the same "start" event as onGranted whenever all is true.
         */
        override fun onAllGranted(permission: MutableList<String>?, all: Boolean) {
            if (all) {
                EventBus.post(Event("free_video_call", "start"))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the player from the view before releasing it; the animations are then cleared
        // and the ringtone stopped and released.
        mViewBinding.playerView.player = null
        videoPlayer?.release()
        mViewBinding.btnAccept.clearAnimation()
        mViewBinding.priceFreeTipView.clearAnimation()
        ringtonePlayer?.stop()
        ringtonePlayer?.release()
        ringtonePlayer = null
    }

    override fun onPause() {
        super.onPause()
        // The ringtone pauses while the fragment is not in the foreground and restarts in
        // onResume.
        ringtonePlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        ringtonePlayer?.start()
    }

    override fun readArguments(view: View) {
        // Values of any other type under this key are ignored, leaving callDialBean null.
        arguments?.getSerializable("callDialBean")?.let {
            if (it is CallDialBean) {
                this.callDialBean = it
            }
        }
        // The ringtone starts here, before any views are bound, reading call.mp3 through the
        // asset's descriptor, offset and length.
        ringtonePlayer = MediaPlayer()
        ringtonePlayer?.isLooping = true
        val afd = requireContext().assets.openFd("call.mp3")
        ringtonePlayer?.setDataSource(
            afd.fileDescriptor,
            afd.startOffset,
            afd.length
        )
        ringtonePlayer?.prepare()
        ringtonePlayer?.start()
    }

}
