/*
 * A compound input bar that inflates its own layout into itself and exposes the text field and
 * send button to callers. Tapping the empty area or calling resetInput brings up the soft keyboard
 * on the field. setOffset both pads the bottom and toggles visibility.
 */
package com.alsavik.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.KeyboardUtils
import databinding.VideoStreamInputBinding
import n5.click

class VideoStreamInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: VideoStreamInputBinding

    init {
        // Inflating with this as the root attaches the layout here, so the binding wraps this
        // view's own content.
        binding = VideoStreamInputBinding.bind(View.inflate(context, R.layout.view_video_stream_input,this))
        binding.emptyView.click(this::onEmptyViewClick)
    }

    private fun onEmptyViewClick(v: View){
        showKeyboard()
    }

    fun resetInput() {
        // 清空内容
        clearEditText()
        // 显示输入框
        showKeyboard()
    }

    fun clearEditText(){
        getEditText().text.clear()
    }

    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.etContent)
    }

    fun showKeyboard() {
        KeyboardUtils.showSoftInput(binding.etContent)
    }

    fun getBtnSendView(): View {
        return binding.btnSend
    }

    fun getContent(): String {
        return binding.etContent.text.toString()
    }

    fun getEditText(): EditText {
        return binding.etContent
    }

    /**
     * An offset of zero or less hides the view entirely, and a positive one shows it with that
     * much bottom padding.
     */
    fun setOffset(offset: Int) {
        setPadding(0, 0, 0, offset)
        visibility = if (offset > 0) VISIBLE else GONE
    }

    fun setBtnSendOnClickListener(onClickListener: OnClickListener) {
        binding.btnSend.click(onClickListener)
    }

}
