/*
 * Serves the post feed screen through DynamicView: paging, liking, unliking and translating posts.
 * Like, unlike and translate carry the list position back so the view can update that one item,
 * and every outcome reaches the view as a success flag plus the reply or error message.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import contract.DynamicView
import network.ApiClient

/** Posts feed: pages of posts, liking and unliking one, translating one. */
class CommRecommendPresenter(view: DynamicView) : BasePresenter<DynamicView>(view) {

    /** Loads the page of [url] (a list path such as ApiPaths.recommendPostListUrl) from [offset] on. */
    fun report(url: String, offset: Int) {
        // The screen chooses url and offset; the view gets true with the reply or false with the
        // error message.
        ApiClient.getInstance().request(url)
            .param("offset", offset)
            .success { response -> view?.onDynamicListResult(true, response) }
            .error { _, msg -> view?.onDynamicListResult(false, msg) }
            .build().enqueue()
    }

    /**
     * Likes go through UserRepository2 while unlikes call the API directly; both report with the
     * same position.
     */
    fun likePost(position: Int, postId: Long) {
        UserRepository2.likePost(postId, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onLikeResult(true, position, data)
            }

            override fun onError(errCode: Int, errMsg: String?) {
                view?.onLikeResult(false, position, errMsg)
            }
        })
    }

    /**
     * Sends DELETE to the like path filled with postId by format.
     */
    fun unlikePost(position: Int, postId: Long) {
        ApiClient.getInstance().delete(ApiPaths.postLikeUrl.format(postId))
            .success { response -> view?.onUnlikeResult(true, position, response) }
            .error { _, msg -> view?.onUnlikeResult(false, position, msg) }
            .build().enqueue()
    }

    /**
     * content may be null and is passed as the param as it is.
     */
    fun translate(content: String?, position: Int) {
        ApiClient.getInstance().request(ApiPaths.translateUrl)
            .param("content", content)
            .success { response -> view?.onTranslateResult(true, response, position) }
            .error { _, msg -> view?.onTranslateResult(false, msg, position) }
            .build().enqueue()
    }
}
