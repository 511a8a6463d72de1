// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;
import java.util.Map;

/** Several queue elements set at once; each map holds one "key" and one "value". */
public class ChatRoomQueueBatchAddAttachment extends ChatRoomNotificationAttachment {
    private final List<Map<String, String>> contentMapList;

    public ChatRoomQueueBatchAddAttachment(String operator, String operatorNick, List<Map<String, String>> contentMapList) {
        super(NotificationType.ChatRoomQueueBatchAdd, operator, operatorNick);
        this.contentMapList = contentMapList;
    }

    public List<Map<String, String>> getContentMapList() {
        return contentMapList;
    }
}
