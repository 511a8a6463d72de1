/*
 * Confirms a finished coin transfer. It reads the recipient UserBean and the amount from the
 * launching Intent and shows them. On Next or Back it also finishes CoinSellerTransferUI, so the
 * user does not land on the transfer form again.
 */
package com.alsavik.app.chatroom

import n5.click
import android.os.Build
import android.view.View
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ActivityUtils
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.mvp.bean.UserBean
import databinding.ActivityCoinSellerTransferSuccessBinding
import image.ImageLoaderObject

class CoinSellerTransferSuccessUI :BaseTitle2UI<ActivityCoinSellerTransferSuccessBinding>() {
    var userBean : UserBean? = null
    var amount : Long? = null
    override fun initView() {
        super.initView()
        setTitle(getString(R.string.acs))
        // The typed getSerializableExtra exists only from API 33. Older versions use the untyped
        // call with a safe cast, so a missing or wrongly typed extra gives null.
        userBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("userBean", UserBean::class.java)
        }else {
            intent.getSerializableExtra("userBean") as? UserBean
        }
        // A missing amount extra reads as 0.
        amount = intent.getLongExtra("amount" ,0)
        mViewBinding.tvCoin.text = getString(R.string.afp,"${amount?:0}")
        ImageLoaderObject.loadAvatar(this, userBean?.avatar , mViewBinding.civAvatar,
            R.mipmap.icon_logo_round)

        mViewBinding.tvNext.click({onNextClick(it)})
    }
    private fun onNextClick(view: View){
        ActivityUtils.finishActivity(CoinSellerTransferUI::class.java)
        finish()
    }
    override fun onBackPressed() {
        ActivityUtils.finishActivity(CoinSellerTransferUI::class.java)
        super.onBackPressed()
    }
}
