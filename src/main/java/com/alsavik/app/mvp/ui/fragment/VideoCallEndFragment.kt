/*
 * Shows the screen after a video call ends: it reads the hang-up and pick-up beans from the
 * fragment arguments, fills in the other party's nickname and avatar, the call duration and a
 * coupon banner, and plays a one-shot end sound. Non-VIP users see a VIP promotion whose price
 * text comes from VipVM's recharge list, with parts of it colored. The confirm button either
 * closes the activity or asks CommonVM whether to show feedback. The feedback observer set up in
 * initView then finishes the activity, right away or when the dialog is dismissed. The binding
 * must be inflated and both beans read before initView, because lateinit fields are used there.
 */
package com.alsavik.app.mvp.ui.fragment

import widget.DebounceClickListener
import com.bumptech.glide.Glide
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaPlayer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import binding.VideoCallEndBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.VideoCallFeedbackDialog
import com.alsavik.app.dialog.VipDialog
import app.lorletor.alsavik.mvvm.vm.CallVM
import com.alsavik.app.mvvm.vm.CommonVM
import com.alsavik.app.mvvm.vm.VipVM
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.presenter.VideoCallEndPresenter
import com.alsavik.app.mvp.view.dialog.MessageDialog
import j9.CallSoundManager
import java.lang.ref.WeakReference
import contract.FragmentContract
import dialog.ConfirmCallback
import dialog.DialogManager
import app.notify.TimeFormatter
import base.BaseFragment
import utils.ResourceUtils
import image.ImageLoader
import image.ImageUtils

class VideoCallEndFragment : BaseFragment<VideoCallEndPresenter>(), FragmentContract {

    private lateinit var mViewBinding: VideoCallEndBinding
    private lateinit var callHangUpBean: CallHangUpBean
    private lateinit var callPickUpBean: CallPickUpBean
    /**
     * Null until playEndSound succeeds and again after onDestroy releases it; every use goes
     * through ?.let, so a missing player is skipped.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val commonVM : CommonVM by viewModels()
    /**
     * Scoped to the host activity, so the report request goes through the activity's CallVM, while
     * commonVM and vipVM live only as long as this fragment.
     */
    private val callVM : CallVM by activityViewModels()
    private val vipVM : VipVM by viewModels()

    override fun createContentView(): View {
        mViewBinding = VideoCallEndBinding.inflate(layoutInflater)
        return mViewBinding.root
    }


    override fun initView(view: View) {
        // bindCallInfo also reads callPickUpBean, so both arguments must already have been read.
        bindCallInfo(callHangUpBean)
        
        mViewBinding.btnConfirm.setOnClickListener { onConfirmClick() }

        // 根据反馈接口结果决定是否弹出反馈对话框，否则直接关闭页面
        commonVM.feedbackResult.observe(this) { response ->
            if (response.isSuccess && response.data!!.showPrompt) {
                // A missing call id becomes the text "null" through toString before it reaches the
                // dialog.
                val call = callHangUpBean.data?.call
                val callId = call?.id
                val dialog = VideoCallFeedbackDialog()
                dialog.targetUid = callId.toString()
                // Finishing only on dismiss keeps the activity open while the feedback dialog is
                // on screen.
                dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        activity?.finish()
                    }
                })
                dialog.show(childFragmentManager)
            } else {
                activity?.finish()
            }
        }
    }

    override fun initData() {
        playEndSound()
    }

    override fun createPresenter(): VideoCallEndPresenter {
        return VideoCallEndPresenter(this)
    }

    override fun readArguments(view: View) {
        CallSoundManager.getInstance().register(this)
        // A missing or wrongly typed argument leaves the lateinit field unset, and the first read
        // of it then throws UninitializedPropertyAccessException.
        arguments?.getSerializable("CallHangUpBean").let {
            if (it is CallHangUpBean) {
                this.callHangUpBean = it
            }
        }
        arguments?.getSerializable("CallPickUpBean").let {
            if (it is CallPickUpBean) {
                this.callPickUpBean = it
            }
        }


        // Touches the binding, so createContentView must already have run.
        if (MyApplication.getCurrentUser().isVip) {
            mViewBinding.vipView.visibility = View.GONE
            mViewBinding.bgVipCover.visibility = View.GONE
        } else {
            mViewBinding.vipView.setOnClickListener(DebounceClickListener(mViewBinding.vipView, 1000L) { onVipClick() })
            mViewBinding.vipView.visibility = View.VISIBLE
            mViewBinding.bgVipCover.visibility = View.VISIBLE
        }
        // After a purchase the VIP status is checked again, and the promotion is hidden for a user
        // who is now VIP.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) {
            if (it) mViewBinding.vipView.visibility =
                if (MyApplication.getCurrentUser().isVip) View.GONE else View.VISIBLE
        }
        vipVM.rechargeData.observe(this) { dataBean ->
            try {
                // Only the first channel of the first recharge entry is used; a null or empty list
                // throws here, and the catch leaves tvVipContent unchanged.
                dataBean.list!!.first().channelList!!.first().let {
                    // For example, symbol "$" and amount 9.99 give "$9.99", which R.string.dn
                    // wraps into highlightText.
                    val money = "${it.price?.symbol}${it.price?.money?.toPlainString()}"
                    val highlightText = getString(R.string.dn, money)
                    // 设置指定文本的颜色
                    val highlightColor = Color.parseColor("#FF0000")
                    val spannableStringBuilder = SpannableString(getString(R.string.cx, highlightText))
                    val vip = "VIP"
                    val coin = "8000"
                    // 找到指定文本在字符串中的起始位置和结束位置
                    val startIndex = spannableStringBuilder.indexOf(vip)
                    val startIndex2 = spannableStringBuilder.indexOf(coin)
                    // If any of the three texts is absent, indexOf gives -1 and setSpan throws, so
                    // tvVipContent keeps its previous text.
                    val startIndex3 = spannableStringBuilder.indexOf(highlightText)
                    val endIndex = startIndex + vip.length
                    val endIndex2 = startIndex2 + coin.length
                    val endIndex3 = startIndex3 + highlightText.length

                    // 将指定文本的颜色设置为高亮颜色
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(highlightColor),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(highlightColor),
                        startIndex2,
                        endIndex2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(highlightColor),
                        startIndex3,
                        endIndex3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // 将设置过颜色的文本应用到 TextView 中
                    mViewBinding.tvVipContent.text = spannableStringBuilder

                }
            } catch (e1: Exception) {
            }
        }
        // Called after the observer is registered, so the loaded list reaches the observer above.
        vipVM.loadRechargeList()
        // The assignment replaces every existing paint flag with the underline flag alone.
        mViewBinding.tvReport.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mViewBinding.tvReport.setOnClickListener(DebounceClickListener(mViewBinding.tvReport, 1000L) { onReportClick() })
    }

    private fun onVipClick() {
        val userConfigBean: UserConfigBean? = MyApplication.getInstance().userConfig
        // Users whose config has level1 set get the in-page VipDialog, and all others are sent to
        // the VIP screen, both with the same "from=myTab" source.
        if (userConfigBean != null && userConfigBean.data?.level1 == true) {
            val vipDialog = VipDialog(
                "from=myTab"
            )
            vipDialog.show(childFragmentManager)
        } else {
            IntentLauncher.openVip(requireContext(), "from=myTab")
        }
    }

    private fun onReportClick() {
        DialogManager.showConfirm(
            childFragmentManager,
            getString(R.string.x4),
            getString(R.string.a4t),
            getString(R.string.a55),
            true,
            object : ConfirmCallback {
                override fun onConfirm(data: Any) {
                    // Reports the finished call by id; a missing id is sent as the text "null".
                    callVM.report(callHangUpBean.data?.call?.id.toString())
                }

                override fun onCancel(data: Any) {
                }
            })
    }



    override fun onDestroy() {
        // Stops and releases the player and clears the field, so onHiddenChanged cannot touch a
        // released player.
        mediaPlayer?.let {
            it.stop()
            it.release()
            mediaPlayer = null
        }
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stops the sound if it is still playing, and showing the fragment again calls
        // start on the same player.
        mediaPlayer?.let {
            if (isHidden) {
                if (it.isPlaying) {
                    it.stop()
                }
            } else {
                it.start()
            }
        }
    }

    private fun playEndSound() {
        // MediaPlayer.create returns null when the sound cannot be loaded, and then mediaPlayer
        // stays null and nothing plays.
        mediaPlayer = MediaPlayer.create(context, R.raw.voice_call_end)?.apply {
            isLooping = false
            start()
        }
    }

    private fun bindCallInfo(callHangUpBean: CallHangUpBean) {
        mViewBinding.tvDuration.text = TimeFormatter.formatDuration(
            callHangUpBean.data?.call?.duration ?: 0L
        )
        // A hangUpType of -1 also pops a MessageDialog with the R.string.a4o text on top of the
        // summary.
        if (callHangUpBean.data?.call?.hangUpType == -1) {
            MessageDialog(context, -1, ResourceUtils.getString(context, R.string.a4o)).show()
        }

        // 显示通话对方：自己是主叫则取被叫，否则取主叫
        var user = callPickUpBean.data?.fromUser
        if (user?.id == MyApplication.getCurrentUser().id) {
            user = callPickUpBean.data?.toUser
        } else {
            user = callPickUpBean.data?.fromUser
        }
        ImageUtils.loadAvatar(requireContext(), user?.avatar, mViewBinding.ivAvatar)

        // The bitmap goes to AvatarCallback, which holds the activity only through a
        // WeakReference, so a slow load does not keep the activity alive.
        Glide.with(requireContext()).asBitmap().load(user?.avatar)
            .into(AvatarCallback(WeakReference(activity), this))
        // 根据免费时长显示优惠券
        val freeDuration = callHangUpBean.data?.call?.freeDuration ?: 0L
        // The coupon view is only ever made visible here, so with no free duration it keeps the
        // visibility set in the layout.
        if (freeDuration > 0) {
            mViewBinding.viewCallCoupon.visibility = View.VISIBLE
        }

        mViewBinding.tvNickname.text = user?.nickname
    }


    private fun onConfirmClick() {
        // Without a call id there is nothing to ask about, so the activity closes and the method
        // returns early.
        val callId = callHangUpBean.data?.call?.id ?: run {
            activity?.finish()
            return
        }
        // A fromMatch of 1 skips the check, and any other value, null included, checks it when the
        // id is positive. For example, id 42 with fromMatch 0 calls isShowVideoCallFeedback("42"),
        // and the observer in initView handles the answer.
        val shouldCheckFeedback = callHangUpBean.data?.call?.fromMatch != 1
        if (shouldCheckFeedback && callId > 0) {
            // 调用接口判断是否显示反馈入口
            commonVM.isShowVideoCallFeedback(callId.toString())
        } else {
            activity?.finish()
        }
    }

}
