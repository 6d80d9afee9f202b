/*
 * Runs a one-to-one chat screen on top of the NIM UI kit's BaseMessageActivity. It adds its own
 * toolbar with a title, an online-state subtitle and a "love box" icon whose visibility and image
 * follow details fetched from the server for the current sessionId. Tapping the icon, or the
 * callbacks of dialogs raised by incoming love box messages and custom notifications, re-fetches
 * those details. The result opens either a status dialog or a pay dialog, and the pay dialog
 * starts a WeChat or Alipay payment. WeChat results are stored through the static setWechatResult
 * and handled in the next onResume, while Alipay pays on a worker thread and posts its result to a
 * main-thread Handler. Observers registered in onCreate and removed in onDestroy keep the title,
 * subtitle and dialogs in step with SDK events.
 */
package com.pellalio.singlenoble.im;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.activity.ChatInfoActivity;
import com.pellalio.singlenoble.base.BaseShareActivity;
import com.pellalio.singlenoble.base.BaseShareFragment;
import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.http.RetrofitHelper;
import com.pellalio.singlenoble.http.RxJavaHelper;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.im.session.extension.CustomAttachmentType;
import com.pellalio.singlenoble.im.session.extension.LoveBoxAttachment;
import com.pellalio.singlenoble.modol.AlipayResult;
import com.pellalio.singlenoble.modol.CustomMsgBean;
import com.pellalio.singlenoble.modol.LoveBoxDetailsBean;
import com.pellalio.singlenoble.utils.DateUtils;
import com.pellalio.singlenoble.utils.DialogUtils;
import com.pellalio.singlenoble.utils.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Set;

/**
 * sessionId, findView and setSubTitle are not declared here, so they come from
 * BaseMessageActivity; this subclass supplies the layout, the message fragment and the toolbar.
 */
public class P2PCustomMsgActivity extends BaseMessageActivity {

    private ImageView backIv;
    private ImageView moreIv;
    private ImageView heartIv;
    private ImageView boxIv;

    private TextView titleTv;
    /**
     * Holds the running heart countdown so that a new heart can cancel it and onDestroy can stop a
     * pending onFinish.
     */
    private CountDownTimer timer;

    private int boxType;

    /**
     * price and boxName are cached from the latest details fetch and reused by the notification
     * dialogs; they stay empty strings until a fetch succeeds.
     */
    private String price = "";
    private String boxName = "";

    /**
     * Reads loveBoxDetailsBean, so it must only run after a fetch has set that field. true shows
     * the icon and picks its image from love_safe type 0, 1 or 2; any other type keeps whatever
     * image was set before. false hides the icon with GONE, so it takes no layout space.
     */
    public void showLoveBoxVisibility(Boolean type) {
        if (type) {
            boxIv.setVisibility(View.VISIBLE);
            switch (loveBoxDetailsBean.getLove_safe().getType()) {
                case 0:
                    boxIv.setImageResource(R.mipmap.icon_silver);
                    break;
                case 1:
                    boxIv.setImageResource(R.mipmap.icon_gold);
                    break;
                case 2:
                    boxIv.setImageResource(R.mipmap.icon_diamond);
                    break;
            }
        } else {
            boxIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_custom_msg;
    }

    /**
     * 启动聊天
     *
     * @param context       上下文
     * @param id            对方账号
     * @param customization 定制化项
     * @param anchor        起始消息，可为null
     */
    public static void start(Context context, String id, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", id);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PCustomMsgActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task is brought forward and
        // activities above it are closed, instead of a second chat screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initWechat runs first so that the static API exists before any pay dialog can call
        // payWechat.
        super.onCreate(savedInstanceState);
        initWechat();
        titleTv = findView(R.id.toolbar_title);
        moreIv = findView(R.id.more_iv);
        backIv = findView(R.id.back_iv);
        boxIv = findView(R.id.box_iv);
        heartIv = findView(R.id.gif_iv);
        // The heart image is loaded once here and kept hidden; only a LOVE_BOX_ACTIVE notification
        // makes it visible.
        Glide.with(this).load(R.mipmap.heart).into(heartIv);
        heartIv.setVisibility(View.GONE);
        // 设置标题
        requestBuddyInfo();
        displayOnlineState();
        // Paired with registerObservers(false) in onDestroy; both use the same observer fields.
        registerObservers(true);

        backIv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });

        moreIv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            startActivity(new Intent(this, ChatInfoActivity.class)
                    .putExtra("userId", sessionId));
        });
        boxIv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            showBoxDetails();

        });
        // Startup fetch that only sets the icon and opens no dialog. Unlike showBoxDetails, it
        // passes no context to DataCallback.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getLoveBoxDetails(sessionId), new DataCallback<LoveBoxDetailsBean>() {
            @Override
            public void onSuccess(LoveBoxDetailsBean data) {
                // The fields are cached before the status branch so that later notification
                // dialogs have the name and price.
                loveBoxDetailsBean = data;
                price = loveBoxDetailsBean.getPrice();
                boxName = loveBoxDetailsBean.getName();
                if (data == null) {
                    showLoveBoxVisibility(false);
                } else {
                    // Only status 2 shows the icon, and each other listed status hides it. A
                    // status outside 0–7 matches no case and leaves the icon as the layout set it.
                    switch (data.getStatus()) {
                        case 0:
                            showLoveBoxVisibility(false);
                            break;
                        case 1:
                            showLoveBoxVisibility(false);
                            break;
                        case 2:
                            showLoveBoxVisibility(true);
                            break;
                        case 3:
                            showLoveBoxVisibility(false);
                            break;
                        case 4:
                            showLoveBoxVisibility(false);
                            break;
                        case 5:
                            showLoveBoxVisibility(false);
                            break;
                        case 6:
                            showLoveBoxVisibility(false);
                            break;
                        case 7:
                            showLoveBoxVisibility(false);
                            break;
                    }
                }
            }
        });
        // The friends protocol dialog is shown whenever the stored friends date string differs
        // from today's date formatted by autoFormatCh.
        if (!UserConfig.getFriendsDate().equals(DateUtils.getInstance().autoFormatCh(DateUtils.getInstance().getCurTimeLong()))) {
            DialogUtils.getInstance().showFriendsProtocol(this);
        }
    }
    /**
     * Latest details from either fetch. showLoveBoxVisibility reads its type, so each fetch must
     * assign it before calling that method.
     */
    private LoveBoxDetailsBean loveBoxDetailsBean;

    /**
     * 显示任务详情弹窗
     **/
    public void showBoxDetails() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getLoveBoxDetails(sessionId), new DataCallback<LoveBoxDetailsBean>(this) {
            @Override
            public void onSuccess(LoveBoxDetailsBean data) {
                loveBoxDetailsBean = data;
                price = data.getPrice();
                boxName = data.getName();
                // A non-empty id means a box exists for this session. The icon is hidden first,
                // and only status 2 shows it again.
                if (!data.getId().isEmpty()) {
                    showLoveBoxVisibility(false);
                    // Statuses 0, 1, 3 and 5 open the status dialog, 2 also restores the icon, and
                    // 4, 6 and 7 open the pay dialog. Any other status hides the icon and shows
                    // nothing.
                    switch (data.getStatus()) {
                        case 0:
                            Dialog loveBoxStatusDialog0 = DialogUtils.getInstance().getLoveBoxStatusDialog(P2PCustomMsgActivity.this, sessionId, data);
                            loveBoxStatusDialog0.show();
                            VdsAgent.showDialog(loveBoxStatusDialog0);
                            break;
                        case 1:
                            Dialog loveBoxStatusDialog1 = DialogUtils.getInstance().getLoveBoxStatusDialog(P2PCustomMsgActivity.this, sessionId, data);
                            loveBoxStatusDialog1.show();
                            VdsAgent.showDialog(loveBoxStatusDialog1);
                            break;
                        case 2:
                            showLoveBoxVisibility(true);
                            Dialog loveBoxStatusDialog2 = DialogUtils.getInstance().getLoveBoxStatusDialog(P2PCustomMsgActivity.this, sessionId, data);
                            loveBoxStatusDialog2.show();
                            VdsAgent.showDialog(loveBoxStatusDialog2);
                            break;
                        case 3:
                            Dialog loveBoxStatusDialog3 = DialogUtils.getInstance().getLoveBoxStatusDialog(P2PCustomMsgActivity.this, sessionId, data);
                            loveBoxStatusDialog3.show();
                            VdsAgent.showDialog(loveBoxStatusDialog3);
                            break;
                        case 4:
                            // The pay dialog reports a payType. "wx" forwards the signed order
                            // fields to payWechat, "zfb" passes the order string to payAlipay, and
                            // any other value does nothing.
                            DialogUtils.getInstance().showLoveBoxPayDialog(P2PCustomMsgActivity.this, sessionId, (data1, payType) -> {
                                switch (payType) {
                                    case "wx":
                                        payWechat(data1.getAppid(),
                                                data1.getPartnerid(),
                                                data1.getPrepayid(),
                                                data1.getNoncestr(),
                                                data1.getTimestamp(),
                                                data1.getPackage_(),
                                                data1.getSign());
                                        break;
                                    case "zfb":
                                        payAlipay(data1.getData());
                                        break;
                                }
                            });
                            break;
                        case 5:
                            Dialog loveBoxStatusDialog5 = DialogUtils.getInstance().getLoveBoxStatusDialog(P2PCustomMsgActivity.this, sessionId, data);
                            loveBoxStatusDialog5.show();
                            VdsAgent.showDialog(loveBoxStatusDialog5);
                            break;
                        case 6:
                            DialogUtils.getInstance().showLoveBoxPayDialog(P2PCustomMsgActivity.this, sessionId, (data1, payType) -> {
                                switch (payType) {
                                    case "wx":
                                        payWechat(data1.getAppid(),
                                                data1.getPartnerid(),
                                                data1.getPrepayid(),
                                                data1.getNoncestr(),
                                                data1.getTimestamp(),
                                                data1.getPackage_(),
                                                data1.getSign());
                                        break;
                                    case "zfb":
                                        payAlipay(data1.getData());
                                        break;
                                }
                            });
                            break;
                        case 7:
                            DialogUtils.getInstance().showLoveBoxPayDialog(P2PCustomMsgActivity.this, sessionId, (data1, payType) -> {
                                switch (payType) {
                                    case "wx":
                                        payWechat(data1.getAppid(),
                                                data1.getPartnerid(),
                                                data1.getPrepayid(),
                                                data1.getNoncestr(),
                                                data1.getTimestamp(),
                                                data1.getPackage_(),
                                                data1.getSign());
                                        break;
                                    case "zfb":
                                        payAlipay(data1.getData());
                                        break;
                                }
                            });
                            break;
                    }
                } else {
                    // An empty id takes the same pay-dialog path as statuses 4, 6 and 7, with the
                    // icon hidden.
                    showLoveBoxVisibility(false);
                    DialogUtils.getInstance().showLoveBoxPayDialog(P2PCustomMsgActivity.this, sessionId, (data1, payType) -> {
                        switch (payType) {
                            case "wx":
                                payWechat(data1.getAppid(),
                                        data1.getPartnerid(),
                                        data1.getPrepayid(),
                                        data1.getNoncestr(),
                                        data1.getTimestamp(),
                                        data1.getPackage_(),
                                        data1.getSign());
                                break;
                            case "zfb":
                                payAlipay(data1.getData());
                                break;
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from touching heartIv after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Unregisters with the same observer instances that onCreate registered.
        registerObservers(false);
    }


    @Override
    protected MessageFragment fragment() {
        // Reuses the extras put in by start ("account", "customization", "anchor") and adds the
        // P2P "type", so the fragment gets the session from them.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    /**
     * Left empty because the toolbar views are bound by hand in onCreate.
     */
    @Override
    protected void initToolBar() {
    }

    /**
     * True from onResume until onStop. While it is false, showCommandMessage drops notifications
     * instead of queueing them.
     */
    private boolean isResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        if (wechatResp != null) {
            switch (wechatResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Under ERR_OK only a PayResp counts as success; auth and share responses are
                    // accepted silently.
                    if (wechatResp instanceof SendAuth.Resp) {
                    } else if (wechatResp instanceof SendMessageToWX.Resp) {
                    } else if (wechatResp instanceof PayResp) {
                        onWechatPaySuccess();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    onWechatPayFail("用户取消");
                    ToastUtil.getInstance().showWarmToast("用户取消");
                    break;
                case -3:
                    onWechatPayFail("发送请求失败");
                    break;
                case -4:
                    onWechatPayFail("认证被拒绝");
                    ToastUtil.getInstance().showWarmToast("认证被拒绝");
                    break;
                case -5:
                    onWechatPayFail("微信版本过低或不支持微信支付");
                    break;
                case -1:
                    ToastUtil.getInstance().showWarmToast("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、或者出现了其他异常");
                    onWechatPayFail("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、或者出现了其他异常");
                    break;
                // Shows the raw response. For example, a null errStr with errCode -6 makes the
                // toast text "null-6".
                default:
                    onWechatPayFail("未知错误");
                    ToastUtil.getInstance().showWarmToast(wechatResp.errStr + wechatResp.errCode);
                    break;
            }
            // The stored result is reset here and on BaseShareFragment and BaseShareActivity too,
            // not only locally.
            wechatResp = null;
            BaseShareFragment.setWechatResult(null);
            BaseShareActivity.setWechatResult(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * Static, so every instance shares one API object, created by the first initWechat; payWechat
     * needs it to be non-null.
     */
    protected static IWXAPI wechat;

    /**
     * The null check means creation and registration happen once per process. If creation throws,
     * the stack trace is printed and wechat stays null.
     */
    protected void initWechat() {
        try {
            //创建IWXAPI对象
            if (wechat == null) {
                wechat = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                //注册到微信
                wechat.registerApp("YOUR_WECHAT_APP_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the server-supplied, signed order fields into a PayReq. The payment outcome is not
     * returned here; it arrives later through setWechatResult and is handled in onResume.
     */
    public void payWechat(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String package_, String sign) {
        //创建支付请求对象
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = package_;
        req.sign = sign;
        wechat.sendReq(req);
    }

    /**
     * A single shared slot, so a newer response overwrites one that has not yet been handled.
     */
    private static BaseResp wechatResp;

    public static void setWechatResult(BaseResp resp) {
        // Only stores the response; nothing is processed until onResume runs.
        wechatResp = resp;
    }

    /**
     * 微信支付成功回调
     */
    protected void onWechatPaySuccess() {
        // Protected hook; subclasses may override it, and the default only shows a toast.
        ToastUtil.getInstance().showSuccessToast("支付成功");
    }

    /**
     * 微信支付失败回调
     *
     * @param errorMessage 错误信息
     */
    protected void onWechatPayFail(String errorMessage) {

    }

    /**
     * PAY is the what-value that payAlipay posts. CHECK is only handled by the Handler, which
     * toasts msg.obj.
     */
    private static final int ALIPAY_SDK_PAY_FLAG = 1;
    private static final int ALIPAY_SDK_CHECK_FLAG = 2;

    public void payAlipay(String orderInfos) {
        // PayTask.pay blocks until the payment UI returns, so it runs on a new thread. The raw
        // result string is handed to alipayHandler for main-thread handling.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfos, true);

            Message msg = new Message();
            msg.what = ALIPAY_SDK_PAY_FLAG;
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it binds to
     * the main looper and handleMessage may touch UI.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG:
                    // AlipayResult parses the raw result string into its status and info parts.
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    String resultInfo = alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onAlipayPaySuccess();
                    } else {
                        // 8000代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result also goes through onAlipayPayFail, but the toast
                            // tells the user it is still being confirmed.
                            onAlipayPayFail();
                            ToastUtil.getInstance().showWarmToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            onAlipayPayFail();

                            ToastUtil.getInstance().showWarmToast("支付失败");

                        }
                    }
                    break;
                case ALIPAY_SDK_CHECK_FLAG:
                    ToastUtil.getInstance().showWarmToast("检查结果为" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Empty override hook, called for both the pending and the failed Alipay cases.
     */
    protected void onAlipayPayFail() {

    }

    protected void onAlipayPaySuccess() {
        ToastUtil.getInstance().showSuccessToast("支付成功");
    }

    private void requestBuddyInfo() {
        // Title comes from UserInfoHelper for this P2P account; userInfoObserver calls this again
        // when that account changes.
        titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));

    }

    private void displayOnlineState() {
        // When online state is disabled, the method returns early and the subtitle is never set.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    /**
     * One boolean both registers and unregisters every observer. The online-state listener is only
     * touched when that feature is enabled.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
        }
    }

    /**
     * Walks each incoming batch. For a custom LoveBoxAttachment message in this P2P session, it
     * shows a love box prompt whose callback opens showBoxDetails. Several matching messages in
     * one batch each open their own dialog.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> messages) {
            for (int i = 0; i < messages.size(); i++) {
                // The null check on the session id comes before equals, so messages without a
                // session id are skipped.
                if (messages.get(i).getSessionType() == SessionTypeEnum.P2P &&
                        messages.get(i).getSessionId() != null && messages.get(i).getSessionId().equals(sessionId)) {
                    if (messages.get(i).getMsgType() == MsgTypeEnum.custom) {
                        if (messages.get(i).getAttachment() instanceof LoveBoxAttachment) {
                            LoveBoxAttachment attachment = (LoveBoxAttachment) messages.get(i).getAttachment();
                            // Prompts only when love_safe_from differs from the logged-in user's
                            // id, so the sender's own box message doesn't prompt them.
                            if (!attachment.getCustomMsgBean().getEx().getLove_safe_from().equals(UserConfig.getUserBean().getUser().getId())) {
                                Dialog loveBox = DialogUtils.getInstance().getLoveBox(P2PCustomMsgActivity.this, attachment.getCustomMsgBean().getEx().getLove_safe_type(), attachment.getCustomMsgBean().getEx().getLove_safe_name(), new DialogUtils.CallBack() {
                                    @Override
                                    public void callBack() {
                                        showBoxDetails();
                                    }
                                });
                                loveBox.show();
                                VdsAgent.showDialog(loveBox);
                            }
                        }
                    }
                }
            }

        }
    };

    /**
     * Ignores notifications for other accounts or other session types before handing them on.
     */
    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    /**
     * Refreshes the title only when the changed accounts include this session's account.
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            if (!accounts.contains(sessionId)) {
                return;
            }
            requestBuddyInfo();
        }
    };

    /**
     * All four contact events recompute the title, whichever accounts changed, because the title
     * name can depend on friend and blacklist state.
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    /**
     * Refreshes the subtitle only when this session's account is in the changed set.
     */
    private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新在线状态显示
            if (!accounts.contains(sessionId)) {
                return;
            }
            displayOnlineState();
        }
    };

    /**
     * Notifications that arrive while the screen is not resumed are lost, not deferred. The
     * content is parsed twice: once as a JSONObject for "type" and once as CustomMsgBean for the
     * ex fields.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            CustomMsgBean msgBean = JSON.parseObject(content, CustomMsgBean.class);
            int type = json.getIntValue("type");
            // Types other than the three handled ones do nothing. Any parse error or missing field
            // is caught and ignored, so malformed content shows no dialog.
            switch (type) {
                case CustomAttachmentType.LOVE_BOX_SUCCESS:
                    //开通成功
                    Dialog loveBoxSuccess = DialogUtils.getInstance().getLoveBoxSuccess(this, msgBean.getEx().getLove_safe_type(), boxName, price, new DialogUtils.CallBack() {
                        @Override
                        public void callBack() {
                            showBoxDetails();
                        }
                    });
                    loveBoxSuccess.show();
                    VdsAgent.showDialog(loveBoxSuccess);
                    break;
                case CustomAttachmentType.LOVE_BOX_FAIL:
                    //开通失败
                    Dialog loveBoxFailed = DialogUtils.getInstance().getLoveBoxFailed(this, msgBean.getEx().getLove_safe_type(), boxName, new DialogUtils.CallBack() {
                        @Override
                        public void callBack() {
                            showBoxDetails();
                        }
                    });
                    loveBoxFailed.show();
                    VdsAgent.showDialog(loveBoxFailed);
                    break;
                case CustomAttachmentType.LOVE_BOX_ACTIVE:
                    //心动效果
                    heartIv.setVisibility(View.VISIBLE);
                    downCount();
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 心动计时器
     **/
    public void downCount() {
        // The heart stays visible for 2000 ms. The 1000 ms ticks do nothing, so only onFinish
        // matters. A new heart restarts the count.
        if (timer != null) {
            timer.cancel();
        }
        // CountDownTimer posts its callbacks to the thread that created it, here the main thread,
        // so onFinish may change the view directly.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                heartIv.setVisibility(View.GONE);
            }
        }.start();
    }
}
