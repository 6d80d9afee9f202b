/*
 * Searches one session's message history for a keyword and lists the hits. start passes the
 * session id and type as intent extras, and onCreate reads them and builds a search bar and a list
 * in code. The button runs search, whose callback fills the ArrayAdapter. Each search empties the
 * list first, and a reply is shown only if the box still holds the keyword it was sent with.
 */
package com.pellalio.singlenoble.im.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 搜索会话内的聊天记录
 */
public class SearchMessageActivity extends Activity {

    private static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    private static final String EXTRA_SESSION_TYPE = "EXTRA_SESSION_TYPE";
    /**
     * Upper limit on the number of messages one search returns.
     */
    private static final int SEARCH_COUNT = 100;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private EditText keywordEt;
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        context.startActivity(new Intent(context, SearchMessageActivity.class)
                .putExtra(EXTRA_SESSION_ID, sessionId).putExtra(EXTRA_SESSION_TYPE, sessionType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查找聊天内容");
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        // Enum values are Serializable, so the session type travels through the intent and is read
        // back with a cast.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        keywordEt = new EditText(this);
        keywordEt.setHint("搜索");
        keywordEt.setSingleLine();
        // Zero width with weight 1 lets the text box take all the width the button leaves.
        bar.addView(keywordEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button searchBtn = new Button(this);
        searchBtn.setText("搜索");
        searchBtn.setOnClickListener(v -> search());
        bar.addView(searchBtn);
        root.addView(bar);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    // 从最新一条往前搜索包含关键字的消息
    private void search() {
        // The list is cleared before the empty check, so searching with a blank box empties it.
        adapter.clear();
        String keyword = keywordEt.getText().toString().trim();
        if (keyword.isEmpty()) {
            return;
        }
        // An empty message that carries only the session id and type anchors the search to this
        // session.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).searchMessageHistory(keyword, null, anchor, SEARCH_COUNT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Replies for an older keyword are dropped. For example, if the user
                        // searches "hi" and changes the box to "hello" before the reply arrives,
                        // the "hi" hits are not shown.
                        if (code != 200 || result == null || !keyword.equals(keywordEt.getText().toString().trim())) {
                            return;
                        }
                        for (IMMessage message : result) {
                            // Each row shows the sender name, two spaces, the time as yyyy-MM-dd
                            // HH:mm, a line break, then the message text.
                            adapter.add(UserInfoHelper.getUserDisplayName(message.getFromAccount()) + "  "
                                    + TimeUtil.getDateTimeString(message.getTime(), "yyyy-MM-dd HH:mm") + "\n" + message.getContent());
                        }
                    }
                });
    }
}
