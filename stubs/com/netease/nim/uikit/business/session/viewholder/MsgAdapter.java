// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

// The session's message list: one view type per view holder class, built by reflection from the registered classes.
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter {
    private final List<IMMessage> items;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public MsgAdapter(List<IMMessage> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public int getItemViewType(int position) {
        IMMessage m = items.get(position);
        Class<? extends MsgViewHolderBase> c = m.getAttachment() == null ? null : NimUIKit.getMsgItemViewHolder(m.getAttachment().getClass());
        if (c == null) c = MsgViewHolderDefault.class;
        if (!types.contains(c)) types.add(c);
        return types.indexOf(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase h = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            View v = h.create(parent);
            v.setTag(h);
            return new RecyclerView.ViewHolder(v) {
            };
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MsgViewHolderBase) holder.itemView.getTag()).bind(items.get(position));
    }
}
