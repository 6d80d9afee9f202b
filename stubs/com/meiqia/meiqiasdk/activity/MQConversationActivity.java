// Stand-in for Meiqia SDK chat screen: no chat cloud here; shows the client id and keeps the typed messages in a list.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * Typed messages are only added to the local list, which survives recreation through saved state,
 * and nothing is sent. Meiqia's chat screen talks to its service.
 */
public class MQConversationActivity extends Activity {
    public static final String CLIENT_ID = "clientId";
    private ArrayList<String> msgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView id = new TextView(this);
        id.setText("客户 ID: " + getIntent().getStringExtra(CLIENT_ID));
        msgs = savedInstanceState == null ? new ArrayList<>() : savedInstanceState.getStringArrayList("msgs");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, msgs);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        LinearLayout bar = new LinearLayout(this);
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (input.length() == 0) return;
            adapter.add(input.getText().toString());
            input.setText("");
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(send);
        root.addView(id);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putStringArrayList("msgs", msgs);
    }
}
