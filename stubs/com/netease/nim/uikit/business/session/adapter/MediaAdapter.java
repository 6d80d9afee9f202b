// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.session.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

// A chat's pictures and videos: month headers and thumbnail cells.
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class MediaItem {
        private final IMMessage message;
        private final boolean isDateItem;
        private long time;

        public MediaItem(IMMessage message, boolean isDateItem) {
            this.message = message;
            this.isDateItem = isDateItem;
            this.time = message.getTime();
        }

        public void setTime(long time) { this.time = time; }
    }

    private final Context context;
    private final List<MediaItem> items;

    public MediaAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public boolean isDateType(int position) { return items.get(position).isDateItem; }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public int getItemViewType(int position) { return isDateType(position) ? 1 : 0; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = viewType == 1 ? new TextView(context) : new ImageView(context);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewType == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : 320));
        v.setPadding(8, 8, 8, 8);
        if (v instanceof ImageView) ((ImageView) v).setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        if (item.isDateItem) ((TextView) holder.itemView).setText(TimeUtil.getDateTimeString(item.time, "yyyy年MM月"));
        else if (item.message.getAttachment() instanceof ImageAttachment)
            Glide.with(context).load(((ImageAttachment) item.message.getAttachment()).getThumbPath()).into((ImageView) holder.itemView);
    }
}
