/*
 * Shows a family's members in a list that supports pull-to-refresh and load-more, and reads the
 * family entity and id from the launching intent. On open it triggers a refresh. Each refresh or
 * load-more asks the view model for members starting at an offset. One observer receives every
 * result, stops both spinners and hands the rows to the adapter. Tapping a member opens their
 * personal info, and the applications link opens member requests.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import n5.click
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.FamilyMemberAdapter
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.chatroom.vm.FamilyVM
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.util.ActivityRouteUtils
import app.alsavik.alsavik.R
import h5.BaseListAdapter
import databinding.ActivityFamilyMemberListBinding
import databinding.ItemFamilyMemberBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

class FamilyMemberListUI : TransparentStatusBar2UI<ActivityFamilyMemberListBinding>() {
	private val viewModel: FamilyVM by viewModels()
	private var familyListEntity: FamilyListEntity? = null
	private var familyId: Long? = null
	/**
	 * Offset of the latest request. The observer compares it with 0 to tell the adapter whether
	 * the result began from the start.
	 */
	private var memberCount = 0
	private lateinit var familyMemberListAdapter: FamilyMemberAdapter

	override fun initParams() {
		super.initParams()
	}

	override fun initObservers() {
		super.initObservers()
		observeViewModels(viewModel)
		observeViewModels(viewModel)

		viewModel.getFamilyMemberList().observe(this) {
			// The same observer serves both refresh and load-more, so it stops both indicators
			// whichever one is running.
			mViewBinding.srl.finishRefresh()
			mViewBinding.srl.finishLoadMore()

			if (it.isSuccess) {
				// This is null when the response has no data or no list, and null is passed on
				// unchanged.
				val list = it.data?.list?.toMutableList()
				familyMemberListAdapter.setData(list,memberCount==0)
			} else {
				familyMemberListAdapter.setData(null, memberCount == 0)
				ToastUtils.showShort(it.msg)
			}
		}
	}


	override fun initView() {
		super.initView()
		setTitle(R.string.afw)

		familyListEntity =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
				"familyListEntity",
				FamilyListEntity::class.java
			) else intent.getSerializableExtra("familyListEntity") as? FamilyListEntity
		// A missing extra gives -1, so familyId is never null after this line and the later null
		// checks always run.
		familyId = intent.getLongExtra("familyId", -1)
		mViewBinding.apply {
			btnTitleBack.setOnClickListener {
				onBackClick(it)
			}
		}

		familyMemberListAdapter = FamilyMemberAdapter().setEmptyView(
			LayoutInflater.from(this).inflate(
				R.layout.a41,
				null
			)
		) as FamilyMemberAdapter

		mViewBinding.rvFamilyMember.apply {
			adapter = familyMemberListAdapter
			addItemDecoration(SpaceItemDecoration().setSpace(10f))
			layoutManager = LinearLayoutManager(this@FamilyMemberListUI, LinearLayoutManager.VERTICAL, false)

			familyMemberListAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemFamilyMemberBinding, UserBean> {
				override fun onItemClick(view: View, data: UserBean, position: Int, binding: ItemFamilyMemberBinding) {
					ActivityRouteUtils.openPersonalInfo(this@FamilyMemberListUI,data.id.toString())
				}

			})
		}
		mViewBinding.tvApplyList.click({
			onApplyListClick(it)
		})
		mViewBinding.srl.setOnRefreshListener {
			onRefresh(it)
		}
		mViewBinding.srl.setOnLoadMoreListener {
			onLoadMore(it)
		}
		// Only a role of 100 or 50 shows the applications link. A null entity hides it.
		mViewBinding.tvApplyList.visibility = if (familyListEntity?.role  == 100 || familyListEntity?.role  == 50) View.VISIBLE else View.GONE
		// This fires the refresh listener, which loads from offset 0.
		mViewBinding.srl.autoRefresh()
	}

	private fun onBackClick(view:View) {
		finish()
	}


	private fun onApplyListClick(view:View) {
		familyId?.apply {
			ActivityRouteUtils.openFamilyMemberRequests(this@FamilyMemberListUI,this)
		}
	}


	private fun onRefresh(refreshLayout: RefreshLayout) {
		loadMembers()
	}

	private fun onLoadMore(refreshLayout: RefreshLayout) {
		loadMembers(false)
	}

	// A refresh starts from offset 0; loading more continues after the members already shown
	private fun loadMembers(refresh:Boolean=true) {
		memberCount=if (refresh){
			0
		} else{
			// For example, if 20 members are shown, the next request starts at offset 20. A null
			// adapter list counts as 0.
			familyMemberListAdapter.data?.size ?: 0
		}
		familyId?.apply {
			viewModel.loadFamilyMembers(familyId = this,memberCount)
		}
	}

}
