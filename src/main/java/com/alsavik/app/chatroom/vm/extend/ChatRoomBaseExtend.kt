/*
 * Extension functions that hold ChatRoomVM's room logic, split into suspend *Result wrappers that
 * call the repositories with the current room and user ids, role checks and self-state setters
 * that read or change the UserStatusEntity inside roomEntity, LiveData setters, and launch-based
 * actions that run the wrappers through request. The actions show loading first, write results
 * into the VM's LiveData on success and usually toast the server message on failure. Anything that
 * calls getRoomId needs roomEntity set, with a non-null room, before it runs; applyRoomEntity or
 * setRoomEntity provide that.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.ChatRoomRankListEntity
import com.alsavik.app.chatroom.repository.ChatRoomMemberRepository
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.GameEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import androidx.lifecycle.MutableLiveData
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.entity.ChatRoomBgEntity
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.entity.FileUploadEntity
import com.alsavik.app.chatroom.entity.PkConfigEntity
import com.alsavik.app.chatroom.entity.PkEntity
import com.alsavik.app.chatroom.entity.RoomInfoEntity
import com.alsavik.app.chatroom.entity.UserStatusEntity
import com.alsavik.app.entity.base.ListResponse
import g4.WealthColorResolver

/**
 * The room id goes through getRoomInfo, so this throws if roomEntity or its room is still null;
 * the current user id is passed as a Long while the member calls below pass it as a String.
 */
suspend fun ChatRoomVM.followResult(): BaseResponse = this.chatRoomRepository.follow(this.getRoomId().toInt(), MyApplication.getCurrentUser().id.toLong())

suspend fun ChatRoomVM.getWalletResult(): DataResponse<MyWalletBean.DataBean> = this.walletRepository.getWallet()

suspend fun ChatRoomVM.agreeMemberJoinResult(targetId: String): BaseResponse = this.memberRepository.agree(this.getRoomId().toString(), targetId)

suspend fun ChatRoomVM.acceptInviteResult(): BaseResponse = this.memberRepository.acceptInvite(this.getRoomId().toString(), MyApplication.getCurrentUser().id.toString())

suspend fun ChatRoomVM.getGameResult(): DataResponse<GameEntity> = this.commonRepository.getGame()

suspend fun ChatRoomVM.followUserResult(userId: String): BaseResponse = this.userRepository.follow(true, userId)

/**
 * The fixed arguments 0 and 3 go straight to getRankList; getTop3UserList stores whatever data
 * comes back.
 */
suspend fun ChatRoomVM.getTop3UserListResult(): DataResponse<ChatRoomRankListEntity> = this.chatRoomRepository.getRankList(this.getRoomId().toString(), 0, 3)

/**
 * Role 100 counts as owner; with no self status the answer is false rather than an error.
 */
fun ChatRoomVM.isOwner(): Boolean {
    val status = getSelfStatus()
    return status != null && status.role == 100
}

fun ChatRoomVM.isAdmin(): Boolean {
    val status = getSelfStatus()
    return status != null && status.role == 50
}

/**
 * True for roles 100, 50 or 10 and false with no status; for example role 50 passes through
 * isAdmin, while role 20 returns false.
 */
fun ChatRoomVM.isModerator(): Boolean {
    val status = getSelfStatus() ?: return false
    val isAdminOrOwner = isOwner() || isAdmin()
    return isAdminOrOwner || status.role == 10
}

/**
 * Null when either roomEntity or its roomUser is missing, which turns every setSelf* call below
 * into a no-op.
 */
fun ChatRoomVM.getSelfStatus(): UserStatusEntity? {
    return getRoomUserContainer()?.roomUserStatus
}

fun ChatRoomVM.setSelfRole(role: Int) {
    getSelfStatus()?.let {
        it.role = role
    }
}

/**
 * The flag is inverted on storage: passing isMute = true stores allowVoice = false.
 */
fun ChatRoomVM.setSelfAllowVoice(isMute: Boolean) {
    getSelfStatus()?.let {
        it.allowVoice = !isMute
    }
}

fun ChatRoomVM.setSelfAllowMsg(allow: Boolean) {
    getSelfStatus()?.let {
        it.allowMsg = allow
    }
}

fun ChatRoomVM.setSelfMemberRequest(status: Int) {
    getSelfStatus()?.let {
        it.memberRequestStatus = status
    }
}

fun ChatRoomVM.isRoomLocked(): Boolean {
    return roomManager.isPendingDialog()
}

fun ChatRoomVM.canSendMessage(): Boolean {
    return roomManager.isMicHeld()
}

fun ChatRoomVM.canManageRoom(): Boolean {
    return isOwner() || isAdmin()
}

/**
 * Checks run in order: never the current user, never a role that WealthColorResolver.isProtected
 * accepts, never an equal role, then only owners or admins. A self role of 50 against a target of
 * 50 is refused; self 100 against target 10 is allowed unless that role is protected. Two null
 * roles also compare equal and return false.
 */
fun ChatRoomVM.canManageMember(userId: String?, targetRole: Int?): Boolean {
    if (userId == MyApplication.getCurrentUser().id.toString()) return false
    if (WealthColorResolver.isProtected(targetRole)) return false
    val selfRole = getSelfStatus()?.role
    if (selfRole == targetRole) return false
    return canManageRoom()
}

fun ChatRoomVM.setOnlineCount(count: Int) {
    onlineCount.value = count
}

fun ChatRoomVM.setRoomEntity(entity: ChatRoomEntity?) {
    // A null entity is ignored, so the previous room stays in place.
    entity?.let { roomEntity.value = it }
}

/**
 * The room is replaced inside the current entity in place and is also posted separately to
 * roomInfo; with no entity only roomInfo changes.
 */
fun ChatRoomVM.setRoomInfo(info: RoomInfoEntity) {
    roomEntity.value?.let { it.room = info }
    roomInfo.value = info
}

/**
 * Both values are force-unwrapped, so calling this before a room entity with a room is set throws
 * a NullPointerException.
 */
fun ChatRoomVM.getRoomInfo(): RoomInfoEntity {
    return roomEntity.value!!.room!!
}

fun ChatRoomVM.getRoomId(): Int {
    return getRoomInfo().id
}

fun ChatRoomVM.getRoomUserContainer(): ChatRoomUserContainerEntity? {
    return roomEntity.value?.roomUser
}

fun ChatRoomVM.setRoomLevel(level: Int) {
    roomLevel.value = level
}

fun ChatRoomVM.resetMemberState() {
    roomManager.refreshRoomInfo()
    errorState.value = true
}

fun ChatRoomVM.sendChatMessage(content: String) {
    // Whitespace-only text is dropped silently, with no toast and no loading state.
    if (content.trim().isEmpty()) return
    // Without the mic held the user gets a toast and nothing is sent or marked as loading.
    if (canSendMessage().not()) {
        ToastUtils.showShort(R.string.af9)
        return
    }
    showLoading()
    roomManager.sendMessage(content)
}

fun ChatRoomVM.setMsgSwitch(value: Boolean) {
    roomManager.setMsgSwitch(value)
}

fun ChatRoomVM.refreshRoomState() {
    refreshRoomInfoState.value = true
    roomManager.resetRoomState()
}

/**
 * The entity is stored before the manager counts are read and before syncing and joining; pkStatus
 * is left unchanged when needsVoiceState is false.
 */
fun ChatRoomVM.applyRoomEntity(chatRoomEntity: ChatRoomEntity, roomId: String?) {
    roomEntity.value = chatRoomEntity
    unreadCount.value = roomManager.fetchUnreadCount()
    micCount.value = roomManager.fetchMicCount()
    if (roomManager.needsVoiceState()) {
        pkStatus.value = roomManager.fetchPkStatus()
    }
    roomManager.syncRoomState(this)
    roomManager.joinChatRoom(chatRoomEntity, roomId)
}

fun ChatRoomVM.leaveRoom() {
    // The event is sent before the state reset and before the room screen is asked to close.
    notifyRoomEvent(8003)
    refreshRoomState()
    ChatRoomDialogNavigator.closeRoom(this)
}

fun ChatRoomVM.refreshRoomInfo() {
    // On failure the current entity is kept, and null data on success is ignored by setRoomEntity.
    launch {
        val result = request { refreshRoomInfoResult() } as DataResponse<*>
        if (result.isSuccess) {
            setRoomEntity(result.data as ChatRoomEntity?)
        }
    }
}

fun ChatRoomVM.setJoinRequestOpen(open: Boolean) {
    roomManager.setJoinRequestOpen(open)
}

fun ChatRoomVM.onMemberRequestHandled() {
    roomManager.rejectAll()
    errorState.value = true
}

fun ChatRoomVM.setPkConfig(config: PkConfigEntity) {
    pkConfig.value = config
}

fun ChatRoomVM.notifyRoomEvent(action: Int) {
    roomManager.onRoomEvent(action)
}

fun ChatRoomVM.postPkEntity(pk: PkEntity?) {
    pkStatus.value = pk
}

fun ChatRoomVM.isPkRunning(): Boolean {
    return roomManager.isPkActive()
}

fun ChatRoomVM.setPkEntity(pk: PkEntity?) {
    pkResult.value = pk
}

/**
 * The same PK value goes to both pkStatus and pkLiveData, so observers of either see it.
 */
fun ChatRoomVM.setPkInfo(pk: PkEntity?) {
    postPkEntity(pk)
    pkLiveData.value = pk
}

fun ChatRoomVM.getGame() {
    launch {
        val result = request { getGameResult() } as DataResponse<*>
        if (result.isSuccess) {
            postGame(result.data as GameEntity?)
        }
    }
}

fun ChatRoomVM.getWallet() {
    launch {
        val result = request { getWalletResult() } as DataResponse<*>
        if (result.isSuccess) {
            (walletData as MutableLiveData<Any?>).value = result.data
        }
    }
}

/**
 * Three requests run in sequence: get an upload target for the file, upload the file to its url,
 * then save the file's fullPath as the room icon. A failure in either of the first two steps hides
 * loading and stops without a toast; only the final step shows the server message.
 */
fun ChatRoomVM.modifyChatRoomCover(coverPath: String) {
    launch {
        showLoading()
        val param = CreateRoomParams()
        param.id = getRoomId()
        val list = request { modifyChatRoomCoverResult(coverPath) } as DataResponse<*>
        if (list.isSuccess.not()) {
            hideLoading()
            return@launch
        }
        // The response list must hold at least one entry, and only its first entry is used.
        val fileEntity = (list.data!! as ListResponse<*>).list!!.first() as
                FileUploadEntity
        val upload = request { modifyChatRoomCoverUploadResult(fileEntity.url, coverPath) } as
                BaseResponse
        if (upload.isSuccess.not()) {
            hideLoading()
            return@launch
        }
        param.icon = fileEntity.fullPath
        val result = request { modifyChatRoomCoverModifyResult(param) } as DataResponse<*>
        if (result.isSuccess.not()) {
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.modifyChatRoomName(name: String) {
    launch {
        showLoading()
        val param = CreateRoomParams()
        param.id = getRoomId()
        param.name = name
        // The params carry only the room id and the new name; loading is hidden whether or not the
        // change succeeded.
        val result = request { modifyChatRoomNameResult(param) } as DataResponse<*>
        if (result.isSuccess.not()) {
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.modifyChatRoomIntro(content: String?) {
    launch {
        showLoading()
        val param = CreateRoomParams()
        param.id = getRoomId()
        // A null intro is passed through unchanged in the params.
        param.intro = content
        val result = request { modifyChatRoomIntroModifyResult(param) } as DataResponse<*>
        if (result.isSuccess.not()) {
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.modifyChatRoomType(type: Int) {
    launch {
        showLoading()
        val param = CreateRoomParams()
        param.id = getRoomId()
        param.type = type
        val result = request { modifyChatRoomTypeResult(param) } as DataResponse<*>
        if (result.isSuccess.not()) {
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.modifyChatRoomBg(data: ChatRoomBgEntity) {
    launch {
        showLoading()
        val param = CreateRoomParams()
        param.id = getRoomId()
        // Only the background's id is sent, as backgroundShopId.
        param.backgroundShopId = data.id
        val result = request { modifyChatRoomBgModifyResult(param) } as DataResponse<*>
        if (result.isSuccess.not()) {
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.modifyChatRoomMicType(type: Int) {
    launch {
        showLoading()
        val param = CreateRoomParams()
        param.id = getRoomId()
        param.micType = type
        val result = request { modifyChatRoomMicTypeModifyResult(param) } as DataResponse<*>
        if (result.isSuccess.not()) {
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.modifyChatRoomMicPermission(permission: Int) {
    launch {
        showLoading()
        val param = CreateRoomParams()
        param.id = getRoomId()
        // Only micTakeType is set alongside the id, following the same request, toast and hide
        // pattern as the other modify calls.
        param.micTakeType = permission
        val result = request { modifyChatRoomMicPermissionModifyResult(param) } as DataResponse<*>
        if (result.isSuccess.not()) {
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.acceptInvite() {
    launch {
        // The response is cast but not used, so neither success nor failure changes any state.
        request { acceptInviteResult() } as BaseResponse
    }
}

fun ChatRoomVM.getTop3UserList() {
    launch {
        val result = request { getTop3UserListResult() } as DataResponse<*>
        if (result.isSuccess) {
            (rankList as MutableLiveData<Any?>).value = result.data
        }
    }
}

fun ChatRoomVM.followUser(userId: String) {
    launch {
        showLoading()
        val result = request { followUserResult(userId) } as BaseResponse
        // The whole response goes to responseData on success and failure alike, so observers must
        // check isSuccess themselves.
        responseData.value = result
        hideLoading()
    }
}

fun ChatRoomVM.unfollow() {
    launch {
        showLoading()
        val result = request { unfollowResult() } as BaseResponse
        // On success the local follow flag is cleared before requestPending turns true; on failure
        // requestPending turns false and the server message is shown.
        if (result.isSuccess) {
            getSelfStatus()?.followStatus = false
            requestPending.value = true
        } else {
            requestPending.value = false
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

val modifyRoomTag: String = "ModifyRoom"

fun ChatRoomVM.markPendingDialog() {
    refreshState.value = true
}

fun ChatRoomVM.agreeMemberJoin(targetId: String) {
    launch {
        // Like acceptInvite, the result is discarded and no state is updated.
        request { agreeMemberJoinResult(targetId) } as BaseResponse
    }
}

fun ChatRoomVM.rejectMemberJoin(targetId: String) {
    launch {
        request { rejectMemberJoinResult(targetId) } as BaseResponse
    }
}

fun ChatRoomVM.follow() {
    launch {
        showLoading()
        val result = request { followResult() } as BaseResponse
        // The local follow flag is set and room event 8001 is sent before followState turns true,
        // so followState observers see the flag already updated.
        if (result.isSuccess) {
            getSelfStatus()?.followStatus = true
            notifyRoomEvent(8001)
            followState.value = true
        } else {
            followState.value = false
            ToastUtils.showShort(result.msg)
        }
        hideLoading()
    }
}

fun ChatRoomVM.showLoading() {
    loadingState.value = true
}
