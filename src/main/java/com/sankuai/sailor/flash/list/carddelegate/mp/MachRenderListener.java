/*
 * Listens for JS events from a DaltaVo card's container and logs each one. On MachRenderFinished
 * it posts an MPHeightTask in kind 0 to the item view, so the height check runs on a later
 * main-thread turn. It then posts a FlashEventAlpha through the delegate.
 */
package com.sankuai.sailor.flash.list.carddelegate.mp;

import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.event.FlashEventAlpha;
import com.sankuai.sailor.flash.list.viewholder.FlashMPViewHolder;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.base.MachMap;

/**
 * Mach 渲染事件监听：渲染完成后检查卡片高度并派发事件
 */
public final class MachRenderListener implements JSEventListener {

    public final DaltaVoCardDelegate delegate;
    public final FlashMPViewHolder holder;
    /**
     * Adapter position at bind time; MPHeightTask compares it with the holder's current position
     * to detect a rebound holder.
     */
    public final int position;

    public MachRenderListener(DaltaVoCardDelegate delegate, FlashMPViewHolder holder, int position) {
        this.delegate = delegate;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public final void onReceiveEvent(String event, MachMap data) {
        TunnelLogger.logRawTagged("Flash_MPCard", "onReceiveEvent: " + event + "\t" + data + "\t" + System.currentTimeMillis());
        if ("MachRenderFinished".equals(event)) {
            System.currentTimeMillis();
            View itemView = holder.itemView;
            itemView.post(new MPHeightTask(position, 0, delegate, holder));
            System.currentTimeMillis();
            // The event goes out at once, while the height check waits for the posted task.
            delegate.postEvent(holder, new FlashEventAlpha(), position);
        }
    }
}
