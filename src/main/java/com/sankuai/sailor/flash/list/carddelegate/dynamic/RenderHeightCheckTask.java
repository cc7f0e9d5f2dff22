/*
 * Runs after LAYOUT_SIZE_READY to catch cards that laid out with no height, then ends the render.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;

public final class RenderHeightCheckTask implements Runnable {
  public final DynamicLayoutStateListener binder;
  public final FlashDLViewHolder viewHolder;
  public final int position;

  public RenderHeightCheckTask(
      final int position,
      final DynamicLayoutStateListener binder,
      final FlashDLViewHolder viewHolder
  ) {
    this.binder = binder;
    this.viewHolder = viewHolder;
    this.position = position;
  }

  @Override
  public final void run() {
    final DynamicLayoutStateListener layoutStateListener = this.binder;

    // An event is reported only while rendering, at the same adapter position and with a container
    // height of 0 or less. finishRender runs in every case.
    if (layoutStateListener.cardDelegate.rendering
        && viewHolder.getAdapterPosition() == position
        && viewHolder.getContainer().getHeight() <= 0) {
      TunnelLogger.logRawTagged("DynamicPuzzle", "Flexbox Render height is 0, position is " + position);
      viewHolder.reportEvent("Flexbox Height is 0");
    }

    layoutStateListener.cardDelegate.finishRender(viewHolder);
  }
}
