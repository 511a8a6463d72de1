package com.alsavik.app.entity

/**
 * 获取地区
 */
data class LocationEntity(
    val ip: String?,
    val network: String?,
    val version: String?,
    val city: String?,
    val region: String?,
    val country: String?,
    val country_name: String?,
    val country_code: String?,
    val country_code_iso3: String?,
    val country_capital: String?,
    val country_tld: String?,
    val continent_code: String?,
    val in_eu: String?,
    val latitude: Double,
    val longitude: Double
)
