/*
 * Stands in for androidx.recyclerview.widget.RecyclerView (recyclerview, an AAR no registry
 * serves): a ViewGroup that shows its adapter's items through its LayoutManager, creating,
 * binding and recycling the items' ViewHolders, following the adapter's change notices, scrolling
 * by drag, fling and position, with item decorations and scroll listeners.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter adapter;
    LayoutManager layout;
    final Recycler recycler = new Recycler();
    final State state = new State();
    private final RecyclerViewDataObserver observer = new RecyclerViewDataObserver();
    final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();
    private List<OnScrollListener> scrollListeners;
    private OnScrollListener scrollListener;
    private List<OnChildAttachStateChangeListener> childAttachListeners;
    /**
     * Only additions are ever handed to the animator (see runPendingAnimations); removals, moves
     * and changes are not animated here, unlike RecyclerView.
     */
    ItemAnimator itemAnimator = new DefaultItemAnimator();
    private final ArrayList<ViewHolder> pendingAdds = new ArrayList<>();
    private int scrollState = SCROLL_STATE_IDLE;
    boolean layoutRequested;
    boolean inLayout;
    private boolean hasFixedSize;
    private final Rect tempRect = new Rect();

    private VelocityTracker velocityTracker;
    private int lastTouchX;
    private int lastTouchY;
    private int initialTouchX;
    private int initialTouchY;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final ViewFlinger viewFlinger;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Apart from what ViewGroup itself reads, the attributes are ignored, so a layoutManager
        // named in XML, which RecyclerView creates by reflection, is not created here.
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        viewFlinger = new ViewFlinger(context);
        setWillNotDraw(getOverScrollMode() == View.OVER_SCROLL_NEVER);
        // Set after the superclass constructor, so android:clipToPadding from XML has no effect;
        // RecyclerView reads that attribute and keeps its value.
        setClipToPadding(true);
        setFocusableInTouchMode(true);
    }

    // Adapter and layout manager.

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        if (layout != null) {
            layout.removeAndRecycleAllViews(recycler);
        }
        recycler.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        state.itemCount = adapter != null ? adapter.getItemCount() : 0;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == this.layout) {
            return;
        }
        stopScroll();
        if (this.layout != null) {
            this.layout.removeAndRecycleAllViews(recycler);
            this.layout.setRecyclerView(null);
        }
        recycler.clear();
        this.layout = layout;
        if (layout != null) {
            if (layout.recyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.setRecyclerView(this);
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * Only stored and never read in this stub, so every item change requests a layout;
     * RecyclerView with a fixed size applies item changes without asking its parent for a new
     * layout.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void setItemViewCacheSize(int size) {
        recycler.setViewCacheSize(size);
    }

    public RecycledViewPool getRecycledViewPool() {
        return recycler.getRecycledViewPool();
    }

    public void setItemAnimator(ItemAnimator animator) {
        if (itemAnimator != null) {
            itemAnimator.endAnimations();
        }
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public boolean isAnimating() {
        return itemAnimator != null && itemAnimator.isRunning();
    }

    public boolean isComputingLayout() {
        return inLayout;
    }

    // Decorations and listeners.

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) {
            itemDecorations.add(decor);
        } else {
            itemDecorations.add(index, decor);
        }
        setWillNotDraw(false);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        itemDecorations.remove(decor);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return itemDecorations.size();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        if (scrollListeners != null) {
            scrollListeners.remove(listener);
        }
    }

    public void clearOnScrollListeners() {
        if (scrollListeners != null) {
            scrollListeners.clear();
        }
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        if (childAttachListeners == null) {
            childAttachListeners = new ArrayList<>();
        }
        childAttachListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        if (childAttachListeners != null) {
            childAttachListeners.remove(listener);
        }
    }

    void dispatchChildAttached(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        if (adapter != null && holder != null) {
            adapter.onViewAttachedToWindow(holder);
        }
        if (childAttachListeners != null) {
            for (int i = childAttachListeners.size() - 1; i >= 0; i--) {
                childAttachListeners.get(i).onChildViewAttachedToWindow(child);
            }
        }
    }

    void dispatchChildDetached(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        if (adapter != null && holder != null) {
            adapter.onViewDetachedFromWindow(holder);
        }
        if (childAttachListeners != null) {
            for (int i = childAttachListeners.size() - 1; i >= 0; i--) {
                childAttachListeners.get(i).onChildViewDetachedFromWindow(child);
            }
        }
    }

    // Holders and positions.

    static ViewHolder getChildViewHolderInt(View child) {
        if (child == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).viewHolder : null;
    }

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return getChildViewHolderInt(child);
    }

    public ViewHolder findContainingViewHolder(View view) {
        View v = view;
        while (v != null && v.getParent() != this) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? null : getChildViewHolder(v);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getAbsoluteAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && holder.position == position && !holder.removed) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Same lookup as by adapter position, because this stub applies adapter changes to holder
     * positions at once and keeps one position per holder; in RecyclerView the two positions can
     * differ until the next layout.
     */
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx && y >= child.getTop() + ty
                    && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    // Measuring and layout.

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                    LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
            return;
        }
        layout.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    void defaultOnMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
            return;
        }
        // Wrap content: lay the items out within the largest size allowed, then take their bounds.
        int measureWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : width;
        int measureHeight = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : height;
        layout.setMeasureSpecs(MeasureSpec.makeMeasureSpec(measureWidth, widthMode),
                MeasureSpec.makeMeasureSpec(measureHeight, heightMode));
        layout.width = measureWidth;
        layout.height = measureHeight;
        dispatchLayoutStep();
        int maxX = 0;
        int maxY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            layout.getDecoratedBoundsWithMargins(child, tempRect);
            maxX = Math.max(maxX, tempRect.right);
            maxY = Math.max(maxY, tempRect.bottom);
        }
        int w = widthMode == MeasureSpec.EXACTLY ? width
                : LayoutManager.chooseSize(widthSpec, maxX + getPaddingRight(), getMinimumWidth());
        int h = heightMode == MeasureSpec.EXACTLY ? height
                : LayoutManager.chooseSize(heightSpec, maxY + getPaddingBottom(), getMinimumHeight());
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        layout.setMeasureSpecs(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        layout.width = getMeasuredWidth();
        layout.height = getMeasuredHeight();
        dispatchLayoutStep();
        layoutRequested = false;
        // Sent after every layout; RecyclerView sends this only when the range of laid-out
        // positions has changed.
        dispatchOnScrolled(0, 0);
        runPendingAnimations();
    }

    /**
     * A single pass; RecyclerView splits layout into three steps, with a pre-layout pass for
     * predictive animations that this stub never runs.
     */
    void dispatchLayoutStep() {
        if (adapter == null) {
            if (layout != null) {
                layout.removeAndRecycleAllViews(recycler);
            }
            return;
        }
        inLayout = true;
        try {
            state.itemCount = adapter.getItemCount();
            layout.onLayoutChildren(recycler, state);
            recycler.clearScrap();
            layout.onLayoutCompleted(state);
        } finally {
            inLayout = false;
        }
    }

    private void runPendingAnimations() {
        if (pendingAdds.isEmpty()) {
            return;
        }
        ArrayList<ViewHolder> adds = new ArrayList<>(pendingAdds);
        pendingAdds.clear();
        if (itemAnimator == null) {
            return;
        }
        boolean run = false;
        for (ViewHolder holder : adds) {
            if (holder.itemView.getParent() == this) {
                run |= itemAnimator.animateAdd(holder);
            }
        }
        if (run) {
            itemAnimator.runPendingAnimations();
        }
    }

    /**
     * Always passed on; RecyclerView holds back layout requests made while it is laying out or
     * scrolling instead of sending them to its parent.
     */
    @Override
    public void requestLayout() {
        layoutRequested = true;
        super.requestLayout();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (layout == null || layout.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (layout == null) {
            throw new IllegalStateException("RecyclerView has no LayoutManager");
        }
        return layout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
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

    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = lp.decorInsets;
        insets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : itemDecorations) {
            tempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(tempRect, child, this, state);
            insets.left += tempRect.left;
            insets.top += tempRect.top;
            insets.right += tempRect.right;
            insets.bottom += tempRect.bottom;
        }
        return insets;
    }

    /**
     * No over-scroll edge glows are drawn here; RecyclerView draws its edge effects in draw when
     * its over-scroll mode allows them.
     */
    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDrawOver(c, this, state);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(c, this, state);
        }
    }

    // Scrolling.

    public int getScrollState() {
        return scrollState;
    }

    void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        if (newState != SCROLL_STATE_SETTLING) {
            viewFlinger.stop();
        }
        if (layout != null) {
            layout.onScrollStateChanged(newState);
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, newState);
        }
        if (scrollListeners != null) {
            for (int i = scrollListeners.size() - 1; i >= 0; i--) {
                scrollListeners.get(i).onScrollStateChanged(this, newState);
            }
        }
    }

    void dispatchOnScrolled(int hresult, int vresult) {
        onScrolled(hresult, vresult);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, hresult, vresult);
        }
        if (scrollListeners != null) {
            for (int i = scrollListeners.size() - 1; i >= 0; i--) {
                scrollListeners.get(i).onScrolled(this, hresult, vresult);
            }
        }
    }

    public void onScrolled(int dx, int dy) {
    }

    /** Scrolls the content by the given amounts; returns what the layout manager could take. */
    int[] scrollStep(int dx, int dy) {
        int consumedX = 0;
        int consumedY = 0;
        if (layout == null || adapter == null) {
            return new int[] {0, 0};
        }
        inLayout = true;
        try {
            if (dx != 0 && layout.canScrollHorizontally()) {
                consumedX = layout.scrollHorizontallyBy(dx, recycler, state);
            }
            if (dy != 0 && layout.canScrollVertically()) {
                consumedY = layout.scrollVerticallyBy(dy, recycler, state);
            }
            recycler.clearScrap();
        } finally {
            inLayout = false;
        }
        if (consumedX != 0 || consumedY != 0) {
            dispatchOnScrolled(consumedX, consumedY);
            invalidate();
        }
        return new int[] {consumedX, consumedY};
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layout == null) {
            return;
        }
        scrollStep(layout.canScrollHorizontally() ? x : 0, layout.canScrollVertically() ? y : 0);
    }

    /**
     * Ignored silently here; RecyclerView also logs a warning for this call.
     */
    @Override
    public void scrollTo(int x, int y) {
        // A RecyclerView has no absolute scroll position; use scrollToPosition.
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (layout != null) {
            layout.scrollToPosition(position);
            awakenScrollBars();
        }
    }

    public void smoothScrollToPosition(int position) {
        if (layout != null) {
            layout.smoothScrollToPosition(this, state, position);
        }
    }

    /**
     * Runs for the OverScroller's default duration; RecyclerView derives the duration from the
     * distance and uses its own interpolator.
     */
    public void smoothScrollBy(int dx, int dy) {
        if (layout == null) {
            return;
        }
        if (!layout.canScrollHorizontally()) {
            dx = 0;
        }
        if (!layout.canScrollVertically()) {
            dy = 0;
        }
        if (dx != 0 || dy != 0) {
            viewFlinger.smoothScrollBy(dx, dy);
        }
    }

    /**
     * There is no OnFlingListener and no nested-scrolling pre-fling here; RecyclerView offers a
     * fling to both before starting its own.
     */
    public boolean fling(int velocityX, int velocityY) {
        if (layout == null) {
            return false;
        }
        if (!layout.canScrollHorizontally() || Math.abs(velocityX) < minFlingVelocity) {
            velocityX = 0;
        }
        if (!layout.canScrollVertically() || Math.abs(velocityY) < minFlingVelocity) {
            velocityY = 0;
        }
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        velocityX = Math.max(-maxFlingVelocity, Math.min(velocityX, maxFlingVelocity));
        velocityY = Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity));
        viewFlinger.fling(velocityX, velocityY);
        return true;
    }

    public int getMaxFlingVelocity() {
        return maxFlingVelocity;
    }

    public int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
        viewFlinger.stop();
        if (layout != null) {
            layout.stopSmoothScroller();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (layout == null || !layout.canScrollVertically()) {
            return false;
        }
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) {
            return false;
        }
        return direction < 0 ? offset > 0 : offset < range - 1;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (layout == null || !layout.canScrollHorizontally()) {
            return false;
        }
        int offset = computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) {
            return false;
        }
        return direction < 0 ? offset > 0 : offset < range - 1;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return layout != null && layout.canScrollHorizontally() ? layout.computeHorizontalScrollOffset(state) : 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return layout != null && layout.canScrollHorizontally() ? layout.computeHorizontalScrollExtent(state) : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return layout != null && layout.canScrollHorizontally() ? layout.computeHorizontalScrollRange(state) : 0;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollOffset(state) : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollExtent(state) : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollRange(state) : 0;
    }

    /**
     * Follows only the first pointer through getX and getY, with no OnItemTouchListener or nested
     * scrolling; RecyclerView tracks the active pointer id across ACTION_POINTER_DOWN and
     * ACTION_POINTER_UP and offers events to its item touch listeners first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = (int) (e.getX() + 0.5f);
                initialTouchY = lastTouchY = (int) (e.getY() + 0.5f);
                if (scrollState == SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    int dx = (int) (e.getX() + 0.5f) - initialTouchX;
                    int dy = (int) (e.getY() + 0.5f) - initialTouchY;
                    boolean start = (layout.canScrollHorizontally() && Math.abs(dx) > touchSlop)
                            || (layout.canScrollVertically() && Math.abs(dy) > touchSlop);
                    if (start) {
                        lastTouchX = (int) (e.getX() + 0.5f);
                        lastTouchY = (int) (e.getY() + 0.5f);
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                break;
            default:
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    /**
     * Each drag step goes whole to scrollBy; RecyclerView first offers it to nested-scrolling
     * parents and shows edge glows for what is left over.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = (int) (e.getX() + 0.5f);
                initialTouchY = lastTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                int x = (int) (e.getX() + 0.5f);
                int y = (int) (e.getY() + 0.5f);
                int dx = lastTouchX - x;
                int dy = lastTouchY - y;
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    boolean start = (layout.canScrollHorizontally() && Math.abs(x - initialTouchX) > touchSlop)
                            || (layout.canScrollVertically() && Math.abs(y - initialTouchY) > touchSlop);
                    if (start) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    lastTouchX = x;
                    lastTouchY = y;
                    scrollBy(dx, dy);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xvel = layout.canScrollHorizontally() ? (int) -velocityTracker.getXVelocity() : 0;
                int yvel = layout.canScrollVertically() ? (int) -velocityTracker.getYVelocity() : 0;
                velocityTracker.clear();
                if (!((xvel != 0 || yvel != 0) && fling(xvel, yvel))) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
        if (itemAnimator != null) {
            itemAnimator.endAnimations();
        }
    }

    private final class ViewFlinger implements Runnable {
        private final OverScroller scroller;
        private int lastFlingX;
        private int lastFlingY;

        ViewFlinger(Context context) {
            scroller = new OverScroller(context);
        }

        void fling(int velocityX, int velocityY) {
            setScrollState(SCROLL_STATE_SETTLING);
            lastFlingX = lastFlingY = 0;
            scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
                    Integer.MAX_VALUE);
            postOnAnimation(this);
        }

        void smoothScrollBy(int dx, int dy) {
            setScrollState(SCROLL_STATE_SETTLING);
            lastFlingX = lastFlingY = 0;
            scroller.startScroll(0, 0, dx, dy);
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            scroller.abortAnimation();
        }

        @Override
        public void run() {
            if (layout == null || !scroller.computeScrollOffset()) {
                setScrollState(SCROLL_STATE_IDLE);
                return;
            }
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            int dx = x - lastFlingX;
            int dy = y - lastFlingY;
            lastFlingX = x;
            lastFlingY = y;
            int[] consumed = scrollStep(dx, dy);
            boolean blocked = (dx != 0 && consumed[0] == 0) || (dy != 0 && consumed[1] == 0);
            if (scroller.isFinished() || blocked) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                postOnAnimation(this);
            }
        }
    }

    // Adapter changes.

    private final class RecyclerViewDataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null) {
                    holder.needsUpdate = true;
                }
            }
            recycler.markKnownViewsInvalid();
            requestLayout();
        }

        /**
         * Only attached children are marked, so cached holders in the range are reused from the
         * cache without a rebind, while RecyclerView drops them from its view cache; a null
         * payload also leaves earlier payloads in place, whereas RecyclerView then binds with an
         * empty payload list.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null && holder.position >= positionStart && holder.position < positionStart + itemCount) {
                    holder.needsUpdate = true;
                    if (payload != null) {
                        holder.addPayload(payload);
                    }
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            offsetPositions(positionStart, itemCount);
            for (int i = positionStart; i < positionStart + itemCount; i++) {
                recycler.pendingInserted.add(i);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder == null) {
                    continue;
                }
                if (holder.position >= positionStart + itemCount) {
                    holder.position -= itemCount;
                } else if (holder.position >= positionStart) {
                    holder.removed = true;
                    holder.position = NO_POSITION;
                }
            }
            recycler.offsetPositionsForRemove(positionStart, itemCount);
            if (layout != null) {
                layout.onItemsRemoved(positionStart, itemCount);
            }
            requestLayout();
        }

        /**
         * itemCount is not read and a single item is moved, while RecyclerView rejects any count
         * other than one; the view cache is emptied into the pool instead of having its positions
         * shifted as RecyclerView does.
         */
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder == null) {
                    continue;
                }
                int pos = holder.position;
                if (pos == fromPosition) {
                    holder.position = toPosition;
                } else if (fromPosition < toPosition && pos > fromPosition && pos <= toPosition) {
                    holder.position--;
                } else if (fromPosition > toPosition && pos >= toPosition && pos < fromPosition) {
                    holder.position++;
                }
            }
            recycler.markKnownViewsInvalid();
            requestLayout();
        }

        private void offsetPositions(int positionStart, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null && holder.position >= positionStart) {
                    holder.position += itemCount;
                }
            }
            recycler.offsetPositionsForInsert(positionStart, itemCount);
        }
    }

    void onHolderCreatedForInsert(ViewHolder holder) {
        pendingAdds.add(holder);
    }

    // The nested types.

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable observable = new AdapterDataObservable();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you "
                        + "are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., "
                        + "boolean attachToRoot)");
            }
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            holder.bindingAdapter = this;
            if (hasStableIds()) {
                holder.itemId = getItemId(position);
            }
            List<Object> payloads = holder.getUnmodifiedPayloads();
            onBindViewHolder(holder, position, payloads);
            holder.clearPayload();
            holder.needsUpdate = false;
            holder.bound = true;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (hasObservers()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter "
                        + "has registered observers.");
            }
            this.hasStableIds = hasStableIds;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public abstract int getItemCount();

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public final boolean hasObservers() {
            return observable.hasObservers();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observable.unregisterObserver(observer);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            observable.notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            observable.notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            observable.notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            observable.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            observable.notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            observable.notifyItemMoved(fromPosition, toPosition);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            observable.notifyItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            observable.notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            observable.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    static class AdapterDataObservable extends android.database.Observable<AdapterDataObserver> {
        boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }

        void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        long itemId = NO_ID;
        int itemViewType = INVALID_TYPE;
        Adapter<?> bindingAdapter;
        RecyclerView ownerRecyclerView;
        boolean bound;
        boolean needsUpdate;
        boolean removed;
        private boolean recyclable = true;
        private List<Object> payloads;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        @Deprecated
        public final int getPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            if (ownerRecyclerView == null || removed) {
                return NO_POSITION;
            }
            return position;
        }

        /**
         * Same as the binding position here; in RecyclerView the two differ when the holder's
         * adapter is nested in a ConcatAdapter, and both are worked out from the layout position
         * with pending adapter updates applied.
         */
        public final int getAbsoluteAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final long getItemId() {
            return itemId;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        public final Adapter<? extends ViewHolder> getBindingAdapter() {
            return bindingAdapter;
        }

        /**
         * A plain flag here; RecyclerView counts nested calls, so a holder becomes recyclable
         * again only after as many true calls as false ones.
         */
        public final void setIsRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return recyclable;
        }

        void addPayload(Object payload) {
            if (payloads == null) {
                payloads = new ArrayList<>();
            }
            payloads.add(payload);
        }

        void clearPayload() {
            if (payloads != null) {
                payloads.clear();
            }
        }

        List<Object> getUnmodifiedPayloads() {
            if (payloads == null || payloads.isEmpty()) {
                return Collections.emptyList();
            }
            return new ArrayList<>(payloads);
        }

        void resetInternal() {
            position = NO_POSITION;
            itemId = NO_ID;
            bound = false;
            needsUpdate = false;
            removed = false;
            clearPayload();
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + position
                    + " id=" + itemId + "}";
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder viewHolder;
        final Rect decorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.LayoutParams) source);
        }

        public int getViewLayoutPosition() {
            return viewHolder.getLayoutPosition();
        }

        public int getViewAdapterPosition() {
            return viewHolder.getBindingAdapterPosition();
        }

        public boolean isItemRemoved() {
            return viewHolder.removed;
        }
    }

    public static class RecycledViewPool {
        private final SparseArray<ArrayList<ViewHolder>> scrap = new SparseArray<>();
        private final SparseArray<Integer> maxScrap = new SparseArray<>();

        public void setMaxRecycledViews(int viewType, int max) {
            maxScrap.put(viewType, max);
            ArrayList<ViewHolder> list = scrap.get(viewType);
            while (list != null && list.size() > max) {
                list.remove(list.size() - 1);
            }
        }

        public int getRecycledViewCount(int viewType) {
            ArrayList<ViewHolder> list = scrap.get(viewType);
            return list == null ? 0 : list.size();
        }

        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> list = scrap.get(viewType);
            if (list != null && !list.isEmpty()) {
                return list.remove(list.size() - 1);
            }
            return null;
        }

        public void putRecycledView(ViewHolder scrapHolder) {
            int viewType = scrapHolder.getItemViewType();
            ArrayList<ViewHolder> list = scrap.get(viewType);
            if (list == null) {
                list = new ArrayList<>();
                scrap.put(viewType, list);
            }
            if (list.size() >= maxScrap.get(viewType, 5)) {
                return;
            }
            scrapHolder.resetInternal();
            list.add(scrapHolder);
        }

        public void clear() {
            scrap.clear();
        }
    }

    public final class Recycler {
        final ArrayList<ViewHolder> attachedScrap = new ArrayList<>();
        final ArrayList<ViewHolder> cachedViews = new ArrayList<>();
        final ArrayList<Integer> pendingInserted = new ArrayList<>();
        private int viewCacheMax = 2;
        private RecycledViewPool recyclerPool;

        RecycledViewPool getRecycledViewPool() {
            if (recyclerPool == null) {
                recyclerPool = new RecycledViewPool();
            }
            return recyclerPool;
        }

        void setViewCacheSize(int viewCount) {
            viewCacheMax = viewCount;
            while (cachedViews.size() > viewCacheMax) {
                getRecycledViewPool().putRecycledView(cachedViews.remove(0));
            }
        }

        /**
         * Holders are matched by position and view type only; for an adapter with stable ids
         * RecyclerView also matches scrapped and cached holders by item id.
         */
        public View getViewForPosition(int position) {
            if (position < 0 || position >= state.getItemCount()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position + "(" + position
                        + "). Item count:" + state.getItemCount());
            }
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < attachedScrap.size(); i++) {
                ViewHolder h = attachedScrap.get(i);
                if (h.position == position && !h.removed && h.itemViewType == type) {
                    holder = attachedScrap.remove(i);
                    break;
                }
            }
            if (holder == null) {
                for (int i = 0; i < cachedViews.size(); i++) {
                    ViewHolder h = cachedViews.get(i);
                    if (h.position == position && !h.removed && h.itemViewType == type && !h.needsUpdate) {
                        holder = cachedViews.remove(i);
                        break;
                    }
                }
            }
            if (holder == null) {
                holder = getRecycledViewPool().getRecycledView(type);
            }
            boolean created = false;
            if (holder == null) {
                holder = adapter.createViewHolder(RecyclerView.this, type);
                created = true;
            }
            holder.ownerRecyclerView = RecyclerView.this;
            if (!holder.bound || holder.needsUpdate || holder.position != position) {
                adapter.bindViewHolder(holder, position);
            }
            if (pendingInserted.remove((Integer) position) && (created || holder.itemView.getParent() == null)) {
                onHolderCreatedForInsert(holder);
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams rvLayoutParams;
            if (lp == null) {
                rvLayoutParams = (LayoutParams) generateDefaultLayoutParams();
                holder.itemView.setLayoutParams(rvLayoutParams);
            } else if (!checkLayoutParams(lp)) {
                rvLayoutParams = (LayoutParams) generateLayoutParams(lp);
                holder.itemView.setLayoutParams(rvLayoutParams);
            } else {
                rvLayoutParams = (LayoutParams) lp;
            }
            rvLayoutParams.viewHolder = holder;
            return holder.itemView;
        }

        public void recycleView(View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            if (holder == null) {
                return;
            }
            if (view.getParent() == RecyclerView.this) {
                layout.removeView(view);
            }
            recycleViewHolderInternal(holder);
        }

        void recycleViewHolderInternal(ViewHolder holder) {
            attachedScrap.remove(holder);
            if (!holder.isRecyclable()) {
                return;
            }
            if (!holder.removed && !holder.needsUpdate && holder.position != NO_POSITION && viewCacheMax > 0) {
                if (cachedViews.size() >= viewCacheMax && !cachedViews.isEmpty()) {
                    ViewHolder oldest = cachedViews.remove(0);
                    dispatchViewRecycled(oldest);
                    getRecycledViewPool().putRecycledView(oldest);
                }
                cachedViews.add(holder);
                return;
            }
            dispatchViewRecycled(holder);
            getRecycledViewPool().putRecycledView(holder);
        }

        @SuppressWarnings("unchecked")
        private void dispatchViewRecycled(ViewHolder holder) {
            if (adapter != null) {
                adapter.onViewRecycled(holder);
            }
            holder.ownerRecyclerView = null;
        }

        void scrapView(View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            if (holder != null) {
                attachedScrap.add(holder);
            }
        }

        void clearScrap() {
            ArrayList<ViewHolder> left = new ArrayList<>(attachedScrap);
            attachedScrap.clear();
            for (ViewHolder holder : left) {
                if (holder.itemView.getParent() == RecyclerView.this) {
                    layout.removeView(holder.itemView);
                }
                recycleViewHolderInternal(holder);
            }
            pendingInserted.clear();
        }

        /**
         * Cached holders always go to the pool here; RecyclerView keeps them in its cache, marked
         * invalid, when the adapter has stable ids.
         */
        void markKnownViewsInvalid() {
            for (ViewHolder holder : cachedViews) {
                holder.needsUpdate = true;
            }
            for (ViewHolder holder : new ArrayList<>(cachedViews)) {
                cachedViews.remove(holder);
                dispatchViewRecycled(holder);
                getRecycledViewPool().putRecycledView(holder);
            }
        }

        void offsetPositionsForInsert(int positionStart, int itemCount) {
            for (ViewHolder holder : cachedViews) {
                if (holder.position >= positionStart) {
                    holder.position += itemCount;
                }
            }
        }

        void offsetPositionsForRemove(int positionStart, int itemCount) {
            for (ViewHolder holder : cachedViews) {
                if (holder.position >= positionStart + itemCount) {
                    holder.position -= itemCount;
                } else if (holder.position >= positionStart) {
                    holder.removed = true;
                }
            }
        }

        void clear() {
            attachedScrap.clear();
            for (ViewHolder holder : cachedViews) {
                dispatchViewRecycled(holder);
            }
            cachedViews.clear();
            pendingInserted.clear();
            if (recyclerPool != null) {
                recyclerPool.clear();
            }
        }
    }

    public static class State {
        int itemCount;
        int targetPosition = NO_POSITION;

        public int getItemCount() {
            return itemCount;
        }

        /**
         * Always false because this stub has no pre-layout pass; in RecyclerView it is true during
         * the first of the two layouts run for predictive item animations.
         */
        public boolean isPreLayout() {
            return false;
        }

        /**
         * Always false, since no predictive animations run in this stub.
         */
        public boolean willRunPredictiveAnimations() {
            return false;
        }

        public int getTargetScrollPosition() {
            return targetPosition;
        }

        public boolean hasTargetScrollPosition() {
            return targetPosition != NO_POSITION;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /**
     * Much narrower than RecyclerView.ItemAnimator, which also declares animateDisappearance,
     * animateAppearance, animatePersistence and animateChange; this stub's RecyclerView only ever
     * calls animateAdd.
     */
    public abstract static class ItemAnimator {
        public interface ItemAnimatorFinishedListener {
            void onAnimationsFinished();
        }

        private final ArrayList<ItemAnimatorFinishedListener> finishedListeners = new ArrayList<>();

        public abstract boolean animateAdd(ViewHolder holder);

        public abstract void runPendingAnimations();

        public abstract void endAnimations();

        public abstract boolean isRunning();

        public final boolean isRunning(ItemAnimatorFinishedListener listener) {
            boolean running = isRunning();
            if (listener != null) {
                if (!running) {
                    listener.onAnimationsFinished();
                } else {
                    finishedListeners.add(listener);
                }
            }
            return running;
        }

        public final void dispatchAnimationsFinished() {
            for (ItemAnimatorFinishedListener listener : new ArrayList<>(finishedListeners)) {
                listener.onAnimationsFinished();
            }
            finishedListeners.clear();
        }
    }

    /** The steps of a smooth scroll towards a target position, driven by its layout manager. */
    public abstract static class SmoothScroller {
        private int targetPosition = NO_POSITION;
        RecyclerView recyclerView;
        LayoutManager layoutManager;
        private boolean running;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }

        public LayoutManager getLayoutManager() {
            return layoutManager;
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Runs the whole scroll within this call: it jumps to the target, lays out, applies the
         * action once and stops, so isRunning is false again when start returns; RecyclerView's
         * SmoothScroller moves over animation frames, seeking the target as it comes into view.
         */
        void start(RecyclerView recyclerView, LayoutManager layoutManager) {
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            if (targetPosition == NO_POSITION) {
                throw new IllegalArgumentException("Invalid target position");
            }
            running = true;
            onStart();
            recyclerView.state.targetPosition = targetPosition;
            View target = layoutManager.findViewByPosition(targetPosition);
            if (target == null) {
                layoutManager.scrollToPosition(targetPosition);
                recyclerView.dispatchLayoutStep();
                target = layoutManager.findViewByPosition(targetPosition);
            }
            if (target != null) {
                Action action = new Action(0, 0);
                onTargetFound(target, recyclerView.state, action);
                if (action.dx != 0 || action.dy != 0) {
                    recyclerView.scrollStep(action.dx, action.dy);
                }
            }
            stop();
        }

        protected final void stop() {
            if (!running) {
                return;
            }
            running = false;
            onStop();
            if (recyclerView != null) {
                recyclerView.state.targetPosition = NO_POSITION;
            }
            if (layoutManager != null && layoutManager.smoothScroller == this) {
                layoutManager.smoothScroller = null;
            }
        }

        protected abstract void onStart();

        protected abstract void onStop();

        protected abstract void onTargetFound(View targetView, State state, Action action);

        public static class Action {
            int dx;
            int dy;
            int duration;

            public Action(int dx, int dy) {
                this.dx = dx;
                this.dy = dy;
            }

            /**
             * The interpolator is ignored and the duration is only stored, as nothing in this stub
             * animates a smooth scroll over time.
             */
            public void update(int dx, int dy, int duration, android.view.animation.Interpolator interpolator) {
                this.dx = dx;
                this.dy = dy;
                this.duration = duration;
            }
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        SmoothScroller smoothScroller;
        int width;
        int height;
        private int widthSpec;
        private int heightSpec;

        void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        void setMeasureSpecs(int wSpec, int hSpec) {
            widthSpec = wSpec;
            heightSpec = hSpec;
        }

        public static int chooseSize(int spec, int desired, int min) {
            final int mode = View.MeasureSpec.getMode(spec);
            final int size = View.MeasureSpec.getSize(spec);
            switch (mode) {
                case View.MeasureSpec.EXACTLY:
                    return size;
                case View.MeasureSpec.AT_MOST:
                    return Math.min(size, Math.max(desired, min));
                default:
                    return Math.max(desired, min);
            }
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            recyclerView.defaultOnMeasure(widthSpec, heightSpec);
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void onLayoutCompleted(State state) {
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (this.smoothScroller != null && smoothScroller != this.smoothScroller && this.smoothScroller.isRunning()) {
                this.smoothScroller.stop();
            }
            this.smoothScroller = smoothScroller;
            smoothScroller.start(recyclerView, this);
        }

        public boolean isSmoothScrolling() {
            return smoothScroller != null && smoothScroller.isRunning();
        }

        void stopSmoothScroller() {
            if (smoothScroller != null) {
                smoothScroller.stop();
            }
        }

        public void onScrollStateChanged(int state) {
        }

        void onItemsRemoved(int positionStart, int itemCount) {
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public boolean isAttachedToWindow() {
            return recyclerView != null && recyclerView.isAttachedToWindow();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getWidthMode() {
            return View.MeasureSpec.getMode(widthSpec);
        }

        public int getHeightMode() {
            return View.MeasureSpec.getMode(heightSpec);
        }

        public int getPaddingLeft() {
            return recyclerView != null ? recyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingTop() {
            return recyclerView != null ? recyclerView.getPaddingTop() : 0;
        }

        public int getPaddingRight() {
            return recyclerView != null ? recyclerView.getPaddingRight() : 0;
        }

        public int getPaddingBottom() {
            return recyclerView != null ? recyclerView.getPaddingBottom() : 0;
        }

        public int getLayoutDirection() {
            return recyclerView != null ? recyclerView.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR;
        }

        public int getChildCount() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return recyclerView != null ? recyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter a = recyclerView != null ? recyclerView.getAdapter() : null;
            return a != null ? a.getItemCount() : 0;
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public View findViewByPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewHolder vh = getChildViewHolderInt(child);
                if (vh != null && vh.getLayoutPosition() == position && !vh.removed) {
                    return child;
                }
            }
            return null;
        }

        public void addView(View child) {
            addView(child, -1);
        }

        public void addView(View child, int index) {
            ViewHolder holder = getChildViewHolderInt(child);
            recyclerView.recycler.attachedScrap.remove(holder);
            if (child.getParent() == recyclerView) {
                int current = recyclerView.indexOfChild(child);
                if (index == -1) {
                    index = recyclerView.getChildCount();
                }
                if (current != index) {
                    recyclerView.detachViewFromParent(current);
                    recyclerView.attachViewToParent(child, Math.min(index, recyclerView.getChildCount()),
                            child.getLayoutParams());
                }
                return;
            }
            recyclerView.addViewInLayout(child, index, child.getLayoutParams(), true);
            recyclerView.dispatchChildAttached(child);
        }

        public void removeView(View child) {
            recyclerView.removeViewInLayout(child);
            recyclerView.dispatchChildDetached(child);
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            removeView(child);
            recycler.recycleView(child);
        }

        public void removeAndRecycleAllViews(Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                removeView(child);
                ViewHolder holder = getChildViewHolderInt(child);
                if (holder != null) {
                    recycler.recycleViewHolderInternal(holder);
                }
            }
        }

        /**
         * Scrapped views stay attached as children, and clearScrap later removes those the layout
         * did not reuse; RecyclerView detaches them from the parent when it scraps them.
         */
        public void detachAndScrapAttachedViews(Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                recycler.scrapView(getChildAt(i));
            }
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = recyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int childWidthSpec = getChildMeasureSpec(width, getWidthMode(),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width,
                    canScrollHorizontally());
            int childHeightSpec = getChildMeasureSpec(height, getHeightMode(),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height,
                    canScrollVertically());
            child.measure(childWidthSpec, childHeightSpec);
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension,
                boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            int resultSize = 0;
            int resultMode = 0;
            if (canScroll) {
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    switch (parentMode) {
                        case View.MeasureSpec.AT_MOST:
                        case View.MeasureSpec.EXACTLY:
                            resultSize = size;
                            resultMode = parentMode;
                            break;
                        default:
                            resultSize = 0;
                            resultMode = View.MeasureSpec.UNSPECIFIED;
                            break;
                    }
                } else {
                    resultSize = 0;
                    resultMode = View.MeasureSpec.UNSPECIFIED;
                }
            } else {
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    resultSize = size;
                    resultMode = parentMode;
                } else {
                    resultSize = size;
                    resultMode = parentMode == View.MeasureSpec.EXACTLY || parentMode == View.MeasureSpec.AT_MOST
                            ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED;
                }
            }
            return View.MeasureSpec.makeMeasureSpec(resultSize, resultMode);
        }

        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.decorInsets;
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

        public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            Rect insets = lp.decorInsets;
            outBounds.set(view.getLeft() - insets.left - lp.leftMargin, view.getTop() - insets.top - lp.topMargin,
                    view.getRight() + insets.right + lp.rightMargin,
                    view.getBottom() + insets.bottom + lp.bottomMargin);
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedTop(View child) {
            return child.getTop() - ((LayoutParams) child.getLayoutParams()).decorInsets.top;
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom() + ((LayoutParams) child.getLayoutParams()).decorInsets.bottom;
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - ((LayoutParams) child.getLayoutParams()).decorInsets.left;
        }

        public int getDecoratedRight(View child) {
            return child.getRight() + ((LayoutParams) child.getLayoutParams()).decorInsets.right;
        }

        public void offsetChildrenVertical(int dy) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                getChildAt(i).offsetTopAndBottom(dy);
            }
        }

        public void offsetChildrenHorizontal(int dx) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
        }

        public int computeHorizontalScrollExtent(State state) {
            return 0;
        }

        public int computeHorizontalScrollOffset(State state) {
            return 0;
        }

        public int computeHorizontalScrollRange(State state) {
            return 0;
        }

        public int computeVerticalScrollExtent(State state) {
            return 0;
        }

        public int computeVerticalScrollOffset(State state) {
            return 0;
        }

        public int computeVerticalScrollRange(State state) {
            return 0;
        }
    }
}
