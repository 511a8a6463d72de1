// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** Older than the anchor. */
    QUERY_OLD,
    /** Newer than the anchor. */
    QUERY_NEW
}
