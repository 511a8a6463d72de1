/*
 * Immutable game entry in which every field is a non-null string.
 */
package com.alsavik.app.entity

data class GameEntity(
        val icon: String,
        val url: String,
        val token: String,
        val name: String
)
