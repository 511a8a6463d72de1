// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk;

/** The outcome of a service call; the callback is delivered on the main looper. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
