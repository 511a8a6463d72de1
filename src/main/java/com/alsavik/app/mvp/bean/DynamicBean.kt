/*
 * Wraps a feed post with its author and pictures plus translation state kept on the client.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One post of the dynamic feed: the post, its author and pictures, and how it is shown here. */
class DynamicBean : Serializable {
    /**
     * Compared against PostType; only the image type is defined here.
     */
    var itemType: Int = 0
    var post: PostBean? = null
    var user: UserBean? = null
    var images: List<ImagesBean>? = null
    /** 1: the signed-in user likes the post. */
    var liked: Int = 0
    /** The translation is fetched. */
    var translateStatus: Boolean = false
    /** The translation, not the original text, is shown. */
    var isShowTranslate: Boolean = false

    class PostBean : Serializable {
        var id: Long = 0
        var content: String? = null
        var likeCount: Int = 0
        /**
         * Filled once the translation is fetched; shown instead of content while isShowTranslate
         * is true.
         */
        var postTranslate: String? = null
    }

    object PostType {
        /** A post with pictures. */
        const val image = 1
    }
}
