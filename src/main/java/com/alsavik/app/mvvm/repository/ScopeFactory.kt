package com.alsavik.app.mvvm.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * 共享协程作用域工厂
 */
private val ScopeFactory: () -> CoroutineScope = { MainScope() }
