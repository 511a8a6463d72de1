/*
 * A chat room text input that inflates its own layout and exposes the edit text, the send button
 * and the typed text. A caller can store a user to mention. When the view becomes visible with an
 * empty field, it writes "@nickname " and moves the cursor to the end. setOffset shows the view
 * and lifts it by the given offset. clearInput drops the stored user, so set the user before the
 * view is shown again.
 */
package com.alsavik.app.chatroom.view

import n5.click
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.KeyboardUtils
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import databinding.ChatRoomInputBinding

class ChatRoomInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Backed by currentUser, which onVisibilityChanged reads; clearInput and resetInput set it
     * back to null.
     */
    var user: ChatRoomUserContainerEntity?
        get() = currentUser
        set(value) {
            currentUser = value
        }

    private var currentUser: ChatRoomUserContainerEntity? = null

    private val mViewBinding = ChatRoomInputBinding.bind(inflate(context, R.layout.chat_room_input, this))

    val content: String
        get() = mViewBinding.etContent.text.toString()

    val btnSendView: View
        get() = mViewBinding.btnSend

    val editText: EditText
        get() = mViewBinding.etContent

    init {
        // Tapping the empty area opens the soft keyboard on etContent.
        mViewBinding.emptyView.click{
            showKeyboard()
        }
    }

    /**
     * Because currentUser is null afterwards, the next time the view is shown no mention is
     * prefilled.
     */
    fun resetInput() {
        clearInput()
        showKeyboard()
    }

    fun clearInput() {
        currentUser = null
        editText.text.clear()
    }

    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(mViewBinding.etContent)
    }

    fun showKeyboard() {
        KeyboardUtils.showSoftInput(mViewBinding.etContent)
    }

    /**
     * Example: an offset of 300 sets translationY to -300, lifting the view 300 px, and shows it;
     * an offset of 0 hides it. Showing it can run the mention prefill in onVisibilityChanged.
     */
    fun setOffset(offset: Int) {
        translationY = -1.0F * offset
        isVisible = offset > 0
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // Prefill the mention of the selected user when the input is still empty
            currentUser?.let {
                val nickName = it.user?.nickname
                // Skipped when the field already holds text, so a typed draft is never
                // overwritten.
                if (content.isEmpty()) {
                    mViewBinding.etContent.setText("@${nickName} ")
                    // Puts the cursor after the trailing space, so typing continues after the
                    // mention.
                    mViewBinding.etContent.setSelection("@${nickName} ".length)
                }
            }
        }
    }

    fun setBtnSendOnClickListener(onClickListener: OnClickListener) {
        mViewBinding.btnSend.click(onClickListener)
    }
}
