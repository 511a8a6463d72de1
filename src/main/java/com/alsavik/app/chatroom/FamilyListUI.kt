/*
 * Shows two family lists stacked in one RecyclerView through a ConcatAdapter: the user's own
 * families on top, then recommended families loaded in pages by offset. Every resume and
 * pull-to-refresh requests both lists from offset zero, while load-more requests only the next
 * recommended page. The shared totalCount is set before each request and read by the observers to
 * tell a first page from a later one. The adapters are built in initView, and the observers and
 * loadData rely on them already existing.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import h5.BaseListAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.FamilyListAdapter
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.chatroom.vm.FamilyVM
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import app.alsavik.alsavik.databinding.ItemFamilyBinding as FamilyItemBinding
import databinding.FamilyListBinding
import n5.click

class FamilyListUI : TransparentStatusBar2UI<FamilyListBinding>() {

    private val viewModel: FamilyVM by viewModels()

    lateinit var concatAdapter: ConcatAdapter
    lateinit var recommendListAdapter: FamilyListAdapter
    lateinit var mineListAdapter: FamilyListAdapter

    private var recommendFooterView: View? = null
    private var mineEmptyView: View? = null

    var totalCount: Int = 0

    fun loadData(isRefresh: Boolean = true) {
        // On refresh the offset is 0; otherwise it is the number of recommended items already
        // shown, so with 20 loaded the next request starts at 20.
        totalCount = if (isRefresh) 0 else recommendListAdapter.data?.size ?: 0
        viewModel.loadFamilyList(totalCount)
        viewModel.loadMyFamilyList()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)

        observeViewModels(viewModel)
        viewModel.getApplyFamilyResult().observe(this) {
            if (it.isSuccess) {
                ToastUtils.showShort(getString(R.string.ag5))
            }
        }
        viewModel.getFamilyList().observe(this) {
            // Both spinners are stopped on every result because the observer cannot tell whether a
            // refresh or a load-more started the request.
            mViewBinding.srl.finishRefresh()
            mViewBinding.srl.finishLoadMore()
            if (it.isSuccess) {
                val list = it.data?.list?.toMutableList()
                // The second argument is true only when the request started at offset 0, which
                // marks the result as a first page rather than a later one; a failed request
                // passes null with the same flag.
                recommendListAdapter.setData(list, totalCount == 0)
            } else {
                recommendListAdapter.setData(null, totalCount == 0)
            }
        }
        viewModel.getMyFamilyList().observe(this) {
            if (it.isSuccess) {
                val list = it.data?.list?.toMutableList()
                // With at least one own family, mineEmptyView is attached as the footer and the
                // create-family entry is hidden. With none, there is no footer and the entry is
                // shown.
                if ((list?.size ?: 0) > 0) {
                    mineListAdapter.setFooterView(mineEmptyView)
                    mViewBinding.flCreateFamily.visibility = View.GONE
                } else {
                    mineListAdapter.setFooterView(null)
                    mViewBinding.flCreateFamily.visibility = View.VISIBLE
                }
                // This reads the same shared totalCount as the recommended list, even though this
                // request takes no offset.
                mineListAdapter.setData(list, totalCount == 0)
            } else {
                // On failure, both the footer and the create-family entry are hidden.
                mineListAdapter.setFooterView(null)
                mViewBinding.flCreateFamily.visibility = View.GONE
                mineListAdapter.setData(null, totalCount == 0)
            }
        }
    }

    override fun initView() {
        super.initView()
        // 页面存在期间关闭这两个全局开关, onDestroy 时恢复
        MyApplication.getInstance().playWindowEnabled = false

        MyApplication.getInstance().floatBallEnabled = false

        setTitle(R.string.afu)

        // 创建家族
        mViewBinding.ivCreateFamily.click({
            ActivityRouteUtils.openCreateFamily(this)
        })

        mViewBinding.btnTitleBack.setOnClickListener {
            finish()
        }
        // The view is inflated without a parent, so it gets no layout params from XML and they are
        // set by hand below.
        mineEmptyView = layoutInflater.inflate(R.layout.b6, null ,false)
        mineEmptyView?.findViewById<TextView>(R.id.agr)?.text = getString(R.string.agc)

        val lpMine = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lpMine.gravity = Gravity.CENTER_HORIZONTAL
        mineEmptyView?.layoutParams = lpMine

        recommendFooterView = layoutInflater.inflate(R.layout.b6, null, false)
        recommendFooterView?.findViewById<TextView>(R.id.agr)?.text = getString(R.string.agd)

        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.bottomMargin = SizeUtils.dp2px(5F)
        lp.topMargin = SizeUtils.dp2px(10F)
        recommendFooterView?.layoutParams = lp

        // Only the recommended adapter gets an empty-list view and a fixed footer; the own-family
        // adapter starts with neither.
        recommendListAdapter =
            FamilyListAdapter().setEmptyView(
                LayoutInflater.from(this).inflate(R.layout.empty_no_list, null)
            ).setFooterView(recommendFooterView)
        mineListAdapter = FamilyListAdapter()
        // The argument order puts own families above the recommended ones in the single list.
        concatAdapter = ConcatAdapter(mineListAdapter, recommendListAdapter)

        mViewBinding.rvFamily.adapter = concatAdapter
        mViewBinding.rvFamily.addItemDecoration(SpaceItemDecoration().setSpace(10F))
        mViewBinding.rvFamily.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        recommendListAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<FamilyItemBinding, FamilyListEntity> {
            override fun onItemClick(
                view: View,
                data: FamilyListEntity,
                position: Int,
                binding: FamilyItemBinding
            ) {
                // Only a tap on the join button applies to the family, and the result observer
                // shows a toast only on success. Any other tapped view opens the details screen.
                if (view == binding.tvJoin) {
                    viewModel.applyFamily(data.id)
                } else {
                    ActivityRouteUtils.openFamilyDetails(this@FamilyListUI, data.id)
                }
            }
        })
        mineListAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<FamilyItemBinding, FamilyListEntity> {
            override fun onItemClick(
                view: View,
                data: FamilyListEntity,
                position: Int,
                binding: FamilyItemBinding
            ) {
                ActivityRouteUtils.openFamilyDetails(this@FamilyListUI, data.id)
            }
        })

        mViewBinding.srl.setOnRefreshListener {
            loadData()
        }
        mViewBinding.srl.setOnLoadMoreListener {
            // This computes the same offset as loadData(false) but skips reloading the own-family
            // list.
            totalCount = recommendListAdapter.data?.size ?: 0
            viewModel.loadFamilyList(totalCount)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().playWindowEnabled = true
        MyApplication.getInstance().floatBallEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes both lists at offset 0 whenever the screen comes back, for
        // example after returning from the create or details screens.
        loadData()
    }
}
