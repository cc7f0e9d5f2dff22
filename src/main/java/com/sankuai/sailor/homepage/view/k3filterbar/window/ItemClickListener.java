/*
 * Forwards a list item click to the adapter callback, passing the holder's current position and
 * the data fixed at construction.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.view.View;

/**
 * 列表项点击监听器
 */
public final class ItemClickListener implements View.OnClickListener {
    public final K3FilterBarPanelAdapter.NormalViewHolder holder;
    public final K3FilterBarPanelAdapter.AdapterCallback listener;
    public final Object data;

    public ItemClickListener(K3FilterBarPanelAdapter.NormalViewHolder holder,
            K3FilterBarPanelAdapter.AdapterCallback listener, Object data) {
        this.holder = holder;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it reflects moves since binding. RecyclerView
        // returns NO_POSITION (-1) while the item's position is pending.
        int position = holder.getAdapterPosition();
        listener.onItemClick(position, data);
    }
}
