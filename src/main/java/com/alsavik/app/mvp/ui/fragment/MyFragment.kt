/*
 * initView wires every entry to IntentLauncher and draws the card from the cached current user.
 * onResume draws that cache again at once and then asks UserRepository2 for fresh data; on
 * success, showUser reads the current user again. showUser is the only code that writes the card.
 */
package com.alsavik.app.mvp.ui.fragment

import android.view.View
import app.alsavik.alsavik.R
import app.alsavik.binding.FragmentMyBinding
import app.lorletor.alsavik.util.IntentLauncher
import app.user.UserRepository2
import callback.ResultCallback
import com.alsavik.app.mvp.application.MyApplication
import image.ImageLoader
import j5.BaseBindingFragment

/**
 * The "me" tab: the signed-in user's card and the entries to the user's own screens. The tab reloads
 * the user each time it is shown again, so what a call, a gift, a match ([setNeedRefresh]) or an
 * edit of the profile changed shows there.
 */
class MyFragment : BaseBindingFragment<FragmentMyBinding>() {

    companion object {
        /**
         * Shared by every instance through the companion. onResume clears it, and resuming reloads
         * whether it was set or not.
         */
        private var needRefresh = false

        @JvmStatic
        fun setNeedRefresh(refresh: Boolean) {
            needRefresh = refresh
        }
    }

    override fun initView(view: View) {
        binding.tvEditInfo.setOnClickListener { IntentLauncher.openEditInfo(requireContext()) }
        binding.civAvatar.setOnClickListener { IntentLauncher.openEditInfo(requireContext()) }
        binding.tvWallet.setOnClickListener { IntentLauncher.openWallet(requireContext(), "my") }
        binding.tvVip.setOnClickListener { IntentLauncher.openVip(requireContext(), "my") }
        binding.tvVisitors.setOnClickListener { IntentLauncher.openVisitList(requireContext()) }
        binding.tvFollow.setOnClickListener { IntentLauncher.openFollow(requireContext()) }
        binding.tvMyDynamic.setOnClickListener { IntentLauncher.openMyDynamic(requireContext()) }
        binding.tvSetting.setOnClickListener { IntentLauncher.openSetting(requireContext()) }
        binding.tvSignIn.setOnClickListener { IntentLauncher.openSignIn(requireContext()) }
        binding.tvBlackList.setOnClickListener { IntentLauncher.openBlackList(requireContext()) }
        // Draws the cached user before any fetch, so the card is filled while loading.
        showUser()
    }

    override fun onResume() {
        super.onResume()
        needRefresh = false
        // Shows the cached data first; the fetch below may replace it.
        showUser()
        loadUser()
    }

    private fun loadUser() {
        UserRepository2.fetchUserInfo(object : ResultCallback {
            override fun onSuccess(data: String?) {
                // View.post runs the redraw on the main thread. If the fragment's view is already
                // gone, the result is not drawn.
                view?.post { showUser() }
            }

            // A failed fetch leaves the card as last drawn.
            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }

    private fun showUser() {
        // With no signed-in user, the card keeps whatever it showed before.
        val user = MyApplication.getCurrentUser() ?: return
        ImageLoader.loadAvatar(context, binding.civAvatar, user.avatar)
        binding.tvNickName.text = user.nickname
        // The numeric id is formatted into the string resource's placeholder.
        binding.tvUserId.text = getString(R.string.main2_my_id, user.cuteId.toString())
        binding.ivVip.visibility = if (user.isVip) View.VISIBLE else View.GONE
    }
}
