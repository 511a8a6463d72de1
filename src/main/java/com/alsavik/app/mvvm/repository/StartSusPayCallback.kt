package com.alsavik.app.mvvm.repository

/**
 * startSusPay 中使用的空回调（无参数，不做任何处理）
 */
private val StartSusPayCallback: () -> Unit = { }
