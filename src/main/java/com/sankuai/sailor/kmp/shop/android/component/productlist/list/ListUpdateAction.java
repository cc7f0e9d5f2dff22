/*
 * Deferred action that, when invoked, pushes a captured list into the ShopListComponent's adapter
 * through updateData.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @Description: 将传入的列表数据更新到适配器的瞬态类
 * */
public final class ListUpdateAction implements Function0 {
    public final ShopListComponent owner;
    public final List items;

    public ListUpdateAction(ShopListComponent owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // The adapter is read from the owner at invoke time, not at construction.
        this.owner.adapter.updateData(this.items);
        return Unit.INSTANCE;
    }
}
