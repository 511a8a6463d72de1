/*
 * Search page for chatrooms that swaps a history fragment and a result fragment in one container.
 * A search key press sends the typed text to the view model, which stores it and saves it as
 * history. The searchContent observer then shows the results, and clearing the box brings history
 * back. Choosing a history entry fills the box and reopens the keyboard. Any touch-down hides the
 * keyboard, and two flags on the application object mark the page as present from resume to
 * destroy.
 */
package com.alsavik.app.chatroom

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.KeyboardUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.fm.FmChatroomSearchHistory
import com.alsavik.app.chatroom.fm.FmChatroomSearchResult
import com.alsavik.app.chatroom.vm.ChatroomSearchVM
import com.alsavik.app.mvp.application.MyApplication
import app.alsavik.alsavik.databinding.ActivityChatroomSearchBinding
import x1.FragmentSwitcher

class ChatroomSearchActivity:TransparentStatusBar2UI<ActivityChatroomSearchBinding>() {

    /**
     * Both fragments are created in initView and keyed by their hashCode, so add, show and hide
     * must get these same instances.
     */
    var searchResultFragment:FmChatroomSearchResult?= null
    var historyFragment:FmChatroomSearchHistory?= null
    lateinit var fragmentUtil: FragmentSwitcher
    private val viewModel:ChatroomSearchVM by viewModels()

    override fun initView() {
        super.initView()
        mViewBinding.ivBack.setOnClickListener { finish() }

        mViewBinding.ivDel.setOnClickListener {
            mViewBinding.etSearch.setText("")
            mViewBinding.etSearch.requestFocus()
            KeyboardUtils.showSoftInput()
        }

        historyFragment = FmChatroomSearchHistory()
        searchResultFragment = FmChatroomSearchResult()
        fragmentUtil = FragmentSwitcher(supportFragmentManager, R.id.nt)
        fragmentUtil.add(historyFragment, historyFragment.hashCode())
        fragmentUtil.add(searchResultFragment, searchResultFragment.hashCode())
        // Both fragments are added up front and the result fragment is hidden, so history is the
        // first page shown.
        fragmentUtil.hide(searchResultFragment.hashCode())
        fragmentUtil.show(historyFragment.hashCode())
        mViewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
                // Only an empty box switches back; typing more text does not show results until
                // the search key is pressed.
                if (mViewBinding.etSearch.text.toString()==""){
                    fragmentUtil.hide(searchResultFragment.hashCode())
                    fragmentUtil.show(historyFragment.hashCode())
                }
            }
        })
        // Only the search action is consumed; returning false leaves other actions to default
        // handling. An empty query still reaches both view model calls, but the searchContent
        // observer ignores it.
        mViewBinding.etSearch.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.setSearchContent(mViewBinding.etSearch.text.toString())
                viewModel.saveSearchHistory(mViewBinding.etSearch.text.toString())
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }

    }

    override fun initObservers() {
        super.initObservers()
        viewModel.searchContent.observe(this){
            if (!TextUtils.isEmpty(it)){
                fragmentUtil.hide(historyFragment.hashCode())
                fragmentUtil.show(searchResultFragment.hashCode())
            }
        }
        viewModel.selectedHistory.observe(this){
            mViewBinding.etSearch.setText(it.content)
            // Puts the cursor after the filled text, for example at 5 for a five-letter entry.
            mViewBinding.etSearch.setSelection(mViewBinding.etSearch.text.length)
            mViewBinding.etSearch.requestFocus()
            KeyboardUtils.showSoftInput()
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Hides the keyboard on each new touch, then dispatches as usual; later events go to the
        // window first and fall back to onTouchEvent.
        if (ev.action == MotionEvent.ACTION_DOWN){
            hideKeyboard()
            return super.dispatchTouchEvent(ev)
        }
        if (window?.superDispatchTouchEvent(ev) == true) {
            return true
        }
        return onTouchEvent(ev)
    }


    /**
     * Clears both flags on destroy: the page is no longer there.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().searchPageVisible = false
        MyApplication.getInstance().searchPageActive = false
    }

    /**
     * Both flags are true from resume until destroy.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().searchPageVisible = true
        MyApplication.getInstance().searchPageActive = true
    }


}
