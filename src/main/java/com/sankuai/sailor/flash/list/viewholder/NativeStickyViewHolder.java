/*
 * Native holder whose item view is a fresh FrameLayout wrapping the card view, so the sticky
 * manager gets the wrapper as parent and the card as content. isDynamicLayout returns true here,
 * so checks on it treat these holders like dynamic-layout ones.
 */
package com.sankuai.sailor.flash.list.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.card.CardDelegate;

/**
 * 对Flash卡片吸顶而增加的ViewHolder
 */
public class NativeStickyViewHolder extends FlashNativeViewHolder {
    /**
     * 在卡片外面套一层FrameLayout
     */
    public static NativeStickyViewHolder createSticky(@NonNull View childView, @NonNull CardDelegate<? extends FlashBaseViewHolder> cardDelegate) {
        ViewGroup parent = new FrameLayout(childView.getContext());
        NativeStickyViewHolder holder = new NativeStickyViewHolder(parent, cardDelegate);
        parent.addView(childView);
        // Attached after addView, so the card is already a child of the wrapper when the manager
        // receives both.
        holder.attachStickyHelper(parent, childView);
        return holder;
    }

    public NativeStickyViewHolder(View itemView, CardDelegate cardDelegate) {
        super(itemView, cardDelegate);
    }

    @Override
    public final boolean isDynamicLayout() {
        return true;
    }
}
