// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg.constant;

/** Chat-room notification kinds. */
public enum NotificationType {
    /**
     * Only chat-room kinds exist here; the SDK's enum also has team kinds such as InviteMember.
     */
    ChatRoomMemberIn,
    ChatRoomMemberExit,
    ChatRoomMemberKicked,
    ChatRoomInfoUpdated,
    ChatRoomQueueChange,
    ChatRoomQueueBatchAdd,
    ChatRoomQueueBatchChange
}
