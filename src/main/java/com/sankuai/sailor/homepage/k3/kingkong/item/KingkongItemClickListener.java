/*
 * Opens the captured category through the item view's navigateToCategory on each click, with the
 * same effect as type 0 of the dispatch listener.
 */
package com.sankuai.sailor.homepage.k3.kingkong.item;

import android.view.View;

import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;
import com.sankuai.sailor.homepage.k3.kingkong.model.KingkongData;

public final class KingkongItemClickListener implements View.OnClickListener {
    public final CategoryItem item;
    public final KingkongItemView itemView;
    public final KingkongData data;

    public KingkongItemClickListener ( KingkongItemView itemView, CategoryItem item, KingkongData data) {
        this.itemView = itemView;
        this.item = item;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.itemView.navigateToCategory(this.item, this.data);
    }
}
