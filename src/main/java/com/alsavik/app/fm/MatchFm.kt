/*
 * Runs paid matchmaking from two buttons that share the activity-scoped MatchVM. A click records
 * the match type, re-attaches the single response observer and starts the view model. A successful
 * response enters the matching state: stop dialog, SVGA animation, looping sound and a cleared app
 * idle flag. It also schedules a delayed retry using the server's wait time. A failed response, a
 * stop event or pausing the screen calls cancelMatching, which undoes each of those steps. Bus
 * listeners also open the match screen for picked-up match calls and forward recharge results to a
 * dialog.
 */
package com.alsavik.app.fm

import n5.click
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.dialog.StopMatchFm
import com.alsavik.app.entity.MatchEntity
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.ui.activity.MatchActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvvm.vm.MatchVM
import com.alsavik.app.util.RechargeDialogHelper
import com.example.common.base.ui.BaseUI
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.FragmentMatchBinding
import j5.BaseBindingFragment
import com.blankj.utilcode.util.GsonUtils
import java.util.Random

class MatchFm : BaseBindingFragment<FragmentMatchBinding>() {
    private val viewModel: MatchVM by activityViewModels()
    /**
     * True only between startMatching and cancelMatching, so onPause and onDestroyView call
     * viewModel.stop() just for an active match.
     */
    private var matching = false
    /**
     * Stays 0 until the first click; retryMatch reuses whatever value the last click set.
     */
    private var matchType = 0 //1普通随机，2男神女神
    /**
     * One shared instance, so removeCallbacks on binding.root can cancel a pending retry before a
     * new one is posted or after cancelling.
     */
    private val retryRunnable = Runnable {
        retryMatch()
    }
    /**
     * Kept as a field so the same observer can be removed and re-added instead of stacking new
     * ones.
     */
    private val matchObserver = Observer<DataResponse<MatchEntity>> { response ->
        handleMatchResponse(response)
    }
    override fun initObservers(view: View) {
        super.initObservers(view)
        // BaseUI is checked first, so a host that is both gets bound only through BaseUI.
        if (requireActivity() is BaseUI) {
            (requireActivity() as BaseUI).bindViewModel(viewModel)
        } else if (requireActivity() is BaseActivity<*>) {
            (requireActivity() as BaseActivity<*>).bindViewModel(viewModel)
        }
        viewModel.configLiveData.observe(this, Observer {
            // A null coupon count counts as 0, which hides the badge and stops its bounce.
            val freeCouponCount = it.freeCouponCount ?: 0
            binding.tvMatchPrice.text = it.randomMatchPrice.toString()
            binding.tvGoddessMatchPrice.text = it.goddessMatchPrice.toString()
            if (freeCouponCount > 0) {
                binding.tvCoupon.text = freeCouponCount.toString()
                binding.viewCoupon.visibility = View.VISIBLE
                startCouponAnimation()
            } else {
                binding.viewCoupon.clearAnimation()
                binding.viewCoupon.visibility = View.GONE
            }
        })
        viewModel.stopLiveData.observe(this, Observer {
            cancelMatching()
        })
        //匹配来电接通后，打开匹配页面
        LiveDataBus.with("NIM/call/pickUp", String::class.java)
            .observe(this, Observer { data ->
                val bean = GsonUtils.fromJson(data, CallPickUpBean::class.java)
                val activity = ActivityUtils.getTopActivity()
                // Each level may be null; only a call whose fromMatch equals 1 opens the match
                // screen.
                val show: Boolean = bean.data != null && bean.data!!.call != null && bean.data!!.call?.fromMatch == 1
                if (show) {
                    // The match screen is not opened over a video call or another match screen.
                    if (activity is VideoCallActivity || activity is MatchActivity) {
                        return@Observer
                    } else {
                        MatchActivity.start(activity, bean)
                    }
                }
            })
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java).observe(this, { result ->
            // 充值结果
            RechargeDialogHelper.show(result, childFragmentManager)
        })
    }

    override fun initView(view: View) {
        super.initView(view)
        val params = binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        binding.btnMatch.click{ onMatchClick(it) }
        binding.btnGoddessMatch.click{ onGoddessMatchClick(it) }
    }

    //普通匹配
    private fun onMatchClick(view: View) {
        matchType = 1
        // Removing before observing keeps one observer even after repeated clicks, so each
        // response is handled once.
        viewModel.matchLiveData.removeObserver(matchObserver)
        viewModel.matchLiveData.observe(this, matchObserver)
        viewModel.start(1)
    }

    //男神女神
    private fun onGoddessMatchClick(view: View) {
        matchType = 2
        viewModel.matchLiveData.removeObserver(matchObserver)
        viewModel.matchLiveData.observe(this, matchObserver)
        viewModel.start(2)
    }

    /**
     * 处理匹配响应结果
     */
    private fun handleMatchResponse(response: DataResponse<MatchEntity>) {
        if (response.isSuccess) {
            // A missing or zero waitTimeMs schedules nothing; 3000 would run retryMatch after 3 s,
            // and that success posts again, so retries repeat while the server keeps returning a
            // positive wait.
            val retryInterval = response.data?.waitTimeMs ?: 0L
            if (retryInterval > 0) {
                // Clearing first keeps at most one retry pending.
                binding.root.removeCallbacks(retryRunnable)
                binding.root.postDelayed(retryRunnable, retryInterval)
            }
            startMatching()
        } else {
            // Every failure leaves the matching state first; a no-gold code shows the recharge
            // dialog instead of the server message.
            cancelMatching()
            if (BaseBean.isNoGold(response.code)) {
                RechargeDialogHelper.show(
                    requireContext(),
                    childFragmentManager,
                    type = 1,
                    position = "from=match&position=start_dialog"
                )
                return
            }
            ToastUtils.showShort(response.msg)
        }
    }

    /**
     * 等待服务端给出的时间后重新发起匹配
     */
    private fun retryMatch() {
        // Starts again with the type from the last click.
        viewModel.start(matchType, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (matching) {
            cancelMatching()
            viewModel.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.viewCoupon.visibility == View.VISIBLE) {
            binding.viewCoupon.clearAnimation()
        }
        if (matching) {
            cancelMatching()
            viewModel.stop()
        }
        // The player is released on every pause and rebuilt in onResume.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private var mediaPlayer: MediaPlayer? = null
    override fun onResume() {
        super.onResume()
        // Built once per resume, looping, from the bundled asset and prepared synchronously; it
        // only plays once startMatching runs.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                isLooping = true
            }
            val afd = requireContext().assets.openFd("match.mp3")
            mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            mediaPlayer?.prepare()
        }
        // Refreshes prices and the coupon badge through configLiveData on every resume.
        viewModel.getConfig()
        if (binding.viewCoupon.visibility == View.VISIBLE) {
            startCouponAnimation()
        }
    }

    private fun loadSvga() {
        // Retries call startMatching again, so an animation already running is left alone rather
        // than restarted.
        if (binding.svgaImageView.isAnimating) {
            return
        }
        Random().nextBoolean()
        val svgaPath = "svga_match1.svga"
        SVGAParser(requireContext()).decodeFromAssets(svgaPath, object : SVGAParser.ParseCompletion {
            override fun onError() {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.svgaImageView.setImageDrawable(
                    SVGADrawable(
                        videoItem
                    )
                )
                binding.svgaImageView.startAnimation()
            }
        })
    }

    /**
     * Clearing first stops animations from stacking; the badge moves 20 px up and back, 500 ms
     * each way, without end.
     */
    private fun startCouponAnimation() {
        binding.viewCoupon.clearAnimation()
        val animation = TranslateAnimation(0f, 0f, -20f, 0f)
        animation.duration = 500L
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        binding.viewCoupon.startAnimation(animation)
    }

    private fun startMatching() {
        // Leaves any chat room before matching starts.
        ChatRoomManager2.getInstance().leaveRoom()
        val stopTagName = StopMatchFm::class.simpleName
        // The tag check shows the stop dialog once, even when retries re-enter startMatching.
        if (childFragmentManager.findFragmentByTag(stopTagName) !is StopMatchFm) {
            StopMatchFm().show(childFragmentManager, stopTagName)
        }
        MyApplication.getInstance().matchIdle = false
        loadSvga()
        matching = true
        mediaPlayer?.start()
    }

    private fun cancelMatching() {
        // Later responses are ignored until the next click attaches the observer again.
        viewModel.matchLiveData.removeObserver(matchObserver)
        val stopTagName = StopMatchFm::class.simpleName
        val stopFragment = childFragmentManager.findFragmentByTag(stopTagName)
        if (stopFragment is StopMatchFm) {
            stopFragment.dismissAllowingStateLoss()
        }
        binding.svgaImageView.stopAnimation(true)
        MyApplication.getInstance().matchIdle = true
        matching = false
        mediaPlayer?.pause()
        // Drops any pending retry so a cancelled match is not restarted.
        binding.root.removeCallbacks(retryRunnable)
    }
}
