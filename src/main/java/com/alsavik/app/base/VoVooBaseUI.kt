/*
 * Activity base that inflates the view binding named by the subclass's type argument, shows a
 * full-screen SVGA loading overlay and reacts to event codes from view models. onCreate applies a
 * saved skin and may block screenshots. initObservers and onResume reattach a minimized chat room
 * as a floating view while the shared "chat_room_minimize" flag is true.
 */
package com.alsavik.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.Observer

import binding.BindingBase

import util.LocalCacheUtils

import com.base.common.base.BaseApplication
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.manager.ChatRoomManager
import com.example.common.base.mvvm.BaseVM
import com.example.common.base.ui.BaseUI
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import databinding.LoadingBinding

import skin.SkinConfig
import skin.SkinHelper

import java.lang.reflect.ParameterizedType

open class VoVooBaseUI<T : BindingBase> : BaseUI() {

    private var loadingBinding: LoadingBinding? = null
    lateinit var mViewBinding: T

    /**
     * Shared by every observed view model; LiveData ignores adding the same observer again with
     * the same owner, so passing a view model twice is harmless.
     */
    private val eventObserver: Observer<Int> = Observer<Int> {
        handleEvent(it)
    }

    // 6: show loading, 7: finish, 8: hide loading
    private fun handleEvent(eventCode: Int) {
        // Codes other than these three are ignored.
        when (eventCode) {
            6 -> showLoadingView()
            7 -> finish()
            8 -> hideLoadingView()
        }
    }

    fun observeViewModels(vararg viewModels: BaseVM) {
        for (viewModel in viewModels) {
            viewModel.getEventLD().observe(this, eventObserver)
        }
    }

    fun showLoadingView() {
        // Each call inflates a fresh overlay and replaces the reference, so any overlay still
        // attached is removed first.
        hideLoadingView()
        loadingBinding = LoadingBinding.inflate(layoutInflater)
        // The drawable is set only when onComplete fires, so the overlay can appear before its
        // animation does; on error it stays without animation.
        SVGAParser(this).decodeFromAssets("page_loading.svga",
            object : SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    loadingBinding?.svgaImageView?.setImageDrawable(drawable)
                    loadingBinding?.svgaImageView?.startAnimation()
                }
            }
        )
        addContentView(
            loadingBinding!!.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // swallow touches so the page below cannot be used while loading
        loadingBinding?.root?.setOnClickListener {
        }
    }

    open fun isScreenshotAllowed(): Boolean {
        return BaseApplication.isScreenshotEnabled()
    }

    /**
     * Stops the animation and detaches the overlay but keeps loadingBinding, so a second call
     * finds no parent and removes nothing.
     */
    fun hideLoadingView() {
        if (loadingBinding != null) {
            loadingBinding?.svgaImageView?.stopAnimation()
            val parent = loadingBinding!!.root.parent
            if (parent is ViewGroup) {
                parent.removeView(loadingBinding!!.root)
            }
        }
    }

    /**
     * The runtime class must directly extend a parameterized base whose first type argument is a
     * binding class with a static inflate(LayoutInflater); otherwise the cast or getDeclaredMethod
     * throws. For example, FooUI : BaseTitle2UI<FooBinding> resolves to
     * FooBinding.inflate(layoutInflater).
     */
    override fun createContentView(): View {
        val superClass = javaClass.genericSuperclass
        val type = (superClass as ParameterizedType).actualTypeArguments[0]
        val m = (type as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        mViewBinding = m.invoke(null, layoutInflater) as T
        return mViewBinding.root
    }

    /**
     * 观察全局事件
     */
    override fun initObservers() {
        super.initObservers()
        LiveDataBus.with("chat_room_minimize", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(t: Boolean) {
                    // False closes the chat room; true moves the floating view into this activity,
                    // and any exception while attaching is swallowed.
                    if (!t) {
                        ChatRoomManager.close()
                    } else {
                        try {
                            val chatRoomView = ChatRoomManager.getFloatingView(this@VoVooBaseUI)
                            ChatRoomManager.setFloating(false)
                            addContentView(chatRoomView, chatRoomView.layoutParams)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the skin is in place before the base class builds the
        // page; the default skin needs no work.
        val skin = LocalCacheUtils.getInt(SkinConfig.KEY_SKIN, SkinConfig.DEFAULT_SKIN)
        if (skin != SkinConfig.DEFAULT_SKIN) {
            SkinHelper.applySkin(this, skin)
        }
        super.onCreate(savedInstanceState)
        if (!isScreenshotAllowed()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the attach on each resume while the flag is true, so the floating chat room
        // follows whichever activity comes to the front.
        if (LiveDataBus.with("chat_room_minimize", Boolean::class.java).value == true) {
            try {
                val chatRoomView = ChatRoomManager.getFloatingView(this@VoVooBaseUI)
                ChatRoomManager.setFloating(false)
                addContentView(chatRoomView, chatRoomView.layoutParams)
            } catch (e: java.lang.Exception) {
            }
        }
    }
}
