/*
 * Shows the search history from a view model shared with the host activity as a set of tappable
 * text chips, or an empty layout when there is no history. initData asks the view model for the
 * history. The historyList observer then clears binding.fbl and rebuilds it on every emission, so
 * repeated emissions never stack duplicate chips. Tapping a chip passes its entry back to the view
 * model through setSelectedHistory.
 */
package com.alsavik.app.chatroom.fm

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.alsavik.alsavik.R
import j5.BaseBindingFragment
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.chatroom.vm.ChatroomSearchVM
import viewbinding.ChatroomSearchHistoryBinding

class FmChatroomSearchHistory : BaseBindingFragment<ChatroomSearchHistoryBinding>() {
    private val viewModel by activityViewModels<ChatroomSearchVM>()

    /**
     * Spacing is converted from dp to pixels once, when the fragment is constructed, and reused
     * for every chip.
     */
    private val marginEnd = SizeUtils.dp2px(10f)
    private val marginBottom = SizeUtils.dp2px(8f)
    private val paddingHorizontal = SizeUtils.dp2px(24f)
    private val paddingVertical = SizeUtils.dp2px(3f)

    override fun initData() {
        super.initData()
        viewModel.getSearchHistory()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.historyList
            .observe(this) { historyList ->
                binding.fbl.removeAllViews()
                if (historyList.isEmpty()) {
                    val emptyLayout = LayoutInflater.from(requireContext())
                        .inflate(R.layout.empty_no_list, null)
                    // The empty layout is inflated without a parent, so its layout params are set
                    // here to fill the container.
                    emptyLayout.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    binding.fbl.addView(emptyLayout)
                } else {
                    for (history in historyList) {
                        val textView = TextView(requireContext())
                        textView.setBackgroundResource(R.drawable.bg_search_history_item)
                        textView.text = history.content
                        textView.setTextColor(Color.BLACK)
                        textView.gravity = Gravity.CENTER
                        textView.textSize = 14f
                        // Each chip is one line tall whatever the length of its content.
                        textView.setLines(1)
                        textView.setPadding(
                            paddingHorizontal,
                            paddingVertical,
                            paddingHorizontal,
                            paddingVertical
                        )
                        // Each chip gets its own params, so it is sized by its content, with a
                        // 10dp gap at its end side and an 8dp gap below.
                        val layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        layoutParams.marginEnd = marginEnd
                        layoutParams.bottomMargin = marginBottom
                        textView.layoutParams = layoutParams
                        binding.fbl.addView(textView)
                        textView.setOnClickListener {
                            // The click captures this chip's own history entry, so each chip
                            // reports the entry it shows.
                            viewModel.setSelectedHistory(history)
                        }
                    }
                }
            }
    }
}
