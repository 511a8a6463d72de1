/*
 * Pairs the viewed user's UserBean with their ImagesBean list; either may be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Another user's profile page: the user and their pictures. */
class OtherUserBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var user: UserBean? = null
        var images: List<ImagesBean>? = null
    }
}
