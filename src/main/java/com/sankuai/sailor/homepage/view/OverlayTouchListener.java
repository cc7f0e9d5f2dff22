/*
 * Shows the overlay on a press down and hides it on release or cancel, but only while the
 * controller's visible flag is set.
 */
package com.sankuai.sailor.homepage.view;

import android.view.MotionEvent;
import android.view.View;

public final class OverlayTouchListener implements View.OnTouchListener {

    public final OverlayHelper.OverlayController controller;
    public final View overlay;

    public OverlayTouchListener(OverlayHelper.OverlayController controller, View overlay) {

        this.controller = controller;
        this.overlay = overlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // With the flag off, the overlay is left as setVisible(false) made it, which is GONE.
        if (!controller.visible) {
            return false;
        }

        // getAction() is compared unmasked, so multi-touch actions that carry a pointer index go
        // to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                overlay.setVisibility(View.VISIBLE);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                overlay.setVisibility(View.GONE);
                break;
            default:
                // ignore
                break;
        }

        // 不拦截事件
        return false;
    }
}
