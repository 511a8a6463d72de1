package app.lorletor.alsavik.ui.ai

import n5.click
import android.view.View
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.mvvm.vm.AiChatVM
import app.lorletor.alsavik.util.IntentLauncher
import app.alsavik.binding.CharacterDetailBinding
import preview.ImagePreviewHelper

class AIDetailUI : TransparentStatusBar2UI<CharacterDetailBinding>() {
    private var detailId: Long = 0L
    private val chatViewModel by viewModels<AiChatVM>()

    override fun initParams() {
        super.initParams()

        // A missing "key_id" extra gives 0, which is still passed to loadDetail.
        detailId = intent.getLongExtra("key_id", 0L)
        // Runs before any observer is attached, so the view fills in only when detailData emits
        // later.
        chatViewModel.loadDetail(detailId)
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(chatViewModel)
        chatViewModel.detailData.observe(this) {
            with(mViewBinding) {
                with(ivAvatar) {
                    setImageUrl(it.character?.avatar)
                }
                tvName.text = it.character?.name
                tvSex.run {
                    setBackgroundResource(R.drawable.ub)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getDrawable(R.mipmap.fp),
                        null,
                        null,
                        null
                    )
                    // A null character prints the text "null", since toString on a null Int? gives
                    // that string.
                    text = it.character?.age.toString()
                }
                // The price row is hidden entirely when showPrice is false, so tvPrice keeps any
                // old text.
                if (it.showPrice) {
                    tvPrice.text = getString(R.string.abm, it.character?.goldPrice)
                    tvPrice.visibility = View.VISIBLE
                } else {
                    tvPrice.visibility = View.GONE
                }
                tvIntro.text = it.info?.intro
                tvDesc.text = it.info?.description
                tvPersonality.text = it.info?.personality
                tvScenario.text = it.info?.scenario
                with(ivExample) {
                    setImageUrl(it.info?.exampleImage)
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()

        // The 1000 ms interval drops repeat taps, so a double tap cannot start two screens.
        mViewBinding.ivBack.click(1000L) {
            onBackClicked(it)
        }
        mViewBinding.btnChat.click(1000L) {
            onChatClicked(it)
        }
        mViewBinding.ivExample.click(1000L) {
            onExampleClicked(it)
        }
    }

    fun onBackClicked(view: View) {
        finish()
    }

    fun onChatClicked(view: View) {
        // This screen finishes after launching chat, so back from chat does not return here.
        IntentLauncher.openAIChat(this, detailId)
        finish()
    }

    fun onExampleClicked(view: View) {
        // Does nothing if the detail has not loaded yet or has no example image; the click listener
        // does not check for that first.
        chatViewModel.detailData.value?.info?.exampleImage?.let {
            ImagePreviewHelper.preview(
                this,
                it,
                2,
            )
        }
    }
}
