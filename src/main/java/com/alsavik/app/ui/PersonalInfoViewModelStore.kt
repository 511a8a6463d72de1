/*
 * Returns the activity's ViewModelStore whenever invoked, so view models kept there are scoped to
 * that activity.
 */
package com.alsavik.app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 基于[ComponentActivity.getViewModelStore]实现的类
 * @param activity ComponentActivity
 */
class PersonalInfoViewModelStore(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
