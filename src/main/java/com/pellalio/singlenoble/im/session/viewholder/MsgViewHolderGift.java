/*
 * Draws a gift message in the chat list on a transparent background. bindContentView casts the
 * message attachment to GiftAttachment and reads the gift's Chinese name and image from its ex
 * data. It also compares the sender id with the logged-in user's id to choose the wording.
 * Clicking the item does nothing.
 */
package com.pellalio.singlenoble.im.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.im.session.extension.GiftAttachment;
import com.pellalio.singlenoble.utils.GlideUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGift extends MsgViewHolderBase {

    private ImageView boxImg;
    private TextView contentTv;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        boxImg = findViewById(R.id.box_iv);
        contentTv = findViewById(R.id.msg_love_box_content_tv);

    }

    @Override
    protected void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();

        // When the sender id equals the current user's id, the text reads as a gift sent to the
        // other party; otherwise it reads as a gift received from them. Both texts end with the
        // gift's Chinese name.
        if(attachment.getCustomMsgBean().getEx().getSend_id().equals(UserConfig.getUserBean().getUser().getId())){
            contentTv.setText("送给对方的礼物-" + attachment.getCustomMsgBean().getEx().getGift_name_cn());
        }else {
            contentTv.setText("收到对方的礼物-" + attachment.getCustomMsgBean().getEx().getGift_name_cn());
        }

        // The gift image is loaded from the address in the ex data into the box image view.
        GlideUtil.showImage(context, attachment.getCustomMsgBean().getEx().getGift_image(), boxImg);

    }

    @Override
    protected void onItemClick() {



    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_gift;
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
