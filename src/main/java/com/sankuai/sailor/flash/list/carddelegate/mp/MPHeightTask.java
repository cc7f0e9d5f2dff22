package com.sankuai.sailor.flash.list.carddelegate.mp;

import android.app.Activity;
import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.roodesign.widgets.toast.RooToast;
import com.sankuai.sailor.flash.list.viewholder.FlashMPViewHolder;
import com.sankuai.sailor.infra.commons.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * Runnable with two modes chosen by kind. Kind 0 runs after a DaltaVo card finishes rendering: if
 * the delegate is still marked visible and the holder is at the same adapter position with zero
 * height, it logs and reports an empty card. It then clears the visible flag and cancels the
 * delegate's pending timeout task. Any other kind shows a toast inside an Activity's content view.
 */
public final class MPHeightTask implements Runnable {
    /**
     * 0 selects the height check; any other value selects the toast path, which changes the types
     * expected in target and payload.
     */
    public final int kind;
    /**
     * A DaltaVoCardDelegate for kind 0, an Activity otherwise.
     */
    public final Object target;
    /**
     * A FlashMPViewHolder for kind 0, the toast text otherwise.
     */
    public final Object payload;
    /**
     * Adapter position to match for kind 0; on the toast path it is passed as RooToast.make's
     * third argument.
     */
    public final int position;

    public MPHeightTask(int position, int kind, Object target, Object payload) {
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
                if (delegate.visible) {
                    FlashMPViewHolder holder = (FlashMPViewHolder) payload;

                    // Matching the adapter position skips holders already rebound to another item,
                    // and a height of 0 or less means nothing was laid out.
                    if (holder.getAdapterPosition() == position && holder.itemView.getHeight() <= 0) {
                        String message = "DaltaVo Height is 0";
                        TunnelLogger.logRawTagged("Flash_MPCard", message);
                        holder.reportEvent(message);
                    }

                    // Clearing visible and removing the pending MPTimeoutTask keeps the timeout
                    // check from reporting the same card again. All of this runs only when visible
                    // was still set.
                    delegate.visible = false;
                    MPTimeoutTask pendingTask = delegate.pendingTask;
                    if (pendingTask != null) {
                        holder.itemView.removeCallbacks(pendingTask);
                    }
                }
                break;
            default:
                Activity activity = (Activity) target;

                // No toast is made when the Activity is null, finishing or destroyed, or when it
                // has no content view.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    View container = activity.findViewById(android.R.id.content);

                    if (container != null) {
                        RooToast toast = RooToast.make(container, (CharSequence) payload, position);
                        ToastUtils2.prepare();
                        // prepare runs before the toast is registered; the list holds only a weak
                        // reference, so it does not keep the toast alive.
                        ToastUtils2.toastRefs.add(new WeakReference<>(toast));
                        toast.show();
                    }
                }
                break;
        }
    }
}
