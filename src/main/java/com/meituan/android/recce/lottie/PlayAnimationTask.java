/*
 * Runnable run on the main thread that can limit the view to a frame range and then plays the
 * animation from the beginning. It starts at once if the view is attached to a window; otherwise
 * it starts on the next attach through a one-shot listener. A -1 for either frame skips the range
 * step.
 */
package com.meituan.android.recce.lottie;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;

public final class PlayAnimationTask implements Runnable {

    public final RecceLottieAnimationView view;
    public final int startFrame;
    public final int endFrame;

    public PlayAnimationTask(RecceLottieAnimationView view, int startFrame, int endFrame) {
        this.view = view;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    @Override
    public void run() {
        RecceLottieAnimationView view = this.view;

        final int startFrame = this.startFrame;
        final int endFrame = this.endFrame;

        if (startFrame != -1 && endFrame != -1) {
            // A reversed range is turned into ascending limits and the speed sign is flipped; for
            // example start 60 and end 10 set limits 10..60 and play backwards from 60 toward 10.
            if (startFrame > endFrame) {
                view.setMinAndMaxFrame(endFrame, startFrame);
                view.reverseAnimationSpeed();
            } else {
                view.setMinAndMaxFrame(startFrame, endFrame);
            }
        }

        if (ViewCompat.isAttachedToWindow(view)) {
            // Rewinds to progress 0 so playback starts from the beginning of the current range.
            view.setProgress(0);
            view.playAnimation();
        } else {
            // The listener removes itself on the first attach or detach, so it fires at most once.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // v is the view the listener was added to, so this cast matches it.
                    LottieAnimationView animationView = (LottieAnimationView) v;
                    animationView.setProgress(0);
                    animationView.playAnimation();
                    animationView.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    RecceLottieAnimationView view = PlayAnimationTask.this.view;
                    view.removeOnAttachStateChangeListener(this);
                }
            });
        }
    }
}
