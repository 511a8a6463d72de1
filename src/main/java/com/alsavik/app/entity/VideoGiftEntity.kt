/*
 * Holds two mutable GiftBean lists, recommendList and list, each starting empty.
 */
package com.alsavik.app.entity

import com.alsavik.app.mvp.bean.GiftBean

import java.util.ArrayList

class VideoGiftEntity {
  val recommendList = ArrayList<GiftBean>()
  val list = ArrayList<GiftBean>()
}
