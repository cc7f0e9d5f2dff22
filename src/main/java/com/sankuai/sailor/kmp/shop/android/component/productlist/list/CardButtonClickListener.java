package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import android.view.View;

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionFooterInfo;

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
        FoldClickHandler callback = this.adapter.dietaryInfoCallback;
        if (callback != null) {
            int foldStatus = this.model.getFoldStatus();
            // Only fold status 1 counts as expanded; every other value, including unknown ones, is
            // sent as false.
            boolean isExpand = foldStatus == 1;
            // position goes out as the category id and index as the section, matching
            // FoldClickHandler's argument order.
            callback.invoke(Integer.valueOf(this.position), Boolean.valueOf(isExpand), Integer.valueOf(this.index));
        }
    }
}
