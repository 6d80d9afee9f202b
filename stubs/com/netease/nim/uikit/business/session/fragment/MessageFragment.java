// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

// The chat: the session's messages, an input with send, and a "+" panel with the customization's actions.
public class MessageFragment extends Fragment {
    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private final List<IMMessage> items = new ArrayList<>();
    private MsgAdapter adapter;
    private RecyclerView list;

    public void setContainerId(int containerId) { this.containerId = containerId; }

    public int getContainerId() { return containerId; }

    /**
     * Only newly received messages are handled here; unlike the kit, a status change of a shown
     * message, such as sent or failed, never refreshes its row.
     */
    private final Observer<List<IMMessage>> incoming = messages -> {
        for (IMMessage m : messages) if (m.getSessionType() == sessionType && sessionId.equals(m.getSessionId())) append(m);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle args = getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        customization = (SessionCustomization) args.getSerializable("customization");
        Context c = getActivity();
        LinearLayout root = new LinearLayout(c), bar = new LinearLayout(c), panel = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(c);
        list.setLayoutManager(new LinearLayoutManager(c));
        list.setAdapter(adapter = new MsgAdapter(items));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button more = new Button(c), send = new Button(c);
        EditText input = new EditText(c);
        more.setText("+");
        send.setText("发送");
        input.setHint("输入消息");
        bar.addView(more);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        panel.setVisibility(View.GONE);
        root.addView(panel);
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        List<BaseAction> actions = customization != null && customization.actions != null ? customization.actions : new ArrayList<>();
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView b = new TextView(c);
            b.setText(action.getTitleId());
            b.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            b.setGravity(Gravity.CENTER);
            b.setOnClickListener(v -> action.onClick());
            panel.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        more.setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) input.setText("");
        });
        // Loads the newest 100 messages once, with no paging; the kit's message list loads older
        // ones as the user scrolls up.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, sessionType, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != 200 || result == null || adapter == null) return;
                        items.addAll(0, result);
                        adapter.notifyDataSetChanged();
                        list.scrollToPosition(items.size() - 1);
                    }
                });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        return root;
    }

    private void append(IMMessage m) {
        items.add(m);
        adapter.notifyItemInserted(items.size() - 1);
        list.scrollToPosition(items.size() - 1);
    }

    public boolean sendMessage(IMMessage message) {
        if (customization != null && !customization.isAllowSendMessage(message)) return false;
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        append(message);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        adapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (customization != null && customization.actions != null && index >= 0 && index < customization.actions.size())
            customization.actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }
}
