/*
 * Stands in for androidx.coordinatorlayout.widget.CoordinatorLayout (coordinatorlayout, an AAR no
 * registry serves): a FrameLayout whose children's Behaviors lay them out, see touches first, take
 * part in the nested scrolls of the children, and follow the children they depend on.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's CoordinatorLayout, which is a plain ViewGroup, this one extends
 * FrameLayout, so children are placed by gravity before any behavior runs, and it has no anchors,
 * keylines or inset dodging.
 */
public class CoordinatorLayout extends FrameLayout {
    private View behaviorTouchView;
    private final int[] behaviorConsumed = new int[2];

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout places every child first and onLayoutChild's result is ignored; the
        // library lets a behavior that returns true place its child instead of the default layout,
        // and lays children out in dependency order rather than index order.
        super.onLayout(changed, left, top, right, bottom);
        int layoutDirection = getLayoutDirection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = behaviorOf(child);
            if (behavior != null && child.getVisibility() != GONE) {
                behavior.onLayoutChild(this, child, layoutDirection);
            }
        }
        dispatchDependentViewsChanged();
    }

    /**
     * Calls onDependentViewChanged for every dependency after each layout and each accepted nested
     * scroll; the library calls it only when a dependency's bounds have changed.
     */
    private void dispatchDependentViewsChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = behaviorOf(child);
            if (behavior == null) {
                continue;
            }
            for (int j = 0; j < getChildCount(); j++) {
                View dependency = getChildAt(j);
                if (dependency != child && behavior.layoutDependsOn(this, child, dependency)) {
                    behavior.onDependentViewChanged(this, child, dependency);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Behavior<View> behaviorOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).behavior : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            behaviorTouchView = null;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Behavior<View> behavior = behaviorOf(child);
            if (behavior != null && behavior.onInterceptTouchEvent(this, child, ev)) {
                behaviorTouchView = child;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (behaviorTouchView != null) {
            Behavior<View> behavior = behaviorOf(behaviorTouchView);
            boolean handled = behavior != null && behavior.onTouchEvent(this, behaviorTouchView, ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                behaviorTouchView = null;
            }
            return handled;
        }
        return super.onTouchEvent(ev);
    }

    // Nested scrolling: the children's behaviors take part.

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (!(p instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) p;
            Behavior<View> behavior = lp.behavior;
            // Behaviors always receive TYPE_TOUCH here; the library also runs non-touch nested
            // scrolls, such as those a fling drives, through them with the non-touch type.
            boolean accepted = behavior != null
                    && behavior.onStartNestedScroll(this, view, child, target, axes, Behavior.TYPE_TOUCH);
            lp.nestedScrollAccepted = accepted;
            handled |= accepted;
        }
        return handled;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior<View> behavior = acceptedBehavior(view);
            if (behavior != null) {
                behavior.onNestedScrollAccepted(this, view, child, target, axes, Behavior.TYPE_TOUCH);
            }
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior<View> behavior = acceptedBehavior(view);
            if (behavior != null) {
                behavior.onStopNestedScroll(this, view, target, Behavior.TYPE_TOUCH);
            }
            if (view.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) view.getLayoutParams()).nestedScrollAccepted = false;
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int xConsumed = 0;
        int yConsumed = 0;
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior<View> behavior = acceptedBehavior(view);
            if (behavior == null) {
                continue;
            }
            behaviorConsumed[0] = 0;
            behaviorConsumed[1] = 0;
            behavior.onNestedPreScroll(this, view, target, dx, dy, behaviorConsumed, Behavior.TYPE_TOUCH);
            xConsumed = dx > 0 ? Math.max(xConsumed, behaviorConsumed[0]) : Math.min(xConsumed, behaviorConsumed[0]);
            yConsumed = dy > 0 ? Math.max(yConsumed, behaviorConsumed[1]) : Math.min(yConsumed, behaviorConsumed[1]);
            accepted = true;
        }
        consumed[0] = xConsumed;
        consumed[1] = yConsumed;
        if (accepted) {
            dispatchDependentViewsChanged();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior<View> behavior = acceptedBehavior(view);
            if (behavior != null) {
                behavior.onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                        Behavior.TYPE_TOUCH);
                accepted = true;
            }
        }
        if (accepted) {
            dispatchDependentViewsChanged();
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior<View> behavior = acceptedBehavior(view);
            if (behavior != null) {
                handled |= behavior.onNestedFling(this, view, target, velocityX, velocityY, consumed);
            }
        }
        return handled;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior<View> behavior = acceptedBehavior(view);
            if (behavior != null) {
                handled |= behavior.onNestedPreFling(this, view, target, velocityX, velocityY);
            }
        }
        return handled;
    }

    private Behavior<View> acceptedBehavior(View view) {
        if (view.getVisibility() == GONE || !(view.getLayoutParams() instanceof LayoutParams)) {
            return null;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return lp.nestedScrollAccepted ? lp.behavior : null;
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    public abstract static class Behavior<V extends View> {
        static final int TYPE_TOUCH = 0;

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                View target, int axes, int type) {
            return false;
        }

        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                View target, int axes, int type) {
        }

        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
                int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                int[] consumed, int type) {
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                float velocityY, boolean consumed) {
            return false;
        }

        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                float velocityY) {
            return false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;
        boolean nestedScrollAccepted;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Reads no layout_behavior attribute, so a behavior named in XML is never created here,
         * unlike the library, which instantiates it; only setBehavior attaches one.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(LayoutParams p) {
            super((MarginLayoutParams) p);
            behavior = p.behavior;
        }

        public LayoutParams(MarginLayoutParams p) {
            super(p);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public Behavior getBehavior() {
            return behavior;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }
}
