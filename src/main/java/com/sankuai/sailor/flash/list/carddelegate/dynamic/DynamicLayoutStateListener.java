/*
 * Reacts to dynamic layout state changes for one bind, holding the delegate, container, holder and
 * position captured at bind time. SUCCESS reports a SUCCESS result at once and schedules a type-0
 * MultiTaskRunnable 500 ms later. LAYOUT_SIZE_READY and FAIL post a height-check task and a
 * failure task to the holder's container, so they run on the UI thread after the current message.
 * Other states do nothing.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.view.ViewGroup;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;

import java.util.Objects;

public final class DynamicLayoutStateListener implements DynamicController.StateListener {
    public final ViewGroup container;
    public final FlashDLViewHolder viewHolder;
    public final int position;
    public final DynamicCardDelegate cardDelegate;

    public DynamicLayoutStateListener(final DynamicCardDelegate cardDelegate, final ViewGroup container, final FlashDLViewHolder viewHolder, final int position) {
        this.cardDelegate = cardDelegate;
        this.container = container;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        if (state == DynamicLayoutState.SUCCESS) {
            container.postDelayed(new MultiTaskRunnable(this, 0), 500L);
            cardDelegate.renderWithResult(viewHolder, position, CardRenderResult.SUCCESS);
        } else if (state == DynamicLayoutState.LAYOUT_SIZE_READY) {
            viewHolder.getContainer().post(new RenderHeightCheckTask(position, this, viewHolder));
        } else if (state == DynamicLayoutState.FAIL) {
            viewHolder.getContainer().post(new RenderFailTask(position, this, viewHolder));
        }

        Objects.toString(state);
        Objects.toString(viewHolder);
    }

}
