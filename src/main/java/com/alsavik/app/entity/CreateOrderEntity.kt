/*
 * Immutable pair holding a non-null order id and order label.
 */
package com.alsavik.app.entity

data class CreateOrderEntity(
        val orderId: String,
        val orderLabel: String
)
