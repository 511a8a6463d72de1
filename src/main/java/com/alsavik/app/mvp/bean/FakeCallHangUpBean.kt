/*
 * Wraps one call reply whose data is declared non-null and starts as an empty DataBean.
 */
package com.alsavik.app.mvp.bean

/** A call answer from the server or a call push: the call and its two users. */
class FakeCallHangUpBean : BaseBean() {
    var data: DataBean = DataBean()

    class DataBean : CallBaseBean()
}
