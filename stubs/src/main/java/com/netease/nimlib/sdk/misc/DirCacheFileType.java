// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.misc;

/** The SDK's cache folders. */
public enum DirCacheFileType {
    IMAGE("image"),
    THUMB("thumb"),
    AUDIO("audio"),
    LOG("log"),
    OTHER("other");

    private final String folder;

    DirCacheFileType(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
