/*
 * Shows the device's local songs in a refreshable list and lets the user toggle each song in or
 * out of the chatroom play list. initData calls loadLocalMusic, which either asks the view model
 * to load songs or first requests the audio read permission that matches the running API level.
 * The view model's songList LiveData then fills the adapter and the count label. A play-state
 * listener is registered with ChatRoomManager2 in initView and removed in onDestroy; it keeps the
 * controller's song info and play list in step with playback.
 */
package com.alsavik.app.chatroom

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import n5.SpaceItemDecoration
import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.adapter.SongAdapter
import com.alsavik.app.chatroom.entity.ChatroomMyPlayListEntity
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.chatroom.provider.ChatroomMusicPlayer
import com.alsavik.app.chatroom.vm.ChatroomMusicVM
import com.alsavik.app.dialog.CommonDialog as TipsDialog
import h5.BaseListAdapter
import databinding.ChatroomLocalMusicBinding
import databinding.SongItemBinding
import permission.PermissionCallback
import permission.PermissionUtils2

class ChatroomLocalMusicUI : BaseTitle2UI<ChatroomLocalMusicBinding>() {


    private val viewModel by viewModels<ChatroomMusicVM>()


    /**
     * Collects songs whose add button was tapped on this screen and is posted whole on
     * "update_my_play_list" after each tap.
     */
    private val playList = ChatroomMyPlayListEntity()

    private lateinit var adapter: SongAdapter

    private val playerListener = PlayerListener()

    override fun initData() {
        super.initData()
        loadLocalMusic()

    }

    private fun loadLocalMusic() {
        // Only one permission is ever requested: READ_MEDIA_AUDIO on API 33 and later,
        // READ_EXTERNAL_STORAGE before that.
        val permission = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission.add(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val permissionGranted = PermissionUtils2.isGranted(this, permission)
        if (permissionGranted) {
            viewModel.loadLocalMusic()
        } else {
            PermissionUtils2.with(this).permissions(permission).unchecked()
                .request(object : PermissionCallback {
                    // A dialog appears only if the denied list holds the permission for this API
                    // level; a null or unrelated list leaves the screen without songs or a prompt.
                    override fun onDenied(permissions: MutableList<String>?, deniedForever: Boolean) {
                        val contentTips = StringBuffer()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (permissions != null && permissions.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                                contentTips.append(getString(R.string.permission_tips_read_media_audio))
                                showPermissionDialog(permissions, contentTips.toString())
                            }
                        } else {
                            if (permissions != null && permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                contentTips.append(getString(R.string.permission_tips_read_storage))
                                showPermissionDialog(permissions, contentTips.toString())
                            }
                        }
                    }

                    override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                        viewModel.loadLocalMusic()
                    }

                })
        }
    }

    private fun showPermissionDialog(permissions: MutableList<String>, contentTips: String) {
        TipsDialog.Builder()
            .setTitle(getString(R.string.permission_dialog_title))
            .setMessage(contentTips)
            .setNegativeButton(getString(R.string.cancel)) {
                it.dismiss()
                // Cancel closes the screen, because without the permission no songs can be listed.
                finish()
            }
            .setPositiveButton(getString(R.string.go_to_settings)) {
                it.dismiss()
                PermissionUtils2.startPermissionActivity(this@ChatroomLocalMusicUI, permissions)
            }
            .build()
            .show(supportFragmentManager)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.songList.observe(this) { list ->
            mViewBinding.srl.finishRefresh()
            // The size goes in as a string format argument, so a list of 12 songs fills the
            // placeholder with "12".
            mViewBinding.tvCount.text = getString(R.string.local_music_count, "${list.size}")
            adapter.setItems(list)
        }
    }


    override fun initView() {
        super.initView()
        setTitle(getString(R.string.chatroom_local_music))
        ChatRoomManager2.getInstance().addPlayStateListener(musicListener)
        // Inflating with a null parent means the root's layout params from empty_no_list are not
        // applied.
        val headView = LayoutInflater.from(this).inflate(R.layout.empty_no_list, null)
        adapter = SongAdapter()
        adapter.setEmptyView(headView)
        mViewBinding.rv.adapter = adapter
        mViewBinding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mViewBinding.rv.addItemDecoration(SpaceItemDecoration().setSpace(10))
        adapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<SongItemBinding, ChatroomSongEntity> {
            override fun onItemClick(
                view: View,
                data: ChatroomSongEntity,
                position: Int,
                binding: SongItemBinding,
            ) {
                when (view) {
                    // Only taps on the add icon are handled; other views in the row are ignored.
                    binding.ivAdd -> {
                        // The song is added here if absent and is kept here even when it is
                        // toggled off below.
                        if (playList.list == null) playList.list = arrayListOf()
                        if (!playList.list!!.contains(data)) playList.list?.add(data)

                        // The check reads the flag before it is flipped: a song already in the
                        // list is removed through the player, otherwise the view model adds it.
                        if (data.inMyPlayList) {
                            ChatRoomManager2.player().removeFromPlayList(data)
                        } else {
                            viewModel.addToPlayList(data)
                        }
                        data.inMyPlayList = !data.inMyPlayList

                        // Redraws every row, since only the tapped item's flag changed and its
                        // position is not passed to the adapter.
                        adapter.notifyDataSetChanged()
                        LiveDataBus.with("update_my_play_list").postValue(playList)
                    }
                }
            }

        })
        // Pull-to-refresh reruns the full permission check and load; finishRefresh in the songList
        // observer ends the refresh.
        mViewBinding.srl.setOnRefreshListener {
            loadLocalMusic()
        }
        mViewBinding.srl.setEnableLoadMore(false)
    }

    inner class PlayerListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // On STATE_READY the controller shows the manager's current song and stops its
            // progress updates.
            if (playbackState == Player.STATE_READY) {
                postSetCurrentSong()
                stopPlayer()
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            postRefreshPlayList()
        }
    }

    private val musicListener = object: ChatroomMusicPlayer.PlayStateListener {
        override fun onPlayStateChanged(state: Int) {
            postRefreshPlayList()
            // State 4 triggers the same song rebind and progress stop as STATE_READY in
            // PlayerListener; every other state only refreshes the play list.
            if (state == 4) {
                postSetCurrentSong()
                stopPlayer()
            }
        }
    }

    private fun postSetCurrentSong() {
        // Wrapped so the binding update runs on the main thread whatever thread calls it.
        runOnUiThread {
            mViewBinding.controller.bindSongInfo(getCurrentSong())
        }
    }

    private fun postRefreshPlayList() {
        // lifecycleScope runs on the main thread and drops the update once the activity is
        // destroyed.
        lifecycleScope.launch {
            mViewBinding.controller.setPlayList(ChatRoomManager2.getInstance().getPlayList())
        }
    }


    private fun getCurrentSong(): ChatroomSongEntity? {
        return ChatRoomManager2.getInstance().getCurrentSong()
    }

    private fun stopPlayer() {
        mViewBinding.controller.cancelProgressUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addPlayStateListener call in initView so the manager stops calling back
        // into a destroyed screen.
        ChatRoomManager2.getInstance().removePlayStateListener(musicListener)
    }
}
