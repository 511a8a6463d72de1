/*
 * Holds the state of a chatroom search screen. Search history lives in local cache as one JSON
 * object under a single key, shared by all users and filtered by user id when read. History is
 * published through historyList. setSearchContent records the last non-empty query, which
 * searchUser and searchRoom use when no query is passed. Each search fetches one page of pageSize
 * items from the repository and publishes the response through LiveData.
 */
package com.alsavik.app.chatroom.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.ChatroomSearchRepository
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatroomSearchHistoryEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.UserBean
import com.example.common.base.mvvm.BaseViewModel
import utils.GsonUtils
import util.LocalCacheUtils

class ChatroomSearchVM : BaseViewModel() {
    private val repository by lazy { ChatroomSearchRepository() }
    val historyList = MutableLiveData<List<ChatroomSearchHistoryEntity.HistoryEntity>>()
    val selectedHistory = MutableLiveData<ChatroomSearchHistoryEntity.HistoryEntity>()
    val roomResult = MutableLiveData<DataResponse<ListResponse<ChatRoomEntity>>>()
    val userResult = MutableLiveData<DataResponse<ListResponse<UserBean>>>()
    val searchContent = MutableLiveData<String>()
    /**
     * Stays empty until setSearchContent gets non-empty text, so searches that rely on the default
     * query return early before that.
     */
    private var lastSearchContent = ""
    /**
     * Sent as the page size with each caller-supplied offset. The next page for offset 0 starts at
     * offset 20.
     */
    private val pageSize = 20

    /**保存搜索历史
     */
    fun saveSearchHistory(content: String) {
        launch {
            request {
                if (!TextUtils.isEmpty(content)) {
                    // All users share this key. Each entry records its owner's id so
                    // getSearchHistory can filter the entries later.
                    val localCache = LocalCacheUtils.getString("chatroom_search_history")
                    val historyEntity = ChatroomSearchHistoryEntity.HistoryEntity().apply {
                        this.content = content
                        userId = MyApplication.getCurrentUser().id//用户id
                    }
                    if (!TextUtils.isEmpty(localCache)) {
                        val entity = GsonUtils.fromJson(localCache, ChatroomSearchHistoryEntity::class.java)
                        entity?.list?.let { list ->
                            //超过20条时移除最后一条
                            if (list.size > 20) {
                                list.removeLast()
                            }
                            //移除内容相同的旧记录，新记录放在最前面
                            var find: ChatroomSearchHistoryEntity.HistoryEntity? = null
                            // Only content is compared, not userId. When several entries match,
                            // the last one is removed.
                            list.forEach {
                                if (it.content == content) {
                                    find = it
                                }
                            }
                            list.remove(find)
                            list.add(0, historyEntity)
                        }
                        // If the cached JSON parses to no object or no list, it is written back
                        // without the new entry.
                        LocalCacheUtils.putString("chatroom_search_history", GsonUtils.toJson(entity))
                    } else {
                        val entity = ChatroomSearchHistoryEntity().apply {
                            list = arrayListOf()
                        }
                        entity.list!!.add(historyEntity)
                        LocalCacheUtils.putString("chatroom_search_history", GsonUtils.toJson(entity))
                    }
                    // Reloads the filtered history so historyList shows the saved entry.
                    getSearchHistory()
                }
            }
        }
    }

    fun setSelectedHistory(entity: ChatroomSearchHistoryEntity.HistoryEntity) {
        selectedHistory.value = entity
    }

    /**
     * An empty query returns before the loading indicator is shown. The indicator is hidden again
     * only after a result arrives. A toast appears only when showToast is set and the request
     * fails.
     */
    fun searchUser(offset: Int, searchValue: String = lastSearchContent, showLoading: Boolean = false, showToast: Boolean = false) {
        if (TextUtils.isEmpty(searchValue)) return

        if (showLoading) {
            showLoading()
        }
        launch {
            request {
                repository.searchUser(offset, pageSize, searchValue)
            }.let {
                userResult.value = it
                if (showLoading) {
                    hideLoading()
                }
                if (showToast) {
                    if (it.isSuccess) {
                        val empty = it.data?.list.isNullOrEmpty()
                    } else {
                        ToastUtils.showShort(it.msg)
                    }
                }
            }
        }
    }

    /**
     * Empty input is ignored, so the previous query stays as the default for later searches.
     */
    fun setSearchContent(content: String) {
        if (!TextUtils.isEmpty(content)) {
            lastSearchContent = content
            searchContent.value = content
        }
    }

    fun getSearchHistory() {
        launch {
            request {
                val list = arrayListOf<ChatroomSearchHistoryEntity.HistoryEntity>()
                val localCache = LocalCacheUtils.getString("chatroom_search_history")
                if (!TextUtils.isEmpty(localCache)) {
                    GsonUtils.fromJson(localCache, ChatroomSearchHistoryEntity::class.java)?.let {
                        it.list?.forEach { history ->
                            if (history.userId == MyApplication.getCurrentUser().id) {
                                list.add(history)
                            }
                        }
                    }
                }
                // Posts even when the list is empty, so observers clear any old history.
                historyList.postValue(list)
            }
        }
    }

    /**
     * Works like searchUser, but publishes room results to roomResult.
     */
    fun searchRoom(offset: Int, searchValue: String = lastSearchContent, showLoading: Boolean = false, showToast: Boolean = false) {
        if (TextUtils.isEmpty(searchValue)) return

        if (showLoading) {
            showLoading()
        }
        launch {
            request {
                repository.searchRoom(offset, pageSize, searchValue)
            }.let {
                roomResult.value = it
                if (showLoading) {
                    hideLoading()
                }
                if (showToast) {
                    if (it.isSuccess) {
                        val empty = it.data?.list.isNullOrEmpty()
                    } else {
                        ToastUtils.showShort(it.msg)
                    }
                }
            }
        }
    }
}
