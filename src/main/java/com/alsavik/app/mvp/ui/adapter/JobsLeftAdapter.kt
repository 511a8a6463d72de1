/*
 * Supplies each field's name for SelectNameAdapter to draw and highlight.
 */
package com.alsavik.app.mvp.ui.adapter

import com.alsavik.app.mvp.bean.SelectJobsBean

/** Job picker, left column: the job fields. */
class JobsLeftAdapter : SelectNameAdapter<SelectJobsBean.DataBean.ListBean>() {
    override fun nameOf(item: SelectJobsBean.DataBean.ListBean): String? = item.name
}
