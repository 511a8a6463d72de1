// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.util;

import java.io.Serializable;

public class Entry<K, V> implements Serializable {
    public final K key;
    public final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
