/*
 * Shows a paged list of exchange history records filtered by a start date and an end date.
 * initView fills both date fields, wires the list into a swipe-refresh layout and starts a
 * refresh. Both refresh and load-more go through loadHistory, which stores a request offset in
 * loadedCount and asks IncomeVM for records. The LiveData observer reads that same field to decide
 * whether the response replaces or extends the list, so loadedCount must be set before each
 * request. Confirming a date in showDatePicker writes the date into its field and triggers another
 * refresh.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import n5.click
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.TimeUtils
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.chatroom.adapter.ExchangeHistoryAdapter
import com.alsavik.app.chatroom.vm.IncomeVM
import app.notify.DateUtils
import app.alsavik.alsavik.databinding.ActivityExchangeHistoryBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import utils.ResourceUtils as ContextColorUtils
import utils.StringUtils

class ExchangeHistoryActivity : BaseTitle2UI<ActivityExchangeHistoryBinding>() {

    private val incomeViewModel by viewModels<IncomeVM>()
    private lateinit var historyAdapter: ExchangeHistoryAdapter

    /**
     * Offset of the latest request: 0 means the next response replaces the list, and any other
     * value means it is appended.
     */
    private var loadedCount = 0

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.agr))

        // 设置日期
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        val endDateStr = TimeUtils.getNowString(sdf)
        val calendar = Calendar.getInstance(sdf.timeZone)
        calendar.time = Date()
        // Moving to day 1 of the current month makes the default range run from the first of this
        // month up to today, both in GMT+8.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val startDateStr = sdf.format(calendar.time)
        mViewBinding.tvStartDate.text = startDateStr
        mViewBinding.tvEndDate.text = endDateStr

        historyAdapter = ExchangeHistoryAdapter()
            .setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_no_list, null)) as ExchangeHistoryAdapter
        mViewBinding.rv.adapter = historyAdapter
        mViewBinding.rv.addItemDecoration(SpaceItemDecoration().setSpace(10f))
        mViewBinding.rv.layoutManager = LinearLayoutManager(this@ExchangeHistoryActivity, RecyclerView.VERTICAL, false)

        // A refresh uses the default isRefresh = true, so it requests from offset 0; load-more
        // passes false and continues after the items already shown.
        mViewBinding.srl.setOnRefreshListener { loadHistory() }
        mViewBinding.srl.setOnLoadMoreListener { loadHistory(false) }
        mViewBinding.srl.autoRefresh()

        // 开始日期点击事件
        mViewBinding.tvStartDate.click{
            val now = Calendar.getInstance()
            // 开始日期的可选范围是30天前到结束日期
            val startRange = Calendar.getInstance().apply {
                this.set(Calendar.YEAR, now.get(Calendar.YEAR))
                this.set(Calendar.MONTH, now.get(Calendar.MONTH))
                add(Calendar.DAY_OF_MONTH, -30)
            }

            val endDateRange = mViewBinding.tvEndDate.text.toString()
            // The latest selectable start is the chosen end date, or the current time if the end
            // field is empty.
            val endRange = if (StringUtils.isNotEmpty(endDateRange)) DateUtils.parseCalendar(endDateRange) else Calendar.getInstance()

            showDatePicker(mViewBinding.tvStartDate, startRange, endRange)
        }

        // 结束日期点击事件
        mViewBinding.tvEndDate.click{
            val startDateRange = mViewBinding.tvStartDate.text.toString()
            val startRange = if (StringUtils.isNotEmpty(startDateRange)) DateUtils.parseCalendar(startDateRange) else Calendar.getInstance()
            // This lets the end date run from the chosen start date up to now.
            val endRange = Calendar.getInstance() // 结束日期的范围是开始日期到当前日期

            showDatePicker(mViewBinding.tvEndDate, startRange, endRange)
        }

    }

    override fun initObservers() {
        super.initObservers()
        incomeViewModel.exchangeHistoryLiveData.observe(this) {
            mViewBinding.srl.finishRefresh()
            mViewBinding.srl.finishLoadMore()
            // The flag is true only for offset 0, so a refresh replaces the items and load-more
            // appends them.
            historyAdapter.setData(it.data?.list?.toMutableList(), loadedCount == 0)
        }
    }

    private fun loadHistory(isRefresh: Boolean = true) {
        // The offset is the number of items already shown. For example, 20 loaded rows give offset
        // 20; if getItems returns null the offset falls back to 0.
        this.loadedCount = if (isRefresh) 0 else historyAdapter.getItems()?.size ?: 0
        incomeViewModel.getExchangeHistory(
            offset = loadedCount,
            startDate = mViewBinding.tvStartDate.text.toString(),
            endDate = mViewBinding.tvEndDate.text.toString()
        )
    }

    private fun showDatePicker(textView: TextView, startRange: Calendar, endRange: Calendar) {
        val currentDateText = textView.text.toString()
        // 解析当前选择的日期，如果为空，使用今天的日期
        val selectedDate = if (StringUtils.isNotEmpty(currentDateText)) {
            DateUtils.parseCalendar(currentDateText)
        } else {
            Calendar.getInstance()
        }

        val pvTime: TimePickerView = TimePickerBuilder(
            this@ExchangeHistoryActivity
        ) { date: java.util.Date, view: View? ->
            textView.text = DateUtils.formatDate(date.time)
            // After a confirmed pick the field holds the new date, and the list reloads from
            // offset 0 using the new range.
            mViewBinding.srl.autoRefresh()
        }
            .setRangDate(startRange, endRange)
            .setType(booleanArrayOf(true, true, true, false, false, false)) //分别对应年月日时分秒
            .isDialog(false)
            .setItemVisibleCount(5)
            .setLabel("", "", "", "", "", "") //设置空字符串以隐藏单位提示   hide label
            .setTitleText(if (textView.id == R.id.ajd) getString(R.string.abx) else getString(R.string.abv))
            .setCancelText(getString(R.string.a5l))
            .setSubmitText(getString(R.string.ab0))
            .setDate(selectedDate) // 设置当前选择的日期为初始值
            .setSubmitColor(utils.ResourceUtils.getColor(this, R.color.cu))
            .setCancelColor(utils.ResourceUtils.getColor(this, R.color.cu))
            .setTitleColor(utils.ResourceUtils.getColor(this, R.color.cu))
            .setLineSpacingMultiplier(2f)
            .setOutSideCancelable(false)
            .build()

        val mDialog = pvTime.getDialog()
        // Layout and window changes are applied only when the picker exposes a dialog.
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            // The picker container spans the full width with no side margins and is anchored to
            // the bottom.
            pvTime.getDialogContainerLayout().layoutParams = params
            val dialogWindow = mDialog.window
            dialogWindow?.setWindowAnimations(R.style.a3k) //修改动画样式
            dialogWindow?.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow?.setDimAmount(0.3f)
        }
        pvTime.show()
    }
}
