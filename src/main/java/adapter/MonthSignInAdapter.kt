/*
 * BaseQuickAdapter inflates month_sign_in_item for each row and calls convert with that row's
 * entity. convert sets the index and reward as text, toggles the check mark and sets the selected
 * state on every call, so a recycled row keeps nothing from its previous entity.
 */
package adapter

import android.view.View
import app.alsavik.alsavik.R
import com.alsavik.app.entity.MonthSignInInfoEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The month's sign-in tasks: the number of each sign-in and its reward; a done task (status 1) is
 * marked, and the one that can be signed today is selected.
 */
class MonthSignInAdapter :
    BaseQuickAdapter<MonthSignInInfoEntity, BaseViewHolder>(R.layout.month_sign_in_item) {

    override fun convert(holder: BaseViewHolder, item: MonthSignInInfoEntity) {
        holder.setText(R.id.tvMonthSignIndex, item.signIndex.toString())
        holder.setText(R.id.tvMonthSignReward, item.rewardValue.toString())
        // Any status other than 1 hides the mark.
        holder.getView<View>(R.id.ivMonthSignCheck).visibility =
            if (item.status == 1) View.VISIBLE else View.GONE
        holder.itemView.isSelected = item.todayCanSign
    }
}
