/*
 * Drives the offset of a PullRefreshView and broadcasts what happens to it. moveBy applies drags
 * and sets state 1 or 2, and animateTo runs an OffsetAnimator between two offsets. Both write
 * through updateOffset, which sets the view's offset and sends onScroll with the threshold as max.
 * StateDispatcher holds the listener set and the current state code and notifies only on real
 * changes; the Disable, Enable and Reset runnables set states 3 and 0 through it.
 */
package com.sankuai.sailor.baseadapter.widget.pullrefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import unnamed.MathUtils;
import unnamed.PullRefreshListener;
import unnamed.PullRefreshView;
import unnamed.ScrollUtils;

public final class PullRefreshLogic {

    public final PullRefreshView refreshView;
    public final @NonNull StateDispatcher dispatcher = new StateDispatcher();
    final Context context;

    @NonNull
    public OffsetResistance resistance = new DefaultResistance();

    OffsetAnimator animator;

    public PullRefreshLogic(Context context, PullRefreshView refreshView) {
        this.context = context;
        this.refreshView = refreshView;
    }

    /**
     * 添加状态监听器。
     *
     * @param listener 状态监听器。
     */
    public final void addListener(PullRefreshListener listener) {
        dispatcher.addListener(listener);
    }

    public final int moveBy(int distance) {
        if (distance == 0) {
            return 0;
        }

        final int offset = refreshView.getOffset();
        final int threshold = refreshView.getThreshold();
        // The sum is capped by getMaxOffset; e.g. offset 100, distance 30 and max 120 give target
        // 120 and a return of 20, the distance actually applied.
        final int target = MathUtils.min(offset + distance, refreshView.getMaxOffset());
        if (target == offset) {
            return 0;
        }

        updateOffset(target, threshold);
        // state 2 once the threshold is reached, state 1 below it
        dispatcher.setState(refreshView, target >= threshold ? 2 : 1);
        return target - offset;
    }

    public final void animateTo(int start, int end, @Nullable Runnable listener) {
        // Cancelling first keeps one animator at a time. ValueAnimator.cancel also fires
        // onAnimationEnd, so the old animation's end runnable still runs.
        cancelAnimation();

        // Equal ends skip the animation and call the listener right away on the caller's thread.
        if (start == end) {
            if (listener != null) {
                listener.run();
            }
            return;
        }

        animator = new OffsetAnimator(start, end, listener);
        animator.start();
    }

    /**
     * Shared by moveBy and every animation frame. Scroll events carry the current state without
     * changing it, so an animated offset never moves the state.
     */
    final void updateOffset(int offset, int threshold) {
        refreshView.setOffset(offset);
        dispatcher.notifyScroll(refreshView, offset, threshold);
    }

    private void cancelAnimation() {
        // Copied to a local because cancel can end the animation synchronously, and onAnimationEnd
        // sets the field to null.
        final ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
            this.animator = null;
        }
    }

    /**
     * Marks ints that hold state codes: 0 at start and after reset, 1 and 2 set by moveBy below
     * and at the threshold, and 3 set by DisableScrollRunnable.
     */
    public @interface State {
    }

    public interface OffsetResistance {

        int resist(@NonNull PullRefreshView source, int offset);

        int unresist(@NonNull PullRefreshView source, int offset);
    }

    public static final class StateDispatcher {
        /**
         * Because this is a HashSet, adding a listener twice has no effect and the order of
         * notification is not defined.
         */
        public Set<PullRefreshListener> listeners = new HashSet<PullRefreshListener>();
        public @State
        int state = 0;

        private StateDispatcher() {
        }

        public final void addListener(PullRefreshListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        public final void setState(@NonNull PullRefreshView source, @State int state) {
            final int prev = this.state;
            if (state != prev) {
                this.state = state;
                notifyStateChanged(source, state, prev);
            }
        }

        private void notifyStateChanged(@NonNull PullRefreshView source, @State int state, @State int prev) {
            for (PullRefreshListener listener : listeners) {
                listener.onStateChanged(source, state, prev);
            }
        }

        final void notifyScroll(@NonNull PullRefreshView source, int offset, int threshold) {
            final int state = this.state;
            for (PullRefreshListener listener : listeners) {
                listener.onScroll(source, offset, threshold, state);
            }
        }
    }

    /**
     * Halves the drag until it reaches twice the threshold, then passes only a fifth of the rest;
     * e.g. with threshold 100, a drag of 150 gives 75, and a drag of 300 gives 100 + 100/5 = 120,
     * which unresist maps back to 300.
     */
    public static final class DefaultResistance implements OffsetResistance {

        @Override
        public final int resist(@NonNull PullRefreshView source, int offset) {
            final int threshold = source.getThreshold();
            // Integer division truncates, so odd drags lose half a pixel: resist(151) is 75, and
            // unresist(75) gives back 150.
            if (offset / 2 <= threshold) {
                return offset / 2;
            }
            return threshold + (offset - threshold * 2) / 5;
        }

        @Override
        public final int unresist(@NonNull PullRefreshView source, int offset) {
            final int threshold = source.getThreshold();
            if (offset <= threshold) {
                return 2 * offset;
            }
            return 2 * threshold + (offset - threshold) * 5;
        }
    }

    /**
     * An inner class, so its callbacks can reach the logic's context, animator field and view; it
     * registers itself for both frame updates and the end event.
     */
    final class OffsetAnimator extends ValueAnimator implements ValueAnimator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

        @Nullable
        private final Runnable onEnd;

        public OffsetAnimator(int from, int to, @Nullable Runnable onEnd) {
            setIntValues(from, to);
            setDuration(ScrollUtils.computeDuration(context, Math.abs(from - to)) * 3);

            this.onEnd = onEnd;
            addListener(this);
            addUpdateListener(this);
        }

        @Override
        public final void onAnimationStart(@NonNull Animator animation) {

        }

        @Override
        public final void onAnimationCancel(@NonNull Animator animation) {

        }

        @Override
        public final void onAnimationRepeat(@NonNull Animator animation) {

        }

        @Override
        public final void onAnimationEnd(@NonNull Animator animation) {
            animator = null;

            if (onEnd != null) {
                onEnd.run();
            }
        }

        @Override
        public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
            final int offset = (Integer) animation.getAnimatedValue();
            updateOffset(offset, refreshView.getThreshold());
        }
    }
}
