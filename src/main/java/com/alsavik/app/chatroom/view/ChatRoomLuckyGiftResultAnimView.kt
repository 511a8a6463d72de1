/*
 * Plays a queue of lucky-gift results, one animation at a time. setData turns a result entity into
 * one queue entry per draw, null where no result matches that draw. It also adds the matched
 * multipliers to a running total. tryShowResult takes the next entry: a null entry plays the left
 * SVGA with the lose text, and any other entry plays the right SVGA with the win text, each
 * labelled "X" plus the total. Both SVGA views share one callback whose onFinished clears
 * resultPlaying and calls tryShowResult again. This continues until the queue empties and reset
 * runs. reset also runs on detach and whenever the view stops being visible, which drops any
 * queued results.
 */
package com.alsavik.app.chatroom.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.chatroom.entity.ChatRoomLuckGiftResultEntity
import com.alsavik.app.chatroom.entity.ChatRoomLuckGiftResultInfo
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.ChatRoomLuckyGiftResultBinding
import java.util.concurrent.atomic.AtomicBoolean

class ChatRoomLuckyGiftResultAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Sum of multipliers over all draws given to setData since the last reset; every shown result
     * displays this same total, not the entry's own multiplier.
     */
    private var totalMultiplier: Int = 0

    /**
     * 31 dp converted to pixels, used as the corner radius that clips luckyGiftBg1.
     */
    private val cornerRadius = SizeUtils.dp2px(31.0F)


    private val binding = ChatRoomLuckyGiftResultBinding.bind(inflate(context, R.layout.chat_room_lucky_gift_result, this))

    /**
     * Set to true once the left asset has been decoded and started, so playLeftSvga later restarts
     * it without parsing again; rightPlaying does the same for the right view. reset clears both.
     */
    private val leftPlaying = AtomicBoolean(false)
    private val rightPlaying = AtomicBoolean(false)
    /**
     * Queue of pending results in draw order; null means a lose, non-null means a win.
     */
    private val gifts = ArrayList<ChatRoomLuckGiftResultInfo?>()
    /**
     * True while a result animation is showing; tryShowResult checks it so that only one entry is
     * shown at a time.
     */
    private val resultPlaying = AtomicBoolean(false)

    init {
        binding.luckyGiftBg1.apply {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        outline?.setRoundRect(
                            0,
                            0,
                            it.width,
                            it.height,
                            cornerRadius * 1.0F
                        )
                    }
                }
            }
        }

        val callback = object : SVGACallback {

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onRepeat() {

            }

            // Fires for either view, so the end of a win or a lose animation moves on to the next
            // entry, or resets when none is left.
            override fun onFinished() {
                resultPlaying.set(false)
                tryShowResult()
            }

            override fun onPause() {

            }
        }
        binding.luckyGiftLeftSvga.callback = callback
        binding.luckyGiftRightSvga.callback = callback
    }

    fun reset() {
        totalMultiplier = 0
        binding.tvLose.isVisible = false
        binding.tvWin.isVisible = false
        binding.tvCenter.isVisible = true
        binding.luckyGiftCountContainer.isVisible = false
        gifts.clear()
        binding.luckyGiftLeftSvga.apply {
            stopAnimation(true)
        }
        binding.luckyGiftRightSvga.apply {
            stopAnimation(true)
        }
        leftPlaying.set(false)
        rightPlaying.set(false)
        resultPlaying.set(false)
    }

    private fun tryShowResult() {
        // Example: total 3 with a list entry only for index 1 gives the queue [null, info, null].
        // Lose shows first, then win and then lose after each onFinished. After the last one
        // finishes, the queue is empty and reset runs.
        if (!resultPlaying.get() && gifts.isNotEmpty()) {
            resultPlaying.set(true)
            binding.tvCenter.isVisible = false
            val result = gifts.first()
            gifts.removeFirst()
            binding.luckyGiftCountContainer.isVisible = true
            binding.tvLuckyGiftCount.text = "X$totalMultiplier"
            if (result == null) {
                showLose()
            } else {
                showWin()
            }
        } else if (gifts.isEmpty()) {
            reset()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE) {
            reset()
        }
    }

    fun setData(data: ChatRoomLuckGiftResultEntity?) {
        data?.let {
            // For each draw index i, the first list entry whose gobleIndex equals i becomes that
            // draw's gift. Example: multipliers 2 at index 0 and 5 at index 2 raise
            // totalMultiplier by 7.
            for (i in 0 until it.total) {
                // A null entry stands for a draw without a matching result
                var gift: ChatRoomLuckGiftResultInfo? = null
                it.list?.let { list ->
                    if (list.isNotEmpty()) {
                        // Only the matching entry's multiplier is added, once for its draw.
                        for (resultInfo in list) {
                            if (resultInfo.gobleIndex == i) {
                                resultInfo.multiplier?.let {
                                    totalMultiplier += it.toInt()
                                }
                                gift = resultInfo
                                break
                            }
                        }
                    }
                }
                gifts.add(gift)
            }
            // Starts display only when nothing is playing; otherwise the new entries wait for
            // onFinished.
            tryShowResult()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            reset()
        }
    }

    private fun playRightSvga() {
        binding.luckyGiftRightSvga.isVisible = true
        if (!rightPlaying.get()) {
            val parser = SVGAParser(context)
            // Decoding finishes asynchronously, and rightPlaying is set only in onComplete. A call
            // made before then starts a second decode.
            parser.decodeFromAssets("lucky_right.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.luckyGiftRightSvga.setImageDrawable(SVGADrawable(videoItem))
                    binding.luckyGiftRightSvga.startAnimation()
                    rightPlaying.set(true)
                }

                override fun onError() {
                    rightPlaying.set(false)
                }
            })
        } else {
            binding.luckyGiftRightSvga.startAnimation()
        }
    }

    /**
     * Pauses rather than stops, keeping the decoded drawable so a later win can restart it
     * directly.
     */
    private fun hideWinState() {
        binding.tvWin.isVisible = false
        binding.luckyGiftRightSvga.isVisible = false
        binding.luckyGiftRightSvga.pauseAnimation()
    }

    private fun playLeftSvga() {
        binding.luckyGiftLeftSvga.isVisible = true
        if (!leftPlaying.get()) {
            val parser = SVGAParser(context)
            parser.decodeFromAssets("lucky_left.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.luckyGiftLeftSvga.setImageDrawable(SVGADrawable(videoItem))
                    binding.luckyGiftLeftSvga.startAnimation()
                    leftPlaying.set(true)
                }

                override fun onError() {
                    leftPlaying.set(false)
                }
            })
        } else {
            binding.luckyGiftLeftSvga.startAnimation()
        }
    }

    /**
     * Like hideWinState, pauses the left animation so its drawable stays loaded.
     */
    private fun hideLose() {
        binding.tvLose.isVisible = false
        binding.luckyGiftLeftSvga.isVisible = false
        binding.luckyGiftLeftSvga.pauseAnimation()
    }

    /**
     * Hides the lose visuals first so only one outcome is on screen.
     */
    private fun showWin() {
        hideLose()
        playRightSvga()
        binding.tvWin.isVisible = true
    }

    private fun showLose() {
        hideWinState()
        playLeftSvga()
        binding.tvLose.isVisible = true
    }
}
