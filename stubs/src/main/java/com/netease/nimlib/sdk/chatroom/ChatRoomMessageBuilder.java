// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    private static ChatRoomMessage create(String roomId, MsgTypeEnum type) {
        ChatRoomMessage m = new ChatRoomMessage();
        m.setSessionId(roomId);
        m.setSessionType(SessionTypeEnum.ChatRoom);
        m.setMsgType(type.getValue());
        m.setTime(System.currentTimeMillis());
        return m;
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage m = create(roomId, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return create(roomId, MsgTypeEnum.tip);
    }
}
