/*
 * Lets the user send a typed amount to one recipient. initView reads the recipient from the
 * launching intent, fills the header, and wires the next button to a confirmation dialog. The
 * dialog's positive button calls submitTransfer, which passes the amount, recipient and an order
 * id to CoinSellerVM. The outcome arrives through transferResult, observed in initObservers, and
 * success opens the success screen.
 */
package com.alsavik.app.chatroom

import n5.click
import android.os.Build
import android.text.TextUtils
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import binding.CoinSellerTransferBinding
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.chatroom.vm.CoinSellerVM
import com.alsavik.app.dialog.CommonDialog
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.IdGenerator
import com.alsavik.app.mvp.bean.UserBean
import image.ImageLoaderObject
import utils.ToastUtils2

class CoinSellerTransferUI : BaseTitle2UI<CoinSellerTransferBinding>() {

    val viewModel: CoinSellerVM by viewModels()

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.acs))

        // API 33 and up use the typed getSerializableExtra overload; older versions use the
        // untyped one with a safe cast, so a missing or mistyped extra gives null.
        recipient =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("userBean", UserBean::class.java)
            } else {
                intent.getSerializableExtra("userBean") as? UserBean
            }

        mViewBinding.tvTransferTo.text =
            getString(R.string.afq, recipient?.nickname ?: "")

        // With a null recipient, toString on the nullable id yields the text "null".
        mViewBinding.tvId.text = getString(R.string.a70, recipient?.id.toString())
        ImageLoaderObject.load(
            this@CoinSellerTransferUI,
            recipient?.avatar,
            mViewBinding.civAvatar,
            R.mipmap.icon_logo_round,
            true
        )

        mViewBinding.tvNext.click({
            showConfirmDialog()
        })
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        bindViewModel(viewModel)

        viewModel.transferResult.observe(this) {
            if (it.isSuccess) {
                ActivityRouteUtils.openCoinSellerTransferSuccess(
                    this,
                    recipient!!,
                    mViewBinding.etAmount.text.toString().toLong()
                )
            }
        }
    }

    fun showConfirmDialog() {
        val amount = mViewBinding.etAmount.text.toString()

        val uid = recipient?.id.toString()
        val nickname = recipient?.nickname

        // Amount, nickname and id go to the format string as arguments in that order.
        CommonDialog.Builder()
            .setMessage(getString(R.string.afn, amount, nickname, uid))
            .setNegativeButton(getString(R.string.a5l)) {
                it.dismissAllowingStateLoss()
            }
            .setPositiveButton(getString(R.string.a5x)) {
                // submitTransfer runs before dismissal and may return early with a toast.
                submitTransfer()
                it.dismissAllowingStateLoss()
            }
            .build().show(supportFragmentManager)
    }

    fun submitTransfer() {
        // An empty field ends here with a toast, so no request is made.
        if (TextUtils.isEmpty(mViewBinding.etAmount.text.toString())) {
            ToastUtils2.showToast(this@CoinSellerTransferUI, R.string.afj)
            return
        }
        // Text that fails to parse leaves amount at 0, which is sent as is.
        var amount = 0L
        try {
            amount = mViewBinding.etAmount.text.toString().toLong()
        } catch (e: Exception) {
        }
        val toUserId = recipient?.id ?: 0L
        var idStr = "";
        try {
            idStr = (IdGenerator(1, 1).nextId()).toString()
        } catch (e: Exception) {
            // Fall back to the current time when no order number can be generated
            idStr = System.currentTimeMillis().toString();
        }
        viewModel.transfer(
            amount = amount,
            targetUser = recipient!!,
            orderId = idStr
        )
    }

    /**
     * Set in initView and read by the dialog, submitTransfer and the success navigation.
     */
    private var recipient: UserBean? = null
}
