package com.alsavik.app.mvp.presenter

import com.base.common.mvp.BasePresenter

/** Presenter of the screens that make no requests of their own. */
class EmptyPresenter : BasePresenter<Any>()
