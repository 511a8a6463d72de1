// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.session.LocalIm;

import java.util.List;

public class MsgService {
    /** No conversation is on screen. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private final LocalIm im = LocalIm.get();

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return im.sendMessage(message, resend);
    }

    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        return im.revokeMessage(message);
    }

    /** Stores a message for the logged-in account; notify also reports it as received. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return im.saveLocal(message, null, notify);
    }

    /** Stores a message from fromAccount for the logged-in account and reports it as received. */
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        return im.saveLocal(message, fromAccount, true);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        return im.queryMessages(anchor, direction, limit, asc);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return im.queryMessagesByUuid(uuids);
    }

    public void updateIMMessage(IMMessage message) {
        im.updateMessage(message, false);
    }

    public void updateIMMessageStatus(IMMessage message) {
        im.updateMessage(message, true);
    }

    /** Fetches a received file (image, audio) to this device; the message's status observers hear when done. */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        // thumb is ignored here and the whole file is always fetched, whereas the SDK fetches only
        // the thumbnail when thumb is true.
        return im.download(message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        im.clearHistory(account, sessionType);
    }

    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType) {
        // This clears the same local history as clearChattingHistory, whereas the SDK's version
        // clears the server-side history.
        im.clearHistory(sessionId, sessionType);
    }

    public void clearMsgDatabase(boolean clearRecent) {
        im.clearAllMessages(clearRecent);
    }

    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return im.sendReceipt(sessionId, message);
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        im.setChattingAccount(account, sessionType);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction,
                                                                    int limit) {
        return im.queryRecentContacts(anchor, direction, limit);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return im.recentContacts();
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return im.queryRecentContact(contactId, sessionType);
    }

    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time,
                                                  boolean saveToDB) {
        return im.createEmptyRecentContact(contactId, sessionType, tag, time, saveToDB);
    }

    public void updateRecentAndNotify(RecentContact recent) {
        im.updateRecentAndNotify(recent);
    }

    public void deleteRecentContact(String account, SessionTypeEnum sessionType, DeleteTypeEnum deleteType,
                                    boolean sendAck) {
        // deleteType and sendAck are ignored here, whereas in the SDK they choose local, server or
        // both, and whether other devices are told.
        im.deleteRecentContact(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        im.clearUnreadCount(account, sessionType);
    }

    public void clearAllUnreadCount() {
        im.clearAllUnreadCount();
    }

    public int getTotalUnreadCount() {
        return im.totalUnreadCount();
    }

    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType,
                                                                   String ext) {
        return im.addStickTop(sessionId, sessionType, ext);
    }

    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        return im.removeStickTop(sessionId, sessionType);
    }

    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return im.isStickTop(sessionId, sessionType);
    }

    public List<StickTopSessionInfo> queryStickTopSessionBlock() {
        return im.stickTopSessions();
    }
}
