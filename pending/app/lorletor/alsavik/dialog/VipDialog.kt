/*
 * Shows a 522dp bottom dialog for buying a VIP plan. VipVM loads the recharge items, the dialog
 * keeps the first item and lists that item's payment channels for the user to pick from. The pay
 * button goes either to VipVM's Google Pay purchase or to server order creation, and the order
 * reply opens an H5 page in WebActivity or a deeplink. On resume, a stored non-"app" order
 * triggers a payment status check. Either success path clears showFirstVipPrompt on the shared
 * user config, posts vip_buy_success on LiveDataBus and dismisses the dialog.
 */
package app.lorletor.alsavik.dialog

import base.BaseBindingAdapter
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.VipConfigEntity
import app.lorletor.alsavik.mvvm.vm.VipVM
import base.BaseDialogFragment
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.example.common.base.ui.BaseUI
import app.alsavik.binding.ItemVipChannelBinding
import app.alsavik.binding.VipPayBinding
import app.recharge.RechargeChannelAdapter

/**
 * VIP 支付弹窗
 */
class VipDialog(private val rechargeTrace: String) : BaseDialogFragment<VipPayBinding>() {

    /**
     * Scoped to this fragment, so the VipVM instance lives as long as the dialog fragment does.
     */
    private val viewModelLazy by viewModels<VipVM>()
    val vipVM: VipVM get() = viewModelLazy

    /**
     * Holds the last reply from payLiveData so onResume can query its status once the user comes
     * back from the web page or deeplink target; it stays null until an order is created.
     */
    private var payData: PayBean.DataBeanX? = null
    private lateinit var mVipChannelAdapter: RechargeChannelAdapter

    // 当前选中的充值项（列表第一项）
    private var selectedItem: RechargeBean.RechargeItemBean? = null

    /**
     * Fragments need a no-argument constructor for the system to recreate them; this one uses an
     * empty trace.
     */
    constructor() : this("")

    override fun initView() {
        super.initView()

        vipVM.initPage(VipDialog::class.java.simpleName)

        // Observers are registered here, before the recharge list request further down.
        observeViewModel()
        // Set true while this dialog's view exists and set back to false in onDestroyView.
        MyApplication.getInstance().initDone = true

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mVipChannelAdapter = RechargeChannelAdapter()
        // 点击切换选中的渠道
        mVipChannelAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<ItemVipChannelBinding, RechargeBean.ChannelBean>() {
            override fun bind(
                itemView: View,
                item: RechargeBean.ChannelBean,
                position: Int,
                binding: ItemVipChannelBinding
            ) {
                // Only a different position changes the selection, and notifyDataSetChanged
                // redraws every row so the old highlight clears.
                if (mVipChannelAdapter.getSelectedIndex() != position) {
                    mVipChannelAdapter.setSelectedIndex(position)
                    mVipChannelAdapter.notifyDataSetChanged()
                    binding.vipDesc.visibility = if (item.channel?.isGooglePay == true) View.VISIBLE else View.GONE
                }
            }
        })
        binding.recyclerView.adapter = mVipChannelAdapter

        // 拉取充值渠道列表
        vipVM.loadRechargeList()

        // ★ 点击支付
        binding.btnPay.setOnClickListener(DebounceClickListener(binding.btnPay, 1000L) {
            // handlePayClick decides between Google Pay and order creation.
            handlePayClick()
        })
        // The banner text is fixed and does not depend on config, so it is set once here.
        setBannerText()
    }

    override fun getDialogHeight(): Int = SizeUtils.dp2px(522.0f)

    override fun getGravity(): Int = Gravity.BOTTOM

    private fun observeViewModel() {
        // Only BaseUI activities get the view model bound; other hosts skip this step.
        if (requireActivity() is BaseUI) {
            (requireActivity() as BaseUI).bindViewModel(vipVM)
        }

        // 监听 VIP 配置刷新（金币福利等本地文案用）
        vipVM.vipConfig.observe(this) { config ->
            if (config != null) {
                // tvPrice1 is also written by the rechargeData observer, so whichever of the two
                // fires last decides the price shown.
                setGoldBonusText(config)
                setCheckInText(config)
                binding.tvPrice1.text = getString(R.string.vip_price_format, config.firstMonthPrice)
            }
        }

        // 监听充值列表
        vipVM.rechargeData.observe(this) { data ->
            val items = data.list
            // A null or empty list leaves selectedItem null, and a pay click then reloads the list
            // instead of paying.
            if (!items.isNullOrEmpty()) {
                selectedItem = items[0]

                selectedItem?.let { item ->
                    // 价格取第一个渠道的 price.money，币种符号放前面
                    val priceBean = selectedItem!!.channelList!!.firstOrNull()
                    if (priceBean != null) binding.tvPrice1.text =
                        getString(R.string.vip_price_format, "${priceBean.price?.symbol}${priceBean.price?.money?.toPlainString()}")

                    // The selection is reset to the first channel on every list update, which is
                    // the index handlePayClick reads.
                    mVipChannelAdapter.setSelectedIndex(0)
                    // The description is shown when there is no channel or when the first channel
                    // is Google Pay.
                    binding.vipDesc.visibility = if (priceBean == null || priceBean.channel!!.isGooglePay) View.VISIBLE else View.GONE
                    mVipChannelAdapter.setItems(item.channelList!!.toMutableList())
                }
            }
        }

        // 监听购买结果
        vipVM.buySuccess.observe(this) { success ->
            if (success) {
                // The current user config value is changed in place; nothing new is posted to
                // user_config.
                val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
                if (config != null) {
                    config.data!!.showFirstVipPrompt = false
                }
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.vip_buy_success)
                dismiss()
            }
        }

        // ★ 监听下单返回
        vipVM.payLiveData.observe(this) { payData ->
            this@VipDialog.payData = payData
            // "h5" opens payInfo as a url in WebActivity, "deeplink" views payInfo as a URI, and
            // any other type (including "app" or null) shows pay_error.
            if ("h5" == this@VipDialog.payData?.type) {
                // H5 支付 → WebActivity
                val intent = Intent(requireContext(), WebActivity::class.java)
                intent.putExtra("url", this@VipDialog.payData?.data?.payInfo)
                intent.putExtra("title", getString(R.string.pay_title))
                startActivity(intent)
            } else if ("deeplink" == this@VipDialog.payData?.type) {
                // startActivity throws when no app can handle the URI; that case ends in the
                // pay_error toast.
                try {
                    val payInfo = this@VipDialog.payData?.data?.payInfo
                    val deeplinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(payInfo))
                    startActivity(deeplinkIntent)
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.pay_error)
                }
            } else {
                ToastUtils.showShort(R.string.pay_error)
            }
        }

        // 监听支付状态查询结果
        vipVM.payStatus.observe(this) { payLiveData ->
            if (payLiveData.success) {
                val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
                if (config != null) {
                    config.data!!.showFirstVipPrompt = false
                }
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.pay_success)
                dismiss()
            } else {
                ToastUtils.showShort(R.string.pay_failed)
            }
        }
    }

    /**
     * 处理支付按钮点击
     */
    private fun handlePayClick() {
        // A null item means the list has not arrived yet or was empty.
        val item = selectedItem ?: run {
            // 数据未到时重新拉取充值列表
            vipVM.loadRechargeList()
            return
        }
        val items = item.channelList
        // 渠道不足两个时直接走 Google Pay
        if (items.isNullOrEmpty() || items.size <= 1) {
            vipVM.purchaseGooglePay(requireActivity(), item.iapProductId!!, rechargeTrace, item.iapPlanId!!)
            return
        }
        // This index is valid against channelList because each list update resets it to 0 and
        // replaces the adapter items with the same list.
        val selected = items[mVipChannelAdapter.getSelectedIndex()]
        if (selected.channel?.isGooglePay == true) {
            vipVM.purchaseGooglePay(requireActivity(), item.iapProductId!!, rechargeTrace, item.iapPlanId!!)
        } else {
            // Both ids are passed as strings.
            vipVM.createOrder(item.id.toString(), selected.channel?.id.toString(), rechargeTrace)
        }
    }

    /**
     * 设置金币奖励文字
     */
    private fun setGoldBonusText(config: VipConfigEntity) {
        // For monthlyGoldBonus 300, indexOf finds the first "300" in the formatted text, and the
        // two spans cover those three characters. If the number is not found, the index is -1,
        // setSpan throws, and the catch sets the plain string instead.
        try {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#D12323"))
            // The true flag makes the 18 a dip size, not pixels.
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val fullText = getString(R.string.fm_charge_gold_bonus, config.monthlyGoldBonus.toString())
            val spannableString = SpannableString(fullText)
            val startIndex = spannableString.indexOf(config.monthlyGoldBonus.toString())
            val endIndex = startIndex + config.monthlyGoldBonus.toString().length
            spannableString.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.text1.text = spannableString
        } catch (e: Exception) {
            binding.text1.text = getString(R.string.fm_charge_gold_bonus)
        }
    }

    /**
     * 设置签到奖励文字
     */
    private fun setCheckInText(config: VipConfigEntity) {
        // Works the same way as setGoldBonusText, but for the check-in value and text2.
        try {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#D12323"))
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val fullText = getString(R.string.dialog_vip_check_in_gold, config.monthlyCheckInGoldValue.toString())
            val spannableString = SpannableString(fullText)
            val startIndex = spannableString.indexOf(config.monthlyCheckInGoldValue.toString())
            val endIndex = startIndex + config.monthlyCheckInGoldValue.toString().length
            spannableString.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.text2.text = spannableString
        } catch (e: Exception) {
            binding.text2.text = getString(R.string.dialog_vip_check_in_gold)
        }
    }

    /**
     * 设置 Banner 文字（优惠折扣）
     */
    private fun setBannerText() {
        try {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#D12323"))
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val fullText = getString(R.string.fm_charge_banner_1_7)
            val spannableString = SpannableString(fullText)
            // The span length is fixed at 3 to match the literal "20%". If the resource lacks it,
            // setSpan throws and text3 keeps its layout text.
            val startIndex = spannableString.indexOf("20%")
            val endIndex = startIndex + 3
            spannableString.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.text3.text = spannableString
        } catch (e: Exception) {
            // 静默处理
        }
    }

    override fun onResume() {
        super.onResume()
        // 返回时若有非 app 类型的支付单，查询支付状态
        payData?.let { data ->
            if (data.type != "app" && data.paymentId > 0) {
                vipVM.checkPayment(data.paymentId.toString())
            }
        }
        // Kept false while this dialog is resumed; onStop sets it back to true.
        MyApplication.enabled = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view model with the view and undoes the initDone flag set in initView.
        vipVM.release()
        MyApplication.getInstance().initDone = false
    }
}
