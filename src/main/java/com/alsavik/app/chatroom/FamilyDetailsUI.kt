/*
 * Shows one family's profile (portrait, name, level, member count, intro, type, notice and a
 * horizontal strip of members) and lets the user apply to join, open settings or leave. initView
 * reads the family id from the intent and wires the views. onResume asks FamilyVM to load the
 * details each time the screen comes back to the front, and the detail observer redraws everything
 * and caches the loaded entity in family. That cached entity drives the more-menu popup, the
 * member-list route and the exit request, so each of them acts on whatever was loaded last.
 * Applying triggers a reload; leaving shows a toast, opens the family list and closes this screen.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import n5.click
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import h5.BaseListAdapter
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.FamilyMemberAdapter
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.chatroom.vm.FamilyVM
import com.alsavik.app.dialog.CommonDialog
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.util.ActivityRouteUtils
import databinding.FamilyDetailsBinding
import databinding.ItemFamilyMemberBinding
import image.ImageLoader
import popup.PopupWindowHelper
import utils.ResourceUtils as ContextColorUtils

class FamilyDetailsUI : TransparentStatusBar2UI<FamilyDetailsBinding>() {
    private val viewModel by viewModels<FamilyVM>()
    /**
     * Set from the intent in initView, where a missing extra becomes -1; refreshFamily only loads
     * when the value is above 0.
     */
    private var familyId: Long? = null
    private lateinit var familyDetailsMemberAdapter: FamilyMemberAdapter
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the last loaded family, or null until the first detail result arrives; the popup rows,
     * its actions and the member-list route all read it.
     */
    private var family: FamilyListEntity? = null

    override fun initView() {
        super.initView()
        familyId = intent.getLongExtra("familyId", -1)
        // The more button is made visible only once a loaded role of 100, 50 or 10 arrives, so in
        // practice the popup opens after details are loaded.
        mViewBinding.flMore.click({ showPopupWindow() })
        familyDetailsMemberAdapter = FamilyMemberAdapter()
        mViewBinding.rvMember.adapter = familyDetailsMemberAdapter
        mViewBinding.rvMember.addItemDecoration(SpaceItemDecoration().setSpace(10f))
        mViewBinding.rvMember.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        familyDetailsMemberAdapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<ItemFamilyMemberBinding, UserBean> {
            override fun onItemClick(
                view: View,
                data: UserBean,
                position: Int,
                binding: ItemFamilyMemberBinding
            ) {
                // Real members open their profile. An item whose id is not above 0, such as the
                // blank item appended to the list, opens the full member list instead, passing the
                // cached family.
                if (data.id > 0) {
                    ActivityRouteUtils.openPersonalInfo(this@FamilyDetailsUI, data.id.toString())
                } else {
                    if (familyId != null) {
                        ActivityRouteUtils.openFamilyMembers(
                            this@FamilyDetailsUI,
                            familyId!!,
                            family
                        )
                    }
                }
            }
        })
        mViewBinding.tvBack.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the page after the user returns from settings or the
        // member list.
        refreshFamily()
    }

    private fun refreshFamily() {
        if (familyId != null && familyId!! > 0) {
            viewModel.loadFamilyDetails(familyId!!)
        }
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        // A join application result starts a fresh load, so the join button can switch to its
        // pending style once the details report applyReviewStatus 1.
        viewModel.getApplyFamilyResult().observe(this) {
            viewModel.loadFamilyDetails(familyId ?: 0L)
        }
        viewModel.getExitResult().observe(this){
            ToastUtils.showShort(R.string.a3z)
            ActivityRouteUtils.openFamilyList(this)
            finish()
        }
        // Every detail result is applied in full, so the fields, button states and member strip
        // always follow the newest data.
        viewModel.getFamilyDetail().observe(this) { res ->
            family = res.data
            ImageLoader.load(
                this,
                res.data?.icon,
                mViewBinding.ivFamilyPortrait,
                R.mipmap.gr,
                10
            )
            mViewBinding.flMore.visibility =
                if (res.data?.role == 100 || res.data?.role == 50 || res.data?.role == 10) View.VISIBLE else View.GONE
            mViewBinding.tvJoin.visibility =
                if (res.data?.role == 1) View.VISIBLE else View.GONE
            mViewBinding.tvFamilyName.text = res.data?.name
            mViewBinding.tvLevel.text = (res.data?.level ?: 0).toString()
            mViewBinding.tvFamilyMemberCount.text = res.data?.members.toString()
            // Roles 100, 50 and 10 hide the join button. Any other role shows it: disabled with
            // the pending style when applyReviewStatus is 1, otherwise enabled with a click that
            // applies using familyId.
            when (res.data?.role) {
                100, 50, 10 -> {
                    //自己已经是家族成员，隐藏申请加入按钮
                    mViewBinding.tvJoin.visibility = View.GONE
                }
                else -> {
                    if (res.data?.applyReviewStatus == 1) {
                        //申请审核中
                        mViewBinding.tvJoin.visibility = View.VISIBLE
                        mViewBinding.tvJoin.text = getString(R.string.ag6)
                        mViewBinding.tvJoin.setBackgroundResource(R.drawable.w3)
                        mViewBinding.tvJoin.isEnabled = false
                    } else {
                        mViewBinding.tvJoin.visibility = View.VISIBLE
                        mViewBinding.tvJoin.text = getString(R.string.afv)
                        mViewBinding.tvJoin.setBackgroundResource(R.drawable.w9)
                        mViewBinding.tvJoin.isEnabled = true
                        // This listener is set again on each result, replacing the previous one
                        // rather than stacking.
                        mViewBinding.tvJoin.setOnClickListener {
                            //申请加入
                            viewModel.applyFamily(familyId ?: 0)
                        }
                    }
                }
            }

            // An empty or null intro hides the view instead of leaving a blank line.
            if (TextUtils.isEmpty(res.data?.intro)) {
                mViewBinding.tvIntro.visibility = View.GONE
            } else {
                mViewBinding.tvIntro.visibility = View.VISIBLE
                mViewBinding.tvIntro.text = res.data?.intro
            }

            // A null type is looked up as 0, and an empty label hides the type view.
            val typeStr = FamilyListEntity.getTypeStr(res.data?.type ?: 0)
            if (TextUtils.isEmpty(typeStr)) {
                mViewBinding.tvType.visibility = View.GONE
            } else {
                mViewBinding.tvType.visibility = View.VISIBLE
                mViewBinding.tvType.text = typeStr
            }
            mViewBinding.tvNotice.text = res.data?.announcement
            // The list always ends with one extra blank UserBean. No members gives a single item;
            // three members give four.
            if (res.data?.memberList.isNullOrEmpty()) {
                familyDetailsMemberAdapter.setData(mutableListOf(UserBean()))
            } else {
                // Trailing placeholder item opens the full member list
                val data = res.data?.memberList?.toMutableList()
                data?.add(UserBean())
                familyDetailsMemberAdapter.setData(data)
            }
        }
    }

    /**
     * The popup and its click handlers are built once and reused. Only which rows show is
     * recomputed on each call, since the role can change between loads. For example, role 50 shows
     * both settings and exit, 100 shows only settings, and 10 shows only exit.
     */
    private fun showPopupWindow() {
        if (popupWindow == null) {
            val view = View.inflate(this, R.layout.a8i, null)
            popupWindow = PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val clSettings = view.findViewById<ConstraintLayout>(R.id.ih)
            val clExit = view.findViewById<ConstraintLayout>(R.id.hx)
            clSettings.setOnClickListener {
                popupWindow!!.dismiss()
                //编辑资料
                ActivityRouteUtils.openFamilySetting(this, family)
            }
            clExit.setOnClickListener {
                popupWindow!!.dismiss()

                val dialog = CommonDialog.Builder()
                    .setTitle(getString(R.string.a8c))
                    .setMessage(getString(R.string.agm))
                    .setNegativeButton(getString(R.string.e7))
                    .setPositiveButton(getString(R.string.a5x)) {
                        // The dialog is closed before the request is sent; the exit observer then
                        // navigates away.
                        it.dismissAllowingStateLoss()
                        // Falls back to id 0 if no family has been loaded; the current user's id
                        // identifies who leaves.
                        viewModel.exitFamily(family?.id?:0,MyApplication.getCurrentUser().id)
                    }
                    .build()
                dialog.show(supportFragmentManager)
            }
            // Outside-touchable plus focusable lets a tap elsewhere or the back key dismiss the
            // popup.
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.isFocusable = true
        }
        // Rows are looked up again from the content view because the earlier locals exist only
        // inside the creation block.
        val contentView = popupWindow!!.contentView
        val clSettings = contentView.findViewById<ConstraintLayout>(R.id.ih)
        val clExit = contentView.findViewById<ConstraintLayout>(R.id.hx)
        clSettings.visibility =
            if (family?.role == 100 || family?.role == 50) View.VISIBLE else View.GONE
        clExit.visibility =
            if (family?.role == 10 || family?.role == 50) View.VISIBLE else View.GONE
        // Anchored under the more button and aligned to its end, with a horizontal offset of minus
        // 1dp.
        PopupWindowHelper.showAsDropDown(
            popupWindow!!, mViewBinding.flMore, -ContextColorUtils.dp2px(this, 1f), 0, Gravity.END
        )
    }

}
