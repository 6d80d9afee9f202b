// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

// One message row: a header (sender and time; tapping it is the avatar click) above the bubble with the content.
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected FrameLayout contentContainer;
    private TextView headerTv;
    private boolean inflated;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() { return 0; }

    protected int rightBackground() { return 0; }

    protected boolean isReceivedMessage() { return message.getDirect() == MsgDirectionEnum.In; }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) { return (T) view.findViewById(id); }

    View create(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setPadding(24, 12, 24, 12);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerTv = new TextView(context);
        headerTv.setTextSize(12);
        headerTv.setOnClickListener(v -> {
            if (NimUIKit.getSessionListener() != null) NimUIKit.getSessionListener().onAvatarClicked(context, message);
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setPadding(16, 12, 16, 12);
        contentContainer.setOnClickListener(v -> onItemClick());
        frame.addView(headerTv);
        frame.addView(contentContainer);
        return view = frame;
    }

    void bind(IMMessage m) {
        message = m;
        if (!inflated) {
            inflated = true;
            if (getContentResId() != 0) LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
        }
        // No message status is drawn here: unlike the UI kit, no sending progress and no failure
        // mark appear on the row.
        boolean in = isReceivedMessage();
        ((LinearLayout) view).setGravity(in ? Gravity.START : Gravity.END);
        headerTv.setText(UserInfoHelper.getUserDisplayName(m.getFromAccount()) + "  " + TimeUtil.getDateTimeString(m.getTime(), "MM-dd HH:mm"));
        int bg = in ? leftBackground() : rightBackground();
        if (bg != 0) contentContainer.setBackgroundResource(bg);
        else contentContainer.setBackgroundColor(in ? 0xFFFFFFFF : 0xFFC8E6C9);
        bindContentView();
    }
}
