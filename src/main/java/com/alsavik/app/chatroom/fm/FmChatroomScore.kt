/*
 * Shows a chat room's score ranking for one period: a header with the top three entries and a
 * paged list of the rest below it. The period and background come from the serialized arguments.
 * Room and user ids are read from ChatRoomManager2 on each request. A refresh resets the list
 * offset and asks the view model for both the list and the top three. Load-more derives its offset
 * from the adapter's current item count. The two LiveData observers fill the header and the list,
 * and they end the swipe layout's refresh or load-more state.
 */
package com.alsavik.app.chatroom.fm

import n5.click
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.adapter.ChatroomScoreAdapter
import com.alsavik.app.chatroom.dialog.ChatRoomGiftDialog
import com.alsavik.app.chatroom.entity.ChatroomScoreFmParams
import com.alsavik.app.chatroom.entity.ChatroomScoreTopThreeListEntity.RankEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.chatroom.vm.ChatroomScoreListVM
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatroomScoreItemBinding
import app.alsavik.alsavik.databinding.FmChatroomScoreBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import image.ImageLoaderObject

class FmChatroomScore : BaseBindingFragment<FmChatroomScoreBinding>() {

    companion object {
        /**
         * The bundle key must match the one read in initView, or params stays null and period
         * falls back to an empty string.
         */
        fun newInstance(chatroomScoreFmParams: ChatroomScoreFmParams): FmChatroomScore {
            return FmChatroomScore().apply {
                arguments = Bundle().apply {
                    putSerializable("ChatroomScoreFmParams", chatroomScoreFmParams)
                }
            }
        }
    }

    private val viewModel: ChatroomScoreListVM by viewModels()

    /**
     * Null until initView reads the arguments; period and the background choice both handle the
     * null case.
     */
    private var params: ChatroomScoreFmParams? = null

    /**
     * Kept as fields so the header click handlers can open the same users the header displays.
     */
    private var firstRank: RankEntity? = null
    private var secondRank: RankEntity? = null
    private var thirdRank: RankEntity? = null
    private lateinit var chatroomScoreListAdapter: ChatroomScoreAdapter

    /**
     * The offset base for the next list request: 0 means the next result replaces the first page,
     * and any other value means it is a later page.
     */
    private var itemCount = 0

    /**
     * Re-evaluated on every access, so each request uses whatever room is current, or 0L when no
     * room or user is present.
     */
    private val currentUserId get() = ChatRoomManager2.getInstance().currentRoom()?.roomUser?.user?.id ?: 0L
    private val roomId get() = ChatRoomManager2.getInstance().currentRoom()?.room?.id?.toLong() ?: 0L
    private val period get() = params?.period ?: ""

    override fun initData() {
        super.initData()
        refreshAll()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // Both swipe states are finished first, so the spinner stops even when the response has no
        // data and the list comes out empty.
        viewModel.rankListLiveData.observe(this) {
            binding.srl.finishRefresh()
            binding.srl.finishLoadMore()

            val list = mutableListOf<RankEntity>()
            it?.data?.list?.let { list.addAll(it) }

            if (itemCount == 0) {
                // Pad the first page with empty entries up to four rows
                var placeholderCount = 4 - list.size
                binding.srl.setEnableLoadMore(placeholderCount <= 0)
                for (i in 0 until placeholderCount) {
                    list.add(RankEntity())
                }
                chatroomScoreListAdapter.setData(list, true)
            } else {
                binding.srl.setEnableLoadMore(true)
                chatroomScoreListAdapter.setData(list, false)
            }
        }

        // getOrNull lets a ranking with fewer than three entries fill only the slots it has; the
        // other slots show their waiting view.
        viewModel.topThreeLiveData.observe(this) {
            firstRank = it?.data?.list?.getOrNull(0)
            secondRank = it?.data?.list?.getOrNull(1)
            thirdRank = it?.data?.list?.getOrNull(2)

            if (firstRank != null) {
                // INVISIBLE rather than GONE keeps each slot's layout space, so the header does
                // not shift between filled and waiting states.
                binding.tvNicknameFirst.visibility = View.VISIBLE
                binding.tvScoreFirst.visibility = View.VISIBLE
                binding.ivAvatarFirst.visibility = View.VISIBLE
                binding.tvWaitingFirst.visibility = View.INVISIBLE

                binding.tvNicknameFirst.text = firstRank?.userCard?.user?.nickname
                // The null check just above makes this non-null assertion hold.
                binding.tvScoreFirst.text = firstRank!!.score.toString()
                ImageLoaderObject.load(requireContext(), firstRank?.userCard?.user?.avatar, binding.ivAvatarFirst)
            } else {
                binding.tvNicknameFirst.visibility = View.INVISIBLE
                binding.tvScoreFirst.visibility = View.INVISIBLE
                binding.ivAvatarFirst.visibility = View.INVISIBLE
                binding.tvWaitingFirst.visibility = View.VISIBLE
            }

            if (secondRank != null) {
                binding.tvNicknameSecond.visibility = View.VISIBLE
                binding.tvScoreSecond.visibility = View.VISIBLE
                binding.ivAvatarSecond.visibility = View.VISIBLE
                binding.tvWaitingSecond.visibility = View.INVISIBLE

                binding.tvNicknameSecond.text = secondRank?.userCard?.user?.nickname
                binding.tvScoreSecond.text = secondRank!!.score.toString()
                ImageLoaderObject.load(requireContext(), secondRank?.userCard?.user?.avatar, binding.ivAvatarSecond)
            } else {
                binding.tvNicknameSecond.visibility = View.INVISIBLE
                binding.tvScoreSecond.visibility = View.INVISIBLE
                binding.ivAvatarSecond.visibility = View.INVISIBLE
                binding.tvWaitingSecond.visibility = View.VISIBLE
            }

            if (thirdRank != null) {
                binding.tvNicknameThird.visibility = View.VISIBLE
                binding.tvScoreThird.visibility = View.VISIBLE
                binding.ivAvatarThird.visibility = View.VISIBLE
                binding.tvWaitingThird.visibility = View.INVISIBLE

                binding.tvNicknameThird.text = thirdRank?.userCard?.user?.nickname
                binding.tvScoreThird.text = thirdRank!!.score.toString()
                ImageLoaderObject.load(requireContext(), thirdRank?.userCard?.user?.avatar, binding.ivAvatarThird)
            } else {
                binding.tvNicknameThird.visibility = View.INVISIBLE
                binding.tvScoreThird.visibility = View.INVISIBLE
                binding.ivAvatarThird.visibility = View.INVISIBLE
                binding.tvWaitingThird.visibility = View.VISIBLE
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // From Android 13 the typed overload is used; on older versions, a value of the wrong type
        // becomes null through the safe cast instead of throwing.
        params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("ChatroomScoreFmParams", ChatroomScoreFmParams::class.java)
        } else {
            arguments?.getSerializable("ChatroomScoreFmParams") as? ChatroomScoreFmParams
        }

        // Any period other than these three, including a missing one, falls to the last
        // background.
        if (params?.period == "day") {
            binding.root.setBackgroundResource(R.drawable.t0)
        } else if (params?.period == "week") {
            binding.root.setBackgroundResource(R.drawable.t3)
        } else if (params?.period == "month") {
            binding.root.setBackgroundResource(R.drawable.t2)
        } else {
            binding.root.setBackgroundResource(R.drawable.t1)
        }

        chatroomScoreListAdapter = ChatroomScoreAdapter()
        binding.rvRankList.adapter = chatroomScoreListAdapter
        binding.rvRankList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        chatroomScoreListAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ChatroomScoreItemBinding, RankEntity> {
            override fun onItemClick(view: View, data: RankEntity, position: Int, binding: ChatroomScoreItemBinding) {
                // Padding rows are bare RankEntity instances with no user, so they take the gift
                // dialog branch.
                if (data.userCard?.user != null) {
                    ActivityRouteUtils.openPersonalInfo(requireActivity(), data.userCard!!.user!!.id.toString())
                } else {
                    // Empty placeholder rows open the gift dialog
                    ChatRoomGiftDialog().show(childFragmentManager)
                }
            }
        })

        binding.clFirst.click { onFirstRankClick(it) }
        binding.clSecond.click { onSecondRankClick(it) }
        binding.clThird.click { onThirdRankClick(it) }

        binding.srl.setOnRefreshListener { onRefresh(it) }
        binding.srl.setOnLoadMoreListener { onLoadMore(it) }
        // Load-more stays off until the first page arrives and the observer decides whether it is
        // needed.
        binding.srl.setEnableLoadMore(false)
    }

    private fun updateItemCount() {
        // Counts every row now in the adapter, including any padding rows, and then requests the
        // next page from that offset.
        itemCount = chatroomScoreListAdapter.items?.count() ?: 0
        loadRankList()
    }

    private fun refreshAll() {
        // Resetting to 0 makes the observer treat the next result as a first page, with padding
        // and replacement.
        itemCount = 0
        loadRankList()
        viewModel.loadTopThree(roomId, currentUserId, period)
    }

    private fun onFirstRankClick(view: View) {
        // The let only guards against a missing user; the body re-reads the field with non-null
        // assertions to get the id.
        firstRank?.userCard?.user?.let {
            ActivityRouteUtils.openPersonalInfo(requireActivity(), firstRank!!.userCard!!.user!!.id.toString())
        }
    }

    private fun onSecondRankClick(view: View) {
        secondRank?.userCard?.user?.let {
            ActivityRouteUtils.openPersonalInfo(requireActivity(), secondRank!!.userCard!!.user!!.id.toString())
        }
    }

    private fun onThirdRankClick(view: View) {
        thirdRank?.userCard?.user?.let {
            ActivityRouteUtils.openPersonalInfo(requireActivity(), thirdRank!!.userCard!!.user!!.id.toString())
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        refreshAll()
    }

    private fun onLoadMore(it: RefreshLayout) {
        updateItemCount()
    }

    private fun loadRankList() {
        // The first argument is the current item count plus 3: 3 after a refresh, and 13 once ten
        // rows are loaded. The top three come from the separate loadTopThree call.
        viewModel.getRankList(itemCount + 3, roomId, currentUserId, period)
    }
}
