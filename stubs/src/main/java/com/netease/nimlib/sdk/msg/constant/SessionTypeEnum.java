// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg.constant;

/**
 * This stub lacks the SDK's Team session type, among others.
 */
public enum SessionTypeEnum {
    None,
    P2P,
    ChatRoom
}
