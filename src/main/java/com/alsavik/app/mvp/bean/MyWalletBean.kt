/*
 * Nests the gold balance two levels deep, data then wallet, both nullable.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The signed-in user's wallet. */
class MyWalletBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var wallet: WalletBean? = null
    }

    class WalletBean : Serializable {
        var gold: Long = 0
    }
}
