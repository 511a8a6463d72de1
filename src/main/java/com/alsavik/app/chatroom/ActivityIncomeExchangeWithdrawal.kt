/*
 * Screen for turning a wallet balance into exchanges or withdrawals: on start it asks the view
 * model for its config and wallet, then fills two three-column price grids from the price LiveData
 * it observes. Tapping a grid item stores that choice in the view model, and the exchange and
 * withdraw buttons call the view model without passing any amount. Each result observer shows a
 * dialog or toast, subtracts the returned amount from the displayed balance and re-enables its
 * button. The balance field is the shared running total that these observers change.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import n5.click
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.ExchangePriceAdapter
import com.alsavik.app.chatroom.adapter.WithdrawPriceAdapter
import com.alsavik.app.chatroom.entity.ExchangePriceEntity
import com.alsavik.app.chatroom.entity.WalletEntity
import com.alsavik.app.chatroom.entity.WithdrawPriceEntity
import com.alsavik.app.chatroom.vm.IncomeVM
import com.alsavik.app.dialog.MessageDialog
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.util.ActivityRouteUtils
import databinding.ActivityIncomeExchangeWithdrawalBinding
import databinding.ExchangePriceItemBinding
import databinding.WithdrawPriceItemBinding
import h5.BaseListAdapter

class ActivityIncomeExchangeWithdrawal : TransparentStatusBar2UI<ActivityIncomeExchangeWithdrawalBinding>() {

    private lateinit var exchangeAdapter: ExchangePriceAdapter
    private lateinit var withdrawAdapter: WithdrawPriceAdapter
    /**
     * Running balance shown in tvBalance; setBalance turns a null input into 0.0, and later
     * deductions are taken from it.
     */
    private var balance: Double? = 0.0;

    private val viewModel: IncomeVM by viewModels()

    /**
     * 设置余额
     */
    fun setBalance(balance: Double? = this.balance, amount: Double = 0.0) {
        // The balance parameter defaults to the stored field, so a call with only amount deducts
        // from the current total. For example, a wallet of 500 followed by a withdrawal result of
        // 100 shows "400". toInt truncates, so 12.7 shows "12"; if any exception is thrown, the
        // text falls back to "0".
        try {
            if (balance == null) {
                this.balance = 0.0;
            } else {
                this.balance = balance - amount
            }
            mViewBinding.tvBalance.text = this.balance?.toInt().toString()
        } catch (e: Exception) {
            mViewBinding.tvBalance.text = "0"
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onExchangeClick(view: View) {
        // The button stays disabled until exchangeResultLiveData delivers a result, which blocks a
        // second request while one is pending. The result observer re-enables it whether the
        // request succeeds or fails.
        mViewBinding.tvExchange.isEnabled = false
        // exchange() takes no argument; it relies on selectedExchangePrice being set by the price
        // observer or by an item click.
        viewModel.exchange()
    }

    fun onWithdrawClick(view: View) {
        // Disabled until withdrawResultLiveData fires, in the same way as the exchange button.
        mViewBinding.tvWithdraw.isEnabled = false
        viewModel.withdraw()
    }

    fun onExchangeRecordClick(view: View) {
        ActivityRouteUtils.openExchangeHistory(this)
    }

    fun onWithdrawRecordClick(view: View) {
        ActivityRouteUtils.openWithdrawalHistory(this)
    }

    override fun initData() {
        super.initData()
        viewModel.getConfig()
        viewModel.getWallet()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        bindViewModel(viewModel)
        // Replaces the whole balance with the wallet's diamond count; a null diamond shows 0.
        viewModel.walletLiveData.observe(this) { entity: WalletEntity ->
            setBalance(entity.diamond)
        }
        viewModel.withdrawResultLiveData.observe(this) { entity: DataResponse<WithdrawPriceEntity.PriceEntity> ->
            if (entity.isSuccess) {
                val dialog = MessageDialog.Builder()
                    .setTitle(getString(R.string.aao))
                    .setMessage(getString(R.string.agt))
                    .setPositiveButton(getString(R.string.af)) {
                        it.dismissAllowingStateLoss()
                    }
                    .build()
                dialog.show(supportFragmentManager)
                // Subtracts the withdrawn amount from the current balance locally, without
                // fetching the wallet again; if data or amount is null, it deducts 0.
                setBalance(amount = entity.data?.amount?.toDouble() ?: 0.0)
            } else {
                ToastUtils.showShort(entity.msg)
            }
            mViewBinding.tvWithdraw.isEnabled = true
        }
        viewModel.exchangeResultLiveData.observe(this) { entity: DataResponse<ExchangePriceEntity.PriceEntity> ->
            if (entity.isSuccess) {
                val dialog = MessageDialog.Builder()
                    .setTitle(getString(R.string.aao))
                    .setMessage(getString(R.string.agp))
                    .setPositiveButton(getString(R.string.af)) {
                        it.dismissAllowingStateLoss()
                    }
                    .build()
                dialog.show(supportFragmentManager)
                // Deducts the exchanged amount in the same way as a successful withdrawal.
                setBalance(amount = entity.data?.amount?.toDouble() ?: 0.0)
            } else {
                ToastUtils.showShort(entity.msg)
            }
            mViewBinding.tvExchange.isEnabled = true
        }
        viewModel.exchangePriceLiveData.observe(this) { entity: DataResponse<ExchangePriceEntity> ->
            mViewBinding.tvExchange.isEnabled = entity.data?.canExchange == 1;
            mViewBinding.llEmpty.visibility = if (entity.data?.canExchange == 0) View.VISIBLE else View.GONE
            mViewBinding.clExchange2.visibility = if (entity.data?.canExchange == 1) View.VISIBLE else View.GONE
            val standardList = entity.data?.standardList?.toMutableList()
            // The first price is preselected in both the view model and the adapter, so pressing
            // exchange right away uses it.
            if (!standardList.isNullOrEmpty()) {
                val priceEntity = standardList[0]
                viewModel.selectedExchangePrice = priceEntity
                exchangeAdapter.setSelected(priceEntity)
                // Net amount after the fee is amount minus the truncated product of amount and
                // feeRatio. For example, 100 at 0.05 gives 100 − 5 = 95, and 99 at 0.05 gives 99 −
                // 4 = 95, because 4.95 truncates to 4.
                val money = priceEntity.amount - (priceEntity.amount.toBigDecimal() * priceEntity.feeRatio).toInt()
                mViewBinding.tv2.text = getString(R.string.ags, priceEntity.amount.toString(), money.toString())
            }
            // Passes the list to the adapter even when it is null or empty.
            exchangeAdapter.setData(standardList)
        }
        viewModel.withdrawPriceLiveData.observe(this) { entity: DataResponse<WithdrawPriceEntity> ->
            mViewBinding.tvWithdraw.isEnabled = entity.data?.canWithdrawal == 1
            mViewBinding.llWithdrawEmpty.visibility = if (entity.data?.canWithdrawal == 0) View.VISIBLE else View.GONE
            mViewBinding.clWithdraw.visibility = if (entity.data?.canWithdrawal == 1) View.VISIBLE else View.GONE
            val standardList = entity.data?.standardList?.toMutableList()
            // Preselects the first withdrawal price so withdraw() has a choice without a tap.
            if (standardList?.isNotEmpty() == true) {
                viewModel.selectedWithdrawPrice = standardList[0]
                withdrawAdapter.setSelected(standardList[0])
            }
            withdrawAdapter.setData(standardList)
        }
    }

    override fun initView() {
        super.initView()

        exchangeAdapter = ExchangePriceAdapter()
        mViewBinding.rvPrice.adapter = exchangeAdapter
        // Both grids use three columns with the same spacing decoration.
        mViewBinding.rvPrice.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.rvPrice.addItemDecoration(
            SpaceItemDecoration().setSpace(5f, 7f)
        )

        withdrawAdapter = WithdrawPriceAdapter()
        mViewBinding.rvWithdrawPrice.adapter = withdrawAdapter
        mViewBinding.rvWithdrawPrice.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.rvWithdrawPrice.addItemDecoration(
            SpaceItemDecoration().setSpace(5f, 7f)
        )

        exchangeAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ExchangePriceItemBinding, ExchangePriceEntity.PriceEntity> {
            // Writes the tapped price to the view model first, because exchange() reads it from
            // there. It then refreshes every row so the selection change is drawn.
            override fun onItemClick(view: View, data: ExchangePriceEntity.PriceEntity, i: Int, binding: ExchangePriceItemBinding) {
                viewModel.selectedExchangePrice = data
                exchangeAdapter.setSelected(data)
                exchangeAdapter.notifyDataSetChanged()
            }
        })
        withdrawAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<WithdrawPriceItemBinding, WithdrawPriceEntity.PriceEntity> {
            // Same as the exchange grid: the view model holds the choice that withdraw() will use.
            override fun onItemClick(view: View, data: WithdrawPriceEntity.PriceEntity, i: Int, binding: WithdrawPriceItemBinding) {
                viewModel.selectedWithdrawPrice = data
                withdrawAdapter.setSelected(data)
                withdrawAdapter.notifyDataSetChanged()
            }
        })

        mViewBinding.tvBack.setOnClickListener {
            onBackClick(it)
        }
        // Uses the click helper here instead of setOnClickListener, which the back and record
        // buttons use.
        mViewBinding.tvExchange.click{
            onExchangeClick(it)
        }
        mViewBinding.tvWithdraw.click{
            onWithdrawClick(it)
        }
        mViewBinding.tvExchangeRecord.setOnClickListener {
            onExchangeRecordClick(it)
        }
        mViewBinding.tvWithdrawRecord.setOnClickListener {
            onWithdrawRecordClick(it)
        }
    }
}
