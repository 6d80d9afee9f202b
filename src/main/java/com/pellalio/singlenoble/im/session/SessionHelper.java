/*
 * Wires the app's chat behaviour into the NetEase IM SDK and UI kit through one init call. It
 * registers the custom attachment parser and view holders for red packet, gift and love box
 * messages, the avatar-click listener, the forward and revoke filters, a revoke observer, the
 * one-to-one session customization and the recent-contacts digest text. The two customization
 * objects are built lazily and kept in static fields, so later calls reuse the same instances.
 * Outgoing messages pass a local anti-spam check, and the filters and digest choose their
 * behaviour by testing the class of the message attachment.
 */
package com.pellalio.singlenoble.im.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pellalio.singlenoble.activity.HomePageActivity;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.im.session.action.AlbumAction;
import com.pellalio.singlenoble.im.session.action.GiftAction;
import com.pellalio.singlenoble.im.session.action.LoveBoxAction;
import com.pellalio.singlenoble.im.session.action.RedPacketAction;
import com.pellalio.singlenoble.im.session.extension.CustomAttachParser;
import com.pellalio.singlenoble.im.session.extension.GiftAttachment;
import com.pellalio.singlenoble.im.session.extension.LoveBoxAttachment;
import com.pellalio.singlenoble.im.session.extension.RedPacketAttachment;
import com.pellalio.singlenoble.im.session.viewholder.MsgViewHolderGift;
import com.pellalio.singlenoble.im.session.viewholder.MsgViewHolderLoveBox;
import com.pellalio.singlenoble.im.session.viewholder.MsgViewHolderRedPacket;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;

public class SessionHelper {

    public static final boolean USE_LOCAL_ANTISPAM = true;

    /**
     * Cached customizations, null until their getters first run during init; after that each
     * getter returns the same object.
     */
    private static RecentCustomization recentCustomization;
    private static SessionCustomization p2pCustomization;

    /**
     * 初始化
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // Installs the avatar-click handling used in every chat window.
        setSessionListener();

        // 注册消息转发过滤器
        registerMsgForwardFilter();

        // 注册消息撤回过滤器
        registerMsgRevokeFilter();

        // 注册消息撤回监听
        registerMsgRevokeObserver();

        // 定制化UI
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());

        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    /**
     * Builds the one-to-one session customization on the first call and returns the cached object
     * afterwards. Its send hook delegates to checkLocalAntiSpam, so a false result from that check
     * keeps the message from being sent.
     */
    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    return checkLocalAntiSpam(message);
                }
            };

            // 定制+号点开后的面板内容
            ArrayList<BaseAction> actions = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            }
            // The plus panel lists these entries in the order they are added: red packet, love
            // box, gift, then album.
            actions.add(new RedPacketAction());
            actions.add(new LoveBoxAction());
            actions.add(new GiftAction());
            actions.add(new AlbumAction());
            p2pCustomization.actions = actions;
            // 启用贴图
            p2pCustomization.withSticker = true;

        }

        return p2pCustomization;
    }

    /**
     * 本地反垃圾检查
     * <p>
     * 在发送消息前调用，看发送的消息是否被打击以及是否需要替换内容，被打击的消息不发送。
     */
    private static boolean checkLocalAntiSpam(final IMMessage message) {
        // The SDK checks the message text against its local anti-spam word list, with "**" passed
        // as the replacement text for matched words.
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(message.getContent(), "**");
        // A null result is treated like operator 0, so the message passes unchanged.
        int operator = result == null ? 0 : result.getOperator();
        switch (operator) {
            case 0:
                // 通过
                break;
            case 2:
                // 被打击，不允许发送
                return false;
            // Operator 1 overwrites the message content in place with the SDK's replaced text
            // before the message goes out.
            case 1:
                // 替换敏感内容
                message.setContent(result.getContent());
                break;
            // Operator 3 still lets the message go out but flags it with setClientAntiSpam(true).
            case 3:
                message.setClientAntiSpam(true);
                break;
        }
        // Any operator other than 2, including values not listed above, allows sending.
        return true;
    }


    /**
     * Builds the recent-contacts customization once; it only overrides the digest text shown for
     * each contact's last message.
     */
    private static RecentCustomization getRecentCustomization() {
        // 最近联系人列表定制
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    switch (recent.getMsgType()) {
                        case custom:

                            // The three app attachment types get fixed labels. Any other custom
                            // attachment breaks out of the switch and falls back to the default
                            // digest.
                            if (recent.getAttachment() instanceof RedPacketAttachment) {
                                return "[红包消息]";
                            } else if (recent.getAttachment() instanceof GiftAttachment) {
                                return "[礼物消息]";
                            } else if (recent.getAttachment() instanceof LoveBoxAttachment) {
                                return "[爱情保险箱]";
                            }

                            break;
                        // Every branch of this case returns, so call records never reach the
                        // default digest at the end.
                        case avchat:
                            // 根据状态显示文案内容
                            AVChatAttachment attachment = (AVChatAttachment) recent.getAttachment();
                            // Only a missed call received from another account is labelled as
                            // unanswered. A missed call placed by the current account drops to the
                            // final else and shows the plain video or audio call label.
                            if (attachment.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                                StringBuilder builder = new StringBuilder("[未接");
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append("视频电话]");
                                } else {
                                    builder.append("音频电话]");
                                }

                                return builder.toString();
                            } else if (attachment.getState() == AVChatRecordState.Success) {
                                StringBuilder builder = new StringBuilder();
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append("[视频电话]: ");
                                } else {
                                    builder.append("[音频电话]: ");
                                }

                                // A successful call appends its duration, converted from seconds
                                // by TimeUtil.secToTime, after the label.
                                builder.append(TimeUtil.secToTime(attachment.getDuration()));
                                return builder.toString();
                            } else {
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    return "[视频电话]";
                                } else {
                                    return "[音频电话]";
                                }
                            }
                        default:
                            break;
                    }

                    return super.getDefaultDigest(recent);
                }
            };
        }
        return recentCustomization;
    }

    /**
     * 注册消息扩展显示
     */
    private static void registerViewHolders() {
        // Maps each app attachment class to the view holder that draws it in the message list.
        // These are the same three classes that the digest and the filters test.
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(LoveBoxAttachment.class, MsgViewHolderLoveBox.class);
    }

    /**
     * 会话窗口的一些事件监听。
     */
    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {

            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 跳转到个人主页
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In &&
                        ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return;
                }

                context.startActivity(new Intent(context, HomePageActivity.class).putExtra("user_id", message.getFromAccount()).putExtra("which_one", "others_people"));

            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        };

        NimUIKit.setSessionListener(listener);
    }

    /**
     * 消息转发过滤器
     */
    private static void registerMsgForwardFilter() {
        // Returning true from shouldIgnore excludes the message from forwarding.
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // 不允许转发爱情保险箱、礼物、红包消息
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                    if (message.getAttachment() instanceof LoveBoxAttachment || message.getAttachment() instanceof GiftAttachment || message.getAttachment() instanceof RedPacketAttachment) {
                        return true;
                    }
                }

                //过滤机器人消息
                if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 消息撤回过滤器
     */
    private static void registerMsgRevokeFilter() {
        // Returning true from shouldIgnore excludes the message from revoking.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Call records (AVChatAttachment) can't be revoked either, in addition to the
                // three app attachment types.
                if (message.getAttachment() != null) {
                    if (message.getAttachment() instanceof LoveBoxAttachment
                            || message.getAttachment() instanceof GiftAttachment
                            || message.getAttachment() instanceof AVChatAttachment
                            || message.getAttachment() instanceof RedPacketAttachment ) {
                        //不允许撤回爱情保险箱、礼物、音视频、红包消息
                        return true;
                    }
                }

                // Revoking is also refused in any session whose id equals the logged-in user's id
                // taken from UserConfig.
                if (UserConfig.getUserBean().getUser().getId().equals(message.getSessionId())) {
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 消息撤回观察者
     */
    private static void registerMsgRevokeObserver(){
        // The true flag registers the NimMessageRevokeObserver for the SDK's revoke notifications.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(),true);
    }
}
