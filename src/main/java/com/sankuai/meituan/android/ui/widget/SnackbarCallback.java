/*
 * Links one Snackbar to SnackbarManager's current and next slots. show and dismiss change those
 * shared slots only while holding the manager's lock.
 */
package com.sankuai.meituan.android.ui.widget;

/**
 * The queue's handle on a snackbar: showing it starts its timeout, and dismissing it frees the
 * queue for the next one.
 */
public final class SnackbarCallback implements SnackbarManager.Displayable {
    public final Snackbar snackbar;

    public SnackbarCallback(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void show() {
        this.snackbar.showView();
        SnackbarManager manager = SnackbarManager.getInstance();
        // The bar is shown before the lock is taken; its timeout starts only if this callback is
        // still the manager's current one.
        synchronized (manager.lock) {
            if (manager.isCurrent(this)) {
                manager.scheduleTimeout(manager.current);
            }
        }
    }

    @Override
    public final void dismiss() {
        this.snackbar.hideView();
        SnackbarManager manager = SnackbarManager.getInstance();
        synchronized (manager.lock) {
            if (manager.isCurrent(this)) {
                // current is cleared first, then the waiting snackbar, if there is one, is shown
                // in its place.
                manager.current = null;
                if (manager.next != null) {
                    manager.showNext();
                }
            } else if (manager.isNext(this)) {
                manager.next = null;
            }
        }
    }
}
