/*
 * Shows the chat room's song play list and ties it to the playback state held by the
 * ChatRoomManager2 singleton. The view model fetches the list, and its observer fills the adapter
 * and the count label. Play-state callbacks from the manager update the controller's song info,
 * advance the player and redraw the adapter's playing and edit state. A LiveDataBus event adds or
 * removes single songs in place. The state listener is registered in initView and removed in
 * onDestroy.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.adapter.ChatroomSongAdapter
import com.alsavik.app.chatroom.entity.ChatroomMyPlayListEntity
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.chatroom.provider.ChatroomMusicPlayer
import com.alsavik.app.chatroom.vm.ChatroomMusicVM
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatroomPlayMusicBinding
import app.alsavik.alsavik.databinding.ChatroomSongItemBinding

class ChatroomPlayMusicUI : TransparentStatusBar2UI<ChatroomPlayMusicBinding>() {
    private lateinit var adapter: ChatroomSongAdapter
    private val viewModel: ChatroomMusicVM by viewModels()
    /**
     * Read from the manager on every access, so it reflects the song at call time and may be null.
     */
    private val currentSong: ChatroomSongEntity? get() = ChatRoomManager2.getInstance().getCurrentSong()

    private fun refreshData() = viewModel.fetchPlayList()

    /** 停止播放 */
    private fun stopPlayback() {
        ChatRoomManager2.getInstance().stopPlayback()
        // Forces the adapter into edit mode after stopping, regardless of the manager's flag,
        // unlike updateAdapter which derives it.
        adapter.setEditMode(true)
        adapter.notifyDataSetChanged()
    }

    /** 点击列表项播放 */
    private fun playSong(song: ChatroomSongEntity) {
        ChatRoomManager2.getInstance().playSong(song)
        updateAdapter()
    }

    /** 执行下一首逻辑 */
    private fun playNext() {
        ChatRoomManager2.player().playNext()
    }

    /** 在主线程加载当前歌曲 */
    private fun postLoadCurrentSong() {
        // runOnUiThread runs at once on the main thread, otherwise it posts, so state callbacks
        // may touch views from any thread.
        runOnUiThread { loadCurrentSong() }
    }

    /** 在主线程切换模式 */
    private fun postToggleMode() {
        runOnUiThread { toggleMode() }
    }

    /** 加载当前歌曲 */
    private fun loadCurrentSong() {
        mViewBinding.controller.bindSongInfo(currentSong)
    }

    /** 切换模式 */
    private fun toggleMode() {
        // The adapter gets the inverse of the manager's flag while the controller gets the flag
        // itself, e.g. manager true gives adapter false and controller true.
        val editMode = ChatRoomManager2.getInstance().isEditMode
        if (editMode) {
            adapter.setEditMode(false)
        } else {
            adapter.setEditMode(true)
        }
        adapter.notifyDataSetChanged()
        mViewBinding.controller.editMode = editMode
    }

    /** 刷新Adapter */
    private fun updateAdapter() {
        adapter.setPlayingSong(currentSong)
        // Same inversion as toggleMode, so the adapter's mode stays consistent with the controller
        // after a redraw.
        adapter.setEditMode(!ChatRoomManager2.getInstance().isEditMode)
        adapter.notifyDataSetChanged()
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            if (state == Player.STATE_READY) {
                postLoadCurrentSong()
                playNext()
                updateAdapter()
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            postToggleMode()
        }
    }

    /**
     * On STATE_ENDED it reloads the song info, asks the player to advance and redraws the list;
     * every state change, ended or not, also re-syncs the mode.
     */
    private val musicPlayerListener =
        ChatroomMusicPlayer.PlayStateListener { state ->
            if (state == Player.STATE_ENDED) {
                postLoadCurrentSong()
                playNext()
                updateAdapter()
            }
            postToggleMode()
        }

    override fun initData() {
        super.initData()
        refreshData()
    }

    override fun initObservers() {
        super.initObservers()
        // Each emission ends the pull-to-refresh and replaces the adapter contents; a null payload
        // or list shows a count of 0 and passes null to setData.
        viewModel.playList.observe(this) {
            mViewBinding.srl.finishRefresh()
            mViewBinding.tvCount.text =
                getString(R.string.play_list_count, (it?.list?.size ?: 0).toString())
            adapter.setData(it?.list)
        }
    }

    override fun initView() {
        super.initView()
        ChatRoomManager2.getInstance().addPlayStateListener(musicPlayerListener)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_list, null)
        adapter = ChatroomSongAdapter().setEmptyView(emptyView) as ChatroomSongAdapter
        mViewBinding.rv.adapter = adapter
        mViewBinding.rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mViewBinding.rv.addItemDecoration(SpaceItemDecoration().setSpace(10))
        adapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<ChatroomSongItemBinding, ChatroomSongEntity> {
            override fun onItemClick(
                view: View, data: ChatroomSongEntity, position: Int, binding
                : ChatroomSongItemBinding
            ) {
                // Tapping the play icon stops playback; a tap anywhere else in the row plays that
                // row's song.
                if (view == binding.ivPlay) {
                    stopPlayback()
                } else {
                    playSong(data)
                }
            }
        })
        mViewBinding.flAdd.setOnClickListener { ActivityRouteUtils.openLocalMusic(this) }
        mViewBinding.srl.setOnRefreshListener { refreshData() }
        mViewBinding.srl.setEnableLoadMore(false)

        // For each song in the payload, one flagged inMyPlayList is passed to setData with false
        // when the adapter lacks it, and one not flagged is removed when present. Both checks rely
        // on the entity's equals. The count is then recomputed from the adapter, not from the
        // payload.
        LiveDataBus.with("update_my_play_list", ChatroomMyPlayListEntity::class.java)
            .observe(this) {
                if (it.list != null) {
                    it.list!!.forEach { entity ->
                        if (entity.inMyPlayList) {
                            if (adapter.data?.contains(entity) == false) {
                                adapter.setData(listOf(entity), false)
                            }
                        } else {
                            if (adapter.data?.contains(entity) == true) {
                                adapter.removeData(entity)
                            }
                        }
                    }
                    mViewBinding.tvCount.text =
                        getString(R.string.play_list_count, (adapter.data?.size ?: 0).toString())
                }
            }
        mViewBinding.tvBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so the singleton manager stops calling into this screen after
        // it is destroyed.
        ChatRoomManager2.getInstance().removePlayStateListener(musicPlayerListener)
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the playing song and mode on return, since playback may have changed while the
        // screen was hidden.
        updateAdapter()
    }
}
