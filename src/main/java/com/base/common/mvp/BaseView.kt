package com.base.common.mvp

/** Base of the MVP view contracts the screens implement. */
interface BaseView
