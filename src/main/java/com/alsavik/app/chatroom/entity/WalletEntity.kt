/*
 * Wallet balances: three as text, diamond as a nullable Double.
 */
package com.alsavik.app.chatroom.entity

class WalletEntity {
    val gold:String = ""
    val eveDiamond:String = ""
    val eveGem:String = ""
    var diamond:Double? = null
}
