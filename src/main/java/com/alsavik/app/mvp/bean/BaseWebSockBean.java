/*
 * Outer layer of a websocket request; its T passes through to the body, so the data's type is
 * fixed where the request is built.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;

/** The envelope of a request sent over the app's websocket: its id, type (tp), time (ts) and body. */
public class BaseWebSockBean<T extends Serializable> implements Serializable {
    /**
     * Set by whoever builds the request; nothing here generates it.
     */
    private String id;
    private int tp;
    private long ts;
    private BaseWebSocketBodyBean<T> body;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public BaseWebSocketBodyBean<T> getBody() {
        return body;
    }

    public void setBody(BaseWebSocketBodyBean<T> body) {
        this.body = body;
    }
}
