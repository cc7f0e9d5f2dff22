/*
 * Wraps a CouponItemView as the RecyclerView item view and forwards bind to its bindData, which
 * also accepts null.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.homepage.k3.newuser.model.CouponItemData;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    public final CouponItemView couponView;

    public CouponViewHolder(@NonNull CouponItemView couponView) {
        super(couponView);

        this.couponView = couponView;
    }


    public final void bind(CouponItemData data) {

        couponView.bindData(data);
    }

}
