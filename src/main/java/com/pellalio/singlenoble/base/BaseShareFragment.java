/*
 * Base fragment that debounces clicks and drives WeChat and Alipay payments, reporting success
 * through hooks that subclasses override. WeChat state is static. One IWXAPI serves all fragments;
 * initWechat creates it and payWechat needs it. One pending response is stored by setWechatResult
 * and taken by the next fragment to resume. Alipay runs on a worker thread and posts its result to
 * a main-thread handler, which calls onAlipayPaySuccess or shows a failure toast.
 */
package com.pellalio.singlenoble.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.pellalio.singlenoble.modol.AlipayResult;
import com.pellalio.singlenoble.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// Fragment 的分享/支付基类，对应 BaseShareActivity：加载 layoutId()，点击防抖后交给 singleClick
public abstract class BaseShareFragment extends Fragment implements View.OnClickListener {

    private static final int CLICK_INTERVAL = 500;
    private static BaseResp wechatResp;
    protected static IWXAPI wechat;
    protected Context mContext;
    /**
     * Starts one interval in the past so the very first click passes: at elapsedRealtime 0, 0 -
     * (-500) = 500, which is not below 500.
     */
    private long lastClick = -CLICK_INTERVAL;
    private final Handler alipayHandler = new Handler(Looper.getMainLooper(), msg -> {
        // 9000 支付成功，其余为失败或待确认
        if (TextUtils.equals(new AlipayResult((String) msg.obj).getResultStatus(), "9000")) onAlipayPaySuccess();
        else ToastUtil.getInstance().showWarmToast("支付失败");
        return true;
    });

    protected abstract int layoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    /** The fragment's view; support 28's Fragment lacks this helper that the screens call. */
    public View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A dropped click leaves lastClick unchanged. With taps at 1000 and 1300 ms the second is
        // dropped, and a tap at 1500 passes.
        if (now - lastClick < CLICK_INTERVAL) return;
        lastClick = now;
        singleClick(v);
    }

    public void singleClick(View v) {
    }

    /**
     * Needs onAttach to have run first, since it reads mContext. Later calls reuse the static
     * instance already created.
     */
    protected void initWechat() {
        if (wechat == null) {
            wechat = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), "YOUR_WECHAT_APP_ID");
            wechat.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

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

    /**
     * PayTask.pay blocks until the payment screen closes. Its result string then travels as
     * msg.obj to alipayHandler on the main looper.
     */
    public void payAlipay(final String orderInfo) {
        // 支付宝支付需在子线程调用
        new Thread(() -> {
            String result = new PayTask(getActivity()).pay(orderInfo, true);
            alipayHandler.sendMessage(Message.obtain(alipayHandler, 0, result));
        }).start();
    }

    public static void setWechatResult(BaseResp resp) {
        wechatResp = resp;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The response is cleared after this check, so only the first fragment resumed afterwards
        // sees it. Responses that are not payments, or that failed, are discarded.
        if (wechatResp instanceof PayResp && wechatResp.errCode == BaseResp.ErrCode.ERR_OK) onWechatPaySuccess();
        wechatResp = null;
    }

    protected void onWechatPaySuccess() {
    }

    protected void onAlipayPaySuccess() {
    }
}
