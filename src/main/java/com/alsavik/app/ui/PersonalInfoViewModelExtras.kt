/*
 * Produces the CreationExtras used when creating a view model: the producer's result when a
 * producer is given and returns non-null, otherwise the activity's default extras.
 */
package com.alsavik.app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 基于[ComponentActivity.getDefaultViewModelCreationExtras]以及[CreationExtras]的属性转换而来的类
 * @param extrasProducer () -> CreationExtras?
 * @param activity ComponentActivity
 */
class PersonalInfoViewModelExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.let { it() } ?: activity.defaultViewModelCreationExtras
}
