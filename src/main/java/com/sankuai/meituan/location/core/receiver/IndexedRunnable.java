package com.sankuai.meituan.location.core.receiver;

import com.sankuai.sailor.homepage.k3.toolbar.FarAwayDialogController;

/**
 * Runs the delayed step that index picks on target. Index 1 takes a FarAwayDialogController and
 * hides its far-away banner without animation (event 2) once the banner has been shown for a
 * while.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int index;

    public IndexedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        if (index == 1) {
            ((FarAwayDialogController) target).handleFarAwayEvent(2);
        }
    }
}
