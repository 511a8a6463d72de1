/*
 * Shows the end-of-call screen for a video call: the other party's avatar, nickname and call
 * duration, a button that opens chat with them, and VIP and recharge prompts. readArguments takes
 * the call beans from the arguments, sets up the VIP area, opens the recharge dialog and starts
 * loading VIP prices. initView fills in the peer's details from those same beans. initData asks
 * the presenter for the pay list, which comes back in onPayListLoaded and feeds the adapter.
 * Purchases reported by Play, or found by a query when none are reported, go to the presenter to
 * be consumed.
 */
package com.alsavik.app.mvp.ui.fragment

import widget.DebounceClickListener
import com.bumptech.glide.Glide
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.VipDialog
import com.alsavik.app.mvvm.vm.VipVM
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseMvpFragment
import com.android.billingclient.api.PurchasesUpdatedListener
import app.alsavik.binding.VipDialogBinding
import com.android.billingclient.api.Purchase
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.presenter.FakeVideoEndPresenter
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.adapter.FakeVideoPayAdapter
import contract.FakeVideoEndView
import app.notify.TimeFormatter
import image.ImageLoader
import utils.JsonUtils
import utils.Logger
import java.lang.ref.WeakReference

class FakeVideoEndFragment  : BaseMvpFragment<FakeVideoEndPresenter>(), View.OnClickListener, FakeVideoEndView {
    private lateinit var mViewBinding: VipDialogBinding
    /**
     * Read in onResume, where a non-app payment with a positive id gets its status rechecked.
     */
    private var payBean: PayBean? = null
    private var callDialBean: CallDialBean? = null
    private var fakeVideoPayAdapter = FakeVideoPayAdapter()
    private var callBean: CallBean? = null

    private val vipViewModel: VipVM by viewModels()

    /**
     * Billing callback: with a non-empty list, each purchase in PURCHASED state is passed to the
     * presenter to be consumed; with a null or empty list it queries what Play already holds
     * instead.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Logger.d("GOOGLE_PAY","billingResult="+JsonUtils.toJson(billingResult))
            Logger.d("GOOGLE_PAY","purchases="+JsonUtils.toJson(purchases))
            // A null list counts as size 0, so both null and empty lists take the query branch.
            val type = (purchases?.size?:0) > 0
            if (type){
                purchases?.forEach {
                    if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        handlePurchase(it)
                    }
                }
            }else {
                queryPurchases()
            }
        }

    override fun createContentView(): View {
        mViewBinding = VipDialogBinding.inflate(layoutInflater)
        return mViewBinding.root
    }
    override fun initView(rootView: View) {
        // Picks the other party of the call: if the dialer's id differs from the current user's,
        // the dialer is shown, otherwise the callee. For example, fromUser 7, toUser 9 and current
        // user 9 give fromUser. With no callDialBean the test is null != id, which is true, so
        // target is null.
        val target =
            (
                if (callDialBean?.data?.fromUser?.id != MyApplication.getCurrentUser().id) {
                    callDialBean?.data?.fromUser
                } else {
                    callDialBean?.data?.toUser
                }
            )
        ImageLoader.loadAvatar(requireContext(), target?.avatar, mViewBinding.ivAvatar)
        mViewBinding.tvNickname.text = target?.nickname
        // Also loads the avatar as a bitmap into AvatarCallback, which holds the activity only
        // through a weak reference.
        Glide.with(requireContext())
            .asBitmap()
            .load(target?.avatar)
            .into(AvatarCallback(WeakReference(activity), this))
        // A missing callBean shows a duration of 0.
        mViewBinding.tvDuration.text =
            TimeFormatter.formatDuration(callBean?.duration ?: 0L)
        mViewBinding.btnConfirm.setOnClickListener {

            // This opens the chat with the other party shown on screen.
            IMActivity.start(requireContext(), target?.imUsername)
            activity?.finish()
        }

    }
    override fun initData() {
        presenter.requestPayList()
    }

    /**
     * On success msg is parsed as a RechargeBean and its list replaces the adapter's items; on
     * failure the list stays as it was.
     */
    override fun onPayListLoaded(isSuceess: Boolean, msg: String?) {
        if (isSuceess) {
            val rechargeBean = JsonUtils.fromJson(msg,
                RechargeBean::class.java
            )
            fakeVideoPayAdapter.setList(rechargeBean.data?.list)
        }
    }

    override fun onPayResult(isSuceess: Boolean, response: String) {
    }
    private fun handlePurchase(purchase: Purchase) {
        presenter.consumePurchase(purchase)
    }
    /** The purchases Play already holds (an update came without any): each bought one is handed on. */
    private fun queryPurchases() {
        com.alsavik.app.mvvm.repository.GooglePayRepository.getInstance().queryInAppPurchases { _, purchases ->
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { handlePurchase(it) }
        }
    }
    override fun onPurchaseResult(purchase: Purchase, isSuceess: Boolean, response: String) {
    }
    override fun createPresenter(): FakeVideoEndPresenter {
        return FakeVideoEndPresenter(this)
    }

    override fun readArguments(rootView: View) {
        // Each bean is kept only when the argument has the expected type, so a missing or
        // mismatched argument leaves the field null.
        val callDialBeanObj = arguments?.getSerializable("callDialBean")
        val callBeanObj = arguments?.getSerializable("callBean")
        
        if (callDialBeanObj is CallDialBean) {
            callDialBean = callDialBeanObj
        }
        
        if (callBeanObj is CallBean) {
            callBean = callBeanObj
        }
        
        val isVip = MyApplication.getCurrentUser().isVip
        // When the current user is the callee, the target is the caller, otherwise the callee; the
        // id is passed in the recharge dialog's query string.
        val isSourceUser = callDialBean?.data?.toUser?.id == MyApplication.getCurrentUser().id
        val targetUserId = if (isSourceUser) callDialBean?.data?.fromUser?.id else callDialBean?.data?.toUser?.id
        
        // Non-VIP users see the VIP banner and its cover, and VIP users have both hidden.
        if (!isVip) {
            // 防抖处理点击事件
            mViewBinding.vipView.setOnClickListener(DebounceClickListener(
                mViewBinding.vipView,
                1000L,
                listener = { v ->
                    val isVip = MyApplication.getInstance().userConfig?.data?.level1 == true
                    if (isVip) {
                        VipDialog("from=myTab").show(childFragmentManager)
                    } else {
                        IntentLauncher.openVip(requireContext(), "from=myTab")
                    }
                }
            ))
            mViewBinding.vipView.isVisible = true
            mViewBinding.bgVipCover.isVisible = true
        } else {
            mViewBinding.vipView.isVisible = false
            mViewBinding.bgVipCover.isVisible = false
        }
        // Opened on every call, whether or not the user is VIP.
        IntentLauncher.openRechargeDialog(requireContext(),"from=freeVideoCall&toUserId=${targetUserId}&position=pick_up")
        
        // 观察LiveData变化
        LiveDataBus
            .with("vip_buy_success", Boolean::class.java)
            .observe(this) {
                // Only a true event rechecks VIP status, and the banner is hidden once the current
                // user reports VIP.
                if (it) {
                    mViewBinding.vipView.isVisible = !MyApplication.getCurrentUser().isVip
                }
            }
        vipViewModel.rechargeData.observe(this) {
            // VIP 充值提示
            try {
                // Uses the first channel of the first recharge entry; a null or empty list throws
                // here, and the catch leaves the text unchanged.
                val vipPayInfo = it.list!!.first().channelList!!.first()
                val vipMoney = getString(R.string.dn, "${vipPayInfo.price?.symbol}${vipPayInfo.price?.money?.toPlainString()}")
                val spanColor = Color.parseColor("#FF0000")
                val fullContentTip = getString(R.string.cx, vipMoney)
                val span = SpannableString(fullContentTip)
                // indexOf gives -1 when a piece is missing from the localized string, which makes
                // setSpan throw, so the catch also covers strings without these literals. For
                // example, "VIP" at index 5 colours characters 5 through 7.
                val indexVip = span.indexOf("VIP")
                val index8000 = span.indexOf("8000")
                val indexMoney = span.indexOf(vipMoney)
                span.setSpan(ForegroundColorSpan(spanColor), indexVip, indexVip + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(ForegroundColorSpan(spanColor), index8000, index8000 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(ForegroundColorSpan(spanColor), indexMoney, indexMoney + vipMoney.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                mViewBinding.tvVipContent.text = span
            } catch (e: Exception) {

            }

        }
        
        // Starts the load whose result reaches the rechargeData observer above.
        vipViewModel.loadRechargeList()
    }

    override fun onClick(view: View) {
        when (view.id) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks only payments whose type is not "app" and that carry a positive id, each time
        // the fragment resumes.
        if (payBean != null && payBean?.data?.type != "app") {
            val paymentId = payBean?.data?.paymentId ?: 0L
            if (paymentId > 0L) {
                payBean?.data?.let { presenter.checkPayment(it.paymentId) }
            }
        }
    }
}
