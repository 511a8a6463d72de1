/*
 * An Activity base that subclasses shape by overriding open hooks, each empty by default. It also
 * hands view models this activity's lifecycle and removes fragments without a state check.
 */
package com.example.common.base.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.common.base.mvvm.BaseVM

/**
 * Base of the screens. onCreate sets the view from [createContentView], then runs the hooks in order:
 * initParams, initView, initListener, initObservers, initData.
 */
open class BaseUI : AppCompatActivity() {

    /**
     * Zero by default, so a subclass must override this or createContentView, or inflation fails.
     */
    open fun getLayoutId(): Int = 0

    /**
     * Inflated with no parent; setContentView then attaches it.
     */
    open fun createContentView(): View = layoutInflater.inflate(getLayoutId(), null)

    /** Reads the intent's arguments, before any view is set up. */
    open fun initParams() {
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun initObservers() {
    }

    open fun initData() {
    }

    /** Ties the view models to this screen's lifecycle. */
    fun bindViewModel(vararg viewModels: BaseVM) {
        for (viewModel in viewModels) {
            // BaseVM must be a LifecycleObserver; the registry ignores a view model added twice.
            lifecycle.addObserver(viewModel)
        }
    }

    fun removeFragment(fragment: Fragment) {
        // Allowed even after state is saved, instead of throwing; the removal may then be lost on
        // restore.
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the hooks, so initView can already find its views.
        setContentView(createContentView())
        initParams()
        initView()
        initListener()
        initObservers()
        initData()
    }
}
