/*
 * Pull-to-refresh container that is both a nested-scrolling parent for its inner scrolling view
 * and a nested-scrolling child of its own parent. While the pull target is 0, scroll from the
 * inner view is passed up to the outer parent. Scroll left over at the content edge starts a
 * header pull (target 1) or a footer pull (target 2) through the controllers. Later scrolls move
 * whichever is pulling, and onStopNestedScroll releases it and resets the target to 0. Every
 * constructor calls initHelpers before the helpers are used, and flings are never consumed here.
 */
package com.sankuai.sailor.base.component.pullrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

@SuppressLint("NewApi")
public class NestedPullRefreshView extends AbsScrollPullRefresh implements NestedScrollingParent, NestedScrollingChild {
    /**
     * A reused buffer, zeroed before each dispatch in onNestedScroll.
     */
    public final int[] consumed = new int[2];
    public NestedScrollingChildHelper childHelper;
    public NestedScrollingParentHelper parentHelper;

    public NestedPullRefreshView(Context context) {
        super(context);
        this.initHelpers();
    }

    public final void initHelpers() {
        this.childHelper = new NestedScrollingChildHelper(this);
        this.parentHelper = new NestedScrollingParentHelper(this);
        // This call must come after childHelper is created, because the override delegates to it.
        setNestedScrollingEnabled(true);
    }

    @Override
    public final boolean dispatchNestedFling(float f, float f2, boolean z) {
        return this.childHelper.dispatchNestedFling(f, f2, z);
    }

    @Override
    public final boolean dispatchNestedPreFling(float f, float f2) {
        return this.childHelper.dispatchNestedPreFling(f, f2);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int i, int i2, int[] iArr, int[] iArr2) {
        return this.childHelper.dispatchNestedPreScroll(i, i2, iArr, iArr2);
    }

    @Override
    public final boolean dispatchNestedScroll(int i, int i2, int i3, int i4, int[] iArr) {
        return this.childHelper.dispatchNestedScroll(i, i2, i3, i4, iArr);
    }

    @Override
    public int getNestedScrollAxes() {
        return this.parentHelper.getNestedScrollAxes();
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean onNestedFling(@NonNull View view, float f, float f2, boolean z) {
        // Returning false leaves every fling to the inner view and the outer parent.
        return false;
    }

    @Override
    public final boolean onNestedPreFling(@NonNull View view, float f, float f2) {
        return false;
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumedArray) {
        int pullTarget = getPullTarget();

        // When nothing is being pulled, the outer parent gets the first chance at the scroll.
        if(pullTarget == 0) {
            this.dispatchNestedPreScroll(dx, dy, consumedArray, (int[])null);
        }
        else if(pullTarget == 1)
        {
            // In a header pull, only positive dy pushes the header back. If the controller moves,
            // the whole dy is marked consumed so the inner view does not scroll too.
            if (dy <= 0) return;

            if (headerController.scrollBy(-dy) != 0) {
                consumedArray[1] += dy;
            }
        }
        else if(pullTarget == 2)
        {
            // The footer mirror: only negative dy pushes the footer back.
            if (dy >= 0) return;

            if (footerController.scrollBy(dy) != 0) {
                consumedArray[1] += dy;
            }
        }
    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int pullTarget = getPullTarget();
        int scrolled = 0;
        switch (pullTarget) {
        case 0:
            this.consumed[1] = 0;
            this.consumed[0] = 0;
            // The androidx helper writes this view's shift in the window into the array. A pull
            // starts only if that shift stays zero, meaning the outer parent did not move this
            // view.
            this.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, this.consumed);
            if (this.consumed[0] == 0 && this.consumed[1] == 0) {
                // Negative leftover means the inner view hit its top edge. For example,
                // dyUnconsumed -30 scrolls the header by 30.
                if (dyUnconsumed < 0) {
                    if (this.canPullHeader()) {
                        setPullTarget(1);
                        this.headerController.scrollBy(-dyUnconsumed);
                        return;
                    }
                } else if (dyUnconsumed > 0 && this.canPullFooter()) {
                    setPullTarget(2);
                    this.footerController.scrollBy(dyUnconsumed);
                }

            }
            break;
        case 1:
        case 2:
            // Whatever the controller moved is reported as consumed, and the rest is passed up as
            // unconsumed.
            if (this.isHeaderPulling()) {
                scrolled = this.headerController.scrollBy(-dyUnconsumed);
            } else if (this.isFooterPulling()) {
                scrolled = this.footerController.scrollBy(dyUnconsumed);
            }

            this.dispatchNestedScroll(0, scrolled, 0, dyUnconsumed - scrolled, (int[])null);
        }

    }

    @Override
    public final void onNestedScrollAccepted(@NonNull View view, @NonNull View view2, int i) {
        this.parentHelper.onNestedScrollAccepted(view, view2, i);
        // After accepting the inner view, this view starts its own vertical nested scroll with the
        // outer parent, so it can forward events upward.
        this.startNestedScroll(2);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull View view, @NonNull View view2, int i) {
        // Accepted only when the header or footer can be pulled and the vertical axis bit (2) is
        // set.
        boolean canStart = (!this.canPullHeader() && !this.canPullFooter()) ? false : (i & 2) != 0;

        return canStart;
    }

    @Override
    public final void onStopNestedScroll(@NonNull View view) {
        this.parentHelper.onStopNestedScroll(view);
        this.stopNestedScroll();
        // Only the active side is released. The target then returns to 0 so the next gesture
        // starts idle.
        if (this.isHeaderPulling()) {
            this.headerController.release();
        } else if (this.isFooterPulling()) {
            this.footerController.release();
        }

        this.setPullTarget(0);
    }

    @Override
    public void setNestedScrollingEnabled(boolean z) {
        // Delegates to childHelper, so it only works once initHelpers has run.
        this.childHelper.setNestedScrollingEnabled(z);
    }

    @Override
    public final boolean startNestedScroll(int i) {
        return this.childHelper.startNestedScroll(i);
    }

    @Override
    public final void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }

    public NestedPullRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initHelpers();
    }

    public NestedPullRefreshView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.initHelpers();
    }
}
