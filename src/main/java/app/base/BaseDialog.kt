/*
 * Inflates the dialog's view binding by reflection from the subclass's type argument, sets it as
 * content, then sizes the window as a full-width panel. onCreate always runs inflate,
 * setContentView, setupWindow, initView in that order. Subclasses shape the window through
 * getGravity, getWindowHeight and the flag properties, and should use viewBinding only from
 * initView onward.
 */
package app.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.alsavik.alsavik.R
import androidx.viewbinding.ViewBinding as LayoutBinding
import binding.BindingBase
import java.lang.reflect.ParameterizedType

open class BaseDialog<T : BindingBase>(context: Context) :
    Dialog(context, R.style.h1) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewBinding: T

    /**
     * The default 0 means no gravity; returning exactly Gravity.BOTTOM makes setupWindow skip the
     * transparent status bar.
     */
    open fun getGravity(): Int = 0

    /**
     * 设置 Dialog 的 fitsSystemWindows 属性
     */
    protected open var fitsSystemWindows = false

    /**
     * 设置 Dialog 的 dimAmount 属性
     */
    protected open var dimBackground = false

    /**
     * 控制是否设置透明状态栏
     */
    protected open var immersive = true

    /**
     * 设置状态栏颜色
     */
    protected open var statusBarColor = Color.TRANSPARENT

    open fun initView() {
    }

    protected open fun getWindowHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    private fun setupWindow() {
        val lp = window?.attributes
        window?.setBackgroundDrawable(null)
        window?.decorView?.setPadding(0, 0, 0, 0)
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = getWindowHeight()
        lp?.horizontalMargin = 0f
        lp?.verticalMargin = 0f
        lp?.gravity = getGravity()
        // When true, dimAmount becomes 0 so content behind the dialog is not darkened; when false
        // the existing dim value stays.
        if (dimBackground) {
            lp?.dimAmount = 0f  // 去除灰色半透明背景
        }
        window?.attributes = lp

        // 沉浸式
        if (immersive && getGravity() != Gravity.BOTTOM) {
            setTransparentStatus()
        }
    }

    protected fun setTransparentStatus() {
        // Inside run, an unqualified statusBarColor resolves to the Window's property, so the
        // dialog's own field has to be read through this@BaseDialog.
        window!!.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility =
                (flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            statusBarColor = this@BaseDialog.statusBarColor
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 利用反射调用，获取 VB 以及实现类
        val superClass = javaClass.genericSuperclass
        // The direct superclass must be BaseDialog with a concrete binding class as its first type
        // argument; a deeper subclass whose own superclass is not parameterized this way fails the
        // cast.
        val clazz =
            (superClass as ParameterizedType).actualTypeArguments[0] as Class<T>
        // inflate(LayoutInflater) is static on the binding class, hence the null receiver.
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        viewBinding = method.invoke(null, layoutInflater) as T
        viewBinding.root.fitsSystemWindows = fitsSystemWindows
        setContentView(viewBinding.root)
        setupWindow()
        initView()
    }
}
