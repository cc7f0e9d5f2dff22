/*
 * A RecyclerView holder with an extra position field that stays -1 until it is assigned.
 */
package com.sankuai.waimai.machpro.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MPRecyclerViewHolder extends RecyclerView.ViewHolder {
    public int position = -1;

    public MPRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
