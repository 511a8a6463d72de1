/*
 * Lists the AI characters as conversation rows and opens a character's chat on a tap. The list is
 * fetched from the shared AiChatRepository on every resume and on pull-to-refresh. Each answer
 * replaces all rows. Only a single-character answer gives its row the last message and the unread
 * count.
 */
package app.lorletor.alsavik.ui.ai

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.binding.MessageItemBinding
import app.alsavik.binding.RefreshRecyclerBinding
import app.chat.adapter.AiConversationItem
import app.lorletor.alsavik.entity.ai.AiConversationEntity
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseBindingAdapter
import com.alsavik.app.base.TransparentStatusBar2UI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The conversations with the AI characters (opened from the AI header of the message list when
 * it holds several characters); a row opens the chat with its character.
 */
class AIConversationUI : TransparentStatusBar2UI<RefreshRecyclerBinding>() {

    private val adapter = AiConversationItem()

    override fun initView() {
        super.initView()
        adapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<MessageItemBinding, AiConversationEntity>() {
            override fun onItemClick(view: View, data: AiConversationEntity, position: Int, binding: MessageItemBinding) {
                // A row whose detail has no character does nothing when tapped.
                data.aiDetailEntity.character?.let { IntentLauncher.openAIChat(this@AIConversationUI, it.id) }
            }
        })
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = adapter
        // A pull reloads the same way onResume does.
        mViewBinding.smartRefreshLayout.setOnRefreshListener { loadConversations() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume brings back fresh counts after returning from a chat.
        loadConversations()
    }

    private fun loadConversations() {
        lifecycleScope.launch {
            // The request runs on the IO dispatcher; the rest of the block resumes on the main
            // thread through lifecycleScope.
            val response = withContext(Dispatchers.IO) { AiChatRepository.instance.getAiList() }
            // Finishes the refresh before checking the result, so the spinner stops even when the
            // request fails; a failure leaves the old rows in place.
            mViewBinding.smartRefreshLayout.finishRefresh()
            if (response.isSuccess) {
                val list = response.data
                // A missing list gives an empty adapter; one row is built per character.
                adapter.setItems(list?.list.orEmpty().map { detail ->
                    AiConversationEntity().apply {
                        aiDetailEntity = detail
                        // With several characters, the list-wide last message and unread count
                        // cannot be tied to one row, so those rows leave them unset.
                        if (list?.list?.size == 1) {
                            lastMessage = list.lastMessage
                            unreadCount = list.unreadCount
                        }
                    }
                })
            }
        }
    }
}
