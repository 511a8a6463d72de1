/*
 * Loads the account's bound login methods and binds a Google account, reporting to the
 * AccountSafeView. Binding always ends by reloading the method list, whether the bind succeeded or
 * not, so the screen redraws from the server's state.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.base.BaseActivity
import com.base.common.mvp.BasePresenter
import contract.AccountSafeView
import network.ApiClient

/** Presenter of the account-safety screen: the bound login methods, and binding Google. */
class AccountSafePresenter(view: AccountSafeView) : BasePresenter<AccountSafeView>(view) {

    /** The bound phone, password flag and Google account reach the screen as the raw reply. */
    fun loadAccountSafeInfo() {
        // On failure the screen gets false and an empty text instead of the error.
        ApiClient.getInstance().request(ApiPaths.loginMethodUrl)
            .success { response -> view?.showAccountSafeInfo(true, response) }
            .error { _, _ -> view?.showAccountSafeInfo(false, "") }
            .build().enqueue()
    }

    /** Binds the Google account of [idToken] as a login method; the answer closes the screen's loading and shows the bound methods again. */
    fun bindGoogle(idToken: String?) {
        // Shared by both outcomes; the loading is hidden only when the view is a BaseActivity.
        val answered = { (view as? BaseActivity<*>)?.hideLoading(); loadAccountSafeInfo() }
        // A null idToken is sent as an empty param rather than left out.
        ApiClient.getInstance().request(ApiPaths.googleLoginMethodUrl)
            .param("idToken", idToken ?: "")
            .success { _ -> answered() }
            .error { _, _ -> answered() }
            .build().enqueue()
    }
}
