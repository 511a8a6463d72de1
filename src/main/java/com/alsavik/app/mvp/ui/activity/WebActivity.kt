/*
 * Shows a web page in a WebView, with the page address and an optional fixed title taken from the
 * launching intent. The binding is created in createContentView and is read by every other hook.
 * initView configures the WebView and attaches clients that report back through the
 * WebPageListener callbacks for load progress, page title and file chooser requests. The activity
 * itself is exposed to page JavaScript so a page can close it. The application's active flag is
 * cleared while the page is open and set again on destroy.
 */
package com.alsavik.app.mvp.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import app.alsavik.alsavik.R
import app.alsavik.binding.WebBinding
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import permission.PermissionCallback
import permission.PermissionManager
import preview.ImagePreviewHelper
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2
import util.WebSetup
import app.web.BrowserWebViewClient
import app.web.WebChromeClientImpl
import app.web.WebPageListener

class WebActivity : BaseActivity<EmptyPresenter?>(), WebPageListener {
    /**
     * Created in createContentView; initImmersionBar, initView and the callbacks all read it, so
     * those must run after the binding is inflated or the lateinit access throws.
     */
    private lateinit var mViewBinding: WebBinding
    /**
     * Title from the intent extra; when it is non-empty it wins over any title the page reports in
     * onReceivedTitle.
     */
    private var title: String? = null
    /**
     * The picked URIs are handed to the WebView's callback as an array, which completes the page's
     * file request.
     */
    private fun openFilePicker(onConfirm: ValueCallback<Array<Uri?>?>?) {
        ImagePreviewHelper.pick(this, 1, false, 2).forResult { confirm1: MutableList<Uri?>? -> onConfirm?.onReceiveValue(confirm1!!.toTypedArray()) }
    }

    /**
     * At 100 the bar is hidden. Any other value, such as 40, makes the bar visible again if it was
     * hidden and sets it to 40, so a new load after a finished one shows the bar again.
     */
    override fun onProgressChanged(progress: Int) {
        if (progress == 100) {
            mViewBinding.mProgress.visibility = View.GONE
        } else {
            if (mViewBinding.mProgress.visibility == View.GONE) mViewBinding.mProgress.visibility = View.VISIBLE
            mViewBinding.mProgress.progress = progress
        }
    }

    /**
     * Only methods with this annotation can be called from page script through the interface
     * registered in initView.
     */
    @JavascriptInterface
    fun finishForJs() {
        finish()
    }

    override fun onPageFinished() {}
    /**
     * Opens the picker straight away if read storage is already granted, and asks for it
     * otherwise.
     */
    override fun showFileChooser(filePathCallback: ValueCallback<Array<Uri?>?>?) {
        if (PermissionManager.isGranted(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            openFilePicker(filePathCallback)
        } else {
            PermissionManager.with(context)
                .permissions("android.permission.READ_EXTERNAL_STORAGE")
                
                .request(object : PermissionCallback {
                    override fun onGranted(permissions: MutableList<String?>?, all: Boolean) {
                        openFilePicker(filePathCallback)
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // Answering null completes the page's file request with no files.
                        filePathCallback?.onReceiveValue(null)
                        // If the user chose never to be asked again, a dialog offers a way into
                        // the permission settings screen; otherwise only a toast is shown.
                        if (never) {
                            val callConfirm = CallConfirmDialog(context, -1, ResourceUtils.getString(context, R.string.a3p))
                            callConfirm.setOnConfirmListener { PermissionManager.startPermissionActivity(getActivity(), permissions) }
                            callConfirm.show()
                        } else {
                            ToastUtils2.showToast(context, R.string.a3p)
                        }
                    }
                })
        }
    }

    /**
     * Page titles are shown only when they are non-empty and no intent title was set.
     */
    override fun onReceivedTitle(title: String?) {
        if (StringUtils.isEmpty(title)) return
        if (StringUtils.isNotEmpty(this.title)) return
        mViewBinding.viewTitleBar.tvTitle.text = title
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the flag that initView cleared.
        MyApplication.getInstance().active = true
    }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(getActivity())
            .keyboardEnable(true)
        // With the extra true, the navigation bar and the web title bar are hidden; by default the
        // title bar stays visible and the status bar is styled and fitted to system windows.
        val hideNavigationBar = this.intent.getBooleanExtra("hideNavigationBar", false)
        if (hideNavigationBar) {
            immersionBar.navigationBarDarkIcon(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            mViewBinding.icWebTitle.visibility = View.GONE
        } else {
            immersionBar.statusBarDarkFont(true).statusBarColor(R.color.wx).autoDarkModeEnable(true).fitsSystemWindows(true)
            mViewBinding.icWebTitle.visibility = View.VISIBLE
        }
        immersionBar.init()
    }

    override fun createContentView(): View? {
        mViewBinding = WebBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initListener() {
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        MyApplication.getInstance().active = false
        WebSetup.setup(context)
        val intent = intent
        var url: String? = null
        if (intent.getStringExtra("url") != null) {
            url = intent.getStringExtra("url")!!
        }

        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title")
        }
        // Clears cache and history on every launch, so the page starts with no cached content and
        // no back history.
        mViewBinding.mWebView.clearCache(true)
        mViewBinding.mWebView.clearHistory()
        val webSettings = mViewBinding.mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //self adaptive screen
        webSettings.loadWithOverviewMode = true
        mViewBinding.mWebView.isHorizontalScrollBarEnabled = false
        mViewBinding.mWebView.setVerticalScrollbarOverlay(true)
        mViewBinding.mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        mViewBinding.mWebView.webChromeClient = WebChromeClientImpl(this)
        mViewBinding.mWebView.webViewClient = BrowserWebViewClient(this)
        // Exposes this activity to page script under the name "DuomeBridge".
        mViewBinding.mWebView.addJavascriptInterface(this, "DuomeBridge")
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // Compatibility mode lets a secure page load some insecure subresources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Nothing is loaded when the url extra is missing or empty, so the WebView stays blank.
        if (StringUtils.isNotEmpty(url)) {
            if (StringUtils.isNotEmpty(url)) {
                mViewBinding.mWebView.loadUrl(url!!)
            }
        }
        // Showing the intent title here is what makes onReceivedTitle leave it in place.
        if (StringUtils.isNotEmpty(title)) mViewBinding.viewTitleBar.tvTitle.text = title
    }

    override fun initData(savedInstanceState: Bundle?) {}
}
