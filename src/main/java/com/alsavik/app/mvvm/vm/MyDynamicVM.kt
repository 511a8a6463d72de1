/*
 * Loads a user's dynamics and applies like, unlike, delete and translate actions, each in a
 * coroutine started by launch that wraps a repository call in request and reports through a
 * LiveData the screen observes. List loads publish the whole response and tell the base class
 * whether it succeeded. Like, unlike and delete show a loading state, publish only the caller's
 * list position on success, and otherwise toast the returned message.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MyDynamicBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.DynamicRepository
import com.example.common.base.mvvm.BaseViewModel

class MyDynamicVM : BaseViewModel() {
    /**
     * Neither repository is built until its first call.
     */
    private val mDynamicRepository : DynamicRepository by lazy {  DynamicRepository() }
    private val mCommonRepository : CommonRepository by lazy {  CommonRepository.getInstance() }

    val dynamicList = MutableLiveData<DataResponse<MyDynamicBean.DataBean>>()
    val translateResult = MutableLiveData<HashMap<String, Any>>()  //key_position、key_data
    /**
     * Holds the position passed by the caller, not the id, and is set only on success.
     */
    val likePosition = MutableLiveData<Int>()
    val unlikePosition = MutableLiveData<Int>()
    val deletePosition = MutableLiveData<Int>()

    init {
        initViewModel()
    }

    fun translate(content: String, position: Int){
        launch {
            val result = request { mCommonRepository.translate(content) }
            val map = HashMap<String, Any>()
            map["key_position"] = position
            // Stored as Any, so observers must cast key_data back to the type translate returns.
            map["key_data"] = result
            translateResult.value = map
        }
    }

    fun deleteDynamic(id: String, position: Int){
        showLoading()
        launch {
            val result = request { mDynamicRepository.delete(id) }
            if(result.isSuccess){
                deletePosition.value = position
            }else{
                ToastUtils.showShort(result.msg)
            }
            // Runs after either branch, closing the showLoading call made before launch.
            hideLoading()
        }
    }

    fun unlike(id: String, position: Int){
        showLoading()
        launch {
            val result = request { mDynamicRepository.unLike(id) }
            if(result.isSuccess){
                unlikePosition.value = position
            }else{
                ToastUtils.showShort(result.msg)
            }
            hideLoading()
        }
    }

    fun getDynamicList(userId: String, offset: Int) {
        launch {
            val result = request { mDynamicRepository.getDynamicList(userId, offset) }
            // Set before the success check, so observers also receive failed responses.
            dynamicList.value = result
            if(result.isSuccess){
                onRequestSucceeded()
            }else{
                onRequestFailed()
            }
        }
    }

    fun like(id: String, position: Int){
        showLoading()
        launch {
            val result = request { mDynamicRepository.like(id) }
            if(result.isSuccess){
                likePosition.value = position
            }else{
                ToastUtils.showShort(result.msg)
            }
            hideLoading()
        }
    }

}
