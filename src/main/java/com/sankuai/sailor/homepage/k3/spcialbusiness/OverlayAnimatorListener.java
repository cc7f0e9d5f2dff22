/*
 * Keeps a StickyManager's overlay in step with a fade animation. On start it makes the overlay
 * visible and sets the shared animating flag. On end or cancel it clears the flag, hides the
 * overlay after a fade-out, re-attaches the dynamic renderer after a fade-in, and then runs the
 * end action.
 */
package com.sankuai.sailor.homepage.k3.spcialbusiness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final public class OverlayAnimatorListener extends AnimatorListenerAdapter {
    public final StickyManager owner;
    public final boolean visible;
    public final Runnable endAction;

    public OverlayAnimatorListener(StickyManager owner, boolean visible, Runnable endAction) {
        this.owner       = owner;
        this.visible     = visible;
        this.endAction   = endAction;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.overlayView.setVisibility(View.VISIBLE);
        owner.animating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (!visible) owner.overlayView.setVisibility(View.GONE);
        owner.animating = false;
        if (visible && owner.dynamicRenderer != null) {
            owner.dynamicRenderer.attachToContainer();
        }
        // Cancel follows the same path as end. StickyManager passes syncAlpha as the end action,
        // so a visibility change made during the fade is applied afterwards.
        endAction.run();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!visible) owner.overlayView.setVisibility(View.GONE);
        owner.animating = false;
        if (visible && owner.dynamicRenderer != null) {
            owner.dynamicRenderer.attachToContainer();
        }
        endAction.run();
    }
}
