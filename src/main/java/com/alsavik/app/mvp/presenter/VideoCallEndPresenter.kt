package com.alsavik.app.mvp.presenter

import com.base.common.mvp.BasePresenter
import contract.FragmentContract

/** Presenter of the call-ended screen; the screen makes its requests through its view models. */
class VideoCallEndPresenter(view: FragmentContract) : BasePresenter<FragmentContract>(view)
