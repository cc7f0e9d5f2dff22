/*
 * Zero-argument action bound to one product card. When run, it looks up the adapter's add-to-cart
 * callback and passes it the ProductCardData and the holder's current binding adapter position.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * @Description: 调用适配器的加购回调并传入商品数据与当前位置的瞬态类
 * */
public final class ItemClickAction implements Function0 {
    public final ShopListAdapter adapter;
    public final ProductCardData model;
    public final RecyclerView.ViewHolder holder;

    public ItemClickAction(ShopListAdapter adapter, ProductCardData model, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Function2 callback = this.adapter.getOnAddToCartCallback();
        if (callback != null) {
            // Read at run time, so it follows items moved since binding; a holder no longer bound
            // yields NO_POSITION, which is -1.
            Integer adapterPosition = ((ShopListAdapter.ProductViewHolder) holder).getBindingAdapterPosition();
            callback.invoke(this.model, adapterPosition);
        }
        return Unit.INSTANCE;
    }
}
