package com.alsavik.app.util

/** The app's logger, called LogHelper in this package. */
typealias LogHelper = utils.Logger
