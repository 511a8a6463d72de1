/*
 * Shows a random-match screen: the current user's avatar, a local camera preview and a list of
 * random users that scrolls by itself, with a button that starts a match. On resume the view model
 * is asked for users, and the preview starts if camera permission is held. The user-list observer
 * fills the adapter and starts a timer that pages through it every two seconds, showing the
 * current user's avatar. onPause stops both the preview and the timer. A match result opens the
 * result screen, a recharge dialog for code 4010, or a toast.
 */
package com.alsavik.app.fm

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Outline
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.CommonDialog
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvvm.vm.MatchGuideVM
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.RechargeDialogHelper
import com.alsavik.app.zego.ZegoEffectsUtils
import contract.RequestPermissionContract
import databinding.MatchGuideBinding
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import j5.BaseBindingFragment
import image.ImageLoader
import n5.ViewClickUtils
import adapter.RandomUserAdapter
import java.util.Timer
import java.util.TimerTask

/**
 * @describe 随机速配指导
 */
class MatchGuideFm : BaseBindingFragment<MatchGuideBinding>() {

    private val viewModel: MatchGuideVM by viewModels()
    private lateinit var randomUserAdapter: RandomUserAdapter
    /**
     * 10dp converted to pixels once; both rounded outlines use it.
     */
    private val cornerRadius = SizeUtils.dp2px(10f)
    /**
     * Non-null only while auto-scroll runs; replaced by startAutoScroll and cleared by
     * stopAutoScroll.
     */
    private var autoScrollTimer: Timer? = null
    /**
     * Adapter position whose avatar is shown in ivFemale; read and written only inside the posted
     * main-thread block.
     */
    private var currentIndex = 0

    /**
     * 注册权限请求
     */
    private val permissionLauncher = registerForActivityResult(RequestPermissionContract()) {
        // Called with true when the camera permission was granted, false otherwise.
        onPermissionResult(it)
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        baseUI?.bindViewModel(viewModel)
        viewModel.matchResult.observe(this) {
            if (it.isSuccess) {
                // A successful result is assumed to carry data; a null here throws.
                ActivityRouteUtils.openMatchGuideResult(requireContext(), it.data!!)
            } else if (it.code == 4010) {
                // For code 4010 the dialog's negative button opens the recharge dialog and then
                // dismisses itself.
                CommonDialog.Builder()
                    .setTitle(getString(R.string.aao))
                    .setMessage(it.msg)
                    .setPositiveButton(getString(R.string.a5l))
                    .setNegativeButton(getString(R.string.aq)) { dialog ->
                        //去充值
                        RechargeDialogHelper.show(
                            requireContext(),
                            requireActivity().supportFragmentManager,
                            1,
                            "MatchGuideFm"
                        )
                        dialog.dismiss()
                    }
                    .build()
                    .show(childFragmentManager)
            } else {
                ToastUtils.showShort(it.msg)
            }

        }


        // A null or empty list only shows cover1; the adapter keeps its old data and any running
        // timer keeps going.
        viewModel.userList.observe(this) {
            if (it.isNullOrEmpty()) {
                binding.cover1.isVisible = true
            } else {
                // The timer is restarted before the data is set, but its first tick comes two
                // seconds later, so the new items are in place by then.
                startAutoScroll()
                randomUserAdapter.setData(it.toList())
                binding.cover1.isVisible = false
            }
        }
        // Recharge results posted on the bus are handed back to the helper, which shows them in
        // this fragment's child manager.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) {
                RechargeDialogHelper.show(it, childFragmentManager)
            }

    }

    override fun initView(view: View) {
        super.initView(view)

        (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()

        // Loads the current user's avatar into ivMale, with a placeholder.
        ImageLoader.load(
            requireContext(),
            MyApplication.getCurrentUser().avatar,
            binding.ivMale,
            R.mipmap.kr
        )

        randomUserAdapter = RandomUserAdapter()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = randomUserAdapter
            // The listener always returns true, so the user cannot scroll the list; only the timer
            // moves it.
            setOnTouchListener { v, event -> consumeTouchEvent(v, event) }
        }
        binding.recyclerView.apply {
            // Clips the list to a rounded rectangle sized from the view's current width and
            // height.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null) {
                        outline?.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height,
                            cornerRadius.toFloat()
                        )
                    }
                }
            }
        }
        // The camera preview gets the same rounded clipping.
        binding.videoPreview.apply {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null) {
                        outline?.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height,
                            cornerRadius.toFloat()
                        )
                    }
                }
            }
        }
        ViewClickUtils.setOnSingleClickListener(binding.cover2, ::onCameraCoverClick)
        ViewClickUtils.setOnSingleClickListener(binding.btnStart, ::onStartClick)
    }

    /**
     * 开始匹配
     */
    private fun onStartClick(view: View) {
        viewModel.startRandomMatch()
    }

    private fun consumeTouchEvent(view: View, event: MotionEvent): Boolean {
        return true
    }

    private fun onCameraCoverClick(view: View) {
        // Only logs whether a rationale should be shown; it does not change the flow.
        LogUtils.d(requireActivity().shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
        // If permission is already held the preview starts at once; otherwise the request result
        // arrives in onPermissionResult.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startPreview2()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * On denial a dialog offers to dismiss or to open this app's system settings page.
     */
    private fun onPermissionResult(b: Boolean) {
        if (b) {
            startPreview2()
        } else {
            //未开启权限
            CommonDialog.Builder()
                .setTitle(getString(R.string.aao))
                .setMessage(getString(R.string.ahe))
                .setPositiveButton(getString(R.string.a5l)) { dialog ->
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.c)) { dialog ->
                    dialog.dismiss()
                    PermissionUtils.launchAppDetailsSettings()
                }
                .build()
                .show(requireActivity().supportFragmentManager)
        }

    }

    override fun onPause() {
        super.onPause()
        // Both stop while the screen is hidden; onResume restarts the preview and reloads users,
        // and the reload restarts the timer through the observer.
        stopPreview2()
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        // Users are fetched again on every resume.
        viewModel.getRandomUser()
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startPreview2()
        }
    }

    private fun startPreview2() {
        // ASPECT_FILL fills the whole view, cropping the camera image where the aspect ratios
        // differ.
        val previewCanvas = ZegoCanvas(binding.videoPreview).apply {
            //.videoPreview 预览视图
            viewMode = ZegoViewMode.ASPECT_FILL
        }
        ZegoEffectsUtils.getEngine().startPreview(previewCanvas)
        // cover2 hides the preview area until a preview starts; stopPreview2 shows it again.
        binding.cover2.isVisible = false
    }


    private fun startAutoScroll() {
        currentIndex = 0
        // Cancelling the old timer first keeps only one timer ticking.
        autoScrollTimer?.cancel()
        autoScrollTimer = Timer()
        // Timer runs on a background thread, so all view work is posted to the main thread.
        autoScrollTimer?.schedule(object : TimerTask() {
            override fun run() {
                // 切换到 UI 线程更新 UI
                binding.root.post {
                    // With three items the index goes 0→1→2→0; each step scrolls one list height,
                    // and the wrap back to 0 jumps there without animating.
                    val nextIndex = currentIndex + 1
                    if (nextIndex < randomUserAdapter.itemCount) {
                        currentIndex = nextIndex
                        binding.recyclerView.smoothScrollBy(0, binding.recyclerView.height)
                    } else {
                        currentIndex = 0
                        binding.recyclerView.scrollToPosition(0)
                    }
                    // The avatar of the user now at currentIndex goes into ivFemale.
                    val userBean = randomUserAdapter.data?.get(currentIndex)
                    ImageLoader.load(
                        requireContext(),
                        userBean?.avatar,
                        binding.ivFemale,
                        R.mipmap.kq
                    )
                }
            }
        }, 2000L, 2000L)
    }

    private fun stopAutoScroll() {
        autoScrollTimer?.cancel()
        // Clearing the field lets startAutoScroll create a fresh timer, since a cancelled Timer
        // cannot be scheduled again.
        autoScrollTimer = null
    }

    private fun stopPreview2() {
        // The cover is shown before the engine preview stops, so the area never appears blank.
        binding.cover2.isVisible = true
        ZegoEffectsUtils.getEngine().stopPreview()
    }

}
