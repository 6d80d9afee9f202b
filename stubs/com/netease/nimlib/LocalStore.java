// Stand-in for NetEase IM SDK (com.netease.nimlib): the on-device client behind every NIMClient service.
// One process-wide store: each account has its own copy of the messages it sent or received and its own recents.
// The user profiles (name, avatar) and the anti-spam words are what the IM server holds: the backend sets the profiles,
// the words come from the setting im.thesaurus at login.
package com.netease.nimlib;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class LocalStore implements MsgService, MsgServiceObserve, AuthService, AuthServiceObserver, MixPushService, UserService {
    private static final LocalStore STORE = new LocalStore();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static LocalStore get() { return STORE; }

    public String account;
    public StatusCode status = StatusCode.UNLOGIN;
    private MsgAttachmentParser parser;
    private String chatting;
    private SessionTypeEnum chattingType;
    private final Map<String, List<Msg>> msgs = new HashMap<>();
    private final Map<String, Map<String, Recent>> recents = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final List<Observer<StatusCode>> onlineObs = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObs = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObs = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObs = new ArrayList<>();
    private final List<Observer<RecentContact>> deletedObs = new ArrayList<>();
    private final List<Observer<CustomNotification>> customObs = new ArrayList<>();
    private final List<Observer<RevokeMsgNotification>> revokeObs = new ArrayList<>();

    public static class Msg implements IMMessage, Cloneable {
        public String uuid = UUID.randomUUID().toString(), sessionId, fromAccount, content;
        public SessionTypeEnum sessionType;
        public MsgTypeEnum msgType;
        public MsgDirectionEnum direct = MsgDirectionEnum.Out;
        public MsgStatusEnum status = MsgStatusEnum.sending;
        public long time = System.currentTimeMillis();
        public boolean clientAntiSpam;
        private Serializable own;
        private String attach;
        private transient MsgAttachment attachment;

        public Msg(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
            this.sessionId = sessionId;
            this.sessionType = type;
            this.msgType = msgType;
            this.fromAccount = STORE.account;
        }

        public String getUuid() { return uuid; }

        public boolean isTheSame(IMMessage other) { return other != null && uuid.equals(other.getUuid()); }

        public String getSessionId() { return sessionId; }

        public SessionTypeEnum getSessionType() { return sessionType; }

        public String getFromAccount() { return fromAccount; }

        public void setFromAccount(String account) { fromAccount = account; }

        public MsgTypeEnum getMsgType() { return msgType; }

        public MsgDirectionEnum getDirect() { return direct; }

        public MsgStatusEnum getStatus() { return status; }

        public void setStatus(MsgStatusEnum status) { this.status = status; }

        public String getContent() { return content; }

        public void setContent(String content) { this.content = content; }

        public long getTime() { return time; }

        public void setClientAntiSpam(boolean on) { clientAntiSpam = on; }

        public MsgAttachment getAttachment() {
            if (attachment == null) attachment = own != null ? (MsgAttachment) own : attach != null && STORE.parser != null ? STORE.parser.parse(attach) : null;
            return attachment;
        }

        public void setAttachment(MsgAttachment a) {
            attachment = a;
            own = msgType != MsgTypeEnum.custom && a instanceof Serializable ? (Serializable) a : null;
            attach = a == null || own != null ? null : a.toJson(false);
        }

        Msg wireCopy(String owner, String peer) {
            try {
                Msg c = (Msg) clone();
                c.sessionId = peer;
                c.direct = MsgDirectionEnum.In;
                c.status = MsgStatusEnum.unread;
                if (own == null && getAttachment() != null) { c.attach = attachment.toJson(true); c.attachment = null; }
                return c;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum sessionType;
        Msg last;
        MsgStatusEnum msgStatus;
        int unread;
        long tag;
        Map<String, Object> extension;

        Recent(String contactId, SessionTypeEnum sessionType) { this.contactId = contactId; this.sessionType = sessionType; }

        public String getContactId() { return contactId; }

        public SessionTypeEnum getSessionType() { return sessionType; }

        public String getFromAccount() { return last.fromAccount; }

        public String getRecentMessageId() { return last.uuid; }

        public MsgTypeEnum getMsgType() { return last.msgType; }

        public MsgStatusEnum getMsgStatus() { return msgStatus; }

        public void setMsgStatus(MsgStatusEnum status) { msgStatus = status; }

        public int getUnreadCount() { return unread; }

        public String getContent() { return last.content; }

        public MsgAttachment getAttachment() { return last.getAttachment(); }

        public long getTag() { return tag; }

        public void setTag(long tag) { this.tag = tag; }

        public long getTime() { return last.time; }

        public Map<String, Object> getExtension() { return extension; }

        public void setExtension(Map<String, Object> extension) { this.extension = extension; }
    }

    static class Done<T> implements AbortableFuture<T> {
        final int code;
        final T result;

        Done(int code, T result) { this.code = code; this.result = result; }

        public void setCallback(RequestCallback<T> cb) {
            if (cb != null) MAIN.post(() -> { if (code == 200) cb.onSuccess(result); else cb.onFailed(code); });
        }

        /**
         * Abort does nothing here and always reports false, since each result is settled before
         * the future is returned; in the NIM SDK a pending request can be cancelled.
         */
        public boolean abort() { return false; }
    }

    private static <T> Done<T> done(T result) { return new Done<>(200, result); }

    private static Done<Void> res(int code) { return new Done<>(code, null); }

    private static <T> void reg(List<Observer<T>> list, Observer<T> o, boolean register) {
        list.remove(o);
        if (register) list.add(o);
    }

    private static <T> void fire(List<Observer<T>> list, T event) {
        for (Observer<T> o : new ArrayList<>(list)) MAIN.post(() -> { if (list.contains(o)) o.onEvent(event); });
    }

    private static String key(String id, SessionTypeEnum type) { return type + "/" + id; }

    private List<Msg> msgs(String owner) { return msgs.computeIfAbsent(owner, k -> new ArrayList<>()); }

    private Map<String, Recent> recents(String owner) { return recents.computeIfAbsent(owner, k -> new LinkedHashMap<>()); }

    public MsgAttachment parse(String json) { return parser == null ? null : parser.parse(json); }

    // auth
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Login is checked here only for a non-empty account and token and succeeds at once,
        // whereas the NIM SDK has the IM server authenticate the token before the status turns to
        // logged in.
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) return new Done<>(302, null);
        account = info.getAccount();
        status = StatusCode.LOGINED;
        thesaurus.clear(); // "词" replaces, "词:2" blocks, "词:3" flags
        for (String w : System.getProperty("im.thesaurus", "").split(",")) if (!w.isEmpty()) thesaurus.put(w.split(":")[0], w.contains(":") ? Integer.parseInt(w.split(":")[1]) : 1);
        fire(onlineObs, status);
        return done(info);
    }

    public void logout() {
        account = null;
        chatting = null;
        status = StatusCode.UNLOGIN;
        fire(onlineObs, status);
    }

    /**
     * This stub always reports 0, whereas the NIM SDK reports the type of the client that kicked
     * this one off.
     */
    public int getKickedClientType() { return 0; }

    public void observeOnlineStatus(Observer<StatusCode> o, boolean r) { reg(onlineObs, o, r); }

    // push
    public boolean isFCMIntent(Intent intent) { return intent.hasExtra("payload"); }

    public String parseFCMPayload(Intent intent) { return intent.getStringExtra("payload"); }

    // messages
    public void registerCustomAttachmentParser(MsgAttachmentParser p) { parser = p; }

    // The app's anti-spam words as set at the IM console (word -> 1 replace, 2 block, 3 flag for the server's check), loaded at login.
    public static final Map<String, Integer> thesaurus = new LinkedHashMap<>();

    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        int op = 0;
        for (Map.Entry<String, Integer> e : thesaurus.entrySet()) {
            if (content == null || !content.contains(e.getKey())) continue;
            op = op == 2 || e.getValue() == 2 ? 2 : Math.max(op, e.getValue());
            if (e.getValue() == 1) content = content.replace(e.getKey(), replacement);
        }
        return new LocalAntiSpamResult(op, content);
    }

    // What the IM server's send API does for the app's backend: a custom message from one account to another.
    public void deliver(String from, String to, String json) {
        Msg m = new Msg(to, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.fromAccount = from;
        m.attach = json;
        m.status = MsgStatusEnum.success;
        store(m, from, true);
        store(m.wireCopy(to, from), to, true);
    }

    // What the IM server's user update API does for the app's backend: an account's name and avatar.
    public void updateUser(String account, String name, String avatar) {
        users.put(account, new UserInfo() {
            public String getAccount() { return account; }

            public String getName() { return name; }

            public String getAvatar() { return avatar; }
        });
    }

    public UserInfo getUserInfo(String account) { return users.get(account); }

    private boolean isChatting(Msg m) {
        return MSG_CHATTING_ACCOUNT_ALL.equals(chatting) || m.sessionId.equals(chatting) && m.sessionType == chattingType;
    }

    private void store(Msg m, String owner, boolean incoming) {
        List<Msg> list = msgs(owner);
        list.add(m);
        list.sort((a, b) -> Long.compare(a.time, b.time));
        Recent r = recents(owner).computeIfAbsent(key(m.sessionId, m.sessionType), k -> new Recent(m.sessionId, m.sessionType));
        if (r.last == null || r.last.time <= m.time) { r.last = m; r.msgStatus = m.status; }
        boolean mine = owner.equals(account);
        if (m.direct == MsgDirectionEnum.In && !(mine && isChatting(m))) r.unread++;
        if (!mine) return;
        if (incoming) fire(receiveObs, Collections.singletonList(m));
        fire(recentObs, Collections.singletonList(r));
    }

    public Done<Void> sendMessage(IMMessage message, boolean resend) {
        Msg m = (Msg) message;
        if (account == null) {
            m.status = MsgStatusEnum.fail;
            fire(statusObs, m);
            return res(1000);
        }
        String from = m.fromAccount == null ? account : m.fromAccount;
        m.fromAccount = from;
        m.direct = MsgDirectionEnum.Out;
        // The status becomes success at once, and status observers hear of it right away, with no
        // sending phase and no server round trip as in the NIM SDK.
        m.status = MsgStatusEnum.success;
        if (!msgs(from).contains(m)) store(m, from, false);
        // Only a P2P message reaches another account, by being copied straight into the peer's
        // store in this process. A team message stays with the sender, unlike the NIM SDK, which
        // routes it through the server to the members.
        if (m.sessionType == SessionTypeEnum.P2P && !m.sessionId.equals(from)) store(m.wireCopy(m.sessionId, from), m.sessionId, true);
        if (from.equals(account)) fire(statusObs, m);
        return res(200);
    }

    public Done<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        Msg m = (Msg) message;
        if (account != null) {
            m.direct = account.equals(m.fromAccount) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
            store(m, account, notify);
        }
        return res(account == null ? 1000 : 200);
    }

    public Done<Void> revokeMessage(IMMessage message) {
        for (Map.Entry<String, List<Msg>> e : msgs.entrySet())
            for (Msg m : new ArrayList<>(e.getValue()))
                if (m.uuid.equals(message.getUuid()) && e.getValue().remove(m) && m.direct == MsgDirectionEnum.In && e.getKey().equals(account))
                    fire(revokeObs, new RevokeMsgNotification(m));
        return res(200);
    }

    public Done<Void> sendCustomNotification(CustomNotification n) {
        String from = n.getFromAccount() == null ? account : n.getFromAccount();
        // A custom notification only arrives when it is addressed to the account logged in here;
        // otherwise it is dropped while still reporting 200, whereas the NIM SDK sends it through
        // the server to its target.
        if (account != null && account.equals(n.getSessionId())) {
            CustomNotification c = new CustomNotification();
            c.setSessionId(from);
            c.setSessionType(n.getSessionType());
            c.setFromAccount(from);
            c.setContent(n.getContent());
            fire(customObs, c);
        }
        return res(200);
    }

    public void deleteChattingHistory(IMMessage message) { msgs(account).removeIf(m -> m.uuid.equals(message.getUuid())); }

    public void clearChattingHistory(String id, SessionTypeEnum type) { msgs(account).removeIf(m -> m.sessionId.equals(id) && m.sessionType == type); }

    public void deleteRecentContact(RecentContact recent) {
        if (recents(account).remove(key(recent.getContactId(), recent.getSessionType())) != null) fire(deletedObs, recent);
    }

    public void updateRecent(RecentContact recent) { recents(account).put(key(recent.getContactId(), recent.getSessionType()), (Recent) recent); }

    /**
     * This stub does nothing here and reports success, whereas the NIM SDK removes the session
     * from the server's roaming recent list.
     */
    public Done<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum type) { return res(200); }

    public Done<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents(account).values());
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return done(list);
    }

    public void clearUnreadCount(String id, SessionTypeEnum type) {
        Recent r = recents(account).get(key(id, type));
        if (r != null && r.unread > 0) {
            r.unread = 0;
            fire(recentObs, Collections.singletonList(r));
        }
    }

    public void setChattingAccount(String id, SessionTypeEnum type) {
        chatting = id;
        chattingType = type;
        for (Recent r : new ArrayList<>(recents(account).values()))
            if (MSG_CHATTING_ACCOUNT_ALL.equals(id) || r.contactId.equals(id) && r.sessionType == type) clearUnreadCount(r.contactId, r.sessionType);
    }

    public int getTotalUnreadCount() {
        int n = 0;
        for (Recent r : recents(account).values()) n += r.unread;
        return n;
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (Msg m : msgs(account)) if (uuids.contains(m.uuid)) list.add(m);
        return list;
    }

    // Messages of the anchor's session next to the anchor, nearest first (anchor time 0 = now when querying old).
    private List<IMMessage> around(IMMessage a, long toTime, QueryDirectionEnum d, int limit, Predicate<Msg> f) {
        List<Msg> all = new ArrayList<>();
        for (Msg m : msgs(account)) if (m.sessionId.equals(a.getSessionId()) && m.sessionType == a.getSessionType()) all.add(m);
        boolean old = d == QueryDirectionEnum.QUERY_OLD;
        long t = old && a.getTime() == 0 ? Long.MAX_VALUE : a.getTime();
        int p = 0;
        while (p < all.size() && (old ? all.get(p).time < t : all.get(p).time <= t)) p++;
        for (int j = 0; j < all.size(); j++) if (all.get(j).uuid.equals(a.getUuid())) p = old ? j : j + 1;
        List<IMMessage> r = new ArrayList<>();
        for (int j = old ? p - 1 : p; j >= 0 && j < all.size() && r.size() < limit; j += old ? -1 : 1) {
            Msg m = all.get(j);
            if (toTime > 0 && (old ? m.time < toTime : m.time > toTime)) break;
            if (f.test(m)) r.add(m);
        }
        return r;
    }

    public Done<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum d, int limit, boolean asc) {
        List<IMMessage> r = around(anchor, 0, d, limit, m -> true);
        if (asc == (d == QueryDirectionEnum.QUERY_OLD)) Collections.reverse(r);
        return done(r);
    }

    public Done<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime, QueryDirectionEnum d, int limit, boolean persist) {
        return done(around(anchor, toTime, d, limit, m -> types.contains(m.msgType)));
    }

    public Done<List<IMMessage>> searchMessageHistory(String keyword, List<String> from, IMMessage anchor, int limit) {
        return done(around(anchor, 0, QueryDirectionEnum.QUERY_OLD, limit,
                m -> m.content != null && m.content.contains(keyword) && (from == null || from.isEmpty() || from.contains(m.fromAccount))));
    }

    // observers
    public void observeReceiveMessage(Observer<List<IMMessage>> o, boolean r) { reg(receiveObs, o, r); }

    public void observeRecentContact(Observer<List<RecentContact>> o, boolean r) { reg(recentObs, o, r); }

    public void observeMsgStatus(Observer<IMMessage> o, boolean r) { reg(statusObs, o, r); }

    public void observeRecentContactDeleted(Observer<RecentContact> o, boolean r) { reg(deletedObs, o, r); }

    public void observeCustomNotification(Observer<CustomNotification> o, boolean r) { reg(customObs, o, r); }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> o, boolean r) { reg(revokeObs, o, r); }
}
