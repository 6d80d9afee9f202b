// Stand-in for qrcodelib CaptureActivity: no camera here; the code text is typed in and handed to handleResult.
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        code.setHint("二维码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> handleResult(code.getText().toString()));
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }

    protected void handleResult(String resultString) {}
}
