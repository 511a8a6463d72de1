/*
 * Wraps each page's content in a vertical LinearLayout that places a 44dp title bar above it,
 * building on the transparent status bar set up by the parent class. setContentView creates the
 * wrapper, inflates TitleBarBinding into mTitleBarBinding and wires the back button to
 * onBackPressed. Because of that, setTitle, applyTitleBarStyle and addTopMenuView work only after
 * content is set. A subclass may override titleBarColor to paint the wrapper; otherwise the
 * wrapper reuses the content view's background.
 */
package com.alsavik.app.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.alsavik.alsavik.R

import binding.BindingBase

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils

import app.alsavik.binding.TitleBarBinding

open class BaseTitle2UI<T : BindingBase> : TransparentStatusBar2UI<T>() {

    lateinit var mTitleBarBinding: TitleBarBinding
    /**
     * Zero means no override, and zero is also fully transparent, so a subclass cannot choose
     * transparent here.
     */
    open val titleBarColor = 0

    fun setTitle(title: String) {
        mTitleBarBinding.tvTitle.text = title
        mTitleBarBinding.tvTitle.visibility = View.VISIBLE
    }

    fun applyTitleBarStyle() {
        val dr: Drawable = resources.getDrawable(R.mipmap.m4)
        mTitleBarBinding.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
            dr,
            null,
            null,
            null
        )
        mTitleBarBinding.tvTitle.setTextColor(Color.WHITE)
    }

    /**
     * Assumes the first child of the title bar root is a ViewGroup; the cast throws otherwise.
     */
    fun addTopMenuView(view: View) {
        val container: View = mTitleBarBinding.root.getChildAt(0)
        (container as ViewGroup).addView(view)
    }

    override fun setContentView(layoutResID: Int) {
        val view: View = layoutInflater.inflate(getLayoutId(), null)
        setContentView(view)
    }

    override fun setContentView(view: View?) {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        mTitleBarBinding = TitleBarBinding.inflate(layoutInflater)
        if (titleBarColor != 0) {
            root.setBackgroundColor(titleBarColor)
        } else {
            root.background = view?.background
        }
        ClickUtils.expandClickArea(mTitleBarBinding.btnTitleBack, 20)
        mTitleBarBinding.btnTitleBack.setOnClickListener { onBackPressed() }
        // dp2px scales by screen density, so 44dp becomes 132px at density 3.
        var titleBarHeaderHeight = SizeUtils.dp2px(44f)
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            titleBarHeaderHeight
        )

        // With fitsSystemWindows off, content is laid out under the status bar, so this margin
        // pushes the title bar below it.
        if (!isFitsSystemWindows) {
            params.topMargin = BarUtils.getStatusBarHeight()
        }
        root.addView(mTitleBarBinding.root, params)
        root.addView(
            view,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        super.setContentView(root)
    }
}
