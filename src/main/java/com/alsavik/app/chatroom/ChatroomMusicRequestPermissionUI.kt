/*
 * Acts as a one-tap router for music access: the button checks the audio read permission for the
 * running API level and opens the play-music screen if it is granted, or the local-music screen
 * otherwise, which asks for it itself. Either way this screen then closes.
 */
package com.alsavik.app.chatroom

import n5.click
import android.Manifest
import android.os.Build
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.util.ActivityRouteUtils
import databinding.ChatroomMusicRequestPermissionBinding
import permission.PermissionUtils2

class ChatroomMusicRequestPermissionUI : BaseTitle2UI<ChatroomMusicRequestPermissionBinding>() {

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.chatroom_music_permission_title))

        mViewBinding.tvGetPermission.click{
            val permission = mutableListOf<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission.add(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            val permissionGranted = PermissionUtils2.isGranted(this, permission)
            if (permissionGranted) {
                ActivityRouteUtils.openPlayMusic(this)
            } else {
                ActivityRouteUtils.openLocalMusic(this)
            }
            // Closing after routing keeps this screen out of the back stack.
            finish()
        }
    }
}
