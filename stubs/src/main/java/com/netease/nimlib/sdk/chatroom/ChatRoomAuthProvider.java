// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.chatroom;

/** Hands out the token for entering a room by dynamic-token login. */
public interface ChatRoomAuthProvider {
    String getToken(String account, String roomId);
}
