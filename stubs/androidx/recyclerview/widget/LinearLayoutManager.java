/*
 * Stands in for androidx.recyclerview.widget.LinearLayoutManager (recyclerview, an AAR no registry
 * serves): lays the items out in a vertical or horizontal line from an anchor item, adding the
 * items that come into view and recycling those that leave it as the list scrolls.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int orientation;
    private int anchorPosition;
    private int anchorOffset;
    private int pendingScrollPosition = RecyclerView.NO_POSITION;
    private int pendingScrollOffset = INVALID_OFFSET;
    private int initialPrefetchItemCount = 2;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * The context and reverseLayout arguments are ignored, so items are always laid out from the
     * start edge; LinearLayoutManager honours reverseLayout by laying them out from the end.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
    }

    /**
     * Only android:orientation is read from the attributes; reverseLayout and stackFromEnd, which
     * LinearLayoutManager also reads from XML, are ignored here.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int value = VERTICAL;
        if (attrs != null) {
            value = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL);
        }
        setOrientation(value);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != this.orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * The count is only stored, since this stub does no prefetching; LinearLayoutManager uses it
     * to prefetch items of a list nested inside another list.
     */
    public void setInitialPrefetchItemCount(int itemCount) {
        initialPrefetchItemCount = itemCount;
    }

    public int getInitialPrefetchItemCount() {
        return initialPrefetchItemCount;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    // Sizes along the line.

    private int startAfterPadding() {
        return orientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
    }

    private int endAfterPadding() {
        return orientation == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    private int decoratedStart(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return orientation == VERTICAL ? getDecoratedTop(child) - lp.topMargin : getDecoratedLeft(child) - lp.leftMargin;
    }

    private int decoratedEnd(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return orientation == VERTICAL ? getDecoratedBottom(child) + lp.bottomMargin
                : getDecoratedRight(child) + lp.rightMargin;
    }

    private int decoratedMeasurement(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return orientation == VERTICAL ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int decoratedMeasurementInOther(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return orientation == VERTICAL ? getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    /** Adds and lays out the item at position, its start (or end, going back) at the given line. */
    private int layoutItem(RecyclerView.Recycler recycler, int position, int line, boolean forward) {
        View view = recycler.getViewForPosition(position);
        if (forward) {
            addView(view);
        } else {
            addView(view, 0);
        }
        recyclerView.getItemDecorInsetsForChild(view);
        measureChildWithMargins(view, 0, 0);
        int size = decoratedMeasurement(view);
        int start = forward ? line : line - size;
        int end = start + size;
        if (orientation == VERTICAL) {
            // Items always sit against the left padding; LinearLayoutManager places the items of a
            // vertical list against the right padding when the layout direction is right-to-left.
            int left = getPaddingLeft();
            layoutDecoratedWithMargins(view, left, start, left + decoratedMeasurementInOther(view), end);
        } else {
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, start, top, end, top + decoratedMeasurementInOther(view));
        }
        return size;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            anchorPosition = 0;
            anchorOffset = 0;
            return;
        }
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            anchorPosition = pendingScrollPosition;
            // A pending position with no offset always goes to the start edge here;
            // LinearLayoutManager leaves an item that is already fully shown where it is and
            // otherwise aligns it to the nearer edge.
            anchorOffset = pendingScrollOffset == INVALID_OFFSET ? 0 : pendingScrollOffset;
        } else if (getChildCount() > 0) {
            View first = firstAttachedChild();
            if (first != null) {
                anchorPosition = getPosition(first);
                anchorOffset = decoratedStart(first) - startAfterPadding();
            }
        }
        if (anchorPosition >= itemCount) {
            anchorPosition = itemCount - 1;
            anchorOffset = 0;
        }
        if (anchorPosition < 0) {
            anchorPosition = 0;
            anchorOffset = 0;
        }
        detachAndScrapAttachedViews(recycler);
        int start = startAfterPadding();
        int end = endAfterPadding();
        int line = start + anchorOffset;
        int position = anchorPosition;
        while (position < itemCount && line < end) {
            line += layoutItem(recycler, position, line, true);
            position++;
        }
        // Close a gap after the last item by moving the items towards the end.
        if (position >= itemCount && line < end && getChildCount() > 0) {
            int gap = end - line;
            int firstStart = decoratedStart(getChildAt(0));
            if (anchorPosition > 0 || firstStart < start) {
                offsetChildren(gap);
            }
        }
        fillTowardsStart(recycler, start);
        if (getChildCount() > 0 && getPosition(getChildAt(0)) == 0 && decoratedStart(getChildAt(0)) > start) {
            offsetChildren(start - decoratedStart(getChildAt(0)));
            fillTowardsEnd(recycler, state, end);
        }
        recycleOutside(recycler);
        pendingScrollPosition = RecyclerView.NO_POSITION;
        pendingScrollOffset = INVALID_OFFSET;
        View first = firstAttachedChild();
        if (first != null) {
            anchorPosition = getPosition(first);
            anchorOffset = decoratedStart(first) - startAfterPadding();
        }
    }

    private View firstAttachedChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
            if (holder != null && !holder.removed && holder.position != RecyclerView.NO_POSITION) {
                return child;
            }
        }
        return null;
    }

    private void fillTowardsStart(RecyclerView.Recycler recycler, int start) {
        if (getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int line = decoratedStart(first);
        int position = getPosition(first) - 1;
        while (position >= 0 && line > start) {
            line -= layoutItem(recycler, position, line, false);
            position--;
        }
    }

    private void fillTowardsEnd(RecyclerView.Recycler recycler, RecyclerView.State state, int end) {
        if (getChildCount() == 0) {
            return;
        }
        View last = getChildAt(getChildCount() - 1);
        int line = decoratedEnd(last);
        int position = getPosition(last) + 1;
        while (position < state.getItemCount() && line < end) {
            line += layoutItem(recycler, position, line, true);
            position++;
        }
    }

    private void offsetChildren(int delta) {
        if (orientation == VERTICAL) {
            offsetChildrenVertical(delta);
        } else {
            offsetChildrenHorizontal(delta);
        }
    }

    private void recycleOutside(RecyclerView.Recycler recycler) {
        int start = startAfterPadding();
        int end = endAfterPadding();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (decoratedEnd(child) < start || decoratedStart(child) > end) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int start = startAfterPadding();
        int end = endAfterPadding();
        int consumed;
        if (delta > 0) {
            fillTowardsEnd(recycler, state, end + delta);
            View last = getChildAt(getChildCount() - 1);
            int available = decoratedEnd(last) - end;
            if (getPosition(last) >= state.getItemCount() - 1) {
                consumed = Math.max(0, Math.min(delta, available));
            } else {
                consumed = delta;
            }
        } else {
            fillTowardsStart(recycler, start + delta);
            View first = getChildAt(0);
            int available = start - decoratedStart(first);
            if (getPosition(first) <= 0) {
                consumed = -Math.max(0, Math.min(-delta, available));
            } else {
                consumed = delta;
            }
        }
        offsetChildren(-consumed);
        recycleOutside(recycler);
        View first = firstAttachedChild();
        if (first != null) {
            anchorPosition = getPosition(first);
            anchorOffset = decoratedStart(first) - start;
        }
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        pendingScrollOffset = INVALID_OFFSET;
        requestLayout();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        pendingScrollPosition = position;
        pendingScrollOffset = offset;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroll finishes within this call, because SmoothScroller.start in this stub jumps to
        // the target and brings it into view at once, with no animation over frames as in
        // LinearLayoutManager.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Package-private hook called by this stub's RecyclerView; the public
     * LayoutManager.onItemsRemoved also takes the RecyclerView as its first argument.
     */
    @Override
    void onItemsRemoved(int positionStart, int itemCount) {
        if (anchorPosition >= positionStart + itemCount) {
            anchorPosition -= itemCount;
        } else if (anchorPosition >= positionStart) {
            anchorPosition = positionStart;
            anchorOffset = 0;
        }
    }

    // Visible positions.

    private View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible) {
        int start = startAfterPadding();
        int end = endAfterPadding();
        int next = toIndex > fromIndex ? 1 : -1;
        for (int i = fromIndex; i != toIndex; i += next) {
            View child = getChildAt(i);
            int childStart = decoratedStart(child);
            int childEnd = decoratedEnd(child);
            if (completelyVisible) {
                if (childStart >= start && childEnd <= end) {
                    return child;
                }
            } else if (childStart < end && childEnd > start) {
                return child;
            }
        }
        return null;
    }

    public int findFirstVisibleItemPosition() {
        View child = findOneVisibleChild(0, getChildCount(), false);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        View child = findOneVisibleChild(0, getChildCount(), true);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    public int findLastVisibleItemPosition() {
        View child = findOneVisibleChild(getChildCount() - 1, -1, false);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    public int findLastCompletelyVisibleItemPosition() {
        View child = findOneVisibleChild(getChildCount() - 1, -1, true);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    // Scroll bars: estimated from the average size of the laid-out items.

    private int averageItemSize() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        int total = decoratedEnd(getChildAt(count - 1)) - decoratedStart(getChildAt(0));
        return Math.max(1, total / count);
    }

    private int scrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        return getPosition(first) * averageItemSize() + (startAfterPadding() - decoratedStart(first));
    }

    private int scrollRange(RecyclerView.State state) {
        return state.getItemCount() * averageItemSize();
    }

    private int scrollExtent() {
        return getChildCount() == 0 ? 0 : endAfterPadding() - startAfterPadding();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return scrollExtent();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return scrollRange(state);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollOffset();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return scrollExtent();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return scrollRange(state);
    }
}
