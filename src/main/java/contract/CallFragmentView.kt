package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (CallFragmentView). */
interface CallFragmentView : BaseView
