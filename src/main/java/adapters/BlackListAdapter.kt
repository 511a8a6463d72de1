/*
 * Builds on BaseBindingAdapter: bindData fills a row, bindClicks wires its taps, and the
 * ItemBinder set by setItemClickListener receives them. Because the delete icon reports to the
 * same listener as the row, the lambda must compare view with binding.ivDelete to tell a removal
 * from a row tap.
 */
package adapters

import android.view.View
import app.alsavik.binding.BlackListItemBinding
import app.alsavik.alsavik.R
import image.ImageLoader
import com.alsavik.app.mvp.bean.UserBean
import base.BaseBindingAdapter

/**
 * The blocked users: avatar, nickname and id line per row. Taps on the row and on its delete icon
 * both go to the item click listener, which tells them apart by the view.
 */
class BlackListAdapter : BaseBindingAdapter<BlackListItemBinding, UserBean>() {
    override fun bindData(viewBinding: BlackListItemBinding, model: UserBean, position: Int) {
        ImageLoader.load(context, model.avatar, viewBinding.ivAvatar, R.mipmap.al)
        viewBinding.tvNickname.text = model.nickname
        viewBinding.tvUserId.text = context.getString(R.string.a67, model.id.toString())
    }

    override fun bindClicks(model: UserBean, position: Int, binding: BlackListItemBinding) {
        super.bindClicks(model, position, binding)
        // The delete icon's taps carry the same model, position and binding as the row's.
        setClickListener(binding.ivDelete, model, position, binding)
    }

    /** Replaces the rows when reset is true, else appends them. */
    fun updateItems(list: MutableList<UserBean>?, reset: Boolean) {
        updateData(list, reset)
    }

    fun setItemClickListener(listener: (View, UserBean, Int, BlackListItemBinding) -> Unit) {
        // The anonymous binder only adapts the lambda to ItemBinder's onItemClick.
        setItemBinder(object : ItemBinder<BlackListItemBinding, UserBean>() {
            override fun onItemClick(view: View, data: UserBean, position: Int, binding: BlackListItemBinding) {
                listener(view, data, position, binding)
            }
        })
    }
}
