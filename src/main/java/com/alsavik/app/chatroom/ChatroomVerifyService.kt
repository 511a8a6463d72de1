/*
 * Declares the Retrofit calls for voice-room host verification: checking an invitation code,
 * reading a user's role, getting an image token and submitting the verification. Three of the
 * calls post a map as the request body, and the caller sets the keys each one needs.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatroomImageTokenResponse
import com.alsavik.app.chatroom.entity.ChatroomVerificationStatusResponse
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Host verification for voice rooms. */
interface ChatroomVerifyService {

    @POST("chatroom/verification/invitationCode")
    suspend fun verifyInvitationCode(@Body params: HashMap<String, Any>): BaseResponse

    @GET("chatroom/verification/role")
    suspend fun getUserRole(@Query("userId") userId: Long): DataResponse<ChatroomVerificationStatusResponse>

    @POST("chatroom/verification/imageToken")
    suspend fun getImageToken(@Body params: HashMap<String, Any>): DataResponse<ChatroomImageTokenResponse>

    @POST("chatroom/verification")
    suspend fun submitVerification(@Body params: HashMap<String, Any>): BaseResponse
}
