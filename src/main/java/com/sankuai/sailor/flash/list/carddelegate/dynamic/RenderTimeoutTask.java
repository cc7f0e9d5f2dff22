/*
 * Posted by bindDynamicCard with the switch-controlled delay. It reports a load timeout if the
 * card is still rendering with no height, then ends the render.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;

public final class RenderTimeoutTask implements Runnable {
  public final DynamicCardDelegate binder;
  public final FlashDLViewHolder viewHolder;
  public final int position;

  public RenderTimeoutTask(
      final DynamicCardDelegate binder,
      final FlashDLViewHolder viewHolder,
      final int position
  ) {
    this.binder = binder;
    this.viewHolder = viewHolder;
    this.position = position;
  }

  @Override
  public final void run() {
    final DynamicCardDelegate cardDelegate = this.binder;

    // All three must hold to report; a card that has gained height, or a holder moved to another
    // position, is only finished.
    if (cardDelegate.rendering
        && viewHolder.getAdapterPosition() == position
        && viewHolder.getContainer().getHeight() <= 0) {
      TunnelLogger.logRawTagged("DynamicPuzzle", "Flexbox Render TIMEOUT, position is " + position);
      viewHolder.reportEvent("Flexbox Load TIMEOUT");
    }
    cardDelegate.finishRender(viewHolder);
  }
}
