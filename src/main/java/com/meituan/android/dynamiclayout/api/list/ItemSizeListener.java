/*
 * Listens to a list item's controller to record its measured size and to end skeleton loading. On
 * LAYOUT_SIZE_READY the size is taken from the context's hostView when it is a View, otherwise
 * from context.view. It is stored on the item and, when the width is positive, cached by template
 * name. On SUCCESS an item still in SKELETON_LOADING becomes VISIBLE.
 */
package com.meituan.android.dynamiclayout.api.list;

import android.view.View;

import com.meituan.android.dynamiclayout.api.DynamicContext;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutParams;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;

public final class ItemSizeListener implements DynamicController.StateListener {
    public final DynamicLayoutItem item;
    public final DynamicController layout;

    public ItemSizeListener(DynamicLayoutItem item, DynamicController layout) {
        this.item = item;
        this.layout = layout;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        if (state == DynamicLayoutState.LAYOUT_SIZE_READY) {
            DynamicLayoutItem item = this.item;
            DynamicController layout = this.layout;
            // Controllers that expose no context are ignored, so the size stays unchanged.
            if (layout instanceof DynamicContext.ContextProvider2) {
                DynamicContext context = ((DynamicContext.ContextProvider2) layout).getStateData();
                // 优先使用宿主 View 的尺寸
                if (context != null) {
                    Object view = context.hostView;
                    if (view instanceof View) {
                        item.size = new DynamicLayoutParams(((View) view).getWidth(), ((View) context.hostView).getHeight());
                    }
                }
                // Fallback only while item.size is null, so a size kept from an earlier event wins
                // over context.view.
                if (item.size == null && context != null && context.view != null) {
                    item.size = new DynamicLayoutParams(context.view.getWidth(), context.view.getHeight());
                }
                DynamicLayoutParams size = item.size;
                // Only sizes with a positive width are cached per template name (the key ListHost reads), so a host not yet
                // measured (width 0) never enters the shared cache.
                if (size != null && size.getWidth() > 0) {
                    // item.data must be non-null here, since its template name is the cache key.
                    ItemSizeCache.getInstance().saveItemSize(item.data.getTemplateName(), item.size);
                }
            }
        } else if (state == DynamicLayoutState.SUCCESS && this.item.state == DynamicLayoutItemState.SKELETON_LOADING) {
            this.item.state = DynamicLayoutItemState.VISIBLE;
        }
    }
}
