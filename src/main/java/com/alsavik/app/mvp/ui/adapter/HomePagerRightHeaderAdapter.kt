/*
 * Like the left column, but reads the child entries' names for SelectNameAdapter to draw and
 * highlight.
 */
package com.alsavik.app.mvp.ui.adapter

import com.alsavik.app.mvp.bean.SelectCityBean

/** Region picker, right column: the cities of the region picked on the left. */
class HomePagerRightHeaderAdapter : SelectNameAdapter<SelectCityBean.DataBean.ListBean.ChildrenBean>() {
    override fun nameOf(item: SelectCityBean.DataBean.ListBean.ChildrenBean): String? = item.name
}
