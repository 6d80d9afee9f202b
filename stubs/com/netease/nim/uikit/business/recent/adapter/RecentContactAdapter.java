// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.recent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

// One row per chat: name and last-message digest on the left, time and unread count on the right.
public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactAdapter.Holder> {
    private final List<RecentContact> data;
    private RecentContactsCallback callback;

    /**
     * The recyclerView argument is unused in this stub, while the kit's adapter hands it to its
     * base adapter.
     */
    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        this.data = data;
    }

    public void setCallback(RecentContactsCallback callback) { this.callback = callback; }

    public RecentContact getItem(int position) { return data.get(position); }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() { return data.size(); }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, digest, time, unread;

        Holder(LinearLayout row, TextView name, TextView digest, TextView time, TextView unread) {
            super(row);
            this.name = name;
            this.digest = digest;
            this.time = time;
            this.unread = unread;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        LinearLayout row = new LinearLayout(c), left = new LinearLayout(c), right = new LinearLayout(c);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(32, 24, 32, 24);
        left.setOrientation(LinearLayout.VERTICAL);
        right.setOrientation(LinearLayout.VERTICAL);
        Holder h = new Holder(row, new TextView(c), new TextView(c), new TextView(c), new TextView(c));
        h.digest.setSingleLine();
        left.addView(h.name);
        left.addView(h.digest);
        right.addView(h.time);
        right.addView(h.unread);
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(right);
        return h;
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        RecentContact r = data.get(position);
        h.name.setText(UserInfoHelper.getUserTitleName(r.getContactId(), r.getSessionType()));
        boolean aited = r.getExtension() != null && Boolean.TRUE.equals(r.getExtension().get(TeamMemberAitHelper.KEY_AIT));
        h.digest.setText((aited ? "[有人@你]" : "") + digest(r));
        h.time.setText(TimeUtil.getDateTimeString(r.getTime(), "MM-dd HH:mm"));
        h.unread.setText(r.getUnreadCount() > 0 ? String.valueOf(r.getUnreadCount()) : "");
    }

    private String digest(RecentContact r) {
        String d = null;
        if (callback != null && r.getMsgType() == MsgTypeEnum.tip) d = callback.getDigestOfTipMsg(r);
        else if (callback != null && r.getAttachment() != null) d = callback.getDigestOfAttachment(r, r.getAttachment());
        if (d == null) d = (NimUIKit.getRecentCustomization() != null ? NimUIKit.getRecentCustomization() : new DefaultRecentCustomization()).getDefaultDigest(r);
        return d;
    }
}
