/*
 * Carries one match result: the expected wait in milliseconds, fixed at construction.
 */
package com.alsavik.app.entity

data class MatchEntity(
    /**
     * 预计等待时间，单位毫秒
     */
    val waitTimeMs: Long
)
