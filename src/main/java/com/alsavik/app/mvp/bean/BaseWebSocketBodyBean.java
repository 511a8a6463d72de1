/*
 * Inner layer of a websocket request; T must be Serializable, so the whole request, data included,
 * stays Serializable.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;

/** The body of a websocket request: the server path it is for and its data. */
public class BaseWebSocketBodyBean<T extends Serializable> implements Serializable {
    private String path;
    private T data;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
