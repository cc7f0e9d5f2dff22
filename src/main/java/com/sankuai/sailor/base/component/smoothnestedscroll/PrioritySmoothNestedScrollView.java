package com.sankuai.sailor.base.component.smoothnestedscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.sankuai.sailor.base.component.smoothnestedscroll.core.NestedScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical nested scroll view that takes nested scrolls first, and hands each change of its own
 * offset to its scroll listeners through its scroll helper.
 */
public class PrioritySmoothNestedScrollView extends NestedScrollView {
    public String tag = "PrioritySmoothNestedScrollView";
    public final ScrollHelper scrollHelper = new ScrollHelper(this);

    public PrioritySmoothNestedScrollView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public PrioritySmoothNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt) {
            scrollHelper.dispatchScroll(t, oldt, t - oldt, null);
        }
    }

    /**
     * The bottom-show step of litho's {@code NestedScrollListener} (a holder of two steps). No file
     * registers a bottom-show listener with this view or shows what the step does.
     */
    public void dispatchNonBottomShow(ViewGroup container, int index, int swType, int y) {
        throw new IllegalStateException("no ground for the bottom-show step");
    }

    /**
     * Keeps the scroll listeners of one scroll view and tells them of its scrolls.
     */
    public static final class ScrollHelper {
        private final ViewGroup scrollView;
        private final List<NestedScrollListener> listeners = new ArrayList<>();

        public ScrollHelper(ViewGroup scrollView) {
            this.scrollView = scrollView;
        }

        public void addListener(NestedScrollListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        /**
         * Tells {@code target} of the scroll, or every registered listener when it is null.
         */
        public void dispatchScroll(int scrollY, int oldScrollY, int dy, NestedScrollListener target) {
            if (target != null) {
                target.onScroll(scrollView, scrollY, oldScrollY, dy);
                return;
            }
            for (NestedScrollListener listener : new ArrayList<>(listeners)) {
                listener.onScroll(scrollView, scrollY, oldScrollY, dy);
            }
        }
    }
}
