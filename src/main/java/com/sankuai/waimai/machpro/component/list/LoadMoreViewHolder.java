package com.sankuai.waimai.machpro.component.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The load-more row at the end of a list; it shows the list's load-more state.
 */
public abstract class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    public void updateState(int state) {
        onStateChange(state);
    }

    public abstract void onStateChange(int state);
}
