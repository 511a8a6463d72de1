// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.session.LocalIm;

import java.util.List;

/**
 * The SDK declares MsgServiceObserve as an interface obtained from NIMClient.getService; here it
 * is a plain class, and every call registers with the process-wide LocalIm.
 */
public class MsgServiceObserve {
    /** Messages that reach the logged-in account (including those held while it was offline). */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalIm.get().receiveMessage.register(observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        LocalIm.get().msgStatus.register(observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        LocalIm.get().revokeMessage.register(observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        LocalIm.get().messageReceipt.register(observer, register);
    }

    /** The recent contacts that changed, with their new unread counts. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        LocalIm.get().recentContact.register(observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        LocalIm.get().recentContactDeleted.register(observer, register);
    }
}
