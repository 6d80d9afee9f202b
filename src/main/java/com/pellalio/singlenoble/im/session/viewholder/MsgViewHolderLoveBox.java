/*
 * Draws an invitation message for a love box in the chat list on a transparent background.
 * bindContentView reads the box name, sender and type from the LoveBoxAttachment's ex data. The
 * text depends on whether the current user sent the box, and the icon depends on the box type. A
 * click asks the hosting P2PCustomMsgActivity to show the box details, and does nothing under any
 * other host.
 */
package com.pellalio.singlenoble.im.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.im.P2PCustomMsgActivity;
import com.pellalio.singlenoble.im.session.extension.LoveBoxAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderLoveBox extends MsgViewHolderBase {

    private ImageView boxImg;
    private TextView contentTv;

    public MsgViewHolderLoveBox(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        if (isReceivedMessage()) {

        }
        return R.layout.item_msg_love_box;
    }

    @Override
    protected void inflateContentView() {
        boxImg = findViewById(R.id.box_iv);
        contentTv = findViewById(R.id.msg_love_box_content_tv);

    }

    @Override
    protected void bindContentView() {
        LoveBoxAttachment attachment = (LoveBoxAttachment) message.getAttachment();

        // love_safe_from is matched against the logged-in user's id: on a match the text says you
        // sent the named invitation, otherwise it says the other party sent it to you.
        if (attachment.getCustomMsgBean().getEx().getLove_safe_from().equals(UserConfig.getUserBean().getUser().getId())) {
            contentTv.setText("你给对方发送了" + attachment.getCustomMsgBean().getEx().getLove_safe_name() + "邀请");
        } else {
            contentTv.setText("对方给你发送了" + attachment.getCustomMsgBean().getEx().getLove_safe_name() + "邀请");
        }


        // Type 0 shows the silver icon, 1 the gold icon and 2 the diamond icon; any other value
        // leaves the image view as it was.
        switch (attachment.getCustomMsgBean().getEx().getLove_safe_type()) {

            case 0:
                boxImg.setImageResource(R.mipmap.icon_silver);
                break;
            case 1:
                boxImg.setImageResource(R.mipmap.icon_gold);

                break;
            case 2:
                boxImg.setImageResource(R.mipmap.icon_diamond);

        }


    }

    @Override
    protected void onItemClick() {
        // The details screen belongs to the activity, so the click is passed on only when the
        // context is that activity.
        if (context instanceof P2PCustomMsgActivity) {
            ((P2PCustomMsgActivity) context).showBoxDetails();
        }
    }


    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }
}
