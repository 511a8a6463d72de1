/*
 * Shows an income list for a date range, under a header that holds the two date fields, the total
 * income and a gems balance, and fetches data through two view models. initView builds the header
 * and list and sets the default range to the first of the current month through today in GMT+8.
 * onResume, pull-to-refresh, load-more and each date pick all end in loadIncome. loadIncome sets
 * recordCount before requesting, and the soundWaveConfigData observer reads that field to decide
 * whether to replace the list and end a refresh, or append and end a load-more. The wallet
 * observer fills the balance on its own.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.alsavik.app.chatroom.adapter.IncomeListAdapter
import com.alsavik.app.chatroom.vm.FlowVM
import com.alsavik.app.chatroom.vm.IncomeVM
import com.alsavik.app.util.ActivityRouteUtils
import app.notify.DateUtils
import app.alsavik.alsavik.databinding.FragmentSoundWaveBinding
import j5.BaseBindingFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import n5.setOnIntervalClickListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import utils.ContextColorUtils
import utils.StringUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Description: 声波
 */
class ChatroomSoundWaveFm : BaseBindingFragment<FragmentSoundWaveBinding>() {

    // ===== Views =====
    lateinit var endDateTextView: TextView
    lateinit var totalIncomeTextView: TextView
    lateinit var gemsBalanceTextView: TextView
    lateinit var startDateTextView: TextView
    lateinit var incomeListAdapter: IncomeListAdapter

    /**
     * Offset sent with the last list request, shared between loadIncome and the observer: zero
     * marks a refresh, and any positive value marks a load-more.
     */
    private var recordCount: Int = 0

    private val flowVM: FlowVM by viewModels()
    private val incomeVM: IncomeVM by viewModels()

    override fun initView(view: View) {
        super.initView(view)

        // 默认当前月 1号 -> 今天
        val sdf = SimpleDateFormat("yyyy-MM-dd").apply {
            // The formatter's zone is also used for the Calendar below, so both default dates are
            // computed as GMT+8 calendar days whatever the device zone is.
            timeZone = TimeZone.getTimeZone("GMT+8")
        }
        val nowDate = TimeUtils.getNowString(sdf)

        // Only the day of month is reset, so on the 17th of a month the range starts on the 1st of
        // that month and ends on the 17th.
        val calendar = Calendar.getInstance(sdf.timeZone).apply {
            time = Date()
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val monthStartDate = sdf.format(calendar.time)

        // 列表头部
        val layoutInflater = layoutInflater
        // Inflated with no parent, so the header gets no layout params from a container; they are
        // built and set by hand below.
        val itemView: View = layoutInflater.inflate(R.layout.a4u, null, false)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.bottomMargin = SizeUtils.dp2px(10f)
        itemView.layoutParams = params

        startDateTextView = itemView.findViewById(R.id.ajd)
        endDateTextView = itemView.findViewById(R.id.air)
        totalIncomeTextView = itemView.findViewById(R.id.agy)


        itemView.findViewById<View>(R.id.e9).setOnIntervalClickListener(this::onExchangeClick)
        startDateTextView.setOnIntervalClickListener(this::onStartDateClick)
        endDateTextView.setOnIntervalClickListener(this::onEndDateClick)

        gemsBalanceTextView = itemView.findViewById(R.id.ac7)

        startDateTextView.text = monthStartDate
        endDateTextView.text = nowDate

        // 收益列表
        incomeListAdapter = IncomeListAdapter().addHeaderView(itemView)

        binding.rv.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = incomeListAdapter
            addItemDecoration(SpaceItemDecoration().setSpace(SizeUtils.dp2px(10f)))
        }

        // 刷新与加载更多
        binding.srl.setOnRefreshListener(this::onRefresh)
        binding.srl.setOnLoadMoreListener(this::onLoadMore)
    }


    override fun onResume() {
        super.onResume()
        loadIncome()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        flowVM.soundWaveConfigData.observe(this) {
            // A positive offset means this response answers a load-more, so rows are appended and
            // the load-more spinner is stopped; otherwise the list is replaced and the refresh
            // spinner is stopped.
            if (this.recordCount > 0) {
                if (it.isSuccess) {
                    totalIncomeTextView.text = (it.data?.totalAmount ?: 0).toString()
                    binding.srl.finishLoadMore()
                    // The false flag appends the page to the rows already shown instead of
                    // replacing them.
                    incomeListAdapter.setData(it.data?.list?.toMutableList(), false)
                } else {
                    binding.srl.finishLoadMore()
                }
            } else {
                totalIncomeTextView.text = it.data?.totalAmount
                if (it.isSuccess) {
                    totalIncomeTextView.text = (it.data?.totalAmount ?: 0).toString()
                    binding.srl.finishRefresh()
                    incomeListAdapter.setData(it.data?.list?.toMutableList(), true)
                } else {
                    binding.srl.finishRefresh()
                    // A failed refresh empties the list, so rows from the previous date range are
                    // not left on screen.
                    incomeListAdapter.setData(null, true)
                }
            }
        }
        incomeVM.walletLiveData.observe(this) {
            // The balance is truncated to a whole number, so 12.9 shows as 12, and a null value
            // shows as 0.
            gemsBalanceTextView.text = (it.diamond ?: 0.0).toInt().toString()
        }
    }

    private fun onExchangeClick(view: View) {
        ActivityRouteUtils.openIncomeExchangeWithdrawal(requireContext())
    }

    private fun onStartDateClick(view: View) {

        val endDateSrcStr = endDateTextView.text.toString()

        // The start picker's lower bound is 30 days before the current moment, and its upper bound
        // is the date in the end field, or now when that field is empty.
        val startDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, this.get(Calendar.YEAR))
            set(Calendar.MONTH, this.get(Calendar.MONTH))
            add(Calendar.DATE, -30)
        }
        val endDate = if (StringUtils.isNotEmpty(endDateSrcStr)) {
            DateUtils.parseCalendar(endDateSrcStr)
        } else Calendar.getInstance()

        showDatePicker(startDateTextView, startDate, endDate)
    }

    private fun onEndDateClick(view: View) {

        val startDateSrcStr = startDateTextView.text.toString()

        // The end picker allows dates from the current start date up to now, so the end cannot be
        // picked earlier than the start.
        val endDate = Calendar.getInstance()
        val startDate = if (StringUtils.isNotEmpty(startDateSrcStr)) {
            DateUtils.parseCalendar(startDateSrcStr)
        } else Calendar.getInstance()

        showDatePicker(endDateTextView, startDate, endDate)
    }

    /**
     * Opens a picker bound to the given field, preselecting that field's current date or today,
     * with only year, month and day columns. The title is chosen by checking whether the view is
     * the start field.
     */
    private fun showDatePicker(view: TextView, startDate: Calendar, endDate: Calendar) {

        val dateSrcStr = view.text.toString()
        val date = if (StringUtils.isNotEmpty(dateSrcStr)) {
            DateUtils.parseCalendar(dateSrcStr)
        } else Calendar.getInstance()

        val timePickerView = TimePickerBuilder(context) { date, v -> onDateSelected(view, date, v) }
            .setRangDate(startDate, endDate)    //起止日期
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false)
            .setItemVisibleCount(5)
            .setLabel("", "", "", "", "", "")
            .setTitleText(if (view.id == R.id.ajd) getString(R.string.abx) else getString(R.string.abv))
            .setCancelText(getString(R.string.a5l))
            .setSubmitText(getString(R.string.ab0))
            .setDate(date)
            .setSubmitColor(ContextColorUtils.getColor(context, R.color.cu))
            .setCancelColor(ContextColorUtils.getColor(context, R.color.cu))
            .setTitleColor(ContextColorUtils.getColor(context, R.color.cu))
            .setLineSpacingMultiplier(2f)
            .setOutSideCancelable(false)
            .build()

        // When the picker has a dialog, its container is stretched to full width at the bottom,
        // and the window is aligned to the bottom with a 30 percent dim behind it.
        timePickerView.dialog?.let { dialog ->
            val dialogContainerLayout = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            dialogContainerLayout.leftMargin = 0
            dialogContainerLayout.rightMargin = 0
            timePickerView.dialogContainerLayout.layoutParams = dialogContainerLayout

            dialog.window?.let { window ->
                window.setWindowAnimations(R.style.a3k)
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }

        timePickerView.show()
    }

    private fun onDateSelected(view: TextView, date: Date, v: View) {
        // The new text becomes the range used by loadIncome, and autoRefresh triggers onRefresh,
        // which reloads from offset zero with that range.
        view.text = DateUtils.formatDate(date.time)
        binding.srl.autoRefresh()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadIncome()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passing false makes loadIncome use the current row count as the offset, so the observer
        // appends the next page.
        loadIncome(false)
    }

    fun loadIncome(isRefresh: Boolean = true) {
        // The wallet balance is requested on every load, including load-more.
        incomeVM.getWallet()
        // On load-more the offset is the number of rows already in the adapter, so 20 loaded rows
        // request from offset 20. This must be assigned before getSoundWaveConfig, because the
        // observer reads it to choose append or replace.
        this.recordCount = if (isRefresh) 0 else (incomeListAdapter.getData()?.size ?: 0)
        // Both dates are read from the header text at call time, so the request always uses the
        // range shown on screen.
        flowVM.getSoundWaveConfig(
            offset = this.recordCount,
            startDate = startDateTextView.text.toString(),
            endDate = endDateTextView.text.toString()
        )
    }
}
