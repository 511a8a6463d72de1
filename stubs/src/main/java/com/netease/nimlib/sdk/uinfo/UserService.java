// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.LocalIm;

import java.util.List;

/**
 * The SDK declares UserService as an interface; here it is a class backed by LocalIm.
 */
public class UserService {
    /** The profile cached on this device (after a fetch), or null. */
    public NimUserInfo getUserInfo(String account) {
        return LocalIm.get().cachedUser(account);
    }

    /** Profiles of the accounts the IM knows, cached for getUserInfo. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return LocalIm.get().fetchUsers(accounts);
    }
}
