/*
 * Holder for native cards that adds nothing to the base, so lifecycle, layout tracking and
 * reporting all come from FlashBaseViewHolder.
 */
package com.sankuai.sailor.flash.list.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.card.CardDelegate;

/**
 * ViewHolder扩展
 * 为了适配显示Native，目前不需要任何额外的属性。
 */
public class FlashNativeViewHolder extends FlashBaseViewHolder {

    public FlashNativeViewHolder(@NonNull View itemView, @NonNull CardDelegate<? extends FlashBaseViewHolder> cardDelegate) {
        super(itemView, cardDelegate);
    }
}
