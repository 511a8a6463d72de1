/*
 * Gathers the app's screen navigation into one stateless singleton. Nearly every route builds an
 * explicit Intent for a single screen class, attaches its arguments as extras under string keys,
 * and starts it from the given Context without adding flags. Chat is the one route that branches:
 * startChat reads coin-seller and guild flags from one or two IM profile lookups, then
 * dispatchChat chooses between the normal chat and the coin-seller chat. Any failed lookup falls
 * back to the normal chat. openRechargeDialog closes a running dialog and posts a bus value before
 * opening a fresh one, onLogout clears the activity stack, and openVideoPreview also sets a
 * transition.
 */
package com.alsavik.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.alsavik.alsavik.R

import com.blankj.utilcode.util.ActivityUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.ActivityIncomeExchangeWithdrawal
import com.alsavik.app.chatroom.ChatRoomGiftWallUI
import com.alsavik.app.chatroom.ChatRoomUI
import com.alsavik.app.chatroom.ChatRoomWebUI
import com.alsavik.app.chatroom.ChatroomIncomeUI
import com.alsavik.app.chatroom.ChatroomInviteCodeUI
import com.alsavik.app.chatroom.ChatroomLocalMusicUI
import com.alsavik.app.chatroom.ChatroomMusicRequestPermissionUI
import com.alsavik.app.chatroom.ChatroomPlayMusicUI
import com.alsavik.app.chatroom.ChatroomSearchActivity
import com.alsavik.app.chatroom.ChatroomVerifyEditInfoUI
import com.alsavik.app.chatroom.ChatroomWaitForReviewUI
import com.alsavik.app.chatroom.CoinSellerChatActivity
import com.alsavik.app.chatroom.CoinSellerListUI
import com.alsavik.app.chatroom.CoinSellerTransferSuccessUI
import com.alsavik.app.chatroom.CoinSellerTransferUI
import com.alsavik.app.chatroom.CreateChatRoomUI
import com.alsavik.app.chatroom.CreateFamilyUI
import com.alsavik.app.chatroom.ExchangeHistoryActivity
import com.alsavik.app.chatroom.FamilyDetailsUI
import com.alsavik.app.chatroom.FamilyListUI
import com.alsavik.app.chatroom.FamilyMemberListUI
import com.alsavik.app.chatroom.FamilyMemberRequestListUI
import com.alsavik.app.chatroom.FamilySettingUI
import com.alsavik.app.chatroom.WithdrawalHistoryActivity
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.ui.activity.AnonReportActivity
import com.alsavik.app.mvp.ui.activity.EditInfoActivity
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.MainActivity
import com.alsavik.app.mvp.ui.activity.SelectSexActivity
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI
import com.alsavik.app.ui.BlackListUI
import com.alsavik.app.ui.DeleteAccountUI
import com.alsavik.app.ui.FollowUI
import com.alsavik.app.ui.LiveStreamUI
import com.alsavik.app.ui.MatchGuideResultUI
import com.alsavik.app.ui.MessageSettingUI
import app.lorletor.alsavik.ui.MyDynamicUI
import com.alsavik.app.ui.PersonalInfoUI
import com.alsavik.app.ui.PrivacySettingUI
import com.alsavik.app.ui.PrivatePictureUI
import com.alsavik.app.ui.SettingUI
import com.alsavik.app.ui.SignInUI
import com.alsavik.app.ui.VideoPreviewUI
import com.alsavik.app.ui.VideoStreamDetailsUI
import app.lorletor.alsavik.ui.VipUI
import app.lorletor.alsavik.ui.VisitListUI
import com.alsavik.app.ui.WalletRecordUI
import app.lorletor.alsavik.ui.WalletUI

import java.util.ArrayList

import com.blankj.utilcode.util.GsonUtils

/**
 * Centralized navigation to common Activities.
 */
object ActivityRouteUtils {


    /**
     * Determine and navigate to appropriate chat screen based on seller/guild flags.
     * If target is known to be coin seller, caller can pass it; otherwise it will query.
     */
    fun startChat(
        context: Context,
        targetId: String?,
        targetIsCoinSeller: Boolean? = null,
    ) {
        // Fetches the current user's IM profile first. The coin-seller and guild flags come from
        // its extension string parsed with Gson, and a null parse result counts as false for both.
        // If this lookup fails, the error callback opens the plain IMActivity chat, so a user
        // whose profile can't be read still reaches a normal chat screen.
        NimUserInfoExtend.getUserInfo(
            MyApplication.getCurrentUser().imUsername,
            success = { myInfo ->
                val myExt = GsonUtils.fromJson(myInfo.extension, NimUserInfoExtend::class.java)
                val myIsCoinSeller = myExt?.currencyTrader() ?: false
                val myIsGuild = myExt?.isGuild() ?: false

                if (targetIsCoinSeller != null) {
                    // A caller-supplied targetIsCoinSeller skips the second profile lookup
                    // entirely. For example, passing true while the current user is a non-seller
                    // guild member goes straight to the coin-seller chat after only one lookup.
                    dispatchChat(
                        context = context,
                        targetId = targetId!!,
                        myIsCoinSeller = myIsCoinSeller,
                        targetIsCoinSeller = targetIsCoinSeller,
                        myIsGuild = myIsGuild,
                    )
                } else {
                    // Without a caller-supplied flag, the target's profile is fetched by targetId
                    // and parsed the same way. Only its coin-seller flag is used, because guild
                    // status matters only for the current user. A failure here also ends in the
                    // plain IMActivity chat.
                    NimUserInfoExtend.getUserInfo(
                        targetId!!,
                        success = { targetInfo ->
                            val targetExt = GsonUtils.fromJson(targetInfo.extension, NimUserInfoExtend::class.java)
                            val targetIsCoinSeller = targetExt?.currencyTrader() ?: false
                            dispatchChat(
                                context = context,
                                targetId = targetId!!,
                                myIsCoinSeller = myIsCoinSeller,
                                targetIsCoinSeller = targetIsCoinSeller,
                                myIsGuild = myIsGuild,
                            )
                        },
                        error = { _, _ -> IMActivity.start(context, targetId) },
                    )
                }
            },
            error = { _, _ -> IMActivity.start(context, targetId) },
        )
    }

    /**
     * Dispatch chat navigation based on seller/guild flags.
     * - If both coin sellers: normal chat
     * - If neither coin seller: normal chat
     * - If myIsCoinSeller && !targetIsCoinSeller: coin seller chat
     * - If !myIsCoinSeller && targetIsCoinSeller && myIsGuild: coin seller chat, else normal
     */
    private fun dispatchChat(
        context: Context,
        targetId: String,
        myIsCoinSeller: Boolean,
        targetIsCoinSeller: Boolean,
        myIsGuild: Boolean,
    ) {
        // The four branches cover every pair of the two coin-seller flags, so exactly one runs and
        // a screen always opens. myIsGuild is read only in the last branch: a guild member talking
        // to a non-seller while not a seller, for instance, still gets the normal chat.
        when {
            myIsCoinSeller && targetIsCoinSeller -> {
                IMActivity.start(context, targetId)
            }

            !myIsCoinSeller && !targetIsCoinSeller -> {
                IMActivity.start(context, targetId)
            }

            myIsCoinSeller && !targetIsCoinSeller -> {
                openCoinSellerChat(context, targetId)
            }

            !myIsCoinSeller && targetIsCoinSeller -> {
                if (myIsGuild) {
                    openCoinSellerChat(context, targetId)
                } else {
                    IMActivity.start(context, targetId)
                }
            }
        }
    }

    // region Activity Routes
    fun openGiftWall(context: Context, user: ChatRoomUserContainerEntity) {
        // The receiving screen reads the entity under "key_data". Other routes here reuse that key
        // for different types (a chat room entity, a stream-user entity, a list, a string), so
        // each screen must read the type its own route puts.
        val intent = Intent(context, ChatRoomGiftWallUI::class.java)
        intent.putExtra("key_data", user)
        context.startActivity(intent)
    }

    fun openPrivacySetting(context: Context) {
        context.startActivity(Intent(context, PrivacySettingUI::class.java))
    }

    fun openLoginForPhone(context: Context) {
        context.startActivity(Intent(context, LoginForPhoneActivity::class.java))
    }

    /** After a logout: closes [activity] and every other open screen, so the login screen opened next stands alone. */
    fun onLogout(activity: Activity) {
        // Activities of the given class are excluded from this sweep, which is why the caller's
        // own activity is finished separately on the next line.
        ActivityUtils.finishOtherActivities(activity.javaClass)
        activity.finish()
    }

    fun openPrivatePictures(
        context: Context,
        privatePictureBean: PrivatePictureBean?,
        userId: Long,
        currentPage: Int,
    ) {
        val intent = Intent(context, PrivatePictureUI::class.java)
        // When the bean is null the extra is left out, so the intent has no such key at all.
        // userId and the page are always written, the page under "currentPosition" rather than a
        // page-named key.
        if (privatePictureBean != null) {
            intent.putExtra("privatePictureBean", privatePictureBean)
        }
        intent.putExtra("userId", userId)
        intent.putExtra("currentPosition", currentPage)
        context.startActivity(intent)
    }

    fun openSignIn(context: Context) {
        context.startActivity(Intent(context, SignInUI::class.java))
    }

    fun openAnonReport(context: Context, userId: Long) {
        val intent = Intent(context, AnonReportActivity::class.java)
        intent.putExtra("userId", userId)
        context.startActivity(intent)
    }

    fun openSettings(context: Context) {
        context.startActivity(Intent(context, SettingUI::class.java))
    }

    fun openMusicRequestPermission(context: Context) {
        context.startActivity(Intent(context, ChatroomMusicRequestPermissionUI::class.java))
    }

    fun openRechargeDialog(context: Context, type: Int, rechargeTrace: String?) {
        // close any existing instance
        ActivityUtils.finishActivity(RechargeDialogUI::class.java)
        // Before the new dialog starts, a RechargeDialogResultEntity with flags false and true is
        // posted on the "recharge_dialog_result" bus key. Observers of that key therefore receive
        // this value ahead of the new dialog.
        LiveDataBus.with("recharge_dialog_result")
            .postValue(RechargeDialogResultEntity(false, true))
        val intent = Intent(context, RechargeDialogUI::class.java)
        // type goes under "key_type" and the optional trace under "rechargeTrace". A null trace is
        // still written, as a key holding a null value.
        intent.putExtra("key_type", type)
        intent.putExtra("rechargeTrace", rechargeTrace)
        context.startActivity(intent)
    }

    fun openPlayMusic(context: Context) {
        context.startActivity(Intent(context, ChatroomPlayMusicUI::class.java))
    }

    fun openChatRoomWeb(context: Context, title: String?, url: String) {
        val intent = Intent(context, ChatRoomWebUI::class.java)
        // title may be null and is stored as such, while url is required by the signature. Both
        // use "key_"-prefixed names that the web screen reads.
        intent.putExtra("key_title", title)
        intent.putExtra("key_url", url)
        context.startActivity(intent)
    }

    fun openBlackList(context: Context) {
        context.startActivity(Intent(context, BlackListUI::class.java))
    }

    fun openMatchGuideResult(context: Context, data: LiveStreamUserEntity) {
        val intent = Intent(context, MatchGuideResultUI::class.java)
        intent.putExtra("key_data", data)
        context.startActivity(intent)
    }

    fun openChatRoom(context: Context, chatRoomEntity: ChatRoomEntity) {
        val intent = Intent(context, ChatRoomUI::class.java)
        intent.putExtra("key_data", chatRoomEntity)
        context.startActivity(intent)
    }

    fun openLiveStream(context: Context) {
        context.startActivity(Intent(context, LiveStreamUI::class.java))
    }

    fun openFamilySetting(context: Context, familyListEntity: FamilyListEntity?) {
        val intent = Intent(context, FamilySettingUI::class.java)
        intent.putExtra("familyListEntity", familyListEntity)
        context.startActivity(intent)
    }

    fun openFamilyMembers(
        context: Context,
        familyId: Long,
        familyListEntity: FamilyListEntity?,
    ) {
        val intent = Intent(context, FamilyMemberListUI::class.java)
        // familyId is always set, while the entity beside it may be null. The screen therefore
        // gets at least the id even without the entity.
        intent.putExtra("familyId", familyId)
        intent.putExtra("familyListEntity", familyListEntity)
        context.startActivity(intent)
    }

    fun openIncomeExchangeWithdrawal(context: Context) {
        context.startActivity(Intent(context, ActivityIncomeExchangeWithdrawal::class.java))
    }

    fun openSelectSex(context: Context) {
        context.startActivity(Intent(context, SelectSexActivity::class.java))
    }

    private fun openCoinSellerChat(context: Context, targetId: String) {
        // Private, so it is reached only from dispatchChat, which picks it for the
        // seller-to-non-seller case and the guild-member-to-seller case.
        CoinSellerChatActivity.start(context, targetId)
    }

    fun openPersonalInfo(context: Context, id: String?) {
        val intent = Intent(context, PersonalInfoUI::class.java)
        // id is a nullable String under "key_id", while openMyDynamic writes a Long under the same
        // key name for its own screen.
        intent.putExtra("key_id", id)
        context.startActivity(intent)
    }

    fun openFamilyDetails(context: Context, familyId: Long) {
        val intent = Intent(context, FamilyDetailsUI::class.java)
        intent.putExtra("familyId", familyId)
        context.startActivity(intent)
    }

    fun openWalletRecord(context: Context) {
        context.startActivity(Intent(context, WalletRecordUI::class.java))
    }

    fun openCoinSellerList(context: Context) {
        context.startActivity(Intent(context, CoinSellerListUI::class.java))
    }

    fun openMessageSettings(context: Context) {
        context.startActivity(Intent(context, MessageSettingUI::class.java))
    }

    fun openVisitList(context: Context) {
        context.startActivity(Intent(context, VisitListUI::class.java))
    }

    fun openVideoStreamDetails(
        context: Context,
        liveStreamEntityList: java.util.ArrayList<LiveStreamUserEntity>,
        position: Int,
    ) {
        val intent = Intent(context, VideoStreamDetailsUI::class.java)
        // The whole list travels as an ArrayList under "key_data", with position under
        // "key_position". Intent extras are copied into a Bundle, so a large list enlarges the
        // transaction accordingly.
        intent.putExtra("key_data", liveStreamEntityList)
        intent.putExtra("key_position", position)
        context.startActivity(intent)
    }

    fun openChatroomSearch(context: Context) {
        context.startActivity(Intent(context, ChatroomSearchActivity::class.java))
    }

    fun openVip(context: Context, rechargeTrace: String) {
        val intent = Intent(context, VipUI::class.java)
        // The trace string uses "key_data" here, unlike openRechargeDialog, which writes its trace
        // under "rechargeTrace".
        intent.putExtra("key_data", rechargeTrace)
        context.startActivity(intent)
    }

    fun openFamilyMemberRequests(context: Context, familyId: Long) {
        val intent = Intent(context, FamilyMemberRequestListUI::class.java)
        intent.putExtra("familyId", familyId)
        context.startActivity(intent)
    }

    fun openFollow(context: Context, type: Boolean = true) {
        val intent = Intent(context, FollowUI::class.java)
        // The Boolean defaults to true when a caller omits it. The screen receives it under
        // "key_param", the same key openWallet uses for a String.
        intent.putExtra("key_param", type)
        context.startActivity(intent)
    }

    /**
     * The default argument is evaluated on every call, so it takes whichever user is current at
     * that moment. The Long goes under "key_id".
     */
    fun openMyDynamic(context: Context, userId: Long = MyApplication.getCurrentUser().id) {
        val intent = Intent(context, MyDynamicUI::class.java)
        intent.putExtra("key_id", userId)
        context.startActivity(intent)
    }

    fun openLocalMusic(context: Context) {
        context.startActivity(Intent(context, ChatroomLocalMusicUI::class.java))
    }

    fun openDeleteAccount(context: Context) {
        context.startActivity(Intent(context, DeleteAccountUI::class.java))
    }

    fun openWithdrawalHistory(context: Context) {
    context.startActivity(Intent(context, WithdrawalHistoryActivity::class.java))
    }

    fun openCreateFamily(context: Context) {
        context.startActivity(Intent(context, CreateFamilyUI::class.java))
    }

    fun openVerifyEditInfo(context: Context, invitationCode: String) {
        val intent = Intent(context, ChatroomVerifyEditInfoUI::class.java)
        intent.putExtra("invitationCode", invitationCode)
        context.startActivity(intent)
    }

    fun openExchangeHistory(context: Context) {
        context.startActivity(Intent(context, ExchangeHistoryActivity::class.java))
    }

    fun openEditInfo(context: Context) {
        context.startActivity(Intent(context, EditInfoActivity::class.java))
    }

    fun openFamilyList(context: Context) {
        context.startActivity(Intent(context, FamilyListUI::class.java))
    }

    fun openCoinSellerTransfer(context: Context, userBean: UserBean) {
        val intent = Intent(context, CoinSellerTransferUI::class.java)
        // The bean is attached under "userBean"; the success route below uses the same key and
        // adds the transferred amount as a Long under "amount".
        intent.putExtra("userBean", userBean)
        context.startActivity(intent)
    }

    fun openCoinSellerTransferSuccess(context: Context, userBean: UserBean, amount: Long) {
        val intent = Intent(context, CoinSellerTransferSuccessUI::class.java)
        intent.putExtra("userBean", userBean)
        intent.putExtra("amount", amount)
        context.startActivity(intent)
    }

    fun openInviteCode(context: Context) {
        context.startActivity(Intent(context, ChatroomInviteCodeUI::class.java))
    }

    fun openMain(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    fun openIncome(context: Context) {
        context.startActivity(Intent(context, ChatroomIncomeUI::class.java))
    }

    fun openWallet(context: Context, trace: String) {
        val intent = Intent(context, WalletUI::class.java)
        // trace is non-null here, unlike the nullable trace accepted by openRechargeDialog, and is
        // stored under "key_param".
        intent.putExtra("key_param", trace)
        context.startActivity(intent)
    }

    fun openVideoPreview(context: Context, path: String) {
        val intent = Intent(context, VideoPreviewUI::class.java)
        intent.putExtra("key_url", path)
        context.startActivity(intent)
        // Only an Activity can override its pending transition, so other contexts keep the default
        // animation. The call follows startActivity so that it applies to the screen just started,
        // and the same animation resource serves for both enter and exit.
        if (context is Activity) {
            context.overridePendingTransition(R.anim.`as`, R.anim.`as`)
        }
    }

    fun openWaitForReview(context: Context) {
        context.startActivity(Intent(context, ChatroomWaitForReviewUI::class.java))
    }

    fun openCreateChatRoom(context: Context) {
        context.startActivity(Intent(context, CreateChatRoomUI::class.java))
    }
    // endregion

}
