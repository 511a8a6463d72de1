/*
 * The presenter's IMView calls reach this screen's own methods through default bodies.
 */
package contract

/**
 * The coin seller chat: an IMView (IMPresenter serves it) whose profile and gift-list replies carry
 * this screen's own names.
 */
interface ChatView : IMView {
    fun onUserInfoLoaded(response: String, code: String?, isLiving: Boolean)
    fun onGiftList(response: String)

    /**
     * The error arrives as code, and isIntro arrives as isLiving.
     */
    override fun onOtherUserLoaded(response: String, error: String?, isIntro: Boolean) =
        onUserInfoLoaded(response, error, isIntro)

    override fun onGiftListLoaded(response: String) = onGiftList(response)
}
