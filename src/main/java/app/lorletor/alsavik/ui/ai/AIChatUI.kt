/*
 * Runs a chat screen with one AI character, identified by the id passed in the intent. The
 * character detail loads first, and its observer then starts loading history pages. A
 * ConcatAdapter stacks three adapters: the detail header, the message list and a one-row typing
 * indicator. Sent messages are posted on the event bus and appended to the list at once. Replies
 * arrive on a separate bus channel and replace the typing row. The aiReplying flag blocks sending
 * and resetting while a reply is pending.
 */
package app.lorletor.alsavik.ui.ai

import n5.click
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import app.lorletor.alsavik.mvvm.vm.AiChatVM
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.util.RechargeDialogHelper
import base.BaseBindingAdapter
import app.chat.adapter.AiDetailAdapter
import app.chat.adapter.MessageAdapter2
import app.chat.adapter.AiChatWaitItem as WaitAdapter
import message.AiMessage
import n5.click
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import app.alsavik.binding.AdapterItemAiDetailBinding
import app.alsavik.binding.AiChatBinding

class AIChatUI : TransparentStatusBar2UI<AiChatBinding>() {

    private val viewModel: AiChatVM by viewModels()

    private lateinit var mConcatAdapter: ConcatAdapter
    private lateinit var mHeaderAdapter: AiDetailAdapter
    private lateinit var mAIChatAdapter: MessageAdapter2
    private lateinit var mWaitAdapter: WaitAdapter
    /**
     * Defaults to 0 when the intent has no "key_id" extra.
     */
    private var chatId: Long = 0
    /**
     * Index of the last history page requested. Pull-to-refresh raises it, and an empty result
     * lowers it again.
     */
    private var page = 0
    /**
     * Set from the loaded detail, set to true after a send and cleared when an AI message arrives.
     */
    private var aiReplying = false
    override fun onDestroy() {
        super.onDestroy()
        // Clears the repository's current character id, which the detail observer set, by storing
        // -1.
        AiChatRepository.instance.setCurrentCharId(-1)

    }
    override fun initData() {
        super.initData()
        chatId = intent.getLongExtra("key_id", 0L)
        viewModel.loadDetail(chatId)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.run {
            bindViewModel(this)
            observeViewModels(this)

            // History is requested only here, so page loading cannot start before the detail has
            // arrived.
            detailData.observe(this@AIChatUI) {
                // The `!!` throws if the detail carries no character.
                AiChatRepository.instance.setCurrentCharId(it.character!!.id)
                mViewBinding.tvTitle.text = it.character!!.name
                this@AIChatUI.aiReplying = it.isAiReplying
                mHeaderAdapter.setItems(listOf(it))
                updateTip(it.freeCount ?: 0)
                mAIChatAdapter.avatarUrl = it.character?.avatar
                mWaitAdapter.avatarUrl = it.character?.avatar

                // Shows the typing row when a reply was already in progress as the screen opened.
                if (aiReplying) {
                    mWaitAdapter.setItems(listOf(true))
                }

                scrollToBottom()
                viewModel.checkReplyStatus()
                viewModel.loadPage(page)
            }

            LiveDataBus.with("ws/ai/msg/insert", AiMessage::class.java).observe(this@AIChatUI) {
                // 收到AI消息
                aiReplying = false
                // 移除 typing 状态
                mWaitAdapter.setItems(ArrayList())
                // 添加新消息
                mAIChatAdapter.items.add(it)
                // The new item is last, so with 5 items its position is 4.
                mAIChatAdapter.notifyItemInserted(mAIChatAdapter.items.size - 1)

                viewModel.onNewMessage(it)
                scrollToBottom()
            }

            // The tip follows the free messages left as each send uses one.
            freeCount.observe(this@AIChatUI) { updateTip(it) }

            messages.observe(this@AIChatUI) {
                // The refresh spinner stops whether or not the page had data.
                mViewBinding.smartRefreshLayout.finishRefresh()
                // An empty page undoes the increment. If page 2 comes back empty, page returns to
                // 1, so the next pull asks for page 2 again.
                if (it.isNullOrEmpty()) {
                    if (page - 1 >= 0) {
                        page -= 1
                    }
                } else {
                    // Older messages go in front of the ones already shown.
                    mAIChatAdapter.items.addAll(0, it)
                    mAIChatAdapter.notifyDataSetChanged()
                    // Only the first page jumps to the bottom, so pulling older pages does not
                    // move the view to the end.
                    if (page == 0) {
                        scrollToBottom()
                    }
                }
            }

            sentMessage.observe(this@AIChatUI) {
                // Null values are ignored.
                it?.let {
                    // 发送消息
                    LiveDataBus.with("send_ai_message").postValue(it)
                    // 显示消息
                    mAIChatAdapter.items.add(it)
                    mAIChatAdapter.notifyItemInserted(mAIChatAdapter.items.size - 1)
                    // 清空输入框
                    mViewBinding.etContent.text.clear()
                    // 更新状态为等待AI回复
                    aiReplying = true
                    // This row stays until the bus delivers the AI's message.
                    mWaitAdapter.setItems(listOf(true))
                    scrollToBottom()
                }
            }

            LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
                .observe(this@AIChatUI) {
                    RechargeDialogHelper.show(it, supportFragmentManager)
                }

            response.observe(this@AIChatUI) { respError ->
                if (respError.code == 402) {
                    IntentLauncher.openRechargeDialog(this@AIChatUI, "from=aiChat&charId=$chatId")
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        (mViewBinding.viewTitleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        mViewBinding.ivBack.click { finish() }

        // Only pull-down is used, to fetch older history.
        mViewBinding.smartRefreshLayout.setEnableLoadMore(false)
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            mViewBinding.keyboardView.layoutParams = mViewBinding.keyboardView.layoutParams.apply {
                this.height = height
            }
            scrollToBottom()
        }

        // 顶部头部
        mHeaderAdapter = AiDetailAdapter().apply {
            setItemBinder(object : BaseBindingAdapter.ItemBinder<AdapterItemAiDetailBinding, AiDetailEntity>() {
                override fun onItemClick(
                    view: View,
                    data: AiDetailEntity,
                    position: Int,
                    binding: AdapterItemAiDetailBinding
                ) {
                    // Taps on child views of the header open the character detail. Taps on the
                    // root view itself do nothing.
                    if (view != binding.root) {
                        IntentLauncher.openAIDetail(
                            this@AIChatUI,
                            data.character!!.id
                        )
                    }
                }
            })
        }

        mAIChatAdapter = MessageAdapter2()
        mWaitAdapter = WaitAdapter()
        // The order sets what is last: while the typing row is shown, it is the final position
        // that scrollToBottom targets.
        mConcatAdapter = ConcatAdapter(mHeaderAdapter, mAIChatAdapter, mWaitAdapter)

        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this@AIChatUI)
        mViewBinding.recyclerView.adapter = mConcatAdapter

        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            page++
            viewModel.loadPage(page)
        }

        mViewBinding.btnSend.click {
            sendMessage()
        }
        mViewBinding.ivReset.click {
            showResetDialog()
        }
    }

    /**
     * Scrolls in two steps. First it jumps to the last item so that the item gets laid out. After
     * layout, it sets the offset to the list height minus the item height, which lines up the
     * item's bottom with the list's bottom. For example, a 1000 px list and a 200 px item give an
     * offset of 800. If the view is still not found after layout, only the first jump applies.
     */
    fun scrollToBottom() {
        val layoutManager = mViewBinding.recyclerView.layoutManager as LinearLayoutManager
        val lastPos = mConcatAdapter.itemCount - 1
        layoutManager.scrollToPositionWithOffset(lastPos, 0)
        mViewBinding.recyclerView.post {
            val lastView = layoutManager.findViewByPosition(lastPos)
            lastView?.let {
                layoutManager.scrollToPositionWithOffset(
                    lastPos,
                    (mViewBinding.recyclerView.measuredHeight - it.measuredHeight)
                )
            }
        }
    }

    fun updateTip(freeCount: Int) {
        // With no free messages left, the tip is hidden entirely.
        if (freeCount == 0) {
            mViewBinding.tipView.visibility = View.GONE
        } else {
            mViewBinding.tipView.visibility = View.VISIBLE
            val content = getString(R.string.abh, freeCount)
            val spannableString = SpannableString(content)
            // Colours the first place in the text where the count appears. A count of 12 colours
            // the two characters starting at that place.
            val index = content.indexOf(freeCount.toString())
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6F02")),
                index,
                index + freeCount.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.tvTip.text = spannableString
        }
    }

    /**
     * 发送消息
     */
    private fun sendMessage() {
        // Sending waits until the current reply arrives.
        if (aiReplying) {
            ToastUtils.showShort(getString(R.string.abk))
            return
        }
        val text = mViewBinding.etContent.text.toString()
        // Text made only of whitespace is ignored, but the untrimmed text is what gets sent.
        if (text.trim().isEmpty()) return
        viewModel.sendText(text)
    }

    private fun showResetDialog() {
        // Resetting is also blocked while a reply is pending.
        if (aiReplying) {
            ToastUtils.showShort(getString(R.string.abk))
            return
        }
        val dialog = CallConfirmDialog(this, 9)
        dialog.setOnConfirmListener {
            // 重置聊天
            resetChat()
        }
        dialog.show()
    }


    /**
     * 重置聊天
     */
    private fun resetChat() {
        // The local list is cleared before the view model is asked to clear the stored history.
        mAIChatAdapter.items.clear()
        mAIChatAdapter.notifyDataSetChanged()
        viewModel.clearHistory()
        scrollToBottom()
    }
}
