/*
 * Shows a paged feed of posts from the recommendation endpoint and handles each post's actions:
 * opening a profile, reporting the author, calling, chatting, liking, playing video and
 * translating. Refresh and load-more send an offset through the presenter, and the answers come
 * back through the DynamicView callbacks. Those callbacks parse JSON with Gson and patch the
 * adapter item and its visible row in place. Like and unlike requests store the post id per row,
 * so an answer for a row that now holds another post is dropped. A floating release button fades
 * out while the list is dragged and fades back in when it stops. A click on the view with id
 * R.id.fc toggles a popup menu, whose image, camera or video pickers pass the chosen media on to
 * RelDynActivity.
 */
package com.alsavik.app.mvp.ui.fragment

import base.BaseBindingAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiPaths
import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseFragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.DynamicBean
import com.alsavik.app.mvp.bean.MyDynamicBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.presenter.CommRecommendPresenter
import com.alsavik.app.mvp.ui.activity.AnonReportActivity
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.RelDynActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.MoreDialog
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import contract.DynamicView
import databinding.AdapterItemHomeDynamicBinding
import app.alsavik.binding.MediaPickMenuBinding
import app.alsavik.binding.ReleaseListBinding
import engine.GlideEngine
import app.alsavik.adapter.DynamicPostItem
import preview.ImagePreviewHelper
import util.showToast
import popup.PopupWindowHelper

/**
 * Implements DynamicView so the presenter built by createPresenter can report list, like, unlike
 * and translate results back here, keyed by adapter position.
 */
class HomeDynamicFragment : BaseFragment<CommRecommendPresenter>(), View.OnClickListener, DynamicView {
    private lateinit var binding: ReleaseListBinding
    private lateinit var adapter: DynamicPostItem
    /**
     * The two fade animators are kept so that starting one fade can cancel the other one while it
     * is still running.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * isShowing and isHiding are true only while their fade runs. Repeated scroll-state callbacks
     * of the same kind therefore do not restart a fade that is already in progress.
     */
    private var isShowing = false
    private var isHiding = false
    /**
     * Offset sent with the latest list request. handleDynamicList reads it back, treating 0 as a
     * refresh and anything else as load-more.
     */
    private var itemCount =0
    private var menuPopup: PopupWindow? = null
    /**
     * Maps a row position to the post id of its pending like request. A second tap on the same row
     * before the answer arrives overwrites the entry.
     */
    private val likePostIds = HashMap<Int, Long>()
    private val unlikePostIds = HashMap<Int, Long>()
    override fun createContentView(): View {
        binding =  ReleaseListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initListener(contentView: View?) {
        binding.btnRelease.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onTranslateResult(
        isSuccess: Boolean,
        result: String?,
        position: Int
    ) {
        // A translation answer is applied only if the row still exists and its item is still
        // waiting for a translation (translateStatus is true). Clearing the flag first lets the
        // item request again later.
        if ( adapter.items.isNullOrEmpty())return
        if (position !in adapter.items!!.indices) return
        val viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position)
        val itemData = adapter.items!![position]
        if (!itemData.translateStatus) return
        itemData.translateStatus = false
         if (viewHolder is BaseBindingAdapter.BindingViewHolder<*>) {
            val  bind = viewHolder.binding as? AdapterItemHomeDynamicBinding
            bind?.let {
                it.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(requireContext().getDrawable(R.mipmap.d6),
                    null, null, null)
                it.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                if (isSuccess) {
                    // Both data and its inner data are read null-safely, so a body without text
                    // leaves postTranslate null.
                    val data = Gson().fromJson(result, TranslateBean::class.java)
                    itemData.post?.postTranslate = data?.data?.text
                    itemData.isShowTranslate = true
                    it.tvTranslate.text= getString(R.string.we)
                    it.tvContent.text = itemData.post?.postTranslate
                } else {
                    it.tvTranslate.text= getString(R.string.wd)
                }
            }
        }


    }

    override fun onLikeResult(
        isSuccess: Boolean,
        position: Int,
        result: String?
    ) {
        // The entry is removed before any check, so it is cleared on failure and on every early
        // return as well.
        val likedPostId = likePostIds.remove(position)
        if (isSuccess) {
            if (adapter.items.isNullOrEmpty())return
            if (position !in adapter.items!!.indices) return
            // Like and unlike results are applied only to the post that was requested.
            val itemData = adapter.items!![position]
            // Example: row 3 asked to like post 42, then a refresh put post 57 at row 3; 57 != 42,
            // so the answer is ignored. If no entry existed, the removed value is null and never
            // equals a Long, so the answer is also ignored.
            if ((itemData.post?.id ?: 0L) != likedPostId) return
            itemData.liked = 1
            itemData.post?.also {
                it.likeCount ++
            }
            // Returns null when the row is not laid out. Only the data item changes then, and the
            // next bind shows the new count.
            val viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position)
             if (viewHolder is BaseBindingAdapter.BindingViewHolder<*>) {
                val  bind = viewHolder.binding as? AdapterItemHomeDynamicBinding
                bind?.let {
                    it.ivLike.setImageResource(R.mipmap.d4)
                    it.tvLike.text = itemData.post?.likeCount.toString()
                }
            }
        } else {
            result.showToast()
        }
    }

    override fun onDynamicListResult(
        isSuccess: Boolean?,
        result: String?
    ) {
        // The non-null assertion throws if the presenter reports a null success flag.
        handleDynamicList(isSuccess!!, result)
    }

    override fun initView(contentView: View?) {
        // Pushes the title below the status bar. The cast requires the title's parent to supply
        // MarginLayoutParams.
        val layoutParams =binding.tvTitle.layoutParams  as ViewGroup.MarginLayoutParams
        layoutParams.topMargin=BarUtils.getStatusBarHeight()

        adapter= DynamicPostItem()
        adapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<AdapterItemHomeDynamicBinding, DynamicBean>() {
            override fun onItemClick(
                view: View,
                data: DynamicBean,
                position: Int,
                binding: AdapterItemHomeDynamicBinding
            ) {
                // Matches the clicked view by identity against the views of the row's own binding.
                when(view) {
                    binding.ivAvatar -> {
                        IntentLauncher.openPersonalInfo(requireContext(),data.user?.id.toString())
                    }
                    binding.ivMore -> {
                        // The dialog is built once and reused. Its item listener is replaced on
                        // every tap, so a report always targets the user of the row tapped last,
                        // or 0 when that row has no user.
                        if (moreDialog==null) {
                            moreDialog=  MoreDialog(context as FragmentActivity)
                            moreDialog?.setItems(listOf(getString(R.string.a6_)))
                        }
                        moreDialog?.setOnItemClickListener { _, _, _ ->
                            val targetUserId = data.user?.id ?: 0L
                            val intent = Bundle()
                            intent.putLong("userId", targetUserId)

                            openActivity(AnonReportActivity::class.java,intent)
                        }
                        moreDialog?.show()
                    }
                    binding.btnCall -> {
                        data.user?.let {
                            VideoCallActivity.start(requireActivity(), it.id, it, 1)
                        }
                    }
                    binding.btnChat -> {
                        IMActivity.start(requireContext(),data.user?.imUsername)
                    }
                    binding.btnLike -> {
                        // liked == 1 decides the direction. The post id is stored before the
                        // request so that onLikeResult or onUnlikeResult can check it is still the
                        // same post.
                        val isLiked = data.liked == 1
                        val postId = data.post?.id ?: 0L
                        if (!isLiked) {
                            likePostIds[position] = postId
                            presenter.likePost(position, postId)
                        } else {
                            unlikePostIds[position] = postId
                            presenter.unlikePost(position, postId)
                        }
                    }
                    binding.ivVideoPlay,binding.ivVideoCover -> {
                        val bean = data.images!![0]
                        IntentLauncher.openVideoPreview(requireContext(),bean.resourcePath!!)
                    }
                    binding.tvTranslate -> {
                        // Has three states. If the translation is showing, it reverts to the
                        // original content. If a translation is cached, it is shown without a
                        // request. Otherwise a request is sent, unless one is already pending
                        // (translateStatus).
                        if (!data.isShowTranslate) {
                            if(data.post?.postTranslate.isNullOrEmpty()) {
                                if (!data.translateStatus) {
                                    binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(requireContext().getDrawable(R.mipmap.d7),null,null,null)
                                    binding.tvTranslate.text= getString(R.string.wf)
                                    binding.tvTranslate.setTextColor(Color.parseColor("#999999"))
                                    data.translateStatus = true
                                    presenter.translate(data.post?.content,position)
                                }
                            } else {
                                binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(requireContext().getDrawable(R.mipmap.d6),null,null,null)
                                binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                                binding.tvTranslate.text= getString(R.string.we)
                                data.isShowTranslate = true
                                binding.tvContent.text = data.post?.postTranslate
                            }
                        } else {
                            binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(requireContext().getDrawable(R.mipmap.d6),null,null,null)
                            binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                            binding.tvTranslate.text= getString(R.string.wd)
                            data.isShowTranslate = false
                            binding.tvContent.text = data.post?.content
                        }
                    }
                }
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A refresh restarts at offset 0; load-more continues from the number of items already
        // held.
        binding.smartRefreshLayout.setOnRefreshListener {
            reportItemCount(true)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            reportItemCount(false)
        }
        // Drives the release button's fade from the list's scroll state.
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Reloads the first page each time the base class calls this.
     */
    override fun refreshOnResume() {
        super.refreshOnResume()
        reportItemCount(true)
    }

    override fun onUnlikeResult(
        isSuccess: Boolean,
        position: Int,
        result: String?
    ) {
        // Mirrors onLikeResult: the entry is removed first, then the post id is checked before the
        // count is decremented.
        val unlikedPostId = unlikePostIds.remove(position)
        if (isSuccess) {
            if (adapter.items.isNullOrEmpty())return
            if (position !in adapter.items!!.indices) return
            val itemData = adapter.items!![position]
            if ((itemData.post?.id ?: 0L) != unlikedPostId) return
            itemData.liked = 0
            itemData.post?.also {
                it.likeCount --
            }
            val viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position)
             if (viewHolder is BaseBindingAdapter.BindingViewHolder<*>) {
                val  bind = viewHolder.binding as? AdapterItemHomeDynamicBinding
                bind?.let {
                    it.ivLike.setImageResource(R.mipmap.d3)
                    val count = itemData.post?.likeCount ?: 0
                    // Example: likeCount 1 drops to 0, so the label shows R.string.r instead of
                    // the number 0.
                    if (count>0) {
                        it.tvLike.text = count.toString()
                    } else {
                        it.tvLike.text = getString(R.string.r)
                    }
                }
            }
        } else {
            result.showToast()
        }
    }

    override fun createPresenter(): CommRecommendPresenter = CommRecommendPresenter(this)
    override fun onClick(v: View) {
        // menuPopup holds the most recently created popup, so a click while it shows closes it
        // instead of building a second one.
        if (v.id == R.id.fc) {
            val popup = menuPopup
            if (popup != null && popup.isShowing) {
                popup.dismiss()
            } else {
                showMenuPopup()
            }
        }
    }
    // Requests the list from offset 0 on refresh, or from the current item count when loading more
    private fun reportItemCount(isRefresh: Boolean) {
        // Example: with 20 items loaded, load-more sends 20; a refresh, or load-more with an empty
        // list, sends 0.
        itemCount = if (isRefresh) {
            0
        } else {
            if (adapter.items.isNullOrEmpty()) 0 else adapter.items!!.size
        }
        presenter.report(ApiPaths.recommendPostListUrl, itemCount)
    }

    private fun showReleaseButton() {
        // Cancelling the hide fade fires its onAnimationCancel, which clears isHiding so a later
        // hide can start.
        if (isShowing) return

        isShowing = true

        hideAnimator?.cancel() // 取消隐藏动画

        // Starts from the current alpha, so an interrupted fade continues from where it stopped.
        // Example: a hide stopped at 0.4 leads to a fade from 0.4 to 1 over 1000 ms.
        val alpha = ObjectAnimator.ofFloat(binding.btnRelease, "alpha",
            binding.btnRelease.alpha, 1f)
        showAnimator = alpha
        showAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                isShowing =false
            }

            override fun onAnimationCancel(animation: Animator) {
                isShowing =false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        showAnimator?.duration = 1000
        showAnimator?.start()
    }
    private fun hideReleaseButton() {
        // Symmetric to showReleaseButton: it cancels the show fade, and that fade's cancel
        // callback clears isShowing.
        if (isHiding) return

        isHiding = true

        showAnimator?.cancel() //取消显示动画
        val alpha = ObjectAnimator.ofFloat(binding.btnRelease, "alpha",
            binding.btnRelease.alpha, 0f)
        hideAnimator = alpha
        hideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                isHiding=false
            }

            override fun onAnimationCancel(animation: Animator) {
                isHiding=false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        hideAnimator?.duration = 1000
        hideAnimator?.start()

    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // SCROLL_STATE_SETTLING is not handled, so during a fling the button keeps whatever
            // fade the drag started.
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    showReleaseButton()
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    hideReleaseButton()
                }
            }
        }
    }

    private var moreDialog: MoreDialog? = null
    /**
     * Builds a new popup on every call. The button icon switches to R.mipmap.c5 while the popup is
     * open, and the dismiss listener sets it back to R.mipmap.c4.
     */
    private fun showMenuPopup() {
        // 设置按钮图标
        binding.btnRelease.setImageResource(R.mipmap.c5)
        val inflate = MediaPickMenuBinding.inflate(layoutInflater)
        inflate.menuAlbum.setOnClickListener(menuClickListener)
        inflate.menuCamera.setOnClickListener(menuClickListener)
        inflate.menuVideo.setOnClickListener(menuClickListener)
        val popup =PopupWindow(
            inflate.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,  // 宽度自适应
            ViewGroup.LayoutParams.WRAP_CONTENT,  // 高度自适应
            true
        )
        // 设置 PopupWindow 消失时的监听器
        popup.setOnDismissListener {
            binding.btnRelease.setImageResource(R.mipmap.c4)
        }
        // 设置PopupWindow的外观和行为
        popup.isOutsideTouchable = true  // 允许点击外部关闭
        popup.isFocusable = true
        menuPopup =popup

        // Spec size 0 with mode 0 is MeasureSpec.UNSPECIFIED, so the content reports its natural
        // size before it is shown.
        inflate.root.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        val popupWidth = inflate.root.measuredWidth
        // Example at density 3: a popup 300 px wide gives (300 - 201) / 2 = 49, passed as -49. A
        // popup 240 px high gives yOffset -(240 + 261) = -501, which moves the popup up above the
        // anchor.
        val xOffset = (popupWidth - SizeUtils.dp2px(67f)) / 2
        val popupHeight = inflate.root.measuredHeight
        val yOffset = -(popupHeight + SizeUtils.dp2px(87f))

        // 显示在按钮上方
         PopupWindowHelper.showAsDropDown(popup, binding.btnRelease,
            -xOffset,
            yOffset,
            Gravity.TOP)
    }

    // 点击事件监听器
    private val menuClickListener = View.OnClickListener{ v ->
        when(v.id) {
            // Each menu entry opens its picker and then closes the menu. The picker's result
            // arrives later through its callback.
            R.id.u5 -> {
                openImagePicker()
                menuPopup?.dismiss()
            }
            R.id.u6 -> {
                openCameraPicker()
                menuPopup?.dismiss()
            }
            R.id.u9 -> {
                openVideoPicker()
                menuPopup?.dismiss()
            }
        }
    }
    /**
     * Allows up to 9 images with preview turned off. A cancelled pick does nothing.
     */
    private fun openImagePicker() {
        ImagePreviewHelper.selectImages(
            context = requireContext(),
            maxSelectNum = 9,
            canPreview = false,
            language = LanguageConfig.ENGLISH
        ).forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                openReleaseWithMedia(result)
            }
            override fun onCancel() {}
        })
    }
    private fun openVideoPicker() {
        // Opens the gallery filtered to videos, with Glide loading thumbnails. Any result goes to
        // openReleaseWithMedia.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine.createEngine())
            .setLanguage(LanguageConfig.ENGLISH)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    openReleaseWithMedia(result)
                }
                override fun onCancel() {}
            })
    }
    private fun openCameraPicker() {
        // Takes a single photo with the camera. The result list goes through the same path as the
        // gallery pickers.
        PictureSelector.create(requireContext())
            .openCamera(SelectMimeType.ofImage())
            .setLanguage(LanguageConfig.ENGLISH)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    openReleaseWithMedia(result)
                }
                override fun onCancel() {}
            })
    }
    /**
     * A null or empty selection opens nothing. Otherwise the list goes to RelDynActivity under the
     * key "LocalMediaList".
     */
    private fun openReleaseWithMedia(result: java.util.ArrayList<LocalMedia>?) {
        val list = result ?: return
        if (list.size <= 0) return
        val bundle = Bundle().apply {
            putParcelableArrayList("LocalMediaList", list)
        }
        openActivity(RelDynActivity::class.java, bundle)
    }
    /**
     * itemCount holds the offset of the latest request, so when requests overlap, every answer is
     * judged by the latest offset. On a first page without more data, the footer is set to
     * no-more-data.
     */
    private fun handleDynamicList(isSuccess: Boolean, result: String?) {
        if (isSuccess) {
            val dynamicBean = Gson().fromJson(result, MyDynamicBean::class.java)
            if (itemCount == 0) {
                if (dynamicBean.data?.hasMore == true) {
                    binding.smartRefreshLayout.finishRefresh()
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                if (dynamicBean.data?.hasMore == true) {
                    binding.smartRefreshLayout.finishLoadMore()
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            // Passes itemCount == 0 as the second argument to mark a first-page response.
            adapter.updateData(dynamicBean.data?.list, itemCount == 0)
        } else {
            // On failure the matching refresh or load-more indicator is stopped, so the layout
            // does not keep spinning, and the server message is shown as a toast.
            if (itemCount == 0) {
                binding.smartRefreshLayout.finishRefresh()
            } else {
                binding.smartRefreshLayout.finishLoadMore()
            }
            result.showToast()
        }
    }
}
