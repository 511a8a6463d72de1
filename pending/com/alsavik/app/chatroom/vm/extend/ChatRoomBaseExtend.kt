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

/**
 * Passes the room id to follow() as an Int and the current user's id as a Long, so the conversion
 * of getRoomId() must succeed for every room this is called in.
 */
suspend fun ChatRoomVM.followResult(): BaseResponse = this.chatRoomRepository.follow(this.getRoomId().toInt(), MyApplication.getUser().id.toLong())

suspend fun ChatRoomVM.getWalletResult(): DataResponse<MyWalletBean.DataBean> = this.walletRepository.getWallet()

/**
 * The room id is sent as a String here, while follow() converts it to an Int.
 */
suspend fun ChatRoomVM.agreeMemberJoinResult(targetId: String): BaseResponse = this.memberRepository.agreeJoin(this.getRoomId().toString(), targetId)

suspend fun ChatRoomVM.acceptInviteResult(): BaseResponse = this.memberRepository.acceptInvite(this.getRoomId().toString(), MyApplication.getUser().id.toString())

suspend fun ChatRoomVM.getGameResult(): DataResponse<GameEntity> = this.commonRepository.getGame()

suspend fun ChatRoomVM.followUserResult(userId: String): BaseResponse = this.userRepository.setFollow(true, userId)

/**
 * The arguments 0 and 3 ask getRankList for the first three entries, which is what gives the
 * top-three list its size.
 */
suspend fun ChatRoomVM.getTop3UserListResult(): DataResponse<ChatRoomRankListEntity> = this.chatRoomRepository.getRankList(this.getRoomId().toString(), 0, 3)
