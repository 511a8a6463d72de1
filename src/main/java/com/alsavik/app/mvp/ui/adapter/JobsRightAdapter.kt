/*
 * Supplies each child job's name for SelectNameAdapter to draw and highlight.
 */
package com.alsavik.app.mvp.ui.adapter

import com.alsavik.app.mvp.bean.SelectJobsBean

/** Job picker, right column: the jobs of the field picked on the left. */
class JobsRightAdapter : SelectNameAdapter<SelectJobsBean.DataBean.ListBean.ChildrenBean>() {
    override fun nameOf(item: SelectJobsBean.DataBean.ListBean.ChildrenBean): String? = item.name
}
