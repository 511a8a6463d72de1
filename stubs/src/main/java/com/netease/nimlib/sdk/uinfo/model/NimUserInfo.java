// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.uinfo.model;

/** A user's IM profile; extension is free JSON text the app keeps there. */
public class NimUserInfo implements UserInfo {
    /**
     * The SDK's NimUserInfo is an interface that also exposes fields such as signature, gender and
     * birthday.
     */
    private final String account;
    private String name;
    private String avatar;
    private String extension;

    public NimUserInfo(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }
}
