// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.session.LocalIm;

public class AuthService {
    /** Logs in (switching from any other account); status changes go to AuthServiceObserver. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return LocalIm.get().login(info);
    }

    public void logout() {
        LocalIm.get().logout();
    }
}
