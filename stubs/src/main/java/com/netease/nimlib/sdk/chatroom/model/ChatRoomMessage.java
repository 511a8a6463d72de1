// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.session.IMMessageImpl;

public class ChatRoomMessage extends IMMessageImpl {
    private ChatRoomMessageExtension chatRoomMessageExtension;

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension chatRoomMessageExtension) {
        this.chatRoomMessageExtension = chatRoomMessageExtension;
    }
}
