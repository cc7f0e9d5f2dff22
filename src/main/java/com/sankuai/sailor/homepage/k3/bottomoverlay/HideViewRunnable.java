/*
 * Sets the given container to GONE when run; the state listener posts it after a failed render.
 */
package com.sankuai.sailor.homepage.k3.bottomoverlay;

import android.view.View;

public final class HideViewRunnable implements Runnable {

    public final BottomOverlayContainer holder;

    public HideViewRunnable(BottomOverlayContainer container) {
        holder = container;
    }

    @Override
    public final void run() {
        holder.setVisibility(View.GONE);
    }
}
