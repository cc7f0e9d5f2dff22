/*
 * Wraps a page view and keeps it typed as DoubleRowKingKongPageView, so the adapter can bind it
 * without casting.
 */
package com.sankuai.sailor.homepage.k3.kingkong.doublerow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DoubleRowPageHolder extends RecyclerView.ViewHolder {
    public final DoubleRowKingKongPageView pageView;
    public DoubleRowPageHolder(@NonNull DoubleRowKingKongPageView itemView) {
        super(itemView);
        pageView = itemView;
    }
}
