/*
 * Binds the countdown bar through the parent dynamic binding, then replaces the item view's
 * margins from the data's layoutInfo. The top and bottom values are converted from dp to pixels,
 * and the left and right margins are forced to zero.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.dynamic.DynamicListController;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;
import com.sankuai.sailor.homepage.view.OverlayHelper;

/**
 * 倒计时bar组件
 */
public final class CountdownBarCardDelegate extends BaseDynamicCardDelegate {

    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_header_countdown_bar";
    }

    @Override
    public final void bindDynamicCard(@NonNull DynamicListController dlController,
                                @NonNull FlashDLViewHolder viewHolder,
                                @NonNull FlashData flashData,
                                int adapterPosition,
                                int cardStartPosition) {
        super.bindDynamicCard(dlController, viewHolder, flashData, adapterPosition, cardStartPosition);
        // Skipped when the item view lacks margin-capable layout params or the data has no
        // layoutInfo; the existing margins then stay as they are.
        if (viewHolder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams && flashData.layoutInfo != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
            int topMarginPx = flashData.layoutInfo.marginTop == 0 ? 0 : flashData.layoutInfo.marginTop;
            int bottomMarginPx = flashData.layoutInfo.marginBottom == 0 ? 0 : flashData.layoutInfo.marginBottom;
            // Example: marginTop 8 and marginBottom 0 give a top margin of dpToPx(8) and a bottom
            // margin of dpToPx(0). The left and right margins are always reset to 0.
            marginLayoutParams.setMargins(0, OverlayHelper.dpToPx(topMarginPx, viewHolder.itemView), 0, OverlayHelper.dpToPx(bottomMarginPx, viewHolder.itemView));
        }
    }
}
