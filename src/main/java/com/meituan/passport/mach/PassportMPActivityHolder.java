/*
 * Keeps a weak reference to the current login container activity so other code can close it
 * without holding it in memory. The activity stores itself on creation and removes itself in
 * finish and onDestroy. finishCurrentActivity finishes it if it is still alive and returns whether
 * it did.
 */
package com.meituan.passport.mach;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 通过 activityRef 在 MPActivity 创建和销毁时记录和清理被持有的 activity
 */
public final class PassportMPActivityHolder {
    public static final AtomicReference<WeakReference<PassportMPActivity>> activityRef = new AtomicReference<>();

    /**
     * Returns false and clears the slot if the activity was collected, is finishing or is
     * destroyed. It returns true only after calling finish on a live activity.
     */
    public static boolean finishCurrentActivity() {

        WeakReference<PassportMPActivity> currentRef = activityRef.get();
        PassportMPActivity activity = null;

        if (currentRef != null) {
            activity = currentRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                // Loops until the compareAndSet clears the slot or the slot no longer holds
                // currentRef. A reference stored by another thread in the meantime is therefore
                // kept, not wiped.
                while (true) {
                    if (activityRef.compareAndSet(currentRef, null) || activityRef.get() != currentRef) {
                        break;
                    }
                }
                activity = null;
            }
        }

        if (activity != null) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Clears only when the stored reference points at this exact activity. For example, if
     * activity B registered after A, A's later onDestroy leaves B in place.
     */
    public static void clearActivity(PassportMPActivity activity) {
        WeakReference<PassportMPActivity> currentRef = activityRef.get();

        if (currentRef != null && currentRef.get() == activity) {
            while (true) {
                if (activityRef.compareAndSet(currentRef, null) || activityRef.get() != currentRef) {
                    break;
                }
            }
        }
    }

}
