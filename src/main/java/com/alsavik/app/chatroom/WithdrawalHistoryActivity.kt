/*
 * Shows a user's withdrawal history as a paged list, filtered by a start and end date shown in two
 * text views. A pull-to-refresh layout drives loading: refresh and load-more both call
 * requestHistory, which asks IncomeVM for a page at an offset. The observer then replaces or
 * appends adapter data. Tapping either date opens a year-month-day picker bounded by the other
 * date, and picking a date writes it back and triggers a fresh reload.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import n5.click
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.chatroom.adapter.WithdrawalHistoryAdapter
import com.alsavik.app.chatroom.vm.IncomeVM
import d5.formatDate
import d5.toCalendar
import app.alsavik.alsavik.databinding.ActivityWithdrawalHistoryBinding
import com.bigkoo.pickerview.builder.TimePickerBuilder
import utils.ResourceUtils as ContextColorUtils
import utils.hasText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class WithdrawalHistoryActivity : BaseTitle2UI<ActivityWithdrawalHistoryBinding>() {

    private val viewModel: IncomeVM by viewModels()

    private lateinit var historyAdapter: WithdrawalHistoryAdapter

    /**
     * Offset of the last request; the observer also reads it, so 0 means the result replaces the
     * list and any other value appends to it.
     */
    private var loadedCount = 0

    override fun initObservers() {
        super.initObservers()
        viewModel.withdrawalHistoryLiveData.observe(this) {
            // Both animations are ended because the same observer serves refresh and load-more.
            mViewBinding.srl.finishRefresh()
            mViewBinding.srl.finishLoadMore()
            historyAdapter.setData(it.data?.list?.toMutableList(), loadedCount == 0)
        }
    }

    // A reload starts at offset 0; loading more continues after the items already shown.
    private fun requestHistory(reload: Boolean = true) {
        // With 20 items shown, load-more asks for offset 20; if the adapter has no data the offset
        // falls back to 0, so the result replaces rather than appends.
        loadedCount = if (!reload) historyAdapter.data?.size ?: 0 else 0
        viewModel.getWithdrawalHistory(
            offset = loadedCount,
            startDate = mViewBinding.tvStartDate.text.toString(),
            endDate = mViewBinding.tvEndDate.text.toString()
        )
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.agr))

        // Dates are formatted in GMT+8, so both the defaults and "today" follow that zone, not the
        // device zone.
        val simpleFormat = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = TimeZone.getTimeZone("GMT+8")
        }
        val endTime = TimeUtils.getNowString(simpleFormat)
        // The calendar starts at now and is moved to day 1, so the default range covers the
        // current month to date, for example the 1st to the 17th.
        val startCalendar = Calendar.getInstance(simpleFormat.timeZone).apply {
            time = Date()
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val startTime = simpleFormat.format(startCalendar.time)

        mViewBinding.tvStartDate.text = startTime
        mViewBinding.tvEndDate.text = endTime
        // setEmptyView returns the base adapter type, so the result is cast back.
        historyAdapter = WithdrawalHistoryAdapter().setEmptyView(
            LayoutInflater.from(this).inflate(R.layout.a41, null)
        ) as WithdrawalHistoryAdapter
        mViewBinding.rv.adapter = historyAdapter
        mViewBinding.rv.addItemDecoration(SpaceItemDecoration().setSpace(10f))

        mViewBinding.rv.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mViewBinding.rv.addItemDecoration(SpaceItemDecoration().setSpace(SizeUtils.dp2px(10f)))

        mViewBinding.srl.setOnRefreshListener {
            requestHistory()
        }
        mViewBinding.srl.setOnLoadMoreListener {
            requestHistory(false)
        }

        mViewBinding.tvStartDate.click {
            onStartDateClick()
        }

        mViewBinding.tvEndDate.click {
            onEndDateClick()
        }

        // Starts the refresh path so the first page loads for the default range.
        mViewBinding.srl.autoRefresh()
    }

    private fun onDatePicked(textView: TextView, date: Date) {
        textView.text = formatDate(date.time)
        // The refresh resets the offset to 0, so a new date always reloads from the first page.
        mViewBinding.srl.autoRefresh()
    }

    private fun onStartDateClick() {
        // Setting year and month from a second "now" leaves start at the current date, so the
        // earliest start is 30 days back, for example 15 March gives 14 February.
        val calendar = Calendar.getInstance()
        val start = Calendar.getInstance()
        start.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
        start.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
        start.add(Calendar.DATE, -30)

        // The latest start is the chosen end date, or now if none is set, so the start cannot pass
        // the end.
        val endTimeStr = mViewBinding.tvEndDate.text.toString()
        val endTime = if (endTimeStr.hasText()) {
            endTimeStr.toCalendar()
        } else {
            Calendar.getInstance()
        }
        showDatePicker(mViewBinding.tvStartDate, start, endTime)
    }

    private fun onEndDateClick() {
        // The end range runs from the chosen start, or now if empty, up to now.
        val startTimeStr = mViewBinding.tvStartDate.text.toString()
        val startTime = if (startTimeStr.hasText()) {
            startTimeStr.toCalendar()
        } else {
            Calendar.getInstance()
        }
        val textView = mViewBinding.tvEndDate
        val end = Calendar.getInstance()
        showDatePicker(textView, startTime, end)
    }

    private fun showDatePicker(view: TextView, start: Calendar, end: Calendar) {
        val currTimeStr = view.text.toString()
        // The picker opens on the date already shown, or on now if the view is empty.
        val currTime = if (currTimeStr.hasText()) {
            currTimeStr.toCalendar()
        } else {
            Calendar.getInstance()
        }
        // The flags show only year, month and day. The title depends on whether the view's id is
        // R.id.ajd.
        val pvTime = TimePickerBuilder(this) { date, v ->
            onDatePicked(view, date)
        }.setRangDate(start, end).setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false).setItemVisibleCount(5)
            .setLabel("", "", "", "", "", "")
            .setTitleText(
                if (view.id == R.id.ajd) getString(
                    R.string.abx
                ) else getString(R.string.abv)
            )
            .setCancelText(getString(R.string.a5l)).setSubmitText(getString(R.string.ab0))
            .setDate(currTime)
            .setSubmitColor(ContextColorUtils.getColor(this, R.color.cu))
            .setCancelColor(ContextColorUtils.getColor(this, R.color.cu))
            .setTitleColor(ContextColorUtils.getColor(this, R.color.cu))
            .setLineSpacingMultiplier(2f)
            .setOutSideCancelable(false).build()
        // When the picker has a dialog, its container fills the width at the bottom with no side
        // margins, and its window is bottom-aligned with a 0.3 dim.
        val dialog = pvTime.getDialog()
        if (dialog != null) {

            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.getDialogContainerLayout().setLayoutParams(params)

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.a3k)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(0.3f)
            }
        }
        pvTime.show()
    }
}
