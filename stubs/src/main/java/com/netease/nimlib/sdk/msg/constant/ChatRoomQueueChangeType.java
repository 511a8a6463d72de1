// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg.constant;

public enum ChatRoomQueueChangeType {
    /** An element was added or replaced. */
    OFFER,
    /** An element was taken out. */
    POLL
}
