/*
 * Receives item clicks from a list of private pictures; the handler body is empty, so attaching it
 * leaves such clicks without any effect.
 */
package com.alsavik.app.ui

import android.view.View
import com.alsavik.app.mvp.bean.PrivatePictureBean
import h5.BaseListAdapter.ItemClickListener
import databinding.PrivatePictureItemBinding

class PersonalInfoPictureClickListener :
    ItemClickListener<PrivatePictureItemBinding, PrivatePictureBean.PrivatePicture> {
    override fun onItemClick(
        view: View,
        data: PrivatePictureBean.PrivatePicture,
        position: Int,
        binding: PrivatePictureItemBinding
    ) {
    }
}
