package com.sankuai.sailor.base.component.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * A container whose content can be pulled down to refresh or up to load more. Subclasses decide
 * from touches or nested scrolls which end is pulled (setPullTarget) and feed the distance to
 * that end's controller; this class moves the content, shows the spinner and tells the listeners
 * when a released pull went far enough.
 */
public abstract class AbsScrollPullRefresh extends FrameLayout {
    public static final int PULL_NONE = 0;
    public static final int PULL_HEADER = 1;
    public static final int PULL_FOOTER = 2;

    /** Pulled distance, in dp, that starts a refresh when released. */
    public static final int TRIGGER_DP = 64;
    /** Longest pull, in dp. */
    public static final int MAX_PULL_DP = 128;

    public int pullTarget = PULL_NONE;
    public boolean scrollEnable = true;
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = false;

    public final PullController headerController;
    public final PullController footerController;
    /** The header's controller, as the touch-driven subclasses name it. */
    public final PullController refreshHandler;
    /** The footer's controller, as the touch-driven subclasses name it. */
    public final PullController loadMoreHandler;

    public final ArrayList<SimplePullRefreshListener> listeners = new ArrayList<>();
    public final ProgressBar headerView;

    public AbsScrollPullRefresh(Context context) {
        this(context, null);
    }

    public AbsScrollPullRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsScrollPullRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerController = new PullController(true, (int) (TRIGGER_DP * density), (int) (MAX_PULL_DP * density));
        footerController = new PullController(false, (int) (TRIGGER_DP * density), (int) (MAX_PULL_DP * density));
        refreshHandler = headerController;
        loadMoreHandler = footerController;
        headerView = new ProgressBar(context);
        headerView.setIndeterminate(true);
        headerView.setVisibility(View.GONE);
        int size = (int) (32 * density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(headerView, params);
    }

    public final class PullController {
        public final boolean header;
        public final int triggerDistance;
        public final int maxDistance;
        public int offset;
        public boolean loading;
        public ValueAnimator animator;

        PullController(boolean header, int triggerDistance, int maxDistance) {
            this.header = header;
            this.triggerDistance = triggerDistance;
            this.maxDistance = maxDistance;
        }

        /**
         * Moves this end by dy (positive pulls it further out) and returns how far it moved.
         */
        public int scrollBy(int dy) {
            int old = offset;
            setOffset(Math.max(0, Math.min(maxDistance, offset + dy)));
            return offset - old;
        }

        /**
         * The finger has moved distance from where the pull began; the end follows at half speed.
         */
        public void onPull(int distance) {
            setOffset(Math.max(0, Math.min(maxDistance, distance / 2)));
        }

        public void onRelease() {
            release();
        }

        /**
         * A pull past the trigger distance holds there and asks the listeners for data; a shorter
         * one goes back.
         */
        public void release() {
            if (offset >= triggerDistance && !loading) {
                loading = true;
                animateTo(triggerDistance);
                for (SimplePullRefreshListener listener : new ArrayList<>(listeners)) {
                    if (header) {
                        listener.onRefresh();
                    } else {
                        listener.onLoadMore(AbsScrollPullRefresh.this);
                    }
                }
            } else {
                animateTo(loading ? triggerDistance : 0);
            }
        }

        public void finish() {
            loading = false;
            animateTo(0);
        }

        void animateTo(int target) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
            animator.start();
        }

        void setOffset(int value) {
            offset = value;
            int translation = header ? value : -value;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    child.setTranslationY(translation);
                }
            }
            if (header) {
                headerView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
                // Its set size: a spinner that was hidden has not been laid out yet (height 0).
                headerView.setTranslationY(Math.max(0, value - headerView.getLayoutParams().height) / 2f);
                headerView.bringToFront();
            }
        }
    }

    public final int getPullTarget() {
        return pullTarget;
    }

    public final void setPullTarget(int target) {
        pullTarget = target;
    }

    public final boolean isHeaderPulling() {
        return pullTarget == PULL_HEADER;
    }

    public final boolean isFooterPulling() {
        return pullTarget == PULL_FOOTER;
    }

    public final boolean isPullingRefresh() {
        return isHeaderPulling();
    }

    public final boolean isPullingLoadMore() {
        return isFooterPulling();
    }

    public final boolean canPullHeader() {
        return isRefreshEnabled();
    }

    public final boolean canPullFooter() {
        return isLoadMoreEnabled();
    }

    /**
     * No pull starts while scrolling is off or a refresh is still running.
     */
    public final boolean isRefreshEnabled() {
        return scrollEnable && refreshEnabled && !headerController.loading;
    }

    public final boolean isLoadMoreEnabled() {
        return scrollEnable && loadMoreEnabled && !footerController.loading;
    }

    public final void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    public final void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public final void addRefreshListener(SimplePullRefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Called when the data asked for has come (or failed): the header goes back.
     */
    public final void finishRefresh() {
        headerController.finish();
    }

    public final void finishLoadMore() {
        footerController.finish();
    }
}
