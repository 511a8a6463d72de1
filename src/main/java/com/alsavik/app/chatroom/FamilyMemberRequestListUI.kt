/*
 * Shows a paged list of requests to join a family and lets the user accept or reject each one, or
 * open the applicant's profile. initView reads the family from the intent, sets up the adapter and
 * the pull-to-refresh layout, then starts a refresh. Refresh and load-more both go through
 * loadRequests, which stores the paging offset in itemCount. The FamilyVM observers then replace
 * or append the list depending on that offset, and remove an entry once its review result arrives.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.FamilyMemberRequestAdapter
import com.alsavik.app.chatroom.entity.FamilyApplyEntity
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.chatroom.vm.FamilyVM
import com.alsavik.app.util.ActivityRouteUtils
import app.alsavik.alsavik.databinding.ActivityFamilyMemberRequestBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 申请列表
 */
class FamilyMemberRequestListUI : TransparentStatusBar2UI<ActivityFamilyMemberRequestBinding>() {

    private var familyId: Long? = null
    private var family: FamilyListEntity? = null
    private val viewModel: FamilyVM by viewModels()
    private lateinit var memberRequestAdapter: FamilyMemberRequestAdapter

    override fun initParams() {
        super.initParams()
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.agj)
        // API 33 added the typed getSerializableExtra overload; older versions use the untyped
        // call with a safe cast, so an extra of the wrong type gives null.
        family = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                "familyListEntity",
                FamilyListEntity::class.java,
            )
        } else {
            intent.getSerializableExtra("familyListEntity") as? FamilyListEntity
        }
        // A missing extra yields -1L rather than null, so the null check in loadRequests does not
        // filter this case.
        familyId = intent.getLongExtra("familyId", -1L)
        mViewBinding.tvBack.setOnClickListener(this@FamilyMemberRequestListUI::onBackClick)


        memberRequestAdapter = FamilyMemberRequestAdapter().setEmptyView(
            LayoutInflater.from(this)
                .inflate(R.layout.a41, null)) as FamilyMemberRequestAdapter

        mViewBinding.rvFamilyMemberRequest.adapter = memberRequestAdapter

        mViewBinding.rvFamilyMemberRequest.addItemDecoration(SpaceItemDecoration().setSpace(10f))

        mViewBinding.rvFamilyMemberRequest.layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false,
            )
        // The accept view sends review status 1, the reject view sends 2, and a tap anywhere else
        // on the row opens the applicant's profile by miniUser id.
        memberRequestAdapter.setOnItemClickListener { view, data, position, binder ->
            when (view) {
                binder.ivAccept -> {
                    viewModel.reviewApplication(data.apply?.id, 1)
                }

                binder.ivReject -> {
                    viewModel.reviewApplication(data.apply?.id, 2)
                }

                else -> {
                    val uid = data.miniUser?.id
                    ActivityRouteUtils.openPersonalInfo(this, "$uid")
                }
            }
        }


        mViewBinding.srl.setOnRefreshListener(this@FamilyMemberRequestListUI::onRefresh)
        mViewBinding.srl.setOnLoadMoreListener(this@FamilyMemberRequestListUI::onLoadMore)
        mViewBinding.srl.autoRefresh()
    }


    /**
     * Offset of the last request, shared with the list observer: 0 means the response replaces the
     * list, and any other value means it is appended.
     */
    private var itemCount = 0
    private fun loadRequests(isReset: Boolean = true) {
        // For example, with 20 items already shown, load-more asks for entries starting at offset
        // 20.
        itemCount = if (isReset) 0 else memberRequestAdapter.items?.size ?: 0
        if (familyId != null) {
            viewModel.loadMemberRequests(familyId!!, itemCount)
        }
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        // The result map's "id" is matched against each entry's apply id, and 0L is used when the
        // key is absent.
        viewModel.getReviewResult().observe(this) { data ->
            val id = (if ("id" in data) data["id"] as Long else 0L)
            val deleteEntity = memberRequestAdapter.items?.findLast {
                it.apply?.id == id
            }
            if (deleteEntity != null) {
                // The index is taken before removal so that notifyItemRemoved points at the row
                // that is disappearing.
                val index = memberRequestAdapter.items?.indexOf(deleteEntity)

                (memberRequestAdapter.items as MutableCollection<FamilyApplyEntity>?)?.remove(deleteEntity)
                if (index != null) {
                    memberRequestAdapter.notifyItemRemoved(index)
                }
                ToastUtils.showShort(R.string.a3z)
            }
        }
        viewModel.getMemberRequestList().observe(this) { result ->
            mViewBinding.srl.finishRefresh()
            mViewBinding.srl.finishLoadMore()
            if (result.isSuccess) {
                memberRequestAdapter.setData(
                    result.data?.list?.toMutableList(),
                    itemCount == 0
                )
            } else {
                // On failure, null is passed with the same replace-or-append flag, and the server
                // message is shown.
                memberRequestAdapter.setData(null, itemCount == 0)
                ToastUtils.showShort(result.msg)
            }
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh starts again from offset 0.
        loadRequests(true)
    }

    fun onLoadMore(refreshLayout: RefreshLayout) {
        loadRequests(false)
    }
}
