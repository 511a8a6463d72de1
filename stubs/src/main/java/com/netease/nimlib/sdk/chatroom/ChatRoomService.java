// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.nimlib.session.LocalIm;

import java.util.List;

public class ChatRoomService {
    /** Enters as the logged-in account; progress goes to ChatRoomServiceObserver.observeOnlineStatus. */
    public InvocationFuture<Void> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored and entry is tried once, whereas the SDK retries a failed entry
        // that many times.
        return LocalIm.get().enterRoom(data);
    }

    public void exitChatRoom(String roomId) {
        LocalIm.get().exitRoom(roomId);
    }

    /** Why the last entry into roomId failed; 0 when it did not. */
    public int getEnterErrorCode(String roomId) {
        return LocalIm.get().enterErrorCode(roomId);
    }

    /** The outcome also goes to ChatRoomServiceObserver.observeMsgStatus. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        // resend is not passed on, unlike in the SDK.
        return LocalIm.get().sendRoomMessage(message);
    }

    /** The room's queue (key/value pairs, in insertion order). */
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        return LocalIm.get().fetchQueue(roomId);
    }

    /** Sets key in the room's queue; members get a ChatRoomQueueChange (OFFER) notification. */
    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        return LocalIm.get().updateQueue(roomId, key, value);
    }

    /** Takes key (the head when null) out of the room's queue; members get a ChatRoomQueueChange (POLL). */
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        return LocalIm.get().pollQueue(roomId, key);
    }
}
