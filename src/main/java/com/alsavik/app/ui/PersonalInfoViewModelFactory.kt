/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, for places
 * that expect a function producing a factory.
 */
package com.alsavik.app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 基于[ComponentActivity.getDefaultViewModelProviderFactory]实现的类
 * @param activity ComponentActivity
 */
class PersonalInfoViewModelFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
