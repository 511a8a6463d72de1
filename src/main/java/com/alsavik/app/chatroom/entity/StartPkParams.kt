/*
 * Carries PK start parameters. The two-argument constructor leaves type and minute null and sets
 * only the host and room ids.
 */
package com.alsavik.app.chatroom.entity

/**
 * title:StartPkParams
 */
class StartPkParams(
    public var type:String?,
    public var minute:Int?,
    public var userId:String?,//主持人id
    public var roomId:String?//房间id
){
    constructor(
        userId:String?,//主持人id
        roomId:String?//房间id
    ):this(null,
        null,
        userId,//主持人id
        roomId)
}
