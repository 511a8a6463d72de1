/*
 * Binds visitor log rows with the visitor's avatar, nickname and id, the visit count, and a time
 * line from the entry.
 */
package app.alsavik.adapter

import app.alsavik.alsavik.R
import base.BaseBindingAdapter
import app.alsavik.binding.ViewedLogItemBinding
import com.alsavik.app.mvp.bean.ViewedLogBean
import image.ImageLoader

class ViewedLogAdapter: BaseBindingAdapter<ViewedLogItemBinding, ViewedLogBean.DataBean.ListBean>() {
    override fun bindData(binding: ViewedLogItemBinding, data: ViewedLogBean.DataBean.ListBean, position: Int) {
        ImageLoader.load(getContext(),data.user?.avatar,binding.ivAvatar, R.mipmap.al)
        binding.tvNickname.text = data.user?.nickname
        binding.tvUserId.text =  getContext().getString(R.string.a67,data.user?.cuteId.toString())
        binding.tvVisit.text = getContext().getString(R.string.a_2,data.count.toString())

        // A null or empty updatedAt clears the text, so a rebound row never keeps an earlier
        // entry's time; otherwise the text is built from updatedTime.
        if (data.updatedAt.isNullOrEmpty()){
            binding.tvTime.text = ""
        }else{
            binding.tvTime.text =  getContext().getString(R.string.a_0,data.updatedTime)
        }

    }
}
