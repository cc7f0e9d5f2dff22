/*
 * Adds a faint rounded overlay, hidden at first, as the last child of a container, and sets a
 * touch listener that shows it while the container is pressed. createOverlay returns a controller
 * whose visible flag the listener reads on each touch. Turning the flag off hides the overlay and
 * stops the press feedback.
 */
package com.sankuai.sailor.homepage.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

public final class OverlayHelper {

    @SuppressLint("ClickableViewAccessibility")
    public static OverlayController createOverlay(ViewGroup tipView) {
        View overlay = new View(tipView.getContext());
        ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(overlayParams);

        GradientDrawable overlayDrawable = new GradientDrawable();
        overlayDrawable.setShape(GradientDrawable.RECTANGLE);
        // The 16dp corner radius is converted to pixels, so at density 2.0 it is 32px.
        overlayDrawable.setCornerRadius(dpToPx(16, tipView));
        // Black at alpha 8 of 255 gives a tint of about 3%.
        overlayDrawable.setColor(Color.argb(8, 0, 0, 0));
        overlay.setBackgroundDrawable(overlayDrawable);

        overlay.setVisibility(View.GONE);

        // It is added last so it draws above the container's other children.
        tipView.addView(overlay);

        OverlayController controller = new OverlayController(overlay);

        View.OnTouchListener listener = new OverlayTouchListener(controller, overlay);

        // This replaces any touch listener already set on the container.
        tipView.setOnTouchListener(listener);

        return controller;
    }

    public static int dpToPx(int dp, View view) {
        // The result rounds to the nearest pixel: 16dp at density 1.5 gives 24, and 3dp gives 4.5,
        // which rounds to 5.
        return Math.round((float) dp * view.getContext().getResources().getDisplayMetrics().density);
    }

    public static final class OverlayController {
        public final View view;
        public boolean visible = true;

        public OverlayController(View view) {
            this.view = view;
        }

        public final void setVisible(boolean visible) {
            this.visible = visible;
            // Setting the flag back to true does not show the overlay; it only lets the listener
            // react to the next press.
            if (!visible) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
