/*
 * Shows a paged, pull-to-refresh list of posts for the user whose id arrives in the intent, and
 * handles each row's actions: like or unlike, translate, video preview, call, chat, and delete or
 * report. Clicks in the row binder send requests to MyDynamicVM tagged with the row's position.
 * The observers in initObservers get results keyed by that position and patch both the item's data
 * and, when the row is on screen, its bound views without rebinding the list. The offset field
 * tells the list observer whether the last request was a refresh or a page load. The two post-id
 * maps let like results be dropped when the row at that position no longer holds the same post.
 */
package app.lorletor.alsavik.ui

import base.BaseBindingAdapter
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvvm.vm.MyDynamicVM
import app.lorletor.alsavik.util.IntentLauncher
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.DynamicBean
import com.alsavik.app.mvp.bean.MyDynamicBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.MoreDialog
import app.alsavik.binding.RefreshListBinding
import databinding.AdapterItemHomeDynamicBinding
import app.alsavik.adapter.DynamicPostItem
import n5.click

class MyDynamicUI: TransparentStatusBar2UI<RefreshListBinding>() {

    private val viewModel by viewModels<MyDynamicVM>()
    /**
     * Assigned in initView, so any code that touches the adapter needs initView to have run first.
     */
    private lateinit var mHomeDynamicAdapter: DynamicPostItem
    /**
     * Read from the "key_id" extra, and 0 when it is absent. isSelf compares it with the current
     * user, which decides whether the More menu deletes or reports.
     */
    private var userId = 0L
    /**
     * Stays 0 for a refresh; for a page load it is the item count when the load began, so with 20
     * items loaded it is 20.
     */
    private var offset = 0
    private var moreDialog: MoreDialog? = null
    /**
     * Maps a row position to the post id that was there when like was tapped. The observer removes
     * the entry, and a second tap on the same row before the result arrives overwrites it.
     */
    private val likePostIds = HashMap<Int, Long>()
    private val unlikePostIds = HashMap<Int, Long>()

    override fun initView() {
        super.initView()

        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.a8h)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.click { finish() }
        // 상태 바 높이만큼 타이틀 바의 상단 여백 적용
        val params = mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()

        userId = intent.getLongExtra("key_id", 0L)

        // Inflated without a parent and set as the adapter's empty view; the cast is needed
        // because setEmptyView returns the base adapter type.
        val view = layoutInflater.inflate(R.layout.a1r, null)
        mHomeDynamicAdapter = DynamicPostItem()
            .setEmptyView(view) as DynamicPostItem
        mHomeDynamicAdapter.setHideCall(isSelf())
        mHomeDynamicAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<AdapterItemHomeDynamicBinding, DynamicBean>() {
            override fun onItemClick(
                v: View,
                data: DynamicBean,
                position: Int,
                vb: AdapterItemHomeDynamicBinding
            ) {
                // Matches the clicked view against this row's bound views to choose the action.
                when (v) {
                    vb.ivAvatar -> {
                        IntentLauncher.openPersonalInfo(this@MyDynamicUI, data.user?.id.toString())
                    }
                    vb.ivMore -> {
                        // One dialog is created lazily and reused, but its items and listener are
                        // reset on every tap so they act on the row just tapped.
                        if (moreDialog == null)
                            moreDialog = MoreDialog(this@MyDynamicUI)

                        // On the user's own list the menu holds a single delete entry; otherwise
                        // it holds a single report entry.
                        if (isSelf())
                            moreDialog!!.setItems(listOf(getString(R.string.j)))
                        else moreDialog!!.setItems(listOf(getString(R.string.a6_)))

                        moreDialog?.setOnItemClickListener { adapter, view, index ->
                            onMoreItemClick(this@MyDynamicUI, data, position, adapter, view, index)
                        }
                        moreDialog?.show()
                    }
                    vb.btnCall -> {
                        data.user?.let { user ->
                            VideoCallActivity.start(this@MyDynamicUI, user.id, user,
                                1
                            )
                        }
                    }
                    vb.btnChat -> {
                        IMActivity.start(this@MyDynamicUI, data.user?.imUsername)
                    }
                    vb.btnLike -> {
                        (if (data.liked == 1) unlikePostIds else likePostIds)[position] = data.post?.id ?: 0L
                        if (data.liked == 1)
                            // liked == 1 means the post is currently liked, so it sends unlike;
                            // any other value sends like.
                            viewModel.unlike(data.post?.id.toString(), position)
                        else viewModel.like(data.post?.id.toString(), position)
                    }
                    vb.ivVideoPlay, vb.ivVideoCover -> {
                        // The first image entry supplies the video path, and both images and
                        // resourcePath are asserted non-null.
                        data.images!![0].let {
                            IntentLauncher.openVideoPreview(this@MyDynamicUI, it.resourcePath!!)
                        }
                    }
                    vb.tvTranslate -> {
                        // 번역을 취소하는 경우
                        if (data.isShowTranslate) {
                            vb.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                getDrawable(R.mipmap.d6),
                                null, null, null
                            )
                            vb.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                            vb.tvTranslate.text = getString(R.string.wd)
                            data.isShowTranslate = false
                            vb.tvContent.text = data.post?.content
                        }
                        // 이미 번역이 있는 경우
                        else if (!data.post?.postTranslate.isNullOrEmpty()) {
                            vb.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                getDrawable(R.mipmap.d6),
                                null, null, null
                            )
                            vb.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                            vb.tvTranslate.text = getString(R.string.we)
                            data.isShowTranslate = true
                            vb.tvContent.text = data.post?.postTranslate
                        }
                        // 번역이 진행중인 경우 중복 클릭 방지
                        else if (data.translateStatus) {
                            return
                        }
                        // 번역이 없는 경우
                        else {
                            // Nothing is translated yet, so the label switches to the pending
                            // style, the row is flagged as in flight, and a translation of the
                            // original content is requested for this position.
                            vb.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                getDrawable(R.mipmap.d7),
                                null, null, null
                            )
                            vb.tvTranslate.text = getString(R.string.wf)
                            vb.tvTranslate.setTextColor(Color.parseColor("#999999"))
                            data.translateStatus = true
                            viewModel.translate(
                                data.post?.content!!,
                                position
                            )
                        }
                    }
                }
            }

            // Only isSelf decides the action; the dialog adapter, view and index are not read.
            private fun onMoreItemClick(
                ui: MyDynamicUI,
                data: DynamicBean,
                position: Int,
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                index: Int
            ) {
                if (isSelf())
                    viewModel.deleteDynamic(data.post?.id.toString(), position)
                else {
                    // Reports the post's user id, or 0 when the post has no user.
                    IntentLauncher.openAnonReport(ui, data.user?.id ?: 0)
                }
            }

        })

        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = mHomeDynamicAdapter

        // Pull-to-refresh reloads from offset 0; load-more continues from the current item count.
        mViewBinding.smartRefreshLayout.setOnRefreshListener { loadDynamics() }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { loadDynamics(false) }
    }

    override fun initData() {
        super.initData()
        // The first page is requested when the screen starts.
        loadDynamics()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        bindViewModel(viewModel)

        viewModel.dynamicList.observe(this) {
                response: DataResponse<MyDynamicBean.DataBean> ->
            if (response.isSuccess) {
                // offset tells which kind of load finished. A first page with hasMore false, for
                // example, marks the layout as having no more data instead of only ending the
                // refresh.
                if (offset == 0) {
                    if (response.data?.hasMore == true)
                        mViewBinding.smartRefreshLayout.finishRefresh()
                    else mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    if (response.data?.hasMore == true)
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    else mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }

                // Passes whether this response is a first page to the adapter together with the
                // new items.
                mHomeDynamicAdapter.updateData(response.data?.list, offset == 0)
            } else {
                // On failure the matching refresh or load-more indicator is stopped and the server
                // message is shown.
                if (offset == 0)
                    mViewBinding.smartRefreshLayout.finishRefresh()
                else mViewBinding.smartRefreshLayout.finishLoadMore()

                ToastUtils.showShort(response.msg)
            }
        }

        viewModel.translateResult.observe(this) {
                map ->
            if ((mHomeDynamicAdapter.getItems() as List<*>?).isNullOrEmpty())
                return@observe

            // The result map carries the request's position and response under these keys, and the
            // casts assume those types.
            val position = map["key_position"] as Int
            val response = map["key_data"] as DataResponse<TranslateBean.DataBean>
            // Returns null when the row is not laid out, for example when it has scrolled off
            // screen.
            val holder = mViewBinding.recyclerView
                .findViewHolderForLayoutPosition(position)
            // The item is looked up by the position recorded when the request was sent. If the
            // list changed while the request was pending, a row that is gone or not translating is
            // left alone.
            if (position !in mHomeDynamicAdapter.getItems()!!.indices) return@observe
            val data = mHomeDynamicAdapter.getItems()!![position]
            if (!data.translateStatus) return@observe
            // The in-flight flag is cleared before the holder check, so a later tap can start a
            // new request.
            data.translateStatus = false
            if (holder is BaseBindingAdapter.BindingViewHolder<*>) {
                if (holder.getBinding() is AdapterItemHomeDynamicBinding) {
                    val vb = holder.getBinding() as AdapterItemHomeDynamicBinding
                    vb.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getDrawable(R.mipmap.d6),
                        null, null, null
                    )
                    vb.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                    // On success the translation is stored on the post, so later taps reuse it
                    // without a request. On failure the label returns to its untranslated text.
                    if (response.isSuccess) {
                        data.post?.postTranslate = response.data?.text
                        data.isShowTranslate = true
                        vb.tvTranslate.text = getString(R.string.we)
                        vb.tvContent.text = data.post?.postTranslate
                    } else vb.tvTranslate.text = getString(R.string.wd)
                }
            }
        }

        viewModel.likePosition.observe(this) {
                position ->
            val likedPostId = likePostIds.remove(position)
            if ((mHomeDynamicAdapter.getItems() as List<*>?).isNullOrEmpty())
                return@observe

            if (position !in mHomeDynamicAdapter.getItems()!!.indices) return@observe
            val data = mHomeDynamicAdapter.getItems()!![position]
            // Skips the update when the row now holds another post. For example, if post 55 was
            // liked at position 3 but a refresh moved post 60 there, nothing changes.
            if ((data.post?.id ?: 0L) != likedPostId) return@observe
            // Updates the liked flag and the count locally instead of reloading the list.
            data.liked = 1
            data.post?.let { it.likeCount++ }

            val holder = mViewBinding.recyclerView
                .findViewHolderForLayoutPosition(position)
            if (holder is BaseBindingAdapter.BindingViewHolder<*>) {
                if (holder.getBinding() is AdapterItemHomeDynamicBinding) {
                    val vb = holder.getBinding() as AdapterItemHomeDynamicBinding
                    vb.ivLike.setImageResource(R.mipmap.d4)
                    vb.tvLike.text = data.post?.likeCount.toString()
                }
            }
        }

        viewModel.unlikePosition.observe(this) {
                position ->
            val unlikedPostId = unlikePostIds.remove(position)
            if ((mHomeDynamicAdapter.getItems() as List<*>?).isNullOrEmpty())
                return@observe

            if (position !in mHomeDynamicAdapter.getItems()!!.indices) return@observe
            val data = mHomeDynamicAdapter.getItems()!![position]
            if ((data.post?.id ?: 0L) != unlikedPostId) return@observe
            // Lowers the count locally after a confirmed unlike.
            data.liked = 0
            data.post?.let { it.likeCount-- }

            val holder = mViewBinding.recyclerView
                .findViewHolderForLayoutPosition(position)
            if (holder is BaseBindingAdapter.BindingViewHolder<*>) {
                if (holder.getBinding() is AdapterItemHomeDynamicBinding) {
                    val vb = holder.getBinding() as AdapterItemHomeDynamicBinding
                    vb.ivLike.setImageResource(R.mipmap.d3)
                    // A count of zero or less shows a fixed string resource instead of the number.
                    if ((data.post?.likeCount ?: 0) > 0)
                        vb.tvLike.text = data.post?.likeCount.toString()
                    else vb.tvLike.text = getString(R.string.r)
                }
            }
        }

        viewModel.deletePosition.observe(this) {
                position ->
            mHomeDynamicAdapter.removeItem(position)
            ToastUtils.showShort(getString(R.string.a5b))
        }
    }

    // 현재 로그인한 사용자의 동적인지 여부
    private fun isSelf() = userId == MyApplication.getCurrentUser().id

    /**
     * isDown true resets offset to 0; false uses the current item count, or 0 when there are no
     * items, so with 30 items loaded the next request asks from 30. offset is set before the
     * request so the list observer knows which kind of load completed.
     */
    private fun loadDynamics(isDown: Boolean = true) {
        offset = if (isDown) 0
        else  mHomeDynamicAdapter.getItems()?.size ?: 0
        viewModel.getDynamicList(userId.toString(), offset)
    }

}
