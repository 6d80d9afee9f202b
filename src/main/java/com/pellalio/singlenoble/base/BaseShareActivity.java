/*
 * Base activity that wires WeChat login, WeChat payment, WeChat web-page sharing and Alipay
 * payment into overridable callbacks for subclasses. WeChat requests go out through the shared
 * static wechat client created by initWechat. Their responses come back through setWechatResult
 * into a static field, which onResume reads once and then clears. Alipay runs on a worker thread
 * and hands its result string to alipayHandler, which picks the success or failure hook. Sharing
 * loads an optional thumbnail with Glide and shrinks it below a kilobyte limit with bitmap2Bytes
 * before sending.
 */
package com.pellalio.singlenoble.base;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.http.RetrofitHelper;
import com.pellalio.singlenoble.http.RxJavaHelper;
import com.pellalio.singlenoble.im.P2PCustomMsgActivity;
import com.pellalio.singlenoble.modol.AlipayResult;
import com.pellalio.singlenoble.utils.bitmap.BitmapUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Subclasses override the empty on... hooks to react to payment, share and login outcomes; every
 * hook does nothing by default.
 */
public class BaseShareActivity extends BaseSimpleActivity {

    /**
     * The what codes that alipayHandler switches on; payAlipay only ever sends the PAY flag.
     */
    private static final int ALIPAY_SDK_PAY_FLAG = 1;
    private static final int ALIPAY_SDK_CHECK_FLAG = 2;
    /**
     * Static, so whatever instance resumes next reads the response stored through setWechatResult;
     * onResume nulls it so each response is handled once.
     */
    private static BaseResp wechatResp;
    /**
     * Shared by every instance; it stays null until initWechat succeeds, and bindWechat, payWechat
     * and shareUrlToWeixin call it without a null check.
     */
    protected static IWXAPI wechat;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * hooks and toasts below run there rather than on the payment thread.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    // The message object is the raw string returned by PayTask.pay in payAlipay.
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onAlipayPaySuccess();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            onAlipayPayFail();
                            showWarmToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            onAlipayPayFail();
                            showWarmToast("支付失败");
                        }
                    }
                    break;
                }
                case ALIPAY_SDK_CHECK_FLAG: {
                    showWarmToast("检查结果为" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates and registers the client only on the first call in the process; any exception is
     * printed and swallowed, which leaves wechat null.
     */
    protected void initWechat() {
        try {
            if (wechat == null) {
                wechat = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                wechat.registerApp("YOUR_WECHAT_APP_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts WeChat authorization; the answer arrives later through setWechatResult and is handled
     * in onResume's SendAuth branch.
     */
    public void bindWechat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ypyx";
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        wechat.sendReq(req);
    }

    /**
     * Every signing field is passed in by the caller, so this method only copies them into a
     * PayReq; the result comes back as a PayResp through onResume.
     */
    public void payWechat(String appId, String partnerId, String prepayId, String nonceStr,
                          String timeStamp, String packageValue, String sign) {
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValue;
        request.sign = sign;
        wechat.sendReq(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null value means no WeChat response is waiting, for example on a resume that follows
        // no WeChat request.
        if (wechatResp != null) {
            switch (wechatResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // For a login, the returned code is exchanged for an access token and openid,
                    // and those then fetch the profile; userInfo is filled in both steps and
                    // onWechatInfoObtain fires only after both requests succeed.
                    if (wechatResp instanceof SendAuth.Resp) {
                        ShareUserInfo userInfo = new ShareUserInfo();
                        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getRegrofit2().create(Requester.class)
                                .getAuthInfo("https://api.weixin.qq.com/sns/oauth2/access_token","authorization_code"
                                        ,"YOUR_WECHAT_APP_ID"
                                        ,"YOUR_WECHAT_APP_SECRET"
                                        ,((SendAuth.Resp) wechatResp).code), new DataCallback<AuthInfoBean>() {
                            @Override
                            public void onSuccess(AuthInfoBean infoBean) {
                                Log.e("BaseActivity",infoBean.toString());
                                userInfo.token = infoBean.getAccess_token();
                                userInfo.externalUid = infoBean.getOpenid();
                                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getRegrofit2().create(Requester.class)
                                        .getUserInfo("https://api.weixin.qq.com/sns/userinfo"
                                                ,userInfo.token
                                                ,userInfo.externalUid), new DataCallback<AuthInfoBean>() {
                                    @Override
                                    public void onSuccess(AuthInfoBean userBean) {
                                        Log.e("BaseActivity",userBean.toString());
                                        userInfo.externalName = userBean.getNickname();
                                        userInfo.avatar = userBean.getHeadimgurl();
                                        userInfo.other = userBean.getUnionid();
                                        userInfo.gender = userBean.getSex();
                                        userInfo.openid = userBean.getOpenid();
                                        onWechatInfoObtain(userInfo);
                                    }

                                    // If either request fails, its empty onErrors runs, so no hook
                                    // is called and userInfo is dropped.
                                    @Override
                                    public void onErrors(String msg) {

                                    }
                                });
                            }

                            @Override
                            public void onErrors(String msg) {

                            }
                        });
                    } else if (wechatResp instanceof SendMessageToWX.Resp) {
                        onShareSucess();
                    } else if (wechatResp instanceof PayResp) {
                        onWechatPaySuccess();
                    }
                    break;
                // Every non-OK code goes to onWechatPayFail, whether the response answered a
                // payment, a login or a share; only some codes also show a toast.
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    onWechatPayFail("发送请求失败");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    onWechatPayFail("认证被拒绝");
                    showWarmToast("认证被拒绝");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    onWechatPayFail("微信版本过低或不支持微信支付");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    onWechatPayFail("用户取消");
                    showWarmToast("用户取消");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    showWarmToast("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、或者出现了其他异常");
                    onWechatPayFail("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、或者出现了其他异常");
                    break;
                default:
                    onWechatPayFail("未知错误");
                    showWarmToast(wechatResp.errStr + wechatResp.errCode);
                    break;
            }
            // Clearing here, after the switch, stops a later onResume from handling the same
            // response again; the two calls below also reset the result slot that
            // BaseShareFragment and P2PCustomMsgActivity each keep.
            wechatResp = null;
            BaseShareFragment.setWechatResult(null);
            P2PCustomMsgActivity.setWechatResult(null);
        }
    }

    private interface Requester {

        @GET
        Observable<AuthInfoBean> getAuthInfo(@Url String url,
                                             @Query("grant_type") String grant_type,
                                             @Query("appid") String appid,
                                             @Query("secret") String secret,
                                             @Query("code") String code);

        @GET
        Observable<AuthInfoBean> getUserInfo(@Url String url,
                                             @Query("access_token") String token,
                                             @Query("openid") String openId);

    }

    /**
     * The result reaches the hooks only through alipayHandler, so the caller gets nothing back
     * from this method.
     */
    public void payAlipay(final String orderInfo) {
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo, true);
            // The worker thread cannot run the hooks itself, so it wraps the result string in a
            // message for alipayHandler.
            Message msg = new Message();
            msg.what = ALIPAY_SDK_PAY_FLAG;
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Stores a WeChat response until the next onResume of any instance reads it; a later call
     * before that overwrites an earlier one.
     */
    public static void setWechatResult(BaseResp resp) {
        wechatResp = resp;
    }

    protected void onWechatPaySuccess() {
    }

    protected void onWechatPayFail(String msg) {
    }

    protected void onAlipayPaySuccess() {
    }

    protected void onAlipayPayFail() {
    }

    protected void onShareSucess() {
    }

    protected void onWechatInfoObtain(ShareUserInfo userInfo) {
    }

    /**
     * imageUrl must not be null, because isEmpty is called on it; an empty string skips loading
     * and shares at once with the launcher icon.
     */
    public void shareUrlToWeixin(final String title, final String summary, final String imageUrl, final String srcUrl, final boolean isTimeline) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("请稍后...");
        pd.show();
        // The dialog is cancelled by whichever branch sends the request, so it stays up while
        // Glide loads the image.
        VdsAgent.showDialog(pd);
        if(imageUrl.isEmpty()){
            pd.cancel();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = srcUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            Log.d("summary", summary);
            // From API 24 the flags overload is used; on both paths HTML tags in summary are
            // turned into plain text for the description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                msg.description = Html.fromHtml(summary, Html.FROM_HTML_MODE_COMPACT).toString();
            } else {
                msg.description = Html.fromHtml(summary).toString();
            }
            // The empty-URL path caps the thumbnail at 32 KB, while the Glide path below uses 30
            // KB.
            msg.thumbData = bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 32);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wechat.sendReq(req);
        }else {
            // submit(120,120) asks Glide for a 120 by 120 result without a view; returning false
            // from both callbacks leaves Glide's normal handling in place.
            Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed load still shares, passing null so share falls back to the launcher
                    // icon.
                    share(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    share(BitmapUtil.drawableToBitmap(resource));
                    return false;
                }

                private void share(Bitmap bitmap) {
                    pd.cancel();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = srcUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    Log.d("summary", summary);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        msg.description = Html.fromHtml(summary, Html.FROM_HTML_MODE_COMPACT).toString();
                    } else {
                        msg.description = Html.fromHtml(summary).toString();
                    }
                    msg.thumbData = bitmap2Bytes(bitmap==null? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : bitmap, 30);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    wechat.sendReq(req);
                }
            }).submit(120,120);
        }
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect on output size; recycling happens only
     * after compress has finished reading the bitmap.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect on data already copied out by
            // toByteArray.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Always recycles image, so the caller must not draw it afterwards; the returned bytes may
     * still be above maxKB once the quality floor is reached.
     */
    public static byte[] bitmap2Bytes(Bitmap image, int maxKB) {
        //创建ByteArrayOutputStream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //将位图以PNG写出到ByteArrayOutputStream
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Quality steps down by 10 from 100 after each JPEG pass, and the loop breaks once it
        // reaches 10, so the lowest JPEG quality written is 20. The size check uses integer
        // division, so with maxKB 32 a 33,000-byte result (32 KB after division) is accepted,
        // while 33,792 bytes (33 KB) triggers another pass.
        int options = 100;
        //如果大小超过maxKB，则以JPEG逐步降低质量重新写出
        while (baos.toByteArray().length / 1024 > maxKB) {
            //重置baos以即将写出
            baos.reset();
            //以options%的比例写出位图
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //使options递减10
            options -= 10;
            if (options == 10) {
                break;
            }
        }
        //回收image
        image.recycle();
        //返回bytearray
        return baos.toByteArray();
    }

    /**
     * Appends the current milliseconds to the type, so "webpage" plus time 123 gives "webpage123";
     * a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
