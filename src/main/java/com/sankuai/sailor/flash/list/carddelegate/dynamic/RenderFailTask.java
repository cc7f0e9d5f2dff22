/*
 * Handles a FAIL state on the UI thread. It logs the layout host's execute exception, reports an
 * error event only if this bind is still current, then ends the render and reports FAIL to the
 * list.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.ExecuteException;
import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;

public final class RenderFailTask implements Runnable {
  public final DynamicLayoutStateListener binder;
  public final int position;
  public final FlashDLViewHolder viewHolder;

  public RenderFailTask(
      final int position,
      final DynamicLayoutStateListener binder,
      final FlashDLViewHolder viewHolder
  ) {
    this.binder = binder;
    this.position = position;
    this.viewHolder = viewHolder;
  }

  @Override
  public final void run() {
    final DynamicLayoutStateListener layoutStateListener = this.binder;

    ExecuteException dynamicStateFailInfo = null;
    DynamicLayoutItem layoutController = layoutStateListener.cardDelegate.layoutController;
    // The exception stays null when there is no layout host, so the log and the report carry null.
    if (layoutController.getLayoutHost() != null) {
      dynamicStateFailInfo = ((DynamicControllerImpl) layoutController.getLayoutHost()).getStateData().executeException;
    }
    TunnelLogger.logRawTagged("DynamicPuzzle", "Flexbox Render fail, position is " + position + ", dynamicStateFailInfo:" + dynamicStateFailInfo);
    // Reports only while a render is still marked in progress and the holder still sits at the
    // recorded adapter position, which skips holders already rebound elsewhere.
    if (layoutStateListener.cardDelegate.rendering
        && viewHolder.getAdapterPosition() == position) {
      viewHolder.reportEventWithParams("Flexbox Load ERROR", dynamicStateFailInfo);

    }
    // These run whether or not the report was sent, so a failure always clears the render state
    // and reaches the list.
    layoutStateListener.cardDelegate.finishRender(viewHolder);
    layoutStateListener.cardDelegate.renderWithResult(viewHolder, position, CardRenderResult.FAIL);
  }
}
