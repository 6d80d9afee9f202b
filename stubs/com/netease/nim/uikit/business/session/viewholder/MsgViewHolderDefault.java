// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

// Messages with no registered view holder: text plainly, images as a picture, anything else as its digest.
public class MsgViewHolderDefault extends MsgViewHolderBase {
    private TextView textView;
    private ImageView imageView;

    public MsgViewHolderDefault(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() { return 0; }

    @Override
    protected void inflateContentView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(textView = new TextView(context));
        box.addView(imageView = new ImageView(context), new LinearLayout.LayoutParams(360, 360));
        contentContainer.addView(box);
    }

    @Override
    protected void bindContentView() {
        boolean image = message.getAttachment() instanceof ImageAttachment;
        imageView.setVisibility(image ? View.VISIBLE : View.GONE);
        textView.setVisibility(image ? View.GONE : View.VISIBLE);
        if (image) Glide.with(context).load(((ImageAttachment) message.getAttachment()).getPath()).into(imageView);
        else textView.setText(message.getMsgType() == MsgTypeEnum.text ? message.getContent() : DefaultRecentCustomization.digest(message.getMsgType(), message.getContent()));
    }
}
