/*
 * Lets the user pick either up to three cities or a single job from a two-level list passed in
 * through the Intent, then returns the picks to the caller as an activity result. initView reads
 * the mode flag, sets the title and selection limit, and wires two RecyclerViews: the left one
 * lists parent groups, and the right one lists the children of the tapped group. Tapping a child
 * appends its name to selectedLabels and adds a removable label view to ballFillInUserInfo, so the
 * list and the container's children stay in the same order. The confirm button in initListener
 * packs selectedLabels into the result and finishes.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.binding.CityPickerDialogBinding
import app.alsavik.binding.SelectedLabelBinding
import app.alsavik.alsavik.R
import com.base.common.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alsavik.app.mvp.bean.SelectCityBean
import com.alsavik.app.mvp.bean.SelectJobsBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.ui.adapter.HomePagerLeftHeaderAdapter
import com.alsavik.app.mvp.ui.adapter.HomePagerRightHeaderAdapter
import com.alsavik.app.mvp.ui.adapter.JobsLeftAdapter
import com.alsavik.app.mvp.ui.adapter.JobsRightAdapter
import com.gyf.immersionbar.ImmersionBar
import utils.StringUtils
import utils.ToastUtils2

class FillInUserInfoActivity : BaseActivity<EmptyPresenter>() {
    lateinit var binding: CityPickerDialogBinding

    // 用户标签
    val selectedLabels = arrayListOf<String>()
    /**
     * Set in initView to 3 in city mode and 1 in job mode; right-list taps are refused once
     * selectedLabels holds this many, but preselected values from the Intent are added without
     * this check.
     */
    var maxSelectCount = 0
    /**
     * Taken from the "fill_in_user_info_type" extra, which defaults to false, so a missing extra
     * opens job mode.
     */
    var isCityMode = false

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * initView and initListener read the lateinit binding, so they depend on this having run
     * first.
     */
    override fun createContentView(): View {
        binding = CityPickerDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.wx).autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initListener() {
        // The result shape depends on the mode: city mode returns the whole list, while job mode
        // returns at most one string.
        binding.tvConfirm.setOnClickListener {
            val intent = Intent(
                activity,
                EditInfoActivity::class.java
            )
            if (isCityMode) {
                intent.putStringArrayListExtra("expectedForYouSelectList", selectedLabels)
                setResult(resultCodeCity, intent)
                finish()
            } else {
                // Job mode sends only the first entry, or an empty string when nothing is picked;
                // for example, ["A"] gives "A" and [] gives "".
                if (selectedLabels.size != 0) {
                    intent.putExtra("jobs", selectedLabels[0])
                } else {
                    intent.putExtra("jobs", "")
                }
                setResult(resultCodeJobs, intent)
                finish()
            }
        }
        binding.viewTitleBar.flTitleBack.setOnClickListener {
            finish()
        }
    }

    override fun initView(bundle: Bundle?) {
        isCityMode = intent.getBooleanExtra("fill_in_user_info_type", false)
        if (isCityMode) {
            binding.viewTitleBar.tvTitle.text = "所在地"
            maxSelectCount = 3
        } else {
            binding.viewTitleBar.tvTitle.setText(R.string.aaa)
            maxSelectCount = 1
        }
        // Both modes reuse the same two RecyclerViews and differ only in the adapters and bean
        // types attached below.
        binding.rvDialogLeftCityHeader.layoutManager = LinearLayoutManager(activity)
        binding.rvDialogRightCityHeader.layoutManager = LinearLayoutManager(activity)
        if (isCityMode) {
            val leftAdapter = HomePagerLeftHeaderAdapter()
            val rightAdapter = HomePagerRightHeaderAdapter()
            binding.rvDialogLeftCityHeader.adapter = leftAdapter
            binding.rvDialogRightCityHeader.adapter = rightAdapter

            // The extra must be a SelectCityBean, and its group list must be non-empty, because
            // get(0) is read unguarded to fill the right list with the first group's children.
            val selectCityBean = intent.getSerializableExtra("selectCityBean") as SelectCityBean
            leftAdapter.setList(selectCityBean.data?.list)
            rightAdapter.setList(selectCityBean.data?.list?.get(0)?.children)

            // Tapping a group marks it and swaps its children into the right list, then scrolls to
            // the top so the new list is not shown at the old offset.
            leftAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                (leftAdapter.data[position] as SelectCityBean.DataBean.ListBean).name?.let { leftAdapter.setSelectedName(it) }
                rightAdapter.setList((leftAdapter.data[position] as SelectCityBean.DataBean.ListBean).children)
                binding.rvDialogRightCityHeader.scrollToPosition(0)
            })

            // The limit is checked before the duplicate check, so once three cities are held, even
            // tapping an already chosen city shows the toast. The highlight is set before the
            // duplicate check, so a repeated city is still marked but not added again.
            rightAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                if (selectedLabels.size >= maxSelectCount) {
                    ToastUtils2.showToast(getContext(), "最多可选3个常驻城市")
                    return@OnItemClickListener
                }
                (rightAdapter.data[position] as SelectCityBean.DataBean.ListBean.ChildrenBean).name?.let { rightAdapter.setSelectedName(it) }
                for (str in selectedLabels) {
                    if (str == (rightAdapter.data[position] as SelectCityBean.DataBean.ListBean.ChildrenBean).name) {
                        return@OnItemClickListener
                    }
                }
                (rightAdapter.data[position] as SelectCityBean.DataBean.ListBean.ChildrenBean).name?.let { selectedLabels.add(it) }
                val labelBinding = SelectedLabelBinding.inflate(layoutInflater)
                labelBinding.tvSelectedLabel.text = (rightAdapter.data[position] as SelectCityBean.DataBean.ListBean.ChildrenBean).name
                // Removal depends on each label's position in ballFillInUserInfo matching its
                // name's index in selectedLabels. The view is removed first because indexOf would
                // return -1 once the name is gone from the list.
                labelBinding.ivSelectedLabel.setOnClickListener {
                    binding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(labelBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(labelBinding.tvSelectedLabel.text.toString())
                }
                binding.ballFillInUserInfo.addView(labelBinding.root)
            })

            // Preselected cities arrive as one string; an empty value ends initView here, which is
            // safe only because this is its last step. Otherwise each parsed entry gets a label
            // exactly as a tap would, but without the limit or duplicate checks.
            val expectedForYouString = intent.getStringExtra("selectCity")
            if (StringUtils.isEmpty(expectedForYouString)) {
                return
            }
            val expectedForYouList = StringUtils.getInfoList(expectedForYouString)
            for (str in expectedForYouList) {
                selectedLabels.add(str)
                val labelBinding = SelectedLabelBinding.inflate(layoutInflater)
                labelBinding.tvSelectedLabel.text = str
                labelBinding.ivSelectedLabel.setOnClickListener {
                    binding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(labelBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(labelBinding.tvSelectedLabel.text.toString())
                }
                binding.ballFillInUserInfo.addView(labelBinding.root)
            }
        } else {
            // Job mode mirrors city mode, using SelectJobsBean, the "selectJobsBean" and
            // "selectJobs" extras, and the jobs adapters.
            val leftAdapter = JobsLeftAdapter()
            val rightAdapter = JobsRightAdapter()
            binding.rvDialogLeftCityHeader.adapter = leftAdapter
            binding.rvDialogRightCityHeader.adapter = rightAdapter

            // As in city mode, the extra must be present with at least one group, since get(0)
            // fills the initial right list.
            val selectCityBean = intent.getSerializableExtra("selectJobsBean") as SelectJobsBean
            leftAdapter.setList(selectCityBean.data?.list)
            rightAdapter.setList(selectCityBean.data?.list?.get(0)?.children)

            leftAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                (leftAdapter.data[position] as SelectJobsBean.DataBean.ListBean?)?.name?.let { leftAdapter.setSelectedName(it) }
                rightAdapter.setList((leftAdapter.data[position] as SelectJobsBean.DataBean.ListBean).children)
                binding.rvDialogRightCityHeader.scrollToPosition(0)
            })

            // With a limit of 1, a second job tap only shows the toast; the user must remove the
            // current label before choosing another.
            rightAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                if (selectedLabels.size >= maxSelectCount) {
                    ToastUtils2.showToast(getContext(), R.string.a7i)
                    return@OnItemClickListener
                }
                (rightAdapter.data[position] as SelectJobsBean.DataBean.ListBean.ChildrenBean?)?.name?.let { rightAdapter.setSelectedName(it) }
                for (str in selectedLabels) {
                    if (str == (rightAdapter.data[position] as SelectJobsBean.DataBean.ListBean.ChildrenBean).name) {
                        return@OnItemClickListener
                    }
                }
                (rightAdapter.data[position] as SelectJobsBean.DataBean.ListBean.ChildrenBean).name?.let { selectedLabels.add(it) }
                val labelBinding = SelectedLabelBinding.inflate(layoutInflater)
                labelBinding.tvSelectedLabel.text = (rightAdapter.data[position] as SelectJobsBean.DataBean.ListBean.ChildrenBean).name
                labelBinding.ivSelectedLabel.setOnClickListener {
                    binding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(labelBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(labelBinding.tvSelectedLabel.text.toString())
                }
                binding.ballFillInUserInfo.addView(labelBinding.root)
            })

            // An empty or missing preselected job string ends initView here, leaving nothing
            // selected.
            val expectedForYouString = intent.getStringExtra("selectJobs")
            if (StringUtils.isEmpty(expectedForYouString)) {
                return
            }
            val expectedForYouList = StringUtils.getInfoList(expectedForYouString)
            for (str in expectedForYouList) {
                selectedLabels.add(str)
                val labelBinding = SelectedLabelBinding.inflate(layoutInflater)
                labelBinding.tvSelectedLabel.text = str
                // The same ordering applies here: the view at the name's index is removed before
                // the name is dropped from selectedLabels.
                labelBinding.ivSelectedLabel.setOnClickListener {
                    binding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(labelBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(labelBinding.tvSelectedLabel.text.toString())
                }
                binding.ballFillInUserInfo.addView(labelBinding.root)
            }
        }
    }

    /**
     * These are the result codes passed to setResult for city and job mode, which the calling
     * screen can use to tell the two results apart.
     */
    val resultCodeCity = 10001
    val resultCodeJobs = 10002
}
