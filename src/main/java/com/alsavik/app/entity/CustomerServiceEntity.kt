/*
 * Immutable entry pairing a show flag with a non-null name.
 */
package com.alsavik.app.entity

data class CustomerServiceEntity(
        val show: Boolean,
        val name: String
)
