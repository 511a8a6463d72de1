/*
 * Binds one feed post row: the author header, either a picture grid or a single video cover, the
 * post text with a translate toggle, a call button with a looping animation, and the like state.
 * bindData picks the image or video layout from itemType and resets the views of the other type,
 * because a recycled row may still show an earlier post. The call animation is three listeners
 * that hand off to each other in a cycle, and it stops only when clearAnimation is called, for
 * inactive users and in onViewRecycled. hideCall is shared by every row and only takes effect on
 * the next bind.
 */
package app.alsavik.adapter

import n5.SpaceItemDecoration
import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.AdapterItemHomeDynamicBinding
import app.alsavik.alsavik.R
import image.ImageLoader
import home.loadImage
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.DynamicBean
import base.BaseBindingAdapter

class DynamicPostItem : BaseBindingAdapter<AdapterItemHomeDynamicBinding, DynamicBean>() {
    /**
     * Set through setHideCall; when true, bindData hides both the call and chat buttons on every
     * row it binds after that.
     */
    private var hideCall = false
    /**
     * Cover sizes in pixels: the longer edge gets 208dp and the shorter 117dp, in the orientation
     * chosen from the first image's width and height.
     */
    val longSide = SizeUtils.dp2px(208f)
    val shortSide = SizeUtils.dp2px(117f)
    override fun bindData(
        viewBinding: AdapterItemHomeDynamicBinding,
        model: DynamicBean,
        position: Int
    ) {
        ImageLoader.loadAvatar(context, model.user?.avatar, viewBinding.ivAvatar)
        viewBinding.tvNickName.text = model.user?.nickname
        // The region image is only updated when a user is present; otherwise the view keeps
        // whatever it showed before.
        model.user?.let {
            viewBinding.tvRegion.setImageResource(it.getRectRegionIv(context))
        }
        if (model.itemType == DynamicBean.PostType.image) {
            // A null or empty image list removes the adapter and hides the grid, so no stale
            // pictures remain from a recycled row.
            if (model.images.isNullOrEmpty()) {
                viewBinding.pictureRecyclerView.adapter = null
                viewBinding.pictureRecyclerView.visibility = View.GONE
            } else {
                // A new picture adapter is built on every bind; the click binder gets both this
                // picture adapter and the outer adapter.
                val pictureAdapter = HomeDynamicPictureAdapter()
                pictureAdapter.setItemBinder(PictureClickListener(pictureAdapter, this))
                // Exactly one image uses a single column so it can be shown larger; two or more
                // images use a three column grid, so five images fill two rows (3 + 2).
                val spanCount = if (model.images!!.size == 1) 1 else 3
                viewBinding.pictureRecyclerView.layoutManager = GridLayoutManager(context, spanCount)
                pictureAdapter.setItems(model.images?.toMutableList())
                viewBinding.pictureRecyclerView.adapter = pictureAdapter
                // Rows are reused, so the spacing decoration is only added when none exists;
                // adding it on each bind would stack the spacing.
                if (viewBinding.pictureRecyclerView.itemDecorationCount <= 0) {
                    val spaceDecoration = SpaceItemDecoration().setSpace(10f, 10f)
                    viewBinding.pictureRecyclerView.addItemDecoration(
                        spaceDecoration
                    )
                }
                viewBinding.pictureRecyclerView.visibility = View.VISIBLE
            }
            viewBinding.ivVideoCover.visibility = View.GONE
            viewBinding.ivVideoPlay.visibility = View.GONE
        } else {//视频
            // Clears any picture adapter left from an earlier image post on this recycled row
            // before hiding the grid.
            if (viewBinding.pictureRecyclerView.adapter is HomeDynamicPictureAdapter) {
                (viewBinding.pictureRecyclerView.adapter as HomeDynamicPictureAdapter).setItems(null)
                (viewBinding.pictureRecyclerView.adapter as HomeDynamicPictureAdapter).notifyDataSetChanged()
            }
            viewBinding.pictureRecyclerView.visibility = View.GONE
            if (model.images.isNullOrEmpty()) {
                viewBinding.ivVideoCover.visibility = View.GONE
                viewBinding.ivVideoPlay.visibility = View.GONE
            } else {
                // The first image entry holds the video's cover; its resourcePath is passed to
                // preload before the cover is shown.
                val imageBean = model.images!!.get(0)
                MyApplication.getImManager(context)!!.preload(imageBean.resourcePath, 10)
            // Only a strictly wider image gets the landscape size: 1920x1080 becomes 208x117dp,
            // while a square 1080x1080 falls to the portrait branch and becomes 117x208dp.
            if (imageBean.width > imageBean.height) {
                    viewBinding.ivVideoCover.layoutParams.width = longSide
                    viewBinding.ivVideoCover.layoutParams.height = shortSide
                } else {
                    viewBinding.ivVideoCover.layoutParams.width = shortSide
                    viewBinding.ivVideoCover.layoutParams.height = longSide
                }
                viewBinding.ivVideoCover.loadImage(imageBean.image, R.mipmap.dy, 10)
                viewBinding.ivVideoCover.visibility = View.VISIBLE
                viewBinding.ivVideoPlay.visibility = View.VISIBLE
            }

        }
        //post
        if (model.post?.content.isNullOrEmpty()) {
            viewBinding.tvContent.visibility = View.GONE
            viewBinding.tvTranslate.visibility = View.GONE
        } else {
            // isShowTranslate chooses between the translated text and the original content; the
            // translate button is only visible when original content exists.
            if (model.isShowTranslate) {
                viewBinding.tvContent.text = model.post?.postTranslate
            } else {
                viewBinding.tvContent.text = model.post?.content
            }
            viewBinding.tvContent.visibility = View.VISIBLE
            viewBinding.tvTranslate.visibility = View.VISIBLE

        }
        // When translateStatus is true the button shows a fixed style and text whatever
        // isShowTranslate is; otherwise the label switches between two strings depending on
        // whether the translation is shown.
        if (model.translateStatus) {
            viewBinding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                context.getDrawable(R.mipmap.d7), null, null, null
            )
            viewBinding.tvTranslate.text = context.getString(R.string.wf)
            viewBinding.tvTranslate.setTextColor(Color.parseColor("#999999"))
        } else {
            viewBinding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                context.getDrawable(R.mipmap.d6), null, null, null
            )
            viewBinding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
            if (!model.isShowTranslate) {
                viewBinding.tvTranslate.text = context.getString(R.string.wd)
            } else {
                viewBinding.tvTranslate.text = context.getString(R.string.we)
            }
        }
        //操作
        if (hideCall) {
            viewBinding.btnCall.visibility = View.GONE
            viewBinding.btnChat.visibility = View.GONE
        } else {
            // Only a user with active equal to 1 gets a visible call button and a running
            // animation.
            if (model.user?.active == 1) {
                viewBinding.btnCall.visibility = View.VISIBLE
                startCallAnimation(
                    viewBinding.iconCall,
                    viewBinding.iconCallLine1,
                    viewBinding.iconCallLine2
                )
            } else {
                // Stops a loop that may still run from an earlier post bound to this recycled row,
                // because the cycle never ends by itself.
                viewBinding.iconCall.clearAnimation()
                viewBinding.iconCallLine1.clearAnimation()
                viewBinding.iconCallLine2.clearAnimation()
                viewBinding.btnCall.visibility = View.GONE
            }

        }
        if (model.liked == 1) {
            viewBinding.ivLike.setImageResource(R.mipmap.d4)
        } else {
            viewBinding.ivLike.setImageResource(R.mipmap.d3)
        }
        // A missing post or a missing count is treated as zero, and zero shows a string resource
        // instead of the number.
        val likeCount = model.post?.likeCount ?: 0
        if (likeCount > 0) {
            viewBinding.tvLike.text = likeCount.toString()
        } else {
            viewBinding.tvLike.text = context.getText(R.string.r)
        }
    }

    /**
     * Runs a loop of shake, left fade-in, right fade-in, then shake again; each step's listener
     * starts the next, so the loop runs until clearAnimation is called on these views.
     */
    fun startCallAnimation(callIcon: View, callLeft: View, callRight: View) {
        // 先显示中心图标的震动动画
        val shakeAnim = RotateAnimation(
            -10f, 20f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 600L
        }

        // 动画序列：先震动，再显示左，再显示右，最后重新震动
        val fadeInLeft = AlphaAnimation(0f, 1f).apply { duration = 300L }
        // Listeners are wired before starting, because each step is only started from the previous
        // step's onAnimationEnd.
        shakeAnim.setAnimationListener(FirstStepListener(callLeft, callRight, fadeInLeft))
        val fadeInRight = AlphaAnimation(0f, 1f).apply { duration = 300L }
        fadeInLeft.setAnimationListener(SecondStepListener(callLeft, callRight, fadeInRight))
        // The last listener starts shakeAnim again, which closes the cycle.
        fadeInRight.setAnimationListener(ThirdStepListener(callRight, callIcon, shakeAnim))

        // Clears any running animation first, so a rebind restarts the sequence from the shake
        // step.
        callIcon.clearAnimation()
        callIcon.startAnimation(shakeAnim)
    }

    override fun bindClicks(
        model: DynamicBean,
        position: Int,
        binding: AdapterItemHomeDynamicBinding
    ) {
        // The super call runs first, then each listed view is passed to setClickListener together
        // with this row's model and position.
        super.bindClicks(model, position, binding)
        setClickListener(binding.ivAvatar, model, position, binding)
        setClickListener(binding.ivMore, model, position, binding)
        setClickListener(binding.btnCall, model, position, binding)
        setClickListener(binding.btnChat, model, position, binding)
        setClickListener(binding.btnLike, model, position, binding)
        setClickListener(binding.ivVideoCover, model, position, binding)
        setClickListener(binding.ivVideoPlay, model, position, binding)
        setClickListener(binding.tvTranslate, model, position, binding)
    }

    /**
     * First hand-off: when the shake ends, makes the left line visible and starts fadeInLeft on
     * both line views.
     */
    class FirstStepListener(
        private val callLeft: View,
        private val callRight: View,
        private val fadeInLeft: AlphaAnimation,
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            callLeft.visibility = View.VISIBLE
            callLeft.startAnimation(fadeInLeft)
            callRight.startAnimation(fadeInLeft)
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    /**
     * Second hand-off: when the left fade ends, makes both lines visible and starts the right
     * fade.
     */
    class SecondStepListener(
        private val callLeft: View,
        private val callRight: View,
        private val fadeInRight: AlphaAnimation
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            callLeft.visibility = View.VISIBLE
            callRight.visibility = View.VISIBLE
            callRight.startAnimation(fadeInRight)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Third hand-off: when the right fade ends, restarts the shake on the center icon, so the
     * cycle repeats.
     */
    class ThirdStepListener(
        private val callRight: View,
        private val callIcon: View,
        private val shakeAnim: Animation
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            callRight.visibility = View.VISIBLE
            callIcon.clearAnimation()
            callIcon.startAnimation(shakeAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    fun setHideCall(hideCall: Boolean) {
        this.hideCall = hideCall
    }

    /**
     * Cancels the three call views' animations when a row leaves the screen, so the listener chain
     * does not keep starting animations on a view that is waiting for reuse.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseBindingAdapter.BindingViewHolder<*>){
            val binding = holder.binding
            if (binding is AdapterItemHomeDynamicBinding) {
                binding.iconCall.clearAnimation()
                binding.iconCallLine1.clearAnimation()
                binding.iconCallLine2.clearAnimation()
            }
        }

    }

}
