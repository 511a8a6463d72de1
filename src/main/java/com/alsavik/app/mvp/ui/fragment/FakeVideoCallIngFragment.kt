/*
 * Drives a call screen that shows the local front-camera preview beside a looping video, loaded
 * from the call data into a Zego media player, with the other party's nickname, region and a
 * running duration. Incoming gifts go through enqueueGift: each one is shown at once or waits in
 * giftQueue while a three-second display timer, held in giftDisposable, is active. When that timer
 * completes and the card's exit animation ends, showNextGift takes the next gift. Most buttons
 * open the recharge dialog for the other user, and the stop button posts an end event after
 * confirmation. mediaPlayer is assigned in initView and released in onDestroyView, so initView
 * must run first.
 */
package com.alsavik.app.mvp.ui.fragment

import widget.DebounceClickListener
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import image.AvatarLoader
import base.BaseFragment
import app.notify.RxSchedulers
import app.alsavik.binding.GiftItemBinding
import app.alsavik.binding.VideoCallViewBinding
import com.base.common.util.event.Event
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.presenter.FakeVideoPresenter
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.alsavik.app.mvp.view.dialog.GiftDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import utils.GiftObserver
import utils.ResourceUtils
import utils.StringUtils
import contract.CallFragmentView
import event.EventBus
import helper.SvgaAnimHelper
import app.notify.TimeFormatter
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import utils.ToastUtils2
import java.util.concurrent.TimeUnit

class FakeVideoCallIngFragment : BaseFragment<FakeVideoPresenter>(), View.OnClickListener,
    CallFragmentView {
    /**
     * Receives the payer's wallet gold whenever a gift on a call paid by the current user is
     * shown; while null, those updates are skipped.
     */
    @JvmField
    var goldDialog: GiftDialog? = null

    /**
     * Subscription of the running gift display timer; while it is set and not disposed,
     * enqueueGift queues new gifts instead of showing them.
     */
    @JvmField
    var giftDisposable: Disposable? = null

    @JvmField
    var callDialBean: CallDialBean? = null

    @JvmField
    var isPlaying = true
    /**
     * Assigned by startRecordTimer and also handed to the presenter, which keeps it with its other
     * subscriptions.
     */
    lateinit var timerDisposable: Disposable

    @JvmField
    var stopDialog: CallConfirmDialog? = null

    lateinit var binding: VideoCallViewBinding

    @JvmField
    var svgaGiftPlayer: SvgaAnimHelper? = null

    /**
     * Gifts waiting for display, oldest at index 0; filled by enqueueGift and drained one at a
     * time by showNextGift.
     */
    @JvmField
    val giftQueue: ArrayList<CallGiftBean> = ArrayList()

    lateinit var mediaPlayer: ZegoMediaPlayer

    override fun createContentView(): View {
        binding = VideoCallViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun readArguments(view: View?) {
        val arguments: Bundle? = arguments
        // Missing arguments or a missing key leave callDialBean null, so the later null-safe reads
        // fall back to defaults such as a muted player.
        val serializable = arguments?.getSerializable("callDialBean") ?: return
        if (serializable is CallDialBean) {
            this.callDialBean = serializable
        }
    }

    override fun createPresenter(): FakeVideoPresenter {
        return FakeVideoPresenter(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View?) {
        val activity = context as FragmentActivity?
        svgaGiftPlayer = SvgaAnimHelper(activity, binding.svgaGift)
        svgaGiftPlayer?.setLooping(false)
        //头像、用户昵称
        var fromUser = callDialBean?.data?.fromUser
        var toUser = callDialBean?.data?.toUser
        // When the current user placed the call, the other party is toUser, otherwise fromUser;
        // e.g. fromUser id 5 with current user id 5 selects toUser.
        val isMedUserRec = fromUser?.id == MyApplication.getCurrentUser().id
        var userBean = if (isMedUserRec) toUser else fromUser
        if (userBean != null) {
            val regionIv =
                userBean.getRegionIv((context as FragmentActivity))
            binding.ivRegion.setImageResource(regionIv)
        }
        binding.tvNickname.text = userBean?.nickname

        //preview stream
        val engine: ZegoExpressEngine = ZegoEffectsUtils.getEngine()
        startPreview(engine, binding.tvPlayView)

        // The same instance is destroyed in onDestroyView, so this assignment must happen before
        // the view is torn down.
        mediaPlayer = ZegoEffectsUtils.getEngine().createMediaPlayer()
        mediaPlayer.let {
            // Playback starts only after the resource loads with error code 0; any other code
            // leaves the loading view visible and shows the code in a toast.
            it.loadResource(callDialBean?.data?.call?.videoPath) { errorCode ->
                if (errorCode == 0) {
                    binding.loading.visibility = View.GONE
                    it.start()
                } else {
                    ToastUtils2.showToast(errorCode.toString())
                }
            }
            // The video is played in the area specified by the view.
            val playerCanvas = ZegoCanvas(binding.fullVideo)
            playerCanvas.viewMode = ZegoViewMode.ASPECT_FILL
            playerCanvas.backgroundColor = Color.BLACK
            it.setPlayerCanvas(playerCanvas)
            it.enableRepeat(true)
            binding.fullVideo.visibility = View.VISIBLE
            //静音
            it.muteLocal(callDialBean?.data?.call?.mute ?: true)
        }
        binding.btnStop.setOnClickListener(this)
        binding.btnGift.setOnClickListener(this)
        binding.btnCoin.setOnClickListener(this)
        binding.btnMic.setOnClickListener(this)
        binding.btnCamera.setOnClickListener(this)
        binding.btnCameraSwitch.setOnClickListener(this)
        // Debounced with a 1000 ms window so rapid taps open the recharge dialog only once.
        binding.btnChat.setOnClickListener(DebounceClickListener(binding.btnChat, 1000) {
            openRecharge()
        })
        //扣费显示
        callDialBean?.data?.call?.let {
            // The price shows only to the paying user: with freeDuration 0 it is goldPrice
            // followed by a unit string, e.g. 30 plus that suffix; any other free duration shows a
            // fixed string instead.
            if (it.payUserId == MyApplication.getCurrentUser().id) {
                if (it.freeDuration == 0L)
                    binding.tvPrice.text = "${it.goldPrice}${getString(R.string.a4i)}"
                else
                    binding.tvPrice.setText(R.string.a5z)
            }

        }
    }

    override fun initData() {
        // The duration counter starts immediately, with its first tick showing zero.
        startRecordTimer(0)
    }

    /**
     * 放入队列
     *
     * @param giftTrigger 礼物
     */
    fun enqueueGift(giftTrigger: CallGiftBean) {
        val data = giftTrigger.data
        // The SVGA animation plays on arrival, separately from the card queue, so it is not
        // delayed by cards already on screen.
        if (data?.gift?.animateType != 0) {
            svgaGiftPlayer?.play(data?.gift?.animateResource)
        }
        // A gift is shown at once only if nothing is queued and no display timer is active;
        // otherwise it is appended, keeping arrival order.
        if (giftQueue.size == 0) {
            if (giftDisposable != null && !giftDisposable!!.isDisposed) {
                giftQueue.add(giftTrigger)
            } else {
                displayGift(giftTrigger)
            }
        } else {
            giftQueue.add(giftTrigger)
        }
    }

    /**
     * 展示礼物
     */
    fun showGift(bean: CallGiftBean) {
        //如果页面上已有礼物框则删除
        if (binding.vfConversationGift.childCount != 0) {
            // Only the first child is removed, with the exit animation attached before removal.
            val childAt = binding.vfConversationGift.getChildAt(0)
            val outAnimation = AnimationUtils.loadAnimation(activity, R.anim.p)
            childAt.animation = outAnimation
            binding.vfConversationGift.removeView(childAt)
        }
        // Disposing the previous timer stops its onComplete from removing the card added below.
        cancelGiftTimer()
        val giftBinding = GiftItemBinding.inflate(layoutInflater)
        AvatarLoader.load(
            context as FragmentActivity?,
            giftBinding.civGiftAvatar,
            bean.data?.fromUser?.avatar
        )
        giftBinding.tvGiftNickName.text = bean.data?.fromUser?.nickname
        giftBinding.tvGiftName.text = StringUtils.format(
            ResourceUtils.getString(context, R.string.a4g),
            bean.data?.gift?.name
        )


        AvatarLoader.load(context as FragmentActivity?, giftBinding.ivGift, bean.data?.gift?.icon)
        // The count is shown as a multiplication sign followed by the number, e.g. ×3.
        giftBinding.tvGiftCount.text = StringUtils.format("×%d", bean.data?.number)
        bean.data?.call?.let {
            if (it.payUserId == MyApplication.getCurrentUser().id) {
                // A missing wallet gold value updates the dialog with 0.
                goldDialog?.updateGold(bean.data?.payUserWallet?.gold ?: 0)
            }
        }
        val inAnimation = AnimationUtils.loadAnimation(activity, R.anim.o)
        val root = giftBinding.root
        root.animation = inAnimation
        binding.vfConversationGift.addView(root)
        // Emits at 1, 2 and 3 seconds and then completes, so each card stays about three seconds;
        // onSubscribe stores the subscription so enqueueGift can see that a card is showing.
        Observable.interval(1, TimeUnit.SECONDS)
            .take(3)
            .compose(RxSchedulers.ioToMain()) //异步转换器
            .subscribe(object : GiftObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    giftDisposable = d
                }

                override fun onComplete() {
                    // On completion, the newest child is removed, and the next queued gift waits
                    // until that child's exit animation ends before it is shown.
                    if (binding.vfConversationGift.childCount != 0) {
                        val child = binding.vfConversationGift.getChildAt(
                            binding.vfConversationGift.childCount - 1
                        )
                        val outAnimation = AnimationUtils.loadAnimation(activity, R.anim.p)
                        child.animation = outAnimation
                        binding.vfConversationGift.removeView(child)
                        //滑动动画结束监听
                        child.animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                showNextGift()
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }
                        })
                    }
                }
            })
    }

    /**
     * 展示下一个礼物
     */
    fun showNextGift() {
        // An empty queue ends the chain until enqueueGift shows a gift directly again.
        if (giftQueue.size == 0) {
            return
        }
        // Takes the oldest queued gift and removes it after handing it to displayGift.
        val giftTrigger = giftQueue[0]
        displayGift(giftTrigger)
        giftQueue.remove(giftTrigger)
    }

    fun displayGift(bean: CallGiftBean) {
        showGift(bean)
    }

    fun startPreview(engine: ZegoExpressEngine, previewView: TextureView?) {
        // Makes the view visible, then starts the engine preview into it with aspect fill and
        // turns on the front camera.
        previewView?.visibility = View.VISIBLE

        val previewCanvas = ZegoCanvas(previewView)
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        previewCanvas.backgroundColor = Color.parseColor("#80FF9BAC")
        engine.startPreview(previewCanvas)
        engine.enableCamera(true)
        engine.useFrontCamera(true)

    }

    fun startRecordTimer(delay: Long) {
        // Ticks once per second after the given delay, and the tick count is the elapsed seconds;
        // e.g. with delay 0, tick 65 arrives after 65 seconds and is formatted as that duration.
        timerDisposable = Observable.interval(delay, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { time: Long? ->
                binding.tvDuration.text = TimeFormatter.formatDuration(time ?: 0L)
            }
        // Registering with the presenter lets the timer be disposed with the presenter's other
        // subscriptions.
        presenter.addDisposable(timerDisposable)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_stop -> {
                // The dialog is created once and reused on later taps.
                if (stopDialog == null) {
                    stopDialog = CallConfirmDialog(requireContext(), 1)
                }
                // Confirming only posts an end event on the event bus; the screen itself is closed
                // elsewhere. The listener is set again on every tap.
                stopDialog?.setOnConfirmListener(CallConfirmDialog.ConfirmListener { //通知页面关闭
                    EventBus.post(Event("free_video_call", "end"))
                })
                stopDialog?.show()
            }

            // Each of these buttons only opens the recharge dialog.
            R.id.f1, R.id.btn_coin, R.id.btn_gift, R.id.btn_camera -> {
                openRecharge()
            }

            R.id.btn_mic -> {
                openRecharge()
                // The mic button also shows a fixed toast after opening recharge.
                ToastUtils2.showToast(getString(R.string.a5s))
            }
        }
    }

    /**
     * 以对方用户id打开充值
     */
    fun openRecharge() {
        IntentLauncher.openRechargeDialog(
            requireContext(),
            "from=freeVideoCall&toUserId=${if (callDialBean?.data?.toUser?.id == MyApplication.getCurrentUser().id) callDialBean?.data?.fromUser?.id else callDialBean?.data?.toUser?.id}&position=pick_up"
        )
    }

    fun cancelGiftTimer() {
        if (giftDisposable != null) {
            // Clearing the field after disposal lets later null checks treat the timer as gone.
            giftDisposable!!.dispose()
            giftDisposable = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the dialog, the media player created in initView and the camera preview when
        // the view is destroyed.
        stopDialog?.dismiss()
        ZegoEffectsUtils.getEngine().destroyMediaPlayer(mediaPlayer)
        ZegoEffectsUtils.getEngine().stopPreview()
    }
}
