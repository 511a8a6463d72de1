package com.alsavik.app.entity

/**
 * Every field is nullable, so check latitude and longitude together before building a point.
 */
data class MapsMessageEntity(
    val pricesId:String?,//计算路线的价格表id
    val placesName:String?,//地点名称
    val masterType:String?,
    val latitude:kotlin.Double?,//纬度
    val longitude:kotlin.Double?,//经度
    val displayName:String?,//地图搜索到的名称结果
    val staticMapsUri:String?,//路径示意图
)
