/*
 * Draws a red packet message and handles opening it. bindContentView shows the packet text and
 * picks the background by checking whether the packet's red_id is among the ids kept in
 * UserConfig. onItemClick fetches the packet's current details from the server and acts on its
 * status; the action also depends on whether this device sent or received the message. A receiver
 * who opens a status-0 packet has its id saved in UserConfig, so later binds show the opened
 * background.
 */
package com.pellalio.singlenoble.im.session.viewholder;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.activity.RedpacketDetailsActivity;
import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.http.RetrofitHelper;
import com.pellalio.singlenoble.http.RxJavaHelper;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.im.session.extension.RedPacketAttachment;
import com.pellalio.singlenoble.modol.RedpacketRecordListBean;
import com.pellalio.singlenoble.utils.DialogUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    private TextView sendContentText;
    ImageView bgIv;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        sendContentText = findViewById(R.id.msg_redpacket_content_tv);
        bgIv = findViewById(R.id.bg_iv);
    }

    @Override
    protected void bindContentView() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        sendContentText.setText(attachment.getCustomMsgBean().getEx().getRed_content());
        // The ids come from UserConfig, where onItemClick adds each packet this user opens.
        String[] spRedId = UserConfig.getSpRedId();
        boolean findRedId = false;
        for (int i = 0; i < spRedId.length; i++) {
            if (spRedId[i].equals(attachment.getCustomMsgBean().getEx().getRed_id())) {
                findRedId = true;
                // Setting the index past the end makes the loop stop after the first match.
                i = spRedId.length + 1;
            }
        }

        // An id found in the list gets the bg_redpaper image, and any other packet gets
        // icon_msg_redpacket.
        if (findRedId) {
            bgIv.setImageResource(R.mipmap.bg_redpaper);
        } else {
            bgIv.setImageResource(R.mipmap.icon_msg_redpacket);
        }


    }

    @Override
    protected void onItemClick() {
        // The details are requested again on each click, so the status used below is the server's
        // current one, not the one stored in the message.
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();

        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getRedpacketDetails(attachment.getCustomMsgBean().getEx().getRed_id()), new DataCallback<RedpacketRecordListBean.RedPacketBean>(context) {
            @Override
            public void onSuccess(RedpacketRecordListBean.RedPacketBean bean) {

                // Sent messages never offer the open dialog: statuses 0, 1 and 2 go straight to
                // the details screen, and status 3 shows the over-time dialog first.
                if (!isReceivedMessage()) {

                    switch (bean.getStatus()) {
                        case 0:
                        case 1:
                        case 2: {
                            context.startActivity(new Intent(context, RedpacketDetailsActivity.class)
                                    .putExtra("redpacket_bean", bean));
                        }
                        break;

                        // The over-time dialog's callback opens the same details screen with the
                        // fetched bean.
                        case 3: {
                            Dialog redPacketOverTimeDialog = DialogUtils.getInstance()
                                    .getRedPacketOverTimeDialog(context, bean.getUser().getAvatar(), bean.getUser().getNickname(), () -> {
                                        context.startActivity(new Intent(context, RedpacketDetailsActivity.class)
                                                .putExtra("redpacket_bean", bean));
                                    });
                            redPacketOverTimeDialog.show();
                            // Each dialog is shown and then also passed to VdsAgent.showDialog
                            // from the GrowingIO SDK.
                            VdsAgent.showDialog(redPacketOverTimeDialog);
                        }
                        break;
                    }
                } else {


                    // For a received packet, status 0 offers the open dialog, 1 and 2 open the
                    // details screen, and 3 shows the over-time dialog. Any status outside 0 to 3
                    // does nothing in either branch.
                    switch (bean.getStatus()) {
                        case 0: {
                            Dialog redPacketDialog = DialogUtils.getInstance()
                                    .getRedPacketDialog(context, bean.getUser().getAvatar(), bean.getUser().getNickname(), bean.getContent(), () -> {
                                        // Confirming the dialog calls openRedpacket with the
                                        // packet id; nothing below runs unless that request
                                        // succeeds.
                                        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().openRedpacket(bean.getId()), new DataCallback<RedpacketRecordListBean.RedPacketBean>() {
                                            @Override
                                            public void onSuccess(RedpacketRecordListBean.RedPacketBean result) {
                                                // The id is saved before the background is swapped,
                                                // so this view shows the opened image now and later
                                                // binds find the id through getSpRedId.
                                                UserConfig.setSpRedId(bean.getId());
                                                bgIv.setImageResource(R.mipmap.bg_redpaper);
                                                // The details screen gets the result of the open
                                                // call, not the bean fetched before it. The context
                                                // is qualified with MsgViewHolderRedPacket.this so
                                                // that it names the view holder's context from
                                                // inside the nested callback.
                                                MsgViewHolderRedPacket.this.context.startActivity(new Intent(MsgViewHolderRedPacket.this.context, RedpacketDetailsActivity.class)
                                                        .putExtra("redpacket_bean", result));
                                            }
                                        });
                                    });
                            redPacketDialog.show();
                            VdsAgent.showDialog(redPacketDialog);
                        }
                        break;

                        case 1:
                        case 2: {
                            context.startActivity(new Intent(context, RedpacketDetailsActivity.class)
                                    .putExtra("redpacket_bean", bean));
                        }
                        break;
                        case 3: {
                            Dialog redPacketOverTimeDialog = DialogUtils.getInstance()
                                    .getRedPacketOverTimeDialog(context, bean.getUser().getAvatar(), bean.getUser().getNickname(), () -> {
                                        context.startActivity(new Intent(context, RedpacketDetailsActivity.class)
                                                .putExtra("redpacket_bean", bean));
                                    });
                            redPacketOverTimeDialog.show();
                            VdsAgent.showDialog(redPacketOverTimeDialog);
                        }
                        break;
                    }





                }

            }
        });


    }

    @Override
    protected int getContentResId() {
        // Every red packet uses this single layout, whichever side it is on; the backgrounds below
        // are transparent, so only the layout's own images show.
        return R.layout.item_msg_red_packet;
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
