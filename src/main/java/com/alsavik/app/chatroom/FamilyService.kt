/*
 * Declares the Retrofit calls for families: details, lists and config, changes posted as a map
 * body, and paged members and join requests. Reads take their values as query parameters. Create,
 * apply, update, disband, exit and reviewApplication each post a HashMap whose keys come from the
 * caller, and each returns only a BaseResponse.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.FamilyApplyEntity
import com.alsavik.app.chatroom.entity.FamilyConfig
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.UserBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Families: lists, details, members, applications and settings. */
interface FamilyService {

    @GET("family/detail")
    suspend fun getFamilyDetails(@Query("familyId") familyId: Long): DataResponse<FamilyListEntity>

    @GET("family/list")
    suspend fun getFamilyList(@Query("offset") offset: Int, @Query("limit") limit: Int): DataResponse<ListResponse<FamilyListEntity>>

    /**
     * Unlike getFamilyList, this takes no offset or limit.
     */
    @GET("family/myList")
    suspend fun getMyFamilyList(): DataResponse<ListResponse<FamilyListEntity>>

    /**
     * The map's values are nullable; how a null entry appears in the body depends on the JSON
     * converter in use.
     */
    @POST("family/create")
    suspend fun createFamily(@Body params: HashMap<String, Any?>): BaseResponse

    @POST("family/apply")
    suspend fun applyFamily(@Body params: HashMap<String, Any?>): BaseResponse

    @POST("family/update")
    suspend fun modifyFamilySetting(@Body params: HashMap<String, Any?>): BaseResponse

    @GET("family/config")
    suspend fun getFamilyConfig(): DataResponse<FamilyConfig>

    /**
     * Join requests and members are both paged per family by offset and limit, returning
     * FamilyApplyEntity and UserBean lists.
     */
    @GET("family/member/requestList")
    suspend fun getFamilyMemberRequestList(
        @Query("familyId") familyId: Long,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<FamilyApplyEntity>>

    @GET("family/member/list")
    suspend fun getFamilyMemberList(
        @Query("familyId") familyId: Long,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<UserBean>>

    @POST("family/disband")
    suspend fun disbandFamily(@Body params: HashMap<String, Any?>): BaseResponse

    @POST("family/exit")
    suspend fun exitFamily(@Body params: HashMap<String, Any?>): BaseResponse

    @POST("family/member/review")
    suspend fun reviewApplication(@Body params: HashMap<String, Any?>): BaseResponse
}
