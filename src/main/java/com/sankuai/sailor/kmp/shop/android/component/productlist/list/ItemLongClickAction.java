/*
 * Zero-argument action tied to one product card. Running it calls the adapter's minus-cart
 * callback with the card's ProductCardData and the holder's position in its binding adapter.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * @Description: 调用适配器的减购回调并传入商品数据与当前位置的瞬态类
 * */
public final class ItemLongClickAction implements Function0 {
    public final ShopListAdapter adapter;
    public final ProductCardData model;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickAction(ShopListAdapter adapter, ProductCardData model, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Function2 callback = this.adapter.getOnMinusCartCallback();
        // Without a registered callback nothing happens, but Unit is still returned as Function0
        // requires a value.
        if (callback != null) {
            // The holder must be a ProductViewHolder, or this cast throws; the position is looked
            // up now, so an unbound holder gives -1.
            Integer adapterPosition = ((ShopListAdapter.ProductViewHolder) holder).getBindingAdapterPosition();
            callback.invoke(this.model, adapterPosition);
        }
        return Unit.INSTANCE;
    }
}
