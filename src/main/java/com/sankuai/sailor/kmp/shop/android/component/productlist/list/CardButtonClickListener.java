/*
 * Forwards a section footer button click to the adapter's fold-click callback, passing the
 * position, the SectionFooterInfo and the index captured when the listener was made.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import android.view.View;

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionFooterInfo;

import kotlin.jvm.functions.Function3;

/**
 * @Description: 分类展开、折叠按钮的点击监听瞬态类
 * */
public final class CardButtonClickListener implements View.OnClickListener {
    public final ShopListAdapter adapter;
    public final int position;
    public final SectionFooterInfo model;
    public final int index;

    public CardButtonClickListener(ShopListAdapter adapter, int position, SectionFooterInfo model, int index) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Fetched at click time rather than at construction, so a callback set on the adapter
        // later still applies; if none is set, the click is ignored.
        Function3 callback = this.adapter.getOnFoldClickCallback();
        if (callback != null) {
            // Both ints are boxed because Function3 takes Object arguments.
            callback.invoke(Integer.valueOf(this.position), this.model, Integer.valueOf(this.index));
        }
    }
}
