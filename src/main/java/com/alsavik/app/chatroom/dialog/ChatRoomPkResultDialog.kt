/*
 * Shows a centered pop-up with PK scores from the activity-scoped ChatRoomVM: the first score
 * entry fills a header with avatar, frame and formatted score, and the remaining entries fill a
 * vertical list. initView wires the close button, builds the list, then observes pkResult so each
 * new value redraws the dialog. The adapter is created before the observer is registered because
 * the observer writes into it.
 */
package com.alsavik.app.chatroom.dialog

import n5.SpaceItemDecoration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsavik.app.chatroom.adapter.ScoreAdapter
import com.alsavik.app.chatroom.vm.ChatRoomVM
import g4.MicQueueHelper
import app.alsavik.alsavik.databinding.DialogChatRoomPkResultBinding
import j5.BaseBindingDialog
import image.ImageLoaderObject
import n5.ViewClickUtils

class ChatRoomPkResultDialog : BaseBindingDialog<DialogChatRoomPkResultBinding>() {

    private lateinit var adapter: ScoreAdapter

    /**
     * Returned by isDialogCancelable; nothing here changes it, so it stays true.
     */
    private var cancelableOutside = true

    override fun isDialogCancelable(): Boolean {
        return cancelableOutside
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Scoped to the host activity, so the dialog reads the same pkResult that the chat room screen
     * holds.
     */
    private val viewModel: ChatRoomVM by activityViewModels()

    override fun initView() {
        super.initView()
        ViewClickUtils.setOnSingleClickListener(mViewBinding.ivClose, {
            dismiss()
        })

        adapter = ScoreAdapter()
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(5f))

        // A null result is ignored and leaves the view as it was; a result with a null or empty
        // scores list hides the header container.
        viewModel.pkResult.observe(this) {
            if (it != null) {
                if (!it.scores.isNullOrEmpty()) {
                    val list = it.scores!!
                    // The first entry goes to the header, so a list of one fills only the header.
                    val first = list.first()

                    ImageLoaderObject.load(
                        requireContext(),
                        first.userCard?.user?.icon,
                        mViewBinding.ivAvatar
                    )
                    mViewBinding.tvIntegral.text = MicQueueHelper.formatNumber(first.score)
                    val headwear = first.userCard?.activateCard?.headwear
                    if (!headwear.isNullOrEmpty()) {
                        if (headwear.contains(".webp")) {
                            ImageLoaderObject.load(
                                requireContext(),
                                headwear,
                                mViewBinding.ivAvatarFrame
                            )
                        } else {
                            ImageLoaderObject.load(
                                requireContext(),
                                headwear,
                                mViewBinding.ivAvatarFrame
                            )
                        }
                    }
                    // Entries after the first one are shown in the list
                    if (list.size > 1) {
                        // Five scores give entries at indices 1 to 4, four rows; the subList view
                        // is copied into a new list.
                        adapter.setItems(list.subList(1, list.size).toMutableList())
                    }
                    mViewBinding.integralContainer.visibility = View.VISIBLE
                } else {
                    mViewBinding.integralContainer.visibility = View.GONE
                }

            }
        }
    }
}
