/*
 * Hands each entry's name to SelectNameAdapter, which draws and highlights it.
 */
package com.alsavik.app.mvp.ui.adapter

import com.alsavik.app.mvp.bean.SelectCityBean

/** Region picker, left column: the countries/provinces. */
class HomePagerLeftHeaderAdapter : SelectNameAdapter<SelectCityBean.DataBean.ListBean>() {
    override fun nameOf(item: SelectCityBean.DataBean.ListBean): String? = item.name
}
