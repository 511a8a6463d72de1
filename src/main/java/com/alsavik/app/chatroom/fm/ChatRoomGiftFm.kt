/*
 * Shows one list of chat-room gifts in a four-column grid and passes the tapped gift to the
 * activity-scoped ChatRoomVM, so other views sharing that ViewModel see the same selection. The
 * type set through withType decides both which list initData requests and which LiveData
 * initObservers follows. Selection is kept in two places, the adapter's selectedPosition and the
 * ViewModel's selected gift, and each path here updates both together.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.entity.ChatRoomGiftEntity
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.getGiftList
import com.alsavik.app.chatroom.vm.extend.getRoomUserContainer
import h5.BaseListAdapter
import databinding.ChatRoomGiftBinding
import databinding.GiftItemBinding
import j5.BaseBindingFragment
import unnamed.ChatRoomGiftAdapter

class ChatRoomGiftFm: BaseBindingFragment<ChatRoomGiftBinding>() {

    private val viewModel by activityViewModels<ChatRoomVM>()

    private lateinit var chatRoomGiftAdapter: ChatRoomGiftAdapter

    // Gift list type, read from the "key_type" argument
    private var type = 11

    /**
     * Takes effect only if called before initView, which is where the argument is read. An
     * existing Bundle is reused so its other arguments survive, and the fragment is returned for
     * chaining, e.g. ChatRoomGiftFm().withType(12).
     */
    fun withType(type:Int):ChatRoomGiftFm{
        if(arguments != null){
            requireArguments().putInt("key_type", type)
        }else{
            arguments = Bundle().apply {
                putInt("key_type", type)
            }
        }
        return this
    }

    override fun initView(view: View) {
        super.initView(view)
        // With no arguments, type becomes 0 rather than the field's initial 11, and initObservers
        // then falls through to the giftList branch.
        type = arguments?.getInt("key_type")?:0
        chatRoomGiftAdapter = ChatRoomGiftAdapter().apply {
            // Passed as a lambda, so the adapter reads the current wealth level each time it asks;
            // it gets 0 when there is no user container.
            setWealthLevelProvider {
                viewModel.getRoomUserContainer()?.wealthLevel?:0
            }
            setOnItemClickListener(object : BaseListAdapter.ItemClickListener<GiftItemBinding, ChatRoomGiftEntity>{
                override fun onItemClick(
                    view: View,
                    data: ChatRoomGiftEntity,
                    position: Int,
                    binding: GiftItemBinding
                ) {
                    // Items of type 13 require the user's wealth level to reach the item's level
                    if(data.item.itemType == 13){
                        // A missing container counts as level 0, so an item needing level 5 shows
                        // the toast and leaves the selection unchanged.
                        if((viewModel.getRoomUserContainer()?.wealthLevel?:0) < data.item.itemRequiredLevel){
                            ToastUtils.showShort(getString(R.string.act))
                            return
                        }
                    }
                    // Tapping the selected item again deselects it; only that one row changes, so
                    // one notify is enough.
                    if (selectedPosition == position) {
                        setSelectedPosition(-1)
                        notifyItemChanged(position)
                        viewModel.setSelectedGift(null)
                        return
                    } else {
                        setSelectedPosition(position)

                        // The previously highlighted row is not tracked here, so all rows are
                        // redrawn to clear it.
                        notifyDataSetChanged()
                    }
                    viewModel.setSelectedGift(data)
                }
            })
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.adapter = chatRoomGiftAdapter
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration().setSpace(20f,10f)
        )
    }

    override fun initData() {
        super.initData()
        viewModel.getGiftList(type)
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // One LiveData is chosen once from type; any type other than 12 or 13 uses giftList.
        when(type){
            12 -> {
                viewModel.topGiftList.observe(this){
                    // Cleared before submitting, because an old position could point at a
                    // different gift in the new list.
                    chatRoomGiftAdapter.setSelectedPosition(-1)
                    viewModel.setSelectedGift(null)
                    chatRoomGiftAdapter.submitList(it?.toMutableList())
                }
            }
            13 -> {
                viewModel.backpackGiftList.observe(this){
                    chatRoomGiftAdapter.setSelectedPosition(-1)
                    viewModel.setSelectedGift(null)
                    chatRoomGiftAdapter.submitList(it?.toMutableList())
                }
            }
            else -> {
                viewModel.giftList.observe(this){
                    chatRoomGiftAdapter.setSelectedPosition(-1)
                    viewModel.setSelectedGift(null)
                    chatRoomGiftAdapter.submitList(it?.toMutableList())
                }
            }
        }
    }
}
