/*
 * Shows a centered dialog with one chat-room member's profile card and the actions the current
 * user can take on that member. The target id comes in through withUserId, is stored in the
 * fragment arguments and is read back in initView, which then asks the fragment-scoped
 * ChatRoomUserVM to load the card. When the card arrives, the dialog fills in the views, shows or
 * hides buttons depending on whether the member is the current user and on role checks from the
 * activity-scoped ChatRoomVM, and wires the click actions. A later successful result from the
 * shared ChatRoomVM hides the follow button.
 */
package com.alsavik.app.chatroom.dialog

import n5.click
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.alsavik.app.chatroom.vm.ChatRoomUserVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.canManageMember
import com.alsavik.app.chatroom.vm.extend.canSendMessage
import com.alsavik.app.chatroom.vm.extend.followUser
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import databinding.DialogChatRoomUserInfoBinding
import j5.BaseBindingDialog
import image.ImageLoaderObject
import java.util.Locale

class ChatRoomUserInfoDialog : BaseBindingDialog<DialogChatRoomUserInfoBinding>() {

    /**
     * Read from the arguments in initView; null until then, and the loadUserCardInfo call in
     * initView needs it to be non-null.
     */
    private var userId: String? = null

    /**
     * Scoped to the host activity, so room state, follow results and the member passed to
     * updateUserContainer are shared with the rest of the chat-room screens.
     */
    private val chatRoomVm: ChatRoomVM by activityViewModels<ChatRoomVM>()

    override fun getGravity(): Int
        = Gravity.CENTER

    override fun getHeight(): Int
        = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView() {
        super.initView()

        // withUserId must have been called before the dialog is shown; otherwise this is null and
        // the load call at the end of initView throws.
        userId = arguments?.getString(KEY_ID)

        mViewBinding.giftContainerView.click({ onGiftContainerClick(it) })

        // Every successful emission refills the views and registers the click handlers again, so
        // each handler works on the card from the latest emission.
        userVm.userCardInfo.observe(this) {
            if (it.isSuccess) {
                val data = it.data
                val userCard = it.data?.user
                ImageLoaderObject.load(requireContext(), userCard?.icon, mViewBinding.ivAvatar)
                mViewBinding.tvNickName.text = userCard?.nickname
                mViewBinding.tvAge.text = userCard?.age.toString()
                if (userCard?.gender == "F") {
                    mViewBinding.tvGender.setImageResource(R.mipmap.fj)
                } else {
                    mViewBinding.tvGender.setImageResource(R.mipmap.fk)
                }
                // This id is also the text that the tvUserId handler copies to the clipboard.
                mViewBinding.tvUserId.text = userCard?.cuteId.toString()

                // Country flag drawable is looked up by its resource name
                val context = context
                if (context != null) {
                    val resources = context.resources
                    // The country code is lowercased with Locale.ROOT so that the name does not
                    // change with the device locale; for example, "US" becomes
                    // icon_counties_square_us.
                    val imageName =
                        "icon_counties_square_${userCard?.country?.lowercase(Locale.ROOT)}"
                    // getIdentifier returns 0 when no drawable has that name, and 0 is what is
                    // then passed to the loader.
                    val id =
                        resources.getIdentifier(imageName, "drawable", context.packageName)
                    ImageLoaderObject.load(requireContext(), id, mViewBinding.ivCity, 0, isBlurry = false)
                }

                if (userCard?.intro.isNullOrEmpty()) {
                    mViewBinding.tvDesc.visibility = View.GONE
                } else {
                    mViewBinding.tvDesc.text = userCard?.intro
                    mViewBinding.tvDesc.visibility = View.VISIBLE
                }

                // The follow button is hidden when relationStatus equals 1 or when the card
                // belongs to the current user.
                val isRelation = it.data?.relationStatus == 1
                mViewBinding.btnFollow.isVisible = !isRelation && !isSelf()
                mViewBinding.btnChat.isVisible = !isSelf()
                mViewBinding.btnGift.isVisible = !isSelf()
                mViewBinding.btnRemind.isVisible = !isSelf()
                mViewBinding.ivReport.isVisible = !isSelf()

                // The manager menu is offered only for other members, and only when
                // canManageMember approves for this user id and the target's room role.
                val isManager = !isSelf() && chatRoomVm.canManageMember(
                    userId,
                    it.data?.roomUserStatus?.role
                )
                mViewBinding.ivMenu.isVisible = isManager

                val giftAchieve = it.data?.activateCard?.giftAchieve
                mViewBinding.tvGiftNum.text = "(${giftAchieve?.total})"
                val list = giftAchieve?.list
                // At most five gift slots are filled. For example, a list of three fills ivGift1
                // to ivGift3, leaves ivGift4 and ivGift5 unchanged, and never shows the later
                // entries.
                if (!list.isNullOrEmpty()) {
                    ImageLoaderObject.load(requireContext(), list[0], mViewBinding.ivGift1, 0, 0, false)
                    if (list.size >= 2) {
                        ImageLoaderObject.load(requireContext(), list[1], mViewBinding.ivGift2, 0, 0, false)
                    }
                    if (list.size >= 3) {
                        ImageLoaderObject.load(requireContext(), list[2], mViewBinding.ivGift3, 0, 0, false)
                    }
                    if (list.size >= 4) {
                        ImageLoaderObject.load(requireContext(), list[3], mViewBinding.ivGift4, 0, 0, false)
                    }
                    if (list.size >= 5) {
                        ImageLoaderObject.load(requireContext(), list[4], mViewBinding.ivGift5, 0, 0, false)
                    }
                }

                mViewBinding.tvUserId.click({
                    ClipboardUtils.copyText(
                        "duome_id", userCard?.cuteId.toString()
                    )
                    ToastUtils.showShort(getString(R.string.l))
                })
                mViewBinding.btnChat.click({
                    ActivityRouteUtils.startChat(requireContext(), "eve" + userId)
                })
                mViewBinding.btnFollow.click({
                    chatRoomVm.followUser(userId!!)
                })
                mViewBinding.btnGift.click({
                    ChatRoomGiftDialog().setTargetUserId(userId)
                        .show(childFragmentManager)
                })
                mViewBinding.btnRemind.click({
                    if (chatRoomVm.canSendMessage()) {
                        // Passes the whole card, not only the id, to the shared room view model.
                        chatRoomVm.updateUserContainer(data!!)
                    } else {
                        ToastUtils.showShort(getString(R.string.af5))
                    }
                })
                mViewBinding.ivReport.click({
                    ActivityRouteUtils.openAnonReport(requireContext(), userId!!.toLong())
                })
                mViewBinding.ivMenu.click({
                    ChatRoomManagerMenuDialog().withUserContainer(data).show(childFragmentManager)
                })
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
        // Any successful emission on the shared responseData hides the follow button, not only the
        // result of the follow started here.
        chatRoomVm.responseData.observe(this) {
            if (it.isSuccess) {
                mViewBinding.btnFollow.isVisible = false
            } else {
                ToastUtils.showShort(it.msg)
            }
        }

        // init data
        userVm.loadUserCardInfo(chatRoomVm.getRoomId().toString(), userId!!)
    }

    /**
     * Does nothing until a card has loaded, because it reads the view model's current value.
     */
    private fun onGiftContainerClick(view: View) {
        userVm.userCardInfo.value?.data?.let {
            ActivityRouteUtils.openGiftWall(requireContext(), it)
        }
    }

    /**
     * Compares the ids as strings, so the current user's id is turned into its string form first.
     */
    private fun isSelf() = userId == MyApplication.getCurrentUser().id.toString()

    /**
     * Lazily created and scoped to this dialog, so the card data is discarded when the dialog goes
     * away.
     */
    private val userVm: ChatRoomUserVM by viewModels()

    /**
     * Call this before showing the dialog. It creates an arguments bundle only when there is none
     * yet, then stores the id under KEY_ID, so initView can read the id back from the arguments.
     */
    fun withUserId(userId: String?): ChatRoomUserInfoDialog {
        arguments ?: Bundle().let {
            arguments = it
        }
        requireArguments().putString(KEY_ID, userId)
        return this
    }

    companion object {
        private const val KEY_ID = "key_id"
    }
}
