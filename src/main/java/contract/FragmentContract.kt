package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (FragmentContract). */
interface FragmentContract : BaseView
