/*
 * Shows a swipeable pager of private pictures, one fragment per picture, opened at an index taken
 * from the intent, with the title reading "current/total". The pictures come from a serialized
 * bean in the intent, or, when that is absent, from the view model loaded by user id. Both sources
 * end in showPictures.
 */
package com.alsavik.app.ui

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.fm.PrivatePictureFm
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvvm.vm.PrivatePictureVM
import adapter.ChatroomPagerAdapter
import app.alsavik.alsavik.databinding.PrivatePictureBinding

/**
 * 私房照页
 */
class PrivatePictureUI : BaseTitle2UI<PrivatePictureBinding>() {
    private var userId: Long? = null
    private var currentPosition: Int = 0
    private var privatePictureBean: PrivatePictureBean? = null

    private val viewModel by viewModels<PrivatePictureVM>()

    /**
     * Builds one fragment per picture, passing it under the "privatePicture" key, and keeps every
     * page loaded. The limit is raised to at least 1 because ViewPager2 rejects 0. It then jumps
     * to currentPosition without animation. A null list does nothing.
     */
    private fun showPictures(pictures: List<PrivatePictureBean.PrivatePicture>?) {
        if (pictures != null) {
            // 动态创建 Fragment
            val fragments = pictures.map { privatePicture ->
                PrivatePictureFm().apply {
                    val bundle = Bundle()
                    bundle.putSerializable("privatePicture", privatePicture)
                    arguments = bundle
                }
            }

            // 设置适配器
            mViewBinding.vpPrivatePicture.adapter =
                ChatroomPagerAdapter(this, fragments)

            // 预加载全部页面
            mViewBinding.vpPrivatePicture.offscreenPageLimit = fragments.size.coerceAtLeast(1)

            // 直接跳转到指定的位置
            mViewBinding.vpPrivatePicture.setCurrentItem(currentPosition, false)

            // 注册页面变化回调
            mViewBinding.vpPrivatePicture.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // The position is 0-based, so selecting position 2 of 5 pictures shows "3/5".
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 当页面选择改变时，更新标题页码
                    setTitle("${position + 1}/${pictures.size}")
                }
            })
        }
    }

    /**
     * 初始化观察者
     */
    override fun initObservers() {
        super.initObservers()
        // 观察私房照数据
        viewModel.picture.observe(this) { data ->
            if (data != null && !data.list.isNullOrEmpty()) {
                // The title is set before the pager is built; the page callback then keeps it
                // current while swiping.
                setTitle("${currentPosition + 1}/${data.list.size}")
                showPictures(data.list?.toMutableList())
            }
        }
    }

    /** 初始化标题 */
    override fun initParams() {
        super.initParams()
        // On API 33 and above the typed overload is used; below that, the cast yields null for a
        // missing or mismatched extra.
        privatePictureBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("privatePictureBean", PrivatePictureBean::class.java)
        } else {
            intent.getSerializableExtra("privatePictureBean") as? PrivatePictureBean
        }
        // getLongExtra returns -1 when the extra is missing, so userId is never null after this
        // line.
        userId = intent.getLongExtra("userId", -1)
        currentPosition = intent.getIntExtra("currentPosition", 0)
        if (privatePictureBean == null) {
            setTitle(getString(R.string.a_p))
            userId?.let { viewModel.loadPrivatePicture(userId = it) } // 加载私房照
        } else {
            // For example, currentPosition 0 with four pictures shows "1/4".
            setTitle("${currentPosition + 1}/${privatePictureBean?.list?.size}")
            showPictures(privatePictureBean?.list?.toMutableList())
        }
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, false)
        applyTitleBarStyle()
    }
}
