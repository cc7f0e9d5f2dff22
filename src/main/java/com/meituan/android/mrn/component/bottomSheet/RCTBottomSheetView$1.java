/*
 * A Runnable that, when run, calls updateState on the captured bottom sheet with the captured
 * value and false. This lets the state change be posted and run later.
 */
package com.meituan.android.mrn.component.bottomSheet;

public final class RCTBottomSheetView$1 implements Runnable {
    final int value;
    final RCTBottomSheetView view;

    public RCTBottomSheetView$1(RCTBottomSheetView bottomSheetView, int i) {
        this.view = bottomSheetView;
        this.value = i;
    }

    @Override
    public final void run() {
        this.view.updateState(this.value, false);
    }
}
