// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A pass-through command from the server or another client; not stored as a message. */
public class CustomNotification implements Serializable {
    /**
     * The SDK's class also carries the sender, the session type and delivery options, which this
     * stub leaves out.
     */
    private String sessionId;
    private String content;
    private String apnsText;
    private long time;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The text shown when the notification is put in the status bar. */
    public String getApnsText() {
        return apnsText;
    }

    public void setApnsText(String apnsText) {
        this.apnsText = apnsText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
