/*
 * Binds home-grid AI character cards with a computed fixed height, rounded clipping and a timed
 * fade on the description's container. blinkView restarts the fade on every bind and
 * onViewRecycled clears it, so a reused card never carries the previous item's animation. Beyond
 * what the base class registers, only btnChat gets a click listener.
 */
package home

import android.view.View
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.RecyclerView
import databinding.AdapterItemHomeAiBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import base.BaseBindingAdapter

class HomeAiAdapter : BaseBindingAdapter<AdapterItemHomeAiBinding,AiDetailEntity>() {


    /**
     * Two columns share the screen width minus 28dp of spacing. For example, 1080px at density 3
     * gives (1080 - 84) / 2 = 498px per column. That width is then scaled by the fixed ratio and
     * truncated to whole pixels.
     */
    override fun getItemHeight(): Int {
        val spacing = SizeUtils.dp2px(28f)
        val colWidth = (ScreenUtils.getScreenWidth() - spacing) / 2
        val imgHeight = (colWidth * 1.4698795180722892).toInt()
        return imgHeight
    }

    override fun onAttached(binding: AdapterItemHomeAiBinding) {
        super.onAttached(binding)
        // 按轮廓裁剪根视图，连图一起裁
        val root = binding.root
        // Clipping is set once, when the view is attached, rather than on each bind.
        root.clipToOutline = true
        root.outlineProvider = RoundedOutlineProvider()
    }

    /**
     * The fade-in runs for 1s, and the fade-out waits 3s and then runs for 1s. Each listener is
     * given the view and the opposite animation. clearAnimation first drops any running fade, so a
     * rebind always starts from the fade-in.
     */
    fun blinkView(view: View) {
        view.clearAnimation()

        val blinkIn = AlphaAnimation(0f, 1f).apply {
            duration = 1_000L
        }

        val blinkOut = AlphaAnimation(1f, 0f).apply {
            duration = 1_000L
            startOffset = 3_000L
        }

        blinkIn.setAnimationListener(BlinkInListener(view, blinkOut))
        blinkOut.setAnimationListener(BlinkOutListener(view, blinkIn))

        view.startAnimation(blinkIn)
    }


    override fun bindData(
       binding: AdapterItemHomeAiBinding,
       data: AiDetailEntity,
       position: Int,
    ) {
        binding.tvName.text = data.character?.name

        binding.ivCover.loadImage(
            url = data.character?.portrait,
            placeholderResId = R.mipmap.dy,
            radiusDp = 10
        )

        binding.tvDesc.text = data.info?.shortIntro

        // The fade targets tvDesc's parent, so the whole description container blinks, not just
        // the text.
        val targetView = binding.tvDesc.parent as View
        blinkView(targetView)

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Both type checks guard the casts that follow, so holders of any other type are left
        // alone.
        if (holder is BaseBindingAdapter.BindingViewHolder<*>) {
            val viewHolder = holder as BaseBindingAdapter.BindingViewHolder<*>
            if (viewHolder.binding is AdapterItemHomeAiBinding) {
                val binding = viewHolder.binding as AdapterItemHomeAiBinding
                val targetView = binding.tvDesc.parent as View
                targetView.clearAnimation()
            }
        }
    }
    override fun bindClicks(data: AiDetailEntity, position: Int, binding: AdapterItemHomeAiBinding) {
        super.bindClicks(data, position, binding)
        setClickListener(binding.btnChat, data, position, binding)
    }


}
