// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings, providers, the logged-in account and message view-holder registrations are kept in
 * static fields. Login goes through the IM auth service and records the account on success. Unlike
 * the NIM UI kit, init here stores only the context and options and builds no caches.
 */
public class NimUIKit {
    private static Context context;
    private static UIKitOptions options;
    private static String account;
    private static SessionCustomization commonP2PSessionCustomization;
    private static RecentCustomization recentCustomization;
    private static SessionEventListener sessionListener;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    // The kit's own provider: the profiles the IM server keeps.
    private static IUserInfoProvider userInfoProvider = account -> NIMClient.getService(UserService.class).getUserInfo(account);
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();

    public static void init(Context c, UIKitOptions o) {
        context = c.getApplicationContext();
        options = o;
    }

    public static boolean isInitComplete() { return context != null; }

    public static AbortableFuture<LoginInfo> login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(info);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                account = param.getAccount();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) { callback.onFailed(code); }

            @Override
            public void onException(Throwable exception) { callback.onException(exception); }
        });
        return future;
    }

    public static void logout() { account = null; }

    public static void setAccount(String a) { account = a; }

    public static String getAccount() { return account; }

    public static void setUserInfoProvider(IUserInfoProvider p) { userInfoProvider = p; }

    public static IUserInfoProvider getUserInfoProvider() { return userInfoProvider; }

    public static void setCustomPushContentProvider(CustomPushContentProvider p) { customPushContentProvider = p; }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider p) { onlineStateContentProvider = p; }

    public static OnlineStateContentProvider getOnlineStateContentProvider() { return onlineStateContentProvider; }

    public static boolean enableOnlineState() { return onlineStateContentProvider != null; }

    public static void setCommonP2PSessionCustomization(SessionCustomization c) { commonP2PSessionCustomization = c; }

    public static SessionCustomization getCommonP2PSessionCustomization() { return commonP2PSessionCustomization; }

    public static void setRecentCustomization(RecentCustomization c) { recentCustomization = c; }

    public static RecentCustomization getRecentCustomization() { return recentCustomization; }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attachment, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attachment) {
        return viewHolders.get(attachment);
    }

    public static void setSessionListener(SessionEventListener l) { sessionListener = l; }

    public static SessionEventListener getSessionListener() { return sessionListener; }

    public static void setMsgForwardFilter(MsgForwardFilter f) { msgForwardFilter = f; }

    public static void setMsgRevokeFilter(MsgRevokeFilter f) { msgRevokeFilter = f; }

    public static void startP2PSession(Context c, String account) {
        P2PMessageActivity.start(c, account, SessionTypeEnum.P2P, commonP2PSessionCustomization);
    }

    /**
     * Team sessions open P2PMessageActivity with no customization in this stub, whereas the NIM UI
     * kit opens its team message screen.
     */
    public static void startTeamSession(Context c, String teamId) {
        P2PMessageActivity.start(c, teamId, SessionTypeEnum.Team, null);
    }

    public static UserInfoObservable getUserInfoObservable() { return userInfoObservable; }

    public static ContactChangedObservable getContactChangedObservable() { return contactChangedObservable; }

    public static TeamChangedObservable getTeamChangedObservable() { return teamChangedObservable; }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() { return onlineStateChangeObservable; }
}
