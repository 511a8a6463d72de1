/*
 * Gives BaseVM two further names; all three denote one class.
 */
package com.example.common.base.mvvm

/** The view models import the base under this name too. */
typealias BaseViewModel = BaseVM

typealias BaseCommonVM = BaseVM
