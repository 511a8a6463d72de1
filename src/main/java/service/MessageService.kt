/*
 * One Retrofit suspend GET with no parameters, returning the system-notification unread data in a
 * DataResponse.
 */
package service

import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MessageSystemBean
import retrofit2.http.GET

/** System notifications (ApiPaths "notif..."). */
interface MessageService {

    @GET("notif/unreadCount")
    suspend fun getSystemUnreadMessage(): DataResponse<MessageSystemBean.DataBean>
}
