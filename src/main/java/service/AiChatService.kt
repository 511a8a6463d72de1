/*
 * Retrofit suspend endpoints for chatting with an AI character, all keyed by charId except the
 * list. A message is sent with sendText, and the AI's answer is fetched separately through
 * getReply. History is paged by page number. markRead and clearHistory return only a status.
 */
package service

import app.lorletor.alsavik.entity.ai.AiDetailEntity
import app.lorletor.alsavik.entity.ai.AiListEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import message.AiMessage
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The AI characters' chat: a character's detail, its message history, sending, reply state and reset. */
interface AiChatService {

    /** The AI characters, with the last message and unread count of the AI chat. */
    @GET("ai/character/list")
    suspend fun getAiList(): DataResponse<AiListEntity>

    @GET("ai/character/detail")
    suspend fun getDetail(@Query("charId") charId: Long): DataResponse<AiDetailEntity>

    /**
     * Paged by page number, not by offset as in the other services. Each page comes wrapped in a
     * ListResponse.
     */
    @GET("ai/message/list")
    suspend fun getMessages(@Query("charId") charId: Long, @Query("page") page: Int): DataResponse<ListResponse<AiMessage>>

    /**
     * FormUrlEncoded sends charId and content as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("ai/message/send")
    suspend fun sendText(@Field("charId") charId: Long, @Field("content") content: String): DataResponse<AiMessage>

    /** The AI's reply when it has come, else no data while the reply is still pending. */
    @GET("ai/message/reply")
    suspend fun getReply(@Query("charId") charId: Long): DataResponse<AiMessage>

    /**
     * BaseResponse carries only the outcome, with no data.
     */
    @FormUrlEncoded
    @POST("ai/message/read")
    suspend fun markRead(@Field("charId") charId: Long): BaseResponse

    @FormUrlEncoded
    @POST("ai/message/clear")
    suspend fun clearHistory(@Field("charId") charId: Long): BaseResponse
}
