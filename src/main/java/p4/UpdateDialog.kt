/*
 * Shows an update prompt built from an UpdateBean.DataBean passed through fragment arguments, and
 * sends the user to the app's store page. show() stores the bean under the key "data"; initView
 * reads it back, dismisses at once when the bean reports the latest version, and otherwise picks
 * the forced or normal layout. The forced layout shows only tvStatus; the normal one shows
 * layoutTwo instead. Both tvStatus and tvDownload end in openMarket.
 */
package p4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.alsavik.alsavik.R
import com.base.common.base.BaseApplication
import com.alsavik.app.mvp.bean.UpdateBean
import app.alsavik.binding.DownloadDialogBinding
import base.BaseDialogFragment
import utils.ResourceUtils

class UpdateDialog : BaseDialogFragment<DownloadDialogBinding>() {

    private var dataBean: UpdateBean.DataBean? = null

    companion object {
        fun show(manager: FragmentManager, updateBean: UpdateBean.DataBean) {
            val dialog = UpdateDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("data", updateBean)
                }
            }
            dialog.show(manager)
        }
    }

    override fun initView() {
        super.initView()
        // Back press and outside touches do not close it, so it closes only through dismiss calls
        // such as the tvCancel handler.
        isCancelable = false
        arguments?.let {
            // API 33 added the typed getSerializable overload; older versions use the untyped call
            // plus a cast.
            dataBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("data", UpdateBean.DataBean::class.java)
            } else {
                it.getSerializable("data") as UpdateBean.DataBean?
            }
        }

        dataBean?.let {
            // Returning here also skips every click listener below, since the dialog is already
            // closing.
            if (it.latest) {
                dismissAllowingStateLoss()
                return
            }
            if (it.forceUpdate) {
                showForceUpdate()
            } else {
                showNormalUpdate()
            }
            binding.tvContent.text = it.remark
            binding.tvTips.text = getString(R.string.dd, it.latestVersion, it.fileSize)
        }
        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.tvStatus.setOnClickListener(StatusThrottleClickListener(binding.tvStatus, 1000) {
            onStatusClick(it)
        })
        binding.tvDownload.setOnClickListener(DownloadThrottleClickListener(binding.tvDownload, 1000) {
            onDownloadClick(it)
        })
    }

    /**
     * 448 dp converted to pixels with the application context.
     */
    override fun getDialogWidth(): Int = ResourceUtils.dp2px(BaseApplication.getContext(), 448f)

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onStatusClick(view: View) {
        context?.let { openMarket(it) }
    }

    private fun onDownloadClick(view: View) {
        context?.let { openMarket(it) }
    }

    private fun openMarket(context: Context) {
        // Tries the market: scheme first, falls back to the Play Store web page, and does nothing
        // if neither resolves; an ActivityNotFoundException from startActivity is swallowed by the
        // catch.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + context.getPackageName())
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent)
            } else {
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())
                if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webIntent)
                }
            }
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    private fun showForceUpdate() {
        binding.tvStatus.visibility = View.VISIBLE
        binding.layoutTwo.visibility = View.GONE
    }

    private fun showNormalUpdate() {
        binding.tvStatus.visibility = View.GONE
        binding.layoutTwo.visibility = View.VISIBLE
    }

}
