/*
 * data starts as an empty call rather than null.
 */
package com.alsavik.app.mvp.bean

/** The "ws/call/data" push: the current state of a running call. */
class CallDataBean : BaseBean() {
    var data: CallBaseBean = CallBaseBean()
}
