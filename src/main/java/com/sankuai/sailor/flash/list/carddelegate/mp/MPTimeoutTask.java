package com.sankuai.sailor.flash.list.carddelegate.mp;

import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.roodesign.widgets.toast.RooToast;
import com.sankuai.sailor.flash.list.viewholder.FlashMPViewHolder;
import com.sankuai.sailor.infra.commons.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * Two modes picked by kind. Kind 0 checks a render timeout for a DaltaVoCardDelegate; any other
 * kind shows a toast on a view.
 */
public final class MPTimeoutTask implements Runnable {
    /**
     * 0 selects the timeout check; any other value selects the toast path with a View target and
     * text payload.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Adapter position compared with the holder's current one in kind 0; on the toast path it is
     * RooToast.make's third argument.
     */
    public final int position;

    public MPTimeoutTask(int position, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DaltaVoCardDelegate delegate = (DaltaVoCardDelegate) target;
                boolean visible = delegate.visible;
                // The holder is cast before the visible check because the cleanup below uses its
                // item view in every case.
                FlashMPViewHolder holder = (FlashMPViewHolder) payload;
                if (visible) {
                    // Example: a card bound at position 3 but since moved to position 7 is not
                    // reported, and neither is one at 3 whose height is now positive.
                    if (holder.getAdapterPosition() == position && holder.itemView.getHeight() <= 0) {
                        String message = "DaltaVo Render TIMEOUT, position is " + position;
                        TunnelLogger.logRawTagged("Flash_MPCard", message);
                        holder.reportEvent("DaltaVo Load TIMEOUT");
                    }
                }

                // Runs whether or not a report was made, so later checks in either task see the
                // delegate as not visible.
                delegate.visible = false;
                MPTimeoutTask task = delegate.pendingTask;
                if (task != null) {
                    holder.itemView.removeCallbacks(task);
                }
                break;
            default:
                View itemView = (View) target;

                // A null window token means the view is detached, so no toast is made; otherwise
                // the same weak-reference registration as in MPHeightTask follows.
                if (itemView != null && itemView.getWindowToken() != null) {
                    RooToast toast = RooToast.make(itemView, (CharSequence) payload, position);
                    ToastUtils2.prepare();
                    ToastUtils2.toastRefs.add(new WeakReference<>(toast));
                    toast.show();
                }
                break;
        }
    }
}
