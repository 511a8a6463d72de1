/*
 * Shows a centered check-in dialog and drives it from the view model's sign-in config. A
 * four-column grid shows daily awards with each past day's status, and a horizontal list shows
 * milestone awards against the running day count. When the config says the user can check in
 * today, the dialog calls check-in itself. The result opens a reward dialog, posts a bus event and
 * closes this one. All observers are registered before loadData, so the first config is delivered
 * to them.
 */
package app.lorletor.alsavik.dialog

import n5.SpaceItemDecoration
import app.alsavik.adapter.AwardAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.mvvm.vm.RechargeSignInVM
import app.lorletor.alsavik.util.IntentLauncher
import app.lorletor.alsavik.util.RechargeDialogHelper
import base.BaseDialogFragment
import com.blankj.utilcode.util.SPUtils
import databinding.DialogSignInBinding
import config.SpConfig
import unnamed.SignInAwardAdapter

class SignInDialog : BaseDialogFragment<DialogSignInBinding>() {

    override fun getGravity(): Int = Gravity.CENTER

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    private val viewModel by viewModels<RechargeSignInVM>()
    private lateinit var adapter: AwardAdapter
    private lateinit var cumulativeAdapter: SignInAwardAdapter

    fun onCloseClick(view: View) {
        dismiss()
    }

    fun onRechargeClick(view: View) {
        IntentLauncher.openRechargeDialog(requireContext(), "from=payCheckIn")
        dismiss()
    }

    override fun initView() {
        super.initView()
        // Each time the view is built, the "recharge_check_in_prompt" preference is reset to
        // false.
        SPUtils.getInstance(SpConfig.spName()).put("recharge_check_in_prompt", false)
        binding.ivClose.click { onCloseClick(it) }
        adapter = AwardAdapter()
        val manager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        manager.spanSizeLookup = SignInSpanSizeLookup()
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration().setSpace(5f, 5f)
        )

        cumulativeAdapter = SignInAwardAdapter()
        binding.cumulativeRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.HORIZONTAL, false
        )
        binding.cumulativeRecyclerView.adapter = cumulativeAdapter
        binding.cumulativeRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(20f))

        binding.btnRecharge.click { onRechargeClick(it) }

        // While this dialog's lifecycle is active, recharge results posted on the bus are shown
        // through the child fragment manager.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java).observe(this) {
            RechargeDialogHelper.show(it, childFragmentManager)
        }
        viewModel.signInConfig.observe(this) {
            // The index is clamped to the list size so that subList cannot go past the end. For
            // example, with 7 entries and todayIndex 9, the status covers all 7 days.
            var todayIndex = if (it!!.todayIndex >= it.checkInList!!.size) {
                it.checkInList!!.size
            } else {
                it.todayIndex
            }
            // Only days before today get a status. The copy is mutable, so the append below
            // changes a separate list and not the subList view.
            adapter.signInStatus = it.checkInList!!.subList(0, todayIndex).toMutableList()
            // 可签到但今天不能直接签到时，在签到状态末尾补一个 1
            if (it.canCheckIn && !it.todayCanCheckIn) {
                if (adapter.signInStatus.isNullOrEmpty()) {
                    adapter.signInStatus = mutableListOf(1)
                } else {
                    adapter.signInStatus!!.add(1)
                }
            }
            adapter.setItems(it.dailyAwardList?.toMutableList())

            cumulativeAdapter.currentDay = it.checkInDayCount
            cumulativeAdapter.setItems(it.milestoneAwardList?.toMutableList())
            binding.tvDesc.text = getString(R.string.d7, it.checkInDayCount)
            // The recharge prompt is visible only while check-in is not possible.
            binding.rechargeView.visibility = if (it.canCheckIn) View.GONE else View.VISIBLE

            // The check-in answer comes back through the signInResult observer below.
            if (it.canCheckIn && it.todayCanCheckIn) {
                // 请求签到接口
                viewModel.checkIn()
            }
        }
        viewModel.signInResult.observe(this) {
            SPUtils.getInstance(SpConfig.spName()).put("recharge_check_in", true)
            val dialog = SignInRewardDialog().setSignInEntity(it)
            // The reward dialog is shown on the activity's fragment manager so that it outlives
            // this dialog, which dismisses two lines later.
            dialog.show(requireActivity().supportFragmentManager)
            LiveDataBus.with("start_buy_vip_timer").postValue(true)
            dismiss()
        }
        // The config request is sent only after every observer is attached.
        viewModel.loadData()
    }
}
