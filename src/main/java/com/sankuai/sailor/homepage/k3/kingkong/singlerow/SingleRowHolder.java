/*
 * View holder whose root view is a KingkongItemView. It keeps that view as a typed field, so the
 * adapter can bind items and click listeners without casting.
 */
package com.sankuai.sailor.homepage.k3.kingkong.singlerow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.homepage.k3.kingkong.item.KingkongItemView;

public class SingleRowHolder extends RecyclerView.ViewHolder {
    public final KingkongItemView kingkongItemView;

    public SingleRowHolder(@NonNull KingkongItemView itemView) {
        super(itemView);
        this.kingkongItemView = itemView;
    }
}
