/*
 * Serializable pair holding a transfer's sender expense and receiver income, both defaulting to
 * zero.
 */
package com.alsavik.app.chatroom.entity

import java.io.Serializable

/**
 * title:TransferResponseResponseEntity
 */
class TransferResponseResponseEntity :Serializable{
    var fromUserExpenses=0
    var toUserIncome=0
}
