// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local IM behind the services: the "server" side (accounts, every account's messages, chat
 * rooms) and the client side (the one logged-in account, its observers). Messages sent by the
 * logged-in account are stored for both parties; what reaches an account while another one is
 * logged in is handed to its observers when it logs in.
 */
public final class LocalIm {
    public static final int CODE_OK = 200;
    public static final int CODE_UNLOGIN = 1000;
    public static final int CODE_BAD_ARGUMENT = 414;
    public static final int CODE_NOT_IN_ROOM = 13002;

    private static final LocalIm INSTANCE = new LocalIm();

    public static LocalIm get() {
        return INSTANCE;
    }

    private Handler mainHandler;

    /** Runs r on the main looper, after the current call returns. */
    public synchronized void runOnMain(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    // ----------------------------------------------------------------- observers and results

    public static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        public void register(Observer<T> observer, boolean register) {
            if (observer == null) {
                return;
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }

        public void post(final T event) {
            get().runOnMain(() -> {
                for (Observer<T> o : list) {
                    o.onEvent(event);
                }
            });
        }
    }

    /** A result that may be known now or later; the callback always runs on the main looper. */
    public static final class Result<T> implements InvocationFuture<T> {
        private boolean done;
        private T value;
        private int code = CODE_OK;
        private Throwable error;
        private RequestCallback<T> callback;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) {
                deliver();
            }
        }

        public synchronized Result<T> succeed(T value) {
            this.value = value;
            return finish();
        }

        public synchronized Result<T> fail(int code) {
            this.code = code;
            return finish();
        }

        public synchronized Result<T> fail(Throwable error) {
            this.error = error;
            return finish();
        }

        private Result<T> finish() {
            done = true;
            if (callback != null) {
                deliver();
            }
            return this;
        }

        private void deliver() {
            final RequestCallback<T> cb = callback;
            callback = null;
            final T v = value;
            final int c = code;
            final Throwable e = error;
            get().runOnMain(() -> {
                if (e != null) {
                    cb.onException(e);
                } else if (c != CODE_OK) {
                    cb.onFailed(c);
                } else {
                    cb.onSuccess(v);
                }
            });
        }
    }

    public final Observers<StatusCode> onlineStatus = new Observers<>();
    public final Observers<List<IMMessage>> receiveMessage = new Observers<>();
    public final Observers<IMMessage> msgStatus = new Observers<>();
    public final Observers<RevokeMsgNotification> revokeMessage = new Observers<>();
    public final Observers<List<MessageReceipt>> messageReceipt = new Observers<>();
    public final Observers<List<RecentContact>> recentContact = new Observers<>();
    public final Observers<RecentContact> recentContactDeleted = new Observers<>();
    public final Observers<ChatRoomKickOutEvent> roomKickOut = new Observers<>();
    public final Observers<ChatRoomStatusChangeData> roomStatus = new Observers<>();
    public final Observers<List<ChatRoomMessage>> roomReceive = new Observers<>();
    public final Observers<ChatRoomMessage> roomMsgStatus = new Observers<>();

    // ----------------------------------------------------------------- state

    /** Per account: what it holds on the "server" and what waits for its next login. */
    private static final class Account {
        final List<IMMessageImpl> messages = new ArrayList<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        final Map<String, StickTopSessionInfo> stickTop = new LinkedHashMap<>();
        final List<IMMessage> pendingMessages = new ArrayList<>();
        final List<RevokeMsgNotification> pendingRevokes = new ArrayList<>();
        final List<MessageReceipt> pendingReceipts = new ArrayList<>();
    }

    private static final class Room {
        final Map<String, EnterChatRoomData> members = new LinkedHashMap<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, NimUserInfo> userCache = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrorCodes = new HashMap<>();

    private String current;
    private String chattingAccount;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private boolean notificationEnabled = true;

    private Account account(String id) {
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account();
            accounts.put(id, a);
        }
        if (!users.containsKey(id)) {
            users.put(id, new NimUserInfo(id, null, null, null));
        }
        return a;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    public synchronized String currentAccount() {
        return current;
    }

    public synchronized void setNotificationEnabled(boolean on) {
        notificationEnabled = on;
    }

    public synchronized boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /** Sets an account's profile as the IM server holds it (what fetchUserInfo returns). */
    public synchronized void putUser(String accountId, String name, String avatar, String extension) {
        account(accountId);
        users.put(accountId, new NimUserInfo(accountId, name, avatar, extension));
    }

    // ----------------------------------------------------------------- login

    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        Result<LoginInfo> result = new Result<>();
        // Any non-empty token logs in here, whereas the SDK has the server check the token against
        // the account.
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return result.fail(302);
        }
        if (current != null && !current.equals(info.getAccount())) {
            logout();
        }
        current = info.getAccount();
        Account a = account(current);
        // Only LOGINING and LOGINED are posted here; the SDK also reports states such as SYNCING
        // while it connects and syncs.
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        result.succeed(info);
        // what reached this account while it was offline
        if (!a.pendingMessages.isEmpty()) {
            for (IMMessage m : a.pendingMessages) {
                cacheSender((IMMessageImpl) m);
            }
            receiveMessage.post(new ArrayList<>(a.pendingMessages));
            a.pendingMessages.clear();
        }
        for (RevokeMsgNotification n : a.pendingRevokes) {
            revokeMessage.post(n);
        }
        a.pendingRevokes.clear();
        if (!a.pendingReceipts.isEmpty()) {
            messageReceipt.post(new ArrayList<>(a.pendingReceipts));
            a.pendingReceipts.clear();
        }
        if (!a.recents.isEmpty()) {
            recentContact.post(recentsOf(a));
        }
        return result;
    }

    public synchronized void logout() {
        if (current == null) {
            return;
        }
        for (String roomId : new ArrayList<>(rooms.keySet())) {
            exitRoom(roomId);
        }
        current = null;
        chattingAccount = null;
        chattingType = SessionTypeEnum.None;
        userCache.clear();
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode s) {
        onlineStatus.post(s);
    }

    // ----------------------------------------------------------------- P2P messages

    /** Stores m in owner's session and refreshes that session's recent contact. */
    private RecentContact store(String owner, IMMessageImpl m) {
        Account a = account(owner);
        a.messages.add(m);
        if (m.getDirect() == MsgDirectionEnum.In
                && !(owner.equals(current) && m.getSessionId().equals(chattingAccount)
                && m.getSessionType() == chattingType)) {
            m.unread = true;
        }
        String k = key(m.getSessionId(), m.getSessionType());
        RecentContact rc = a.recents.get(k);
        if (rc == null) {
            rc = new RecentContact(m.getSessionId(), m.getSessionType(), 0, m.getTime());
            a.recents.put(k, rc);
        }
        if (m.getTime() >= rc.getTime() || rc.getRecentMessageId() == null) {
            rc.setLatest(m);
        }
        return rc;
    }

    private int unreadOf(Account a, String sessionId, SessionTypeEnum type) {
        int n = 0;
        for (IMMessageImpl m : a.messages) {
            if (m.unread && m.getSessionType() == type && m.getSessionId().equals(sessionId)) {
                n++;
            }
        }
        return n;
    }

    private RecentContact snapshot(Account a, RecentContact rc) {
        return rc.snapshot(unreadOf(a, rc.getContactId(), rc.getSessionType()));
    }

    /** All recent contacts, newest first. */
    private List<RecentContact> recentsOf(Account a) {
        List<RecentContact> list = new ArrayList<>();
        for (RecentContact rc : a.recents.values()) {
            list.add(snapshot(a, rc));
        }
        Collections.sort(list, (x, y) -> Long.compare(y.getTime(), x.getTime()));
        return list;
    }

    private void notifyRecent(String owner, RecentContact... changed) {
        if (!owner.equals(current)) {
            return;
        }
        Account a = account(owner);
        List<RecentContact> list = new ArrayList<>();
        for (RecentContact rc : changed) {
            list.add(snapshot(a, rc));
        }
        recentContact.post(list);
    }

    private void deliver(String owner, IMMessageImpl m) {
        RecentContact rc = store(owner, m);
        if (owner.equals(current)) {
            cacheSender(m);
            receiveMessage.post(Collections.singletonList(m));
            notifyRecent(owner, rc);
        } else {
            account(owner).pendingMessages.add(m);
        }
    }

    /** A message that arrives brings its sender's profile into this device's cache, as the IM does. */
    private void cacheSender(IMMessageImpl m) {
        NimUserInfo sender = users.get(m.getFromAccount());
        if (sender != null) {
            userCache.put(m.getFromAccount(), sender);
        }
    }

    private NimUserInfo profile(String accountId) {
        return users.get(accountId);
    }

    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        Result<Void> result = new Result<>();
        IMMessageImpl m = (IMMessageImpl) message;
        if (current == null) {
            m.setStatus(MsgStatusEnum.fail);
            msgStatus.post(m);
            return result.fail(CODE_UNLOGIN);
        }
        if (isEmpty(m.getSessionId())) {
            m.setStatus(MsgStatusEnum.fail);
            msgStatus.post(m);
            return result.fail(CODE_BAD_ARGUMENT);
        }
        Account a = account(current);
        if (resend) {
            removeByUuid(a, m.getUuid());
        }
        m.setFromAccount(current);
        m.setFromNick(profile(current).getName());
        m.setDirect(MsgDirectionEnum.Out);
        m.setTime(System.currentTimeMillis());
        // The message turns success at once, with no network round trip; the SDK reports it as
        // sending until the server acknowledges it.
        m.setStatus(MsgStatusEnum.success);
        RecentContact rc = store(current, m);
        msgStatus.post(m);
        notifyRecent(current, rc);
        if (m.getSessionType() == SessionTypeEnum.P2P) {
            deliver(m.getSessionId(), m.copyForReceiver());
        }
        return result.succeed(null);
    }

    /** Stores a message built elsewhere (e.g. pushed by the app server) for the logged-in account. */
    public synchronized InvocationFuture<Void> saveLocal(IMMessage message, String fromAccount, boolean notify) {
        Result<Void> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        IMMessageImpl m = (IMMessageImpl) message;
        if (fromAccount != null) {
            m.setFromAccount(fromAccount);
        }
        if (m.getTime() == 0) {
            m.setTime(System.currentTimeMillis());
        }
        RecentContact rc = store(current, m);
        cacheSender(m);
        if (notify) {
            receiveMessage.post(Collections.singletonList(m));
            notifyRecent(current, rc);
        }
        return result.succeed(null);
    }

    private IMMessageImpl removeByUuid(Account a, String uuid) {
        Iterator<IMMessageImpl> it = a.messages.iterator();
        while (it.hasNext()) {
            IMMessageImpl m = it.next();
            if (m.getUuid().equals(uuid)) {
                it.remove();
                refreshRecent(a, m.getSessionId(), m.getSessionType());
                return m;
            }
        }
        return null;
    }

    /** Points a session's recent contact at its latest remaining message. */
    private RecentContact refreshRecent(Account a, String sessionId, SessionTypeEnum type) {
        RecentContact rc = a.recents.get(key(sessionId, type));
        if (rc == null) {
            return null;
        }
        IMMessageImpl latest = null;
        for (IMMessageImpl m : a.messages) {
            if (m.getSessionType() == type && m.getSessionId().equals(sessionId)
                    && (latest == null || m.getTime() >= latest.getTime())) {
                latest = m;
            }
        }
        rc.setLatest(latest);
        return rc;
    }

    public synchronized InvocationFuture<Void> revokeMessage(IMMessage message) {
        Result<Void> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        Account a = account(current);
        // No age limit applies here, whereas the IM server refuses to revoke a message older than
        // its configured revoke window.
        if (removeByUuid(a, message.getUuid()) == null || message.getDirect() != MsgDirectionEnum.Out) {
            return result.fail(CODE_BAD_ARGUMENT);
        }
        notifyRecent(current, a.recents.get(key(message.getSessionId(), message.getSessionType())));
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            String peer = message.getSessionId();
            Account p = account(peer);
            IMMessageImpl theirs = removeByUuid(p, message.getUuid());
            if (theirs != null) {
                RevokeMsgNotification n = new RevokeMsgNotification(theirs, current);
                if (peer.equals(current)) {
                    revokeMessage.post(n);
                } else {
                    p.pendingMessages.remove(theirs);
                    p.pendingRevokes.add(n);
                }
            }
        }
        return result.succeed(null);
    }

    private List<IMMessageImpl> sessionMessages(Account a, String sessionId, SessionTypeEnum type) {
        List<IMMessageImpl> list = new ArrayList<>();
        for (IMMessageImpl m : a.messages) {
            if (m.getSessionType() == type && m.getSessionId().equals(sessionId)) {
                list.add(m);
            }
        }
        Collections.sort(list, Comparator.comparingLong(IMMessage::getTime));
        return list;
    }

    /** Up to limit messages of the anchor's session before (QUERY_OLD) or after it; time 0 means "now". */
    public synchronized InvocationFuture<List<IMMessage>> queryMessages(IMMessage anchor, QueryDirectionEnum direction,
                                                                     int limit, boolean asc) {
        Result<List<IMMessage>> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        List<IMMessageImpl> all = sessionMessages(account(current), anchor.getSessionId(), anchor.getSessionType());
        int index = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getUuid().equals(anchor.getUuid())) {
                index = i;
            }
        }
        long anchorTime = anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> page = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            int end = index;
            if (end < 0) {
                end = 0;
                while (end < all.size() && all.get(end).getTime() < anchorTime) {
                    end++;
                }
            }
            page.addAll(all.subList(Math.max(0, end - limit), end));
        } else {
            int start = index + 1;
            if (index < 0) {
                start = 0;
                while (start < all.size() && all.get(start).getTime() <= anchorTime) {
                    start++;
                }
            }
            page.addAll(all.subList(start, Math.min(all.size(), start + limit)));
        }
        if (!asc) {
            Collections.reverse(page);
        }
        return result.succeed(page);
    }

    public synchronized List<IMMessage> queryMessagesByUuid(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        if (current == null) {
            return list;
        }
        for (IMMessageImpl m : account(current).messages) {
            if (uuids.contains(m.getUuid())) {
                list.add(m);
            }
        }
        return list;
    }

    /** Writes a changed status or local extension of a message back to its stored copy. */
    public synchronized void updateMessage(IMMessage message, boolean statusOnly) {
        if (current == null) {
            return;
        }
        for (IMMessageImpl m : account(current).messages) {
            if (m != message && m.getUuid().equals(message.getUuid())) {
                m.setStatus(message.getStatus());
                if (!statusOnly) {
                    m.setLocalExtension(message.getLocalExtension());
                }
            }
        }
    }

    public synchronized void clearHistory(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return;
        }
        Account a = account(current);
        Iterator<IMMessageImpl> it = a.messages.iterator();
        while (it.hasNext()) {
            IMMessageImpl m = it.next();
            if (m.getSessionType() == type && m.getSessionId().equals(sessionId)) {
                it.remove();
            }
        }
    }

    public synchronized void clearAllMessages(boolean clearRecent) {
        if (current == null) {
            return;
        }
        Account a = account(current);
        a.messages.clear();
        if (clearRecent) {
            a.recents.clear();
        }
    }

    // ----------------------------------------------------------------- recent contacts and unread

    public synchronized List<RecentContact> recentContacts() {
        return current == null ? new ArrayList<>() : recentsOf(account(current));
    }

    /** Up to limit contacts older (QUERY_OLD) or newer than the anchor, newest first; null anchor = from the newest. */
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor,
                                                                               QueryDirectionEnum direction, int limit) {
        Result<List<RecentContact>> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        List<RecentContact> all = recentsOf(account(current));
        List<RecentContact> page = new ArrayList<>();
        if (anchor == null) {
            page.addAll(all.subList(0, Math.min(limit, all.size())));
            return result.succeed(page);
        }
        int index = -1;
        for (int i = 0; i < all.size(); i++) {
            RecentContact c = all.get(i);
            if (anchor.getContactId() != null && anchor.getContactId().equals(c.getContactId())
                    && anchor.getSessionType() == c.getSessionType()) {
                index = i;
            }
        }
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = 0; i < all.size() && page.size() < limit; i++) {
                RecentContact c = all.get(i);
                if (index >= 0 ? i > index : c.getTime() < anchor.getTime()) {
                    page.add(c);
                }
            }
        } else {
            for (int i = all.size() - 1; i >= 0 && page.size() < limit; i--) {
                RecentContact c = all.get(i);
                if (index >= 0 ? i < index : c.getTime() > anchor.getTime()) {
                    page.add(0, c);
                }
            }
        }
        return result.succeed(page);
    }

    public synchronized RecentContact queryRecentContact(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return null;
        }
        Account a = account(current);
        RecentContact rc = a.recents.get(key(sessionId, type));
        return rc == null ? null : snapshot(a, rc);
    }

    public synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag,
                                                            long time, boolean saveToDb) {
        RecentContact rc = new RecentContact(contactId, type, tag, time);
        if (saveToDb && contactId != null && current != null) {
            Account a = account(current);
            String k = key(contactId, type);
            if (!a.recents.containsKey(k)) {
                a.recents.put(k, rc);
                return snapshot(a, rc);
            }
        }
        return rc.snapshot(0);
    }

    public synchronized void updateRecentAndNotify(RecentContact recent) {
        if (current == null) {
            return;
        }
        Account a = account(current);
        RecentContact rc = a.recents.get(key(recent.getContactId(), recent.getSessionType()));
        if (rc == null) {
            return;
        }
        rc.setTag(recent.getTag());
        rc.setExtension(recent.getExtension());
        notifyRecent(current, rc);
    }

    public synchronized void deleteRecentContact(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return;
        }
        Account a = account(current);
        RecentContact rc = a.recents.remove(key(sessionId, type));
        markRead(a, sessionId, type);
        if (rc != null) {
            recentContactDeleted.post(rc.snapshot(0));
        }
    }

    private boolean markRead(Account a, String sessionId, SessionTypeEnum type) {
        boolean changed = false;
        for (IMMessageImpl m : a.messages) {
            if (m.unread && (sessionId == null
                    || (m.getSessionType() == type && m.getSessionId().equals(sessionId)))) {
                m.unread = false;
                changed = true;
            }
        }
        return changed;
    }

    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return;
        }
        Account a = account(current);
        RecentContact rc = a.recents.get(key(sessionId, type));
        if (markRead(a, sessionId, type) && rc != null) {
            notifyRecent(current, rc);
        }
    }

    public synchronized void clearAllUnreadCount() {
        if (current == null) {
            return;
        }
        Account a = account(current);
        if (markRead(a, null, null)) {
            recentContact.post(recentsOf(a));
        }
    }

    public synchronized int totalUnreadCount() {
        if (current == null) {
            return 0;
        }
        int n = 0;
        for (IMMessageImpl m : account(current).messages) {
            if (m.unread) {
                n++;
            }
        }
        return n;
    }

    /** The session on screen: its messages count as read while it stays open. */
    public synchronized void setChattingAccount(String sessionId, SessionTypeEnum type) {
        chattingAccount = sessionId;
        chattingType = type;
        if (sessionId != null && type != null) {
            clearUnreadCount(sessionId, type);
        }
    }

    /** The logged-in account has read sessionId up to message; the sender learns it by a receipt. */
    public synchronized InvocationFuture<Void> sendReceipt(String sessionId, IMMessage message) {
        Result<Void> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        long time = message.getTime();
        Account peer = account(sessionId);
        for (IMMessageImpl m : peer.messages) {
            if (m.getSessionType() == SessionTypeEnum.P2P && current.equals(m.getSessionId())
                    && m.getDirect() == MsgDirectionEnum.Out && m.getTime() <= time) {
                m.setRemoteRead(true);
            }
        }
        MessageReceipt receipt = new MessageReceipt(current, time);
        if (sessionId.equals(current)) {
            messageReceipt.post(Collections.singletonList(receipt));
        } else {
            peer.pendingReceipts.add(receipt);
        }
        return result.succeed(null);
    }

    // ----------------------------------------------------------------- pinned sessions

    public synchronized InvocationFuture<StickTopSessionInfo> addStickTop(String sessionId, SessionTypeEnum type,
                                                                        String ext) {
        Result<StickTopSessionInfo> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, type, ext, System.currentTimeMillis());
        account(current).stickTop.put(key(sessionId, type), info);
        return result.succeed(info);
    }

    public synchronized InvocationFuture<Void> removeStickTop(String sessionId, SessionTypeEnum type) {
        Result<Void> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        account(current).stickTop.remove(key(sessionId, type));
        return result.succeed(null);
    }

    public synchronized boolean isStickTop(String sessionId, SessionTypeEnum type) {
        return current != null && account(current).stickTop.containsKey(key(sessionId, type));
    }

    public synchronized List<StickTopSessionInfo> stickTopSessions() {
        return current == null ? new ArrayList<>() : new ArrayList<>(account(current).stickTop.values());
    }

    // ----------------------------------------------------------------- users

    public synchronized NimUserInfo cachedUser(String accountId) {
        return userCache.get(accountId);
    }

    public synchronized InvocationFuture<List<NimUserInfo>> fetchUsers(List<String> accountIds) {
        Result<List<NimUserInfo>> result = new Result<>();
        if (current == null) {
            return result.fail(CODE_UNLOGIN);
        }
        List<NimUserInfo> list = new ArrayList<>();
        for (String id : accountIds) {
            NimUserInfo info = users.get(id);
            if (info != null) {
                userCache.put(id, info);
                list.add(info);
            }
        }
        return result.succeed(list);
    }

    // ----------------------------------------------------------------- files

    /** The SDK's cache folder for one kind of file, under the app's cache dir. */
    public static File cacheDir(String kind) {
        File dir = new File(appContext().getCacheDir(), "nim/" + kind);
        dir.mkdirs();
        return dir;
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }

    /** Copies source into the cache folder kind; on failure the source itself is used. */
    public static String copyToCache(File source, String kind, String name) {
        try {
            File target = new File(cacheDir(kind), name);
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target.getAbsolutePath();
        } catch (Exception e) {
            return source.getAbsolutePath();
        }
    }

    /** Fetches a file attachment's url into the cache, then reports the message's change. */
    public InvocationFuture<Void> download(final IMMessage message) {
        final Result<Void> result = new Result<>();
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return result.fail(CODE_BAD_ARGUMENT);
        }
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (!isEmpty(attachment.getPath()) && new File(attachment.getPath()).exists()) {
            return result.succeed(null);
        }
        if (isEmpty(attachment.getUrl())) {
            return result.fail(CODE_BAD_ARGUMENT);
        }
        final String kind = message.getMsgType() == MsgTypeEnum.audio ? "audio" : "image";
        new Thread(() -> {
            try {
                String ext = isEmpty(attachment.getExtension()) ? "" : "." + attachment.getExtension();
                File target = new File(cacheDir(kind), message.getUuid() + ext);
                try (InputStream in = new URL(attachment.getUrl()).openStream()) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                attachment.setPath(target.getAbsolutePath());
                msgStatus.post(message);
                result.succeed(null);
            } catch (Exception e) {
                result.fail(e);
            }
        }, "nim-download").start();
        return result;
    }

    // ----------------------------------------------------------------- chat rooms

    public synchronized InvocationFuture<Void> enterRoom(EnterChatRoomData data) {
        Result<Void> result = new Result<>();
        String roomId = data.getRoomId();
        if (isEmpty(roomId)) {
            return result.fail(CODE_BAD_ARGUMENT);
        }
        roomStatus.post(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINING));
        if (current == null) {
            enterErrorCodes.put(roomId, CODE_UNLOGIN);
            roomStatus.post(new ChatRoomStatusChangeData(roomId, StatusCode.UNLOGIN));
            return result.fail(CODE_UNLOGIN);
        }
        enterErrorCodes.remove(roomId);
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        room.members.put(current, data);
        roomStatus.post(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        String nick = profile(current).getName();
        roomNotify(room, roomId, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn, current, nick));
        return result.succeed(null);
    }

    public synchronized void exitRoom(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null || current == null || room.members.remove(current) == null) {
            return;
        }
        room.messages.add(roomMessage(roomId, new ChatRoomNotificationAttachment(
                NotificationType.ChatRoomMemberExit, current, profile(current).getName())));
    }

    public synchronized int enterErrorCode(String roomId) {
        Integer code = enterErrorCodes.get(roomId);
        return code == null ? 0 : code;
    }

    private Room enteredRoom(String roomId) {
        Room room = rooms.get(roomId);
        return room != null && current != null && room.members.containsKey(current) ? room : null;
    }

    private ChatRoomMessage roomMessage(String roomId, ChatRoomNotificationAttachment attachment) {
        ChatRoomMessage m = new ChatRoomMessage();
        m.setSessionId(roomId);
        m.setSessionType(SessionTypeEnum.ChatRoom);
        m.setMsgType(MsgTypeEnum.notification.getValue());
        m.setAttachment(attachment);
        m.setFromAccount(attachment.getOperator());
        m.setFromNick(attachment.getOperatorNick());
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.success);
        m.setTime(System.currentTimeMillis());
        EnterChatRoomData member = rooms.get(roomId).members.get(attachment.getOperator());
        m.setChatRoomMessageExtension(new ChatRoomMessageExtension(attachment.getOperatorNick(),
                member == null ? null : member.getAvatar(), member == null ? null : member.getExtension()));
        return m;
    }

    /** A notification message goes into the room; the logged-in member receives it. */
    private void roomNotify(Room room, String roomId, ChatRoomNotificationAttachment attachment) {
        ChatRoomMessage m = roomMessage(roomId, attachment);
        room.messages.add(m);
        roomReceive.post(Collections.singletonList(m));
    }

    public synchronized InvocationFuture<Void> sendRoomMessage(ChatRoomMessage message) {
        Result<Void> result = new Result<>();
        Room room = enteredRoom(message.getSessionId());
        if (room == null) {
            message.setStatus(MsgStatusEnum.fail);
            roomMsgStatus.post(message);
            return result.fail(CODE_NOT_IN_ROOM);
        }
        EnterChatRoomData member = room.members.get(current);
        String nick = profile(current).getName();
        message.setFromAccount(current);
        message.setFromNick(nick);
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(nick, member.getAvatar(), member.getExtension()));
        message.setStatus(MsgStatusEnum.success);
        room.messages.add(message);
        roomMsgStatus.post(message);
        return result.succeed(null);
    }

    public synchronized InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        Result<List<Entry<String, String>>> result = new Result<>();
        Room room = enteredRoom(roomId);
        if (room == null) {
            return result.fail(CODE_NOT_IN_ROOM);
        }
        List<Entry<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : room.queue.entrySet()) {
            list.add(new Entry<>(e.getKey(), e.getValue()));
        }
        return result.succeed(list);
    }

    public synchronized InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        Result<Void> result = new Result<>();
        Room room = enteredRoom(roomId);
        if (room == null) {
            return result.fail(CODE_NOT_IN_ROOM);
        }
        room.queue.put(key, value);
        roomNotify(room, roomId, new ChatRoomQueueChangeAttachment(current, profile(current).getName(),
                ChatRoomQueueChangeType.OFFER, key, value));
        return result.succeed(null);
    }

    public synchronized InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        Result<Entry<String, String>> result = new Result<>();
        Room room = enteredRoom(roomId);
        if (room == null) {
            return result.fail(CODE_NOT_IN_ROOM);
        }
        if (key == null && !room.queue.isEmpty()) {
            key = room.queue.keySet().iterator().next();
        }
        if (key == null || !room.queue.containsKey(key)) {
            return result.fail(CODE_BAD_ARGUMENT);
        }
        String value = room.queue.remove(key);
        roomNotify(room, roomId, new ChatRoomQueueChangeAttachment(current, profile(current).getName(),
                ChatRoomQueueChangeType.POLL, key, value));
        return result.succeed(new Entry<>(key, value));
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
