/*
 * Carries one bus message as an immutable key, a typed payload and an optional parameter map,
 * built by either constructor and read through getters.
 */
package com.base.common.util.event;

import java.util.Map;

/**
 * An event posted through event.EventBus: a key naming what happened, its data and optional extra
 * parameters. Screens receive it in receiverEvent.
 */
public class Event<T> {

    private final String key;
    private final T data;
    private final Map<String, ?> params;

    public Event(String key, T data) {
        // The two-argument form leaves params null, so a receiver has to check getParams before
        // reading it.
        this(key, data, null);
    }

    public Event(String key, T data, Map<String, ?> params) {
        this.key = key;
        this.data = data;
        this.params = params;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }

    public Map<String, ?> getParams() {
        return params;
    }
}
