/*
 * Shows a bottom-anchored dialog for buying a VIP plan. It asks VipVM for the plan list, shows the
 * payment channels of the chosen plan, and sends the pay button either to Google Play billing or
 * to a server-created order. A successful order result is stored in payBean and its pay link is
 * opened in Chrome, another browser, WebActivity or a deep link. When the dialog resumes
 * afterwards, onResume uses payBean to query the payment status, and a successful status closes
 * the dialog. Each step also sends a PayLogParams event through vm.reportPayLog, keyed to the plan
 * in selectedRecharge.
 */
package com.alsavik.app.dialog

import n5.click
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.alsavik.alsavik.R

import app.recharge.ChannelAdapter

import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.PayLogParams
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvvm.vm.VipVM
import com.example.common.base.ui.BaseUI
import com.google.gson.Gson

import h5.BaseListAdapter

import app.alsavik.alsavik.databinding.ChannelItemBinding
import app.alsavik.alsavik.databinding.VipBinding

import j5.BaseBindingDialog


/**
 * rechargeTrace defaults to empty and is passed unchanged to every startGooglePay and createOrder
 * call.
 */
class VipDialog(
    private val rechargeTrace: String = ""
) : BaseBindingDialog<VipBinding>() {
    /**
     * Created in initView and read by the observers and the pay button; it holds the chosen plan's
     * channels and the selected row index.
     */
    private lateinit var mVipChannelAdapter: ChannelAdapter
    /**
     * Set only by a successful orderResult. trackPaymentReview, the payStatus log and the onResume
     * status poll all read it.
     */
    private var payBean: PayBean.DataBeanX? = null
    private val vm: VipVM by viewModels()

    /**
     * Null until rechargeData delivers a list. While it is null, the pay button reloads the list
     * instead of paying.
     */
    private var selectedRecharge: RechargeBean.RechargeItemBean? = null

    /**
     * Logs an "eve_payment_review" event for the current payBean. Its only callers are in the
     * Chrome branch of orderResult: once after Chrome starts, and once with "default_browser"
     * before the fallback browser launch is tried.
     */
    private fun trackPaymentReview(target: String) {
        val logParams = PayLogParams().apply {
            userId = MyApplication.getCurrentUser().id.toString()
            name = "eve_payment_review"
            type = "vip"
            priceId = selectedRecharge!!.id.toString()
            channelName = payBean?.channelName
            subChannelName = payBean?.subChannelName
            paymentId = payBean?.paymentId.toString()
            uri = payBean?.data?.payInfo
            this.target = target
        }
        // A pay link counts as opened when it has a scheme or a host
        val payUri = Uri.parse(payBean?.data?.payInfo.orEmpty())
        logParams.state = when {
            payUri.scheme.isNullOrEmpty().not() -> "success"
            payUri.host.isNullOrEmpty().not() -> "success"
            else -> "failed"
        }
        vm.reportPayLog(logParams)
    }

    private fun initObservers() {
        // The view model is bound only when the host activity is one of these two base types; any
        // other activity is left unbound.
        when (val activity = requireActivity()) {
            is BaseUI -> activity.bindViewModel(vm) //绑定ViewModel
            is BaseActivity<*> -> activity.bindViewModel(vm)
        }

        // Receives the result of loadMorePayChannels. An empty adapter just takes the list.
        // Otherwise setData is called with false and the list scrolls to the old row count; with 3
        // rows it scrolls to index 3.
        vm.channelList.observe(this) {
            it?.let { list ->
                if (mVipChannelAdapter.data.isNullOrEmpty()) {
                    mVipChannelAdapter.setData(list.list?.toMutableList())
                } else {
                    val count = mVipChannelAdapter.data!!.size
                    mVipChannelAdapter.setData(list.list?.toMutableList(), false)
                    mViewBinding.recyclerView.scrollToPosition(count)
                }

                // Hides the button after any delivered list, so extra channels are requested from
                // this view only once.
                mViewBinding.morePay.visibility = View.GONE
            }
        }

        vm.vipConfig.observe(this) {

        }

        // Takes the second plan (index 1) as the default. A one-item list, or a plan with a null
        // or empty channelList, throws inside this try; the empty catch swallows it and leaves the
        // view as it was at that point.
        vm.rechargeData.observe(this) {
            try {
                if (!it.list.isNullOrEmpty()) {
                    selectedRecharge = it.list!![1]
                    mVipChannelAdapter.setRechargeItem(selectedRecharge)
                    selectedRecharge?.let { r ->
                        val bean = r.channelList!!.first()
                        mViewBinding.apply {
                            // The price label uses the first channel's symbol and money.
                            // toPlainString keeps a value like 9.99 out of exponent notation, so
                            // "$" and 9.99 show as "$9.99".
                            tvPrice1.text = getString(
                                R.string.ej,
                                "${bean.price?.symbol}${bean.price?.money?.toPlainString()}"
                            )
                            // Resets the selection to row 0, the same channel whose Google Pay
                            // flag sets vipDesc just below.
                            mVipChannelAdapter.setSelectedPosition(0)
                            vipDesc.visibility =
                                if (bean.channel!!.isGooglePay) View.VISIBLE else View.GONE
                        }
                        mVipChannelAdapter.setData(r.channelList!!.toMutableList())
                    }
                }
            } catch (e: Exception) {

            }
        }

        // Only a true value acts. It clears showFirstVipPrompt in the cached user config, posts
        // "vip_buy_success" on the bus and closes the dialog.
        vm.googlePaySuccess.observe(this) {
            if (it) {
                LiveDataBus.with("user_config", UserConfigBean::class.java).value?.let { userData ->
                    userData.data?.showFirstVipPrompt = false
                }
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a_e)
                dismiss()
            }
        }

        // Each order result ends in exactly one reportPayLog. A success is logged as
        // "eve_payment_start"; a failure is logged as "eve_payment_created" with the whole result
        // serialized to JSON.
        vm.orderResult.observe(this) {
            val logParams = PayLogParams().apply {
                userId = MyApplication.getCurrentUser().id.toString()
                type = "vip"
                priceId = selectedRecharge!!.id.toString()
            }
            if (it.isSuccess) {
                payBean = it.data
                logParams.paymentId = payBean?.paymentId.toString()
                logParams.channelName = payBean?.channelName
                logParams.subChannelName = payBean?.subChannelName
                logParams.name = "eve_payment_start"
                logParams.uri = payBean?.data?.payInfo
                // Only "h5" and "deeplink" launch anything. Any other type is logged as failed,
                // though onResume still polls it unless the type is "app".
                when (payBean?.type) {
                    "h5" -> {
                        // Google web-pay links try Chrome first. setPackage pins the intent to
                        // Chrome, so if Chrome is missing, startActivity throws and the catch
                        // falls back to any browser.
                        if (PayBean.matchGoogleWebPay(
                                payBean?.channelName,
                                payBean?.subChannelName
                            )
                        ) {
                            try {
                                val uri = Uri.parse(payBean?.data?.payInfo)
                                val launchIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                                    addCategory(Intent.CATEGORY_BROWSABLE)
                                    setPackage("com.android.chrome")
                                }
                                startActivity(launchIntent)
                                logParams.target = "chrome"
                                logParams.state = "success"
                                trackPaymentReview("chrome")
                            } catch (_: Exception) {
                                // The review event is sent before the fallback launch, so it
                                // records "default_browser" even when that launch then fails.
                                trackPaymentReview("default_browser")
                                logParams.target = "default_browser"
                                try {
                                    val uri = Uri.parse(payBean?.data?.payInfo)
                                    val launchIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                                        addCategory(Intent.CATEGORY_BROWSABLE)
                                    }
                                    startActivity(launchIntent)
                                    logParams.state = "success"
                                } catch (e: Exception) {
                                    ToastUtils.showShort(R.string.wi)
                                    logParams.state = "failed"
                                    logParams.message = e.toString()
                                }
                            }
                        } else {
                            // Any other h5 channel opens inside WebActivity, with the pay link and
                            // a title as extras. The state is marked success once the activity is
                            // started.
                            Intent(context, WebActivity::class.java).apply {
                                putExtra("url", payBean?.data?.payInfo)
                                putExtra("title", getString(R.string.a_5))
                                startActivity(this)
                            }
                            logParams.target = "webview"
                            logParams.state = "success"
                        }
                    }

                    "deeplink" -> {
                        // Only an ACTION_VIEW intent with no category or package is built, so
                        // whichever app handles the URI opens it.
                        logParams.target = "deeplink"
                        try {
                            val uri = Uri.parse(payBean?.data?.payInfo)
                            val launchIntent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(launchIntent)
                            logParams.state = "success"
                        } catch (e: Exception) {
                            logParams.state = "failed"
                            logParams.message = e.toString()
                            ToastUtils.showShort(R.string.wi)
                        }
                    }

                    else -> {
                        logParams.state = "failed"
                        logParams.message = getString(R.string.wi)
                        ToastUtils.showShort(R.string.wi)
                    }
                }
            } else {
                ToastUtils.showShort(it.msg)
                logParams.name = "eve_payment_created"
                logParams.message = Gson().toJson(it)
            }
            vm.reportPayLog(logParams)
        }

        // Delivers the result of queryPayStatus, which onResume triggers. Success ends the dialog
        // the same way as googlePaySuccess but with its own toast. Failure leaves the dialog open
        // for another try. Both outcomes are logged as "eve_payment_state_check".
        vm.payStatus.observe(this) {
            val logParams = PayLogParams().apply {
                userId = MyApplication.getCurrentUser().id.toString()
                name = "eve_payment_state_check"
                type = "vip"
                paymentId = payBean?.paymentId.toString()
                channelName = payBean?.channelName
                subChannelName = payBean?.subChannelName
                uri = payBean?.data?.payInfo
            }
            if (it.success) { //直接成功
                logParams.state = "success"
                LiveDataBus.with("user_config", UserConfigBean::class.java).value?.let { userData ->
                    userData.data?.showFirstVipPrompt = false
                }
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a_9)
                dismiss()
            } else {
                logParams.state = "failed"
                ToastUtils.showShort(R.string.a_6)
            }
            vm.reportPayLog(logParams)
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        // 522 dp is converted to pixels for the current screen density.
        return SizeUtils.dp2px(522f)
    }

    override fun initView() {
        super.initView()
        initObservers()
        // Set here and cleared in onDestroyView, so the flag is true only while this dialog's view
        // exists.
        MyApplication.getInstance().vipDialogShowing = true

        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mVipChannelAdapter = ChannelAdapter()
        mVipChannelAdapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<ChannelItemBinding, RechargeBean.ChannelBean> {
            override fun onItemClick(
                view: View,
                data: RechargeBean.ChannelBean,
                position: Int,
                binding: ChannelItemBinding
            ) {
                // Tapping the row that is already selected does nothing. Any other row redraws the
                // whole list and shows vipDesc only for a Google Pay channel.
                if (mVipChannelAdapter.selectedPosition() != position) {
                    mVipChannelAdapter.setSelectedPosition(position)
                    mVipChannelAdapter.notifyDataSetChanged()
                    mViewBinding.vipDesc.visibility =
                        if (data.channel?.isGooglePay == true) View.VISIBLE else View.GONE
                }
            }
        })
        mViewBinding.recyclerView.adapter = mVipChannelAdapter

        // The plans arrive later through the rechargeData observer.
        vm.loadRechargeList()
        // Asks for more channels using the selected plan's amount. Before a plan is loaded, the
        // click does nothing.
        mViewBinding.morePay.click{
            selectedRecharge?.let {
                vm.loadMorePayChannels(it.money.toString())
            }
        }

        mViewBinding.btnPay.click{
            if (selectedRecharge == null) {
                vm.loadRechargeList()
                return@click
            }

            // An "eve_price_click" event is logged on every press that has a plan, before any
            // payment path is chosen.
            vm.reportPayLog(
                PayLogParams().apply {
                    userId = MyApplication.getCurrentUser().id.toString()
                    name = "eve_price_click"
                    type = "vip"
                    priceId = selectedRecharge!!.id.toString()
                }
            )

            // Choosing the path: with no channels, or with exactly one (the else branch below),
            // Google billing is started with the plan's iapProductId. With two or more channels,
            // the selected row decides.
            if (mVipChannelAdapter.data.isNullOrEmpty()) {
                vm.startGooglePay(
                    requireActivity(),
                    selectedRecharge!!.iapProductId!!,
                    rechargeTrace
                )
            } else {
                if (mVipChannelAdapter.data!!.size > 1) {
                    val data = mVipChannelAdapter.data!![mVipChannelAdapter.selectedPosition()]

                    vm.reportPayLog(
                        PayLogParams().apply {
                            userId = MyApplication.getCurrentUser().id.toString()
                            name = "eve_payment_click"
                            type = "vip"
                            priceId = selectedRecharge!!.id.toString()
                            channelName = data.channel?.channelName
                            subChannelName = data.channel?.subChannelName
                        }
                    )

                    // Google Pay channels go to billing, Google web-pay channels need a
                    // confirmation first, and every other channel creates an order at once.
                    if (data.channel?.isGooglePay == true) {
                        vm.startGooglePay(
                            requireActivity(),
                            selectedRecharge!!.iapProductId!!,
                            rechargeTrace
                        )
                    } else if (PayBean.matchGoogleWebPay(
                            data.channel?.channelName,
                            data.channel?.subChannelName
                        )
                    ) {
                        // Both buttons log "eve_payment_pending", with state "cancel" or "ok".
                        // Only the positive button creates the order, whose result comes back
                        // through orderResult.
                        ConfirmDialog.Builder()
                            .setMessage(getString(R.string.wm))
                            .setNegativeButton(getString(R.string.a5l)) {
                                vm.reportPayLog(
                                    PayLogParams().apply {
                                        userId = MyApplication.getCurrentUser().id.toString()
                                        name = "eve_payment_pending"
                                        type = "vip"
                                        priceId = selectedRecharge!!.id.toString()
                                        channelName = data.channel?.channelName
                                        subChannelName = data.channel?.subChannelName
                                        state = "cancel"
                                    }
                                )
                                it.dismissAllowingStateLoss()
                            }
                            .setPositiveButton(getString(R.string.a5x)) {
                                vm.reportPayLog(
                                    PayLogParams().apply {
                                        userId = MyApplication.getCurrentUser().id.toString()
                                        name = "eve_payment_pending"
                                        type = "vip"
                                        priceId = selectedRecharge!!.id.toString()
                                        channelName = data.channel?.channelName
                                        subChannelName = data.channel?.subChannelName
                                        state = "ok"
                                    }
                                )
                                vm.createOrder(
                                    selectedRecharge!!.id.toString(),
                                    data.channel?.id.toString(),
                                    rechargeTrace
                                )
                                it.dismissAllowingStateLoss()
                            }
                            .build()
                            .show(childFragmentManager)

                    } else {
                        vm.createOrder(
                            selectedRecharge!!.id.toString(),
                            data.channel?.id.toString(),
                            rechargeTrace
                        )
                    }
                } else {
                    // A single channel is paid through Google billing, whatever channel it is.
                    vm.startGooglePay(
                        requireActivity(),
                        selectedRecharge!!.iapProductId!!,
                        rechargeTrace
                    )
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter so the RecyclerView does not keep it once the view is gone.
        mViewBinding.recyclerView.adapter = null
        MyApplication.getInstance().vipDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a browser, deep link or WebActivity.
        // With no order yet, nothing happens. For an order with type "h5" and paymentId 42,
        // queryPayStatus("42") is called; type "app" or a paymentId of 0 is skipped.
        payBean?.let { pb ->
            if (pb.type != "app" && pb.paymentId > 0L) {
                vm.queryPayStatus(pb.paymentId.toString())
            }
        }

        // Kept false from resume until onStop sets it back to true.
        MyApplication.enabled = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }
}
