/*
 * Binds one AI character detail row. The character's avatar, name, age and price fill on every
 * bind, while the greeting-message, greeting-image and rule sections appear only when their info
 * fields are present. Each optional section sets its visibility in both branches, because rows are
 * reused and would otherwise keep the previous item's state. Taps on the four avatar images are
 * registered through the base adapter's click listener.
 */
package app.chat.adapter

import android.view.View
import app.alsavik.binding.AdapterItemAiDetailBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import image.ImageLoader
import preview.ImagePreviewHelper
import base.BaseBindingAdapter

class AiDetailAdapter : BaseBindingAdapter<AdapterItemAiDetailBinding, AiDetailEntity>() {


    override fun bindData(binding: AdapterItemAiDetailBinding, data: AiDetailEntity, position: Int) {
        ImageLoader.loadAvatar(context, data.character?.avatar, binding.ivAvatar, R.mipmap.al,)
        ImageLoader.loadAvatar(context, data.character?.avatar, binding.ivAvatar3, R.mipmap.al,)
        binding.tvName.text = data.character?.name

        // The age badge gets a fixed background and start drawable on every bind, and its text is
        // the character's age.
        binding.tvSex.setBackgroundResource(R.drawable.ub)
        binding.tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(R.mipmap.fp),null, null,null)
        binding.tvSex.text = data.character?.age.toString()

        // When showPrice is false, the price view is removed from layout with GONE rather than
        // left blank.
        if (data.showPrice) {
            binding.tvPrice.text = context.getString(R.string.abm, data.character?.goldPrice)
            binding.tvPrice.visibility = View.VISIBLE
        } else {
            binding.tvPrice.visibility = View.GONE
        }

        binding.tvIntro.text = data.info?.intro


        // ivAvatar2 and ivAvatar1 are loaded only inside their own sections, so a hidden section
        // makes no image request.
        if (data.info?.initialMsg != null) {
            binding.view3.visibility = View.VISIBLE
            ImageLoader.loadAvatar(context, data.character!!.avatar, binding.ivAvatar2, R.mipmap.al,)
            binding.tvContent.text = data.info!!.initialMsg
        } else {
            binding.view3.visibility = View.GONE
        }

        if (data.info?.initialImage != null) {
            binding.view2.visibility = View.VISIBLE
            ImageLoader.loadAvatar(context, data.character!!.avatar, binding.ivAvatar1, R.mipmap.al,)
            binding.image.loadImage(data.info!!.initialImage, 0, 10)
            // The preview reads initialImage from data.info again at click time, not from a value
            // captured when the row was bound.
            binding.image.setOnClickListener {
                val info = data.info!!
                ImagePreviewHelper.preview(
                    context = context,
                    cover = info.initialImage!!, language = 2
                )

            }
        } else {
            binding.view2.visibility = View.GONE
        }

        // Both a null info and an empty rule string hide the rule section.
        if (data.info?.rule.isNullOrEmpty()) {
            binding.view4.visibility = View.GONE
        } else {
            binding.tvRule.text = data.info?.rule
            binding.view4.visibility = View.VISIBLE
        }

    }

    override fun bindClicks(
        data: AiDetailEntity, position: Int, binding: AdapterItemAiDetailBinding
    ) {
        super.bindClicks(data, position, binding)

        // All four avatar views are registered with the same data and position, so any of them
        // reports the same item to the base class's click handling.
        setClickListener(binding.ivAvatar, data, position, binding)
        setClickListener(binding.ivAvatar1, data, position, binding)
        setClickListener(binding.ivAvatar2, data, position, binding)
        setClickListener(binding.ivAvatar3, data, position, binding)
    }

}
