/*
 * Runs a matchmaking loop. The start button's selected state is the shared "matching" flag:
 * onClick reads it to choose between starting and cancelling through the presenter, and
 * onMatchResponse sets or clears it. A successful response schedules another startMatch after the
 * server's waitTimeMs and plays an SVGA animation. A failed response resets the button and shows
 * either a recharge or a message prompt. initData starts a looping sound and subscribes to
 * recharge-dialog results; onStop tears down the match, sound, animation and pending retry.
 */
package com.alsavik.app.mvp.ui.activity

import widget.DebounceClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.util.RechargeDialogHelper

import app.alsavik.binding.MatchStartBinding

import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ConvertUtils
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.MatchWaitBean
import com.alsavik.app.mvp.presenter.MatchStartPresenter
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import contract.MatchStartView

import im.zego.zegoexpress.ZegoMediaPlayer

import image.ImageLoader

import java.util.Random

import utils.JsonUtils

class MatchStartActivity : BaseActivity<MatchStartPresenter>(), MatchStartView,
    View.OnClickListener {

    private val mPresenter get() = presenter
    /**
     * Assigned only in initData, so onStop and onDestroy rely on initData having run before them.
     */
    lateinit var mediaPlayer: ZegoMediaPlayer

    companion object {
        /**
         * When isStartMatch is true, initData starts matching at once. When it is false, the
         * screen waits for a button press.
         */
        fun startMatchActivity(context: Context, isStartMatch: Boolean) {
            val intent = Intent(context, MatchStartActivity::class.java)
            intent.putExtra("isStartMatch", isStartMatch)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): MatchStartPresenter {
        return MatchStartPresenter(this)
    }

    // 等待时间结束后再次请求匹配
    private val startMatchRunnable = Runnable {
        // Because this is one stored instance, removeCallbacks(startMatchRunnable) in the response
        // handler and onStop can find and drop whatever retry is still pending.
        mPresenter?.startMatch()
    }

    fun showAnimation() {
        // Each successful response calls showAnimation, so this guard keeps a running animation
        // from being parsed and restarted again.
        if(mViewBinding.svgaImageView.isAnimating){
            return
        }
        val parser = SVGAParser(this)
        Random().nextBoolean()
        //svga播放
        parser.decodeFromAssets(
            "svga_match1.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Playback animation after parsing
                    mViewBinding.svgaImageView.setImageDrawable(SVGADrawable(videoItem))
                    mViewBinding.svgaImageView.startAnimation()
                }

                override fun onError() {
                    // 解析失败时的回调
                }
            })
    }

    override fun onMatchResponse(success: Boolean, response: String) {
        val bean = JsonUtils.fromJson(response, MatchWaitBean::class.java)
        if (success) {
            // A missing data field or an unparseable body gives 0, which schedules no retry. For
            // example, waitTimeMs of 3000 posts startMatch 3 seconds later.
            val waitTimeMs = bean?.data?.waitTimeMs ?: 0L
            if (waitTimeMs > 0) {
                // Removing first keeps at most one retry queued when success responses arrive back
                // to back.
                mViewBinding.root.removeCallbacks(startMatchRunnable)
                mViewBinding.root.postDelayed(startMatchRunnable, waitTimeMs)
            }
            showAnimation()
            // Marking the button selected makes the next click send cancelMatch instead of
            // startMatch.
            mViewBinding.btnStart.isSelected = true
            mViewBinding.btnStart.text = getText(R.string.abv)
        } else {
            mViewBinding.svgaImageView.stopAnimation(true)
            //失败提示
            mViewBinding.root.removeCallbacks(startMatchRunnable)
            mViewBinding.btnStart.isSelected = false
            mViewBinding.btnStart.text = getText(R.string.abu)

            // On failure a response that does not parse as MatchWaitBean shows no prompt.
            if (bean == null) {
                return
            }
            // An out-of-gold code from the server opens the recharge dialog. Any other failure
            // code shows the server's msg text.
            if (BaseBean.isNoGold(bean.code)) {
                IntentLauncher.openRechargeDialog(this, "from=match&position=start_dialog")
            } else {
                MessageDialog(context, -1, bean.msg).show()
            }
        }
    }

    override fun onExitResponse(success: Boolean, response: String) {
        // Closes the screen whether or not the exit call succeeded.
        finish()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.fd) {
            // Selected means a match is in progress, so a click on a selected button cancels it.
            if (v.isSelected) {
                mPresenter.cancelMatch()
            } else {
                mPresenter.startMatch()
            }
        }
    }

    lateinit var mViewBinding: MatchStartBinding
    override fun createContentView(): View {
        mViewBinding = MatchStartBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initListener() {
        val btnStart = mViewBinding.btnStart
        btnStart.setOnClickListener(DebounceClickListener(btnStart, 1000L, this))
    }

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity()).transparentStatusBar().init()
    }

    override fun initData(bundle: Bundle?) {
        val isStartMatch = intent.getBooleanExtra("isStartMatch", false)
        if (isStartMatch) {
            mPresenter.startMatch()
        }
        // The player comes from the shared effects engine and is handed back to it in onDestroy.
        mediaPlayer = ZegoEffectsUtils.getEngine().createMediaPlayer()

        val fileName = "match.mp3"
        val soundData =
            ConvertUtils.inputStream2Bytes(resources.assets.open(fileName))
        mediaPlayer.loadResourceFromMediaData(soundData, 0L) {
            // Playback starts only when the load callback reports 0. Repeat is enabled right after
            // this call, so the sound loops once it starts.
            if (it == 0) {
                mediaPlayer.start()
            }
        }
        mediaPlayer.enableRepeat(true)

        val dialogCloseLiveData =
            LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
        // The observer only acts on results that are neither consumed nor paid. Setting isConsume
        // stops the same event from being handled twice. When showDialog returns false, the screen
        // closes.
        dialogCloseLiveData.observe(this) {
            if (!it.isConsume && !it.isPaySuccess) {
                it.isConsume = true
                if (!RechargeDialogHelper.showDialog(
                        this.supportFragmentManager,
                        RechargeCloseAction(this)
                    )
                ) {
                    finish()
                }
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        ImageLoader.load(
            this,
            R.mipmap.u, mViewBinding.ivCover
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player created in initData back to the engine.
        ZegoEffectsUtils.getEngine().destroyMediaPlayer(mediaPlayer)
    }

    override fun onPause() {
        super.onPause()
        // Pausing goes through the button's click path only while a match is running, so a
        // running match is cancelled.
        if (mViewBinding.btnStart.isSelected) {
            mViewBinding.btnStart.performClick()
        }
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.stop()
        // cancelMatch is sent on every stop, even when no match is running. Dropping the queued
        // runnable afterwards keeps a retry from starting a new match while the screen is stopped.
        mPresenter.cancelMatch()
        mViewBinding.svgaImageView.stopAnimation(true)
        mViewBinding.root.removeCallbacks(startMatchRunnable)
    }
}
