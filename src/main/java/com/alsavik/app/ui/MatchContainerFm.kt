/*
 * Hosts either MatchFm or MatchGuideFm in a full-size FrameLayout, choosing by whether the
 * "user_config" value on LiveDataBus has matchType 2. showMatchPage runs on resume, on each config
 * emission, and on a payment-success event, which first sets matchType to 2 on the held config. A
 * fragment is replaced only when the current child is of the other type, so repeated calls keep
 * the existing one.
 */
package com.alsavik.app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.fm.MatchFm
import com.alsavik.app.fm.MatchGuideFm
import com.alsavik.app.mvp.bean.UserConfigBean
import j5.BaseBindingFragment
import androidx.viewbinding.ViewBinding

class MatchContainerFm : BaseBindingFragment<ViewBinding>() {

    override fun createContentView(): View {
        return FrameLayout(requireContext()).apply {
            // findFragmentById looks up this same id, so the container and the lookups must share
            // it.
            id = R.id.jg
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // 支付成功后将 matchType 置为 2 并刷新页面
        LiveDataBus.with("ws/payment/success").observe(this) {
            val config = LiveDataBus.with("user_config", UserConfigBean::class.java)
                .value
            // Changes the held object in place rather than posting a new value, so showMatchPage
            // is called directly next; a null config is left alone.
            if (config != null && config.data?.matchType != 2) config.data?.matchType = 2
            showMatchPage()
        }
        // 全局配置更新时刷新
        LiveDataBus.with("user_config", UserConfigBean::class.java).observe(this) {
            showMatchPage()
        }
    }

    override fun onResume() {
        super.onResume()
        showMatchPage()
    }

    private fun showMatchPage() {
        // 未取到配置时默认显示 MatchFm
        val isPaid = LiveDataBus.with("user_config", UserConfigBean::class.java)
            .value?.let { it.data?.matchType == 2 } ?: true
        if (isPaid) {
            // Skips replacing when MatchFm is already shown, so resumes and emissions do not
            // recreate it.
            if (childFragmentManager.findFragmentById(R.id.jg) !is MatchFm) {
                replaceFragment(MatchFm(), containerView()!!.id)
            }
        } else {
            if (childFragmentManager.findFragmentById(R.id.jg) !is MatchGuideFm) {
                replaceFragment(MatchGuideFm(), containerView()!!.id)
            }
        }
    }
}
