/*
 * Routes each touch on the view to the matching handler of its canvas component, recording the
 * down position first so handlers and later code can read it.
 */
package com.meituan.android.globalpay.canvas;

import android.view.MotionEvent;
import android.view.View;

public final class WMBCanvasTouchListener implements View.OnTouchListener {
    public final WMBCanvasComponent component;

    public WMBCanvasTouchListener(WMBCanvasComponent component) {
        this.component = component;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Action codes 0 to 3 are MotionEvent's DOWN, UP, MOVE and CANCEL; any other action
        // reaches no handler.
        if (action == 0) {
            this.component.touchY = (int) event.getY();
            this.component.touchX = (int) event.getX();
            WMBCanvasComponent.dispatchTouch(this.component, this.component.touchStartHandler, event);
        } else if (action != 1) {
            if (action != 2) {
                if (action == 3) {
                    WMBCanvasComponent.dispatchTouch(this.component, this.component.touchCancelHandler, event);
                }
            } else {
                WMBCanvasComponent.dispatchTouch(this.component, this.component.touchMoveHandler, event);
            }
        } else {
            WMBCanvasComponent.dispatchTouch(this.component, this.component.touchEndHandler, event);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
