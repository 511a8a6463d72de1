// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/** One conversation in the recent list: its latest message and its unread count. */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private String fromNick;
    private String recentMessageId;
    private MsgTypeEnum msgType = MsgTypeEnum.undef;
    private MsgStatusEnum msgStatus;
    private String content;
    private MsgAttachment attachment;
    private long time;
    private int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    /**
     * The SDK declares RecentContact as an interface with no public constructor, so its contacts
     * come only from its query methods or createEmptyRecentContact.
     */
    public RecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.tag = tag;
        this.time = time;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getRecentMessageId() {
        return recentMessageId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    /** Takes the latest message's fields; an empty session keeps only id, tag and time. */
    public void setLatest(IMMessage m) {
        if (m == null) {
            fromAccount = null;
            fromNick = null;
            recentMessageId = null;
            msgType = MsgTypeEnum.undef;
            msgStatus = null;
            content = null;
            attachment = null;
            return;
        }
        fromAccount = m.getFromAccount();
        fromNick = m.getFromNick();
        recentMessageId = m.getUuid();
        msgType = m.getMsgType();
        msgStatus = m.getStatus();
        content = m.getMsgType() == MsgTypeEnum.text || m.getMsgType() == MsgTypeEnum.tip ? m.getContent() : digest(m);
        attachment = m.getAttachment();
        time = m.getTime();
    }

    /** The short description the list shows for a latest message that is not text (custom: subtype 1 a gift, 2 a call record). */
    private static String digest(IMMessage m) {
        switch (m.getMsgType()) {
            case image: return "[Picture]";
            case audio: return "[Voice]";
            case custom: return m.getSubtype() == 1 ? "[Gift]" : m.getSubtype() == 2 ? "[Call]" : "[Message]";
            default: return "[Message]";
        }
    }

    /** A copy carrying the given unread count, handed to callers so later changes don't alter it. */
    public RecentContact snapshot(int unread) {
        RecentContact c = new RecentContact(contactId, sessionType, tag, time);
        c.fromAccount = fromAccount;
        c.fromNick = fromNick;
        c.recentMessageId = recentMessageId;
        c.msgType = msgType;
        c.msgStatus = msgStatus;
        c.content = content;
        c.attachment = attachment;
        c.extension = extension;
        c.unreadCount = unread;
        return c;
    }
}
