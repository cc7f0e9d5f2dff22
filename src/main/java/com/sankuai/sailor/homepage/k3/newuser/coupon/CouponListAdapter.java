/*
 * Feeds CouponItemView cards from a CouponAreaData. For each position, onBindViewHolder combines
 * that position's CouponItemDTO with area-wide fields into one CouponItemData. showPendingItem can
 * hold a coupon back: it counts for sizing but is not listed until prependPendingItem puts it at
 * the front. setData drops any pending item.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.homepage.k3.newuser.model.CouponAreaData;
import com.sankuai.sailor.homepage.k3.newuser.model.CouponItemData;

public class CouponListAdapter extends RecyclerView.Adapter{

    public CouponAreaData areaData;
    public CouponAreaData.CouponItemDTO pendingItem;
    public String trackId;

    public final CouponAreaData getAreaData() {
        return this.areaData;
    }

    public final boolean hasPendingItem() {
        return pendingItem != null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(CouponAreaData data) {
        this.pendingItem = null;
        this.areaData = data;
        this.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showPendingItem(CouponAreaData data, CouponAreaData.CouponItemDTO dto) {
        this.areaData = data;
        pendingItem = dto;
        this.notifyDataSetChanged();
    }

    public final void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    @Override
    public final int getItemCount() {
        if (areaData == null) return 0;
        return areaData.couponList != null ? areaData.couponList.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        int couponCount = getItemCount();
        if (pendingItem != null) {
            couponCount++;
        }
        int v;
        switch (couponCount) {
            case 1: {
                v = 1;
                return v;
            }
            case 2: {
                v = 2;
                return v;
            }
            case 3: {
                v = 3;
                return v;
            }
            default: {
                v = 0;
                return v;
            }
        }
    }

    /**
     * Does nothing unless showPendingItem stored an item and the area has a list.
     * notifyItemInserted(0) lets the item animator run an add animation for the new first card.
     * Clearing pendingItem afterwards keeps the view type unchanged, since the list now holds that
     * item.
     */
    public final void prependPendingItem() {
        if (pendingItem == null || areaData == null || areaData.couponList == null) {
            return;
        }
        areaData.couponList.add(0, pendingItem);
        this.notifyItemInserted(0);
        this.pendingItem = null;
    }


    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        CouponItemData data = null;
        if (getItemCount() > position) {
            CouponAreaData.CouponItemDTO coupon = areaData.couponList.get(position);
            final int viewType = this.getItemViewType(position);
            String img = areaData.couponListBgImage;
            // One-card and two-card lists have their own background images; lists of three, and of
            // four or more, share couponListBgImage.
            if (viewType == 1) {
                img = areaData.couponListBgImageForOne;
            } else if (viewType == 2) {
                img = areaData.couponListBgImageForTwo;
            }

            CouponItemData.CouponItemBuilder builder = new CouponItemData.CouponItemBuilder();
            // status carries the position and incentive the view type; CouponItemView reads both
            // for stats and sizing. firstOrder is true only for the last card.
            builder.status(position);
            builder.incentive(viewType);
            builder.firstOrder(position == getItemCount() - 1);
            builder.title(areaData.couponListTitleColor);
            builder.subtitle(areaData.couponListSubtitleColor);
            builder.usedImage(areaData.usedCouponListTitleColor);
            builder.couponIcon(areaData.usedCouponListSubtitleColor);
            builder.bgColor(areaData.couponListConnectUrl);
            builder.fontColor(img);
            builder.text(areaData.lockText);
            builder.couponConfigId(areaData.lockTextColor);
            builder.couponPackageId(areaData.lockIcon);
            builder.couponViewId(coupon.couponIcon);
            builder.coupon(coupon);
            // trackId becomes the value that ClickHandler passes to HomeWindowRouter on click.
            builder.bubbleText(trackId);
            data = builder.build();

        }
        couponViewHolder.bind(data);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is unused; every holder gets the same view, which is sized later in onMeasure
        // from incentive.
        CouponItemView couponItemView = new CouponItemView(parent.getContext());
        CouponViewHolder holder = new CouponViewHolder(couponItemView);
        return holder;
    }
    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        // 在ViewHolder回收时重置View的状态
        couponViewHolder.couponView.unbind();
        super.onViewRecycled(holder);
    }
}
