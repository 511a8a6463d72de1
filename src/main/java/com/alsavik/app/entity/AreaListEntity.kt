/*
 * Immutable area entry with an integer id and non-null name and icon strings.
 */
package com.alsavik.app.entity

data class AreaListEntity(
        val areaId: Int,
        val name: String,
        val icon: String
)
