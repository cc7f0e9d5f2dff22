package com.meituan.android.internationCashier.view.overscroll;

/**
 * An over-scroll effect laid on a scrolling view: a pull past either end of its range moves the
 * view, and a release springs it back.
 */
public interface OverScrollHandler {

    /** Told when a pull past an end begins. */
    void setStartCallback(StartCallback callback);

    /** Asked for the offset each step of a pull may reach. */
    void setEndCallback(EndCallback callback);

    interface StartCallback {
        /**
         * @param offset how far the view stands from rest as the pull begins (not 0 when the pull
         *               catches the view while it springs back)
         */
        void onOverScrollStart(float offset);
    }

    interface EndCallback {
        /** Returns the offset to show for the offset the pull asks for. */
        float onOverScrollMove(float offset);
    }
}
