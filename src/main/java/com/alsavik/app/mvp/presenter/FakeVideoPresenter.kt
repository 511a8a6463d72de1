package com.alsavik.app.mvp.presenter

import com.base.common.mvp.BasePresenter
import contract.CallFragmentView

/** Presenter of the simulated call screen: holds its timers (addDisposable) until the screen goes. */
class FakeVideoPresenter(view: CallFragmentView) : BasePresenter<CallFragmentView>(view)
