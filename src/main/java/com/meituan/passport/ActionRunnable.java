/*
 * Runs one of two deferred actions, picked by type: type 0 casts the target to
 * PassiveLogoutManager and clears its dialog flag, and any other type calls onDispatchFinished on
 * a FlashAdapter's dataSource.
 */
package com.meituan.passport;

import com.sankuai.sailor.flash.list.FlashAdapter;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(Object target,int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        // The target must match the type, or the cast throws ClassCastException when the runnable
        // executes.
        switch (this.type) {
            case 0:
                ((PassiveLogoutManager) target).clearPending();
                break;
            default:
                ((FlashAdapter)target).dataSource.onDispatchFinished();
                break;
        }
    }
}
