// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
