package com.alsavik.app.mvp.presenter

import com.base.common.mvp.BasePresenter
import contract.AccountSafeView

/** Presenter of the account-safety screen. */
class AccountSafePresenter(view: AccountSafeView) : BasePresenter<AccountSafeView>(view)
