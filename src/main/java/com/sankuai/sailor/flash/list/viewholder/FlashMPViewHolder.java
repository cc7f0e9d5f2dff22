/*
 * Holder for cards rendered in an MPViewContainer. The constructor disables nested scrolling
 * inside the item view, and bindContainer stores the container. onRecycle, which release calls
 * last, restores the disabled listeners, drops the container and pauses its render delegate.
 */
package com.sankuai.sailor.flash.list.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.list.card.CardDelegate;
import com.sankuai.sailor.flash.utils.NestedScrollDisabler;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPViewContainer;

/**
 * ViewHolder扩展
 * 为了适配显示MP，来存储MP相关属性。
 */
public class FlashMPViewHolder extends FlashBaseViewHolder {
    public static final int NONE;
    public final NestedScrollDisabler mpLayoutHelper = new NestedScrollDisabler();
    @Nullable
    public MPViewContainer mpContainer;

    static {
        NONE = 0;
    }

    public FlashMPViewHolder(@NonNull View itemView, @NonNull CardDelegate<? extends FlashBaseViewHolder> cardDelegate) {
        super(itemView, cardDelegate);
        // Only a ViewGroup item view has children to adjust; any other view is left as is.
        if (itemView instanceof ViewGroup) {
            mpLayoutHelper.disableNestedScrolling((ViewGroup) itemView);
        }
    }

    @Override
    public final void onRecycle() {
        mpLayoutHelper.restoreListeners();

        // The field is cleared before the pause is queued, so getRenderDelegate returns null at
        // once while the posted call still reaches the old delegate.
        MPViewContainer container = mpContainer;
        mpContainer = null;
        if (container != null) {
            // onPause runs later on the item view's message queue, not inside release, but
            // onLoadTheme is cleared right away.
            itemView.post(container.getRenderDelegate()::onPause);
            container.getRenderDelegate().onLoadTheme = null;
        }
    }

    public final void bindContainer(MPViewContainer container) {
        mpContainer = container;
    }

    @Nullable
    public final AbstractRenderDelegate getRenderDelegate() {
        return mpContainer == null? null : mpContainer.getRenderDelegate();
    }

    @Nullable
    public final MPViewContainer getMpContainer() {
        return mpContainer;
    }
}
