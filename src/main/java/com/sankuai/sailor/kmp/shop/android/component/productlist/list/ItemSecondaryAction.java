/*
 * Action for one product card that, when invoked, calls the adapter's card-click callback with the
 * card's ProductCardData and the holder's current position in its binding adapter.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * @Description: 调用适配器的卡片点击回调并传入商品数据与当前位置的瞬态类
 * */
public final class ItemSecondaryAction implements Function0 {
    public final ShopListAdapter adapter;
    public final ProductCardData model;
    public final RecyclerView.ViewHolder holder;

    public ItemSecondaryAction(ShopListAdapter adapter, ProductCardData model, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Function2 callback = this.adapter.getOnCardClickCallback();
        // The callback is read from the adapter on every run, so replacing it there changes what
        // later clicks do.
        if (callback != null) {
            // Computed on each run, not captured at bind time; -1 is passed if the holder has been
            // unbound.
            Integer adapterPosition = ((ShopListAdapter.ProductViewHolder) holder).getBindingAdapterPosition();
            callback.invoke(this.model, adapterPosition);
        }
        return Unit.INSTANCE;
    }
}
