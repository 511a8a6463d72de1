/*
 * Binds the message tab's header row, which holds a nested list of active users.
 */
package app.lorletor.alsavik.adapter.message

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.binding.ConversationHeaderBinding
import base.BaseBindingAdapter
import com.alsavik.app.mvp.bean.MessageActiveBean

/** The header of the message tab: a horizontal row of the active users, hidden while there are none. */
class ConversationHeaderAdapter : BaseBindingAdapter<ConversationHeaderBinding, MessageActiveBean.DataBean>() {

    override fun onAttached(binding: ConversationHeaderBinding) {
        // Set once per attached binding; bindData relies on this, since it casts rvActive.adapter
        // to ActiveMessageAdapter and would throw if onAttached had not run.
        binding.rvActive.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvActive.adapter = ActiveMessageAdapter()
    }

    override fun bindData(binding: ConversationHeaderBinding, data: MessageActiveBean.DataBean, position: Int) {
        (binding.rvActive.adapter as ActiveMessageAdapter).setItems(data.list)
        // A null or empty list is still handed to the nested adapter, then the row is hidden.
        binding.rvActive.visibility = if (data.list.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
