/*
 * Holder for dynamic-layout cards. create inflates a wrapper layout, puts the card's view first in
 * it and keeps that card view as container. It shows the debug text only when showVersion is set,
 * and attaches a sticky manager over the wrapper and the card. bindDynamicLayout stores the item
 * and its layout host, and unbindCard drops both after the base unbind.
 */
package com.sankuai.sailor.flash.list.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.sankuai.sailor.flash.list.card.CardDelegate;
import com.sankuai.sailor.homepage.R;

public class FlashDLViewHolder extends FlashBaseViewHolder {
    // 为true时展示卡片调试信息
    public static final boolean showVersion = d0.F(SecurityHelper.getContext(), "K3Home").g("dl_show_version", false);
    /**
     * Holds the card view passed to create, not the inflated wrapper, which is itemView.
     */
    @NonNull
    public ViewGroup container;
    public TextView debugInfoText;

    @Nullable
    public DynamicLayoutItem dynamicLayout;
    @Nullable
    public DynamicController layoutModel;

    public static FlashDLViewHolder create(ViewGroup parent, @NonNull ViewGroup childView, @NonNull CardDelegate<? extends FlashBaseViewHolder> cardDelegate) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(childView.getContext()).inflate(R.layout.item_dynamic_layout_container, parent, false);
        // Index 0 puts the card ahead of the children from the inflated layout, including the
        // debug text.
        container.addView(childView, 0);
        FlashDLViewHolder holder = new FlashDLViewHolder(container, cardDelegate);
        holder.container = childView;
        holder.debugInfoText = container.findViewById(R.id.debug_info_text);
        if (showVersion) {
            holder.debugInfoText.setVisibility(View.VISIBLE);
        } else {
            holder.debugInfoText.setVisibility(View.GONE);
        }
        holder.attachStickyHelper(container, childView);
        return holder;
    }

    public FlashDLViewHolder(View itemView, CardDelegate cardDelegate) {
        super(itemView, cardDelegate);
    }

    @Override
    public final void unbindCard() {
        // The base clears cardData first; then the dynamic layout is marked invisible and both
        // fields are dropped.
        super.unbindCard();
        if (dynamicLayout != null) {
            dynamicLayout.markInvisible();
        }
        dynamicLayout = null;
        layoutModel = null;
    }

    /**
     * The item must be non-null, since its layout host is read right away.
     */
    public final void bindDynamicLayout(DynamicLayoutItem dynamicLayoutItem) {
        dynamicLayout = dynamicLayoutItem;
        layoutModel = dynamicLayoutItem.getLayoutHost();
    }

    public final ViewGroup getContainer() {
        return container;
    }

    @Nullable
    public final DynamicController getLayoutModel() {
        return layoutModel;
    }

    /**
     * Text is ignored unless the view is visible, that is, unless showVersion was true when the
     * holder was created.
     */
    public final void setDebugInfo(String info) {
        if (debugInfoText.getVisibility() == View.VISIBLE) {
            debugInfoText.setText(info);
        }
    }
}
