/*
 * Stands in for androidx.viewpager.widget.ViewPager (viewpager, an AAR no registry serves): pages
 * from a PagerAdapter side by side, those around the current one kept made, moved by drag, fling,
 * fake drag or setCurrentItem and snapped to a page, with page change listeners.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library ViewPager, this stub has no decor views, page transformer, margin drawable,
 * overscroll edge effects, key paging, accessibility support or adapter change listeners, and it
 * reads only the first pointer.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_FLING_VELOCITY = 400;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    static class ItemInfo {
        Object object;
        int position;
        boolean scrolling;
        float widthFactor;
        float offset;
    }

    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private final ArrayList<ItemInfo> items = new ArrayList<>();
    PagerAdapter adapter;
    int curItem;
    private int restoredCurItem = -1;
    private Scroller scroller;
    private PagerObserver observer;
    private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private boolean inLayout;
    private boolean firstLayout = true;
    private int scrollState = SCROLL_STATE_IDLE;
    private int pageMargin;
    private List<OnPageChangeListener> onPageChangeListeners;
    private OnPageChangeListener onPageChangeListener;

    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionX;
    private float initialMotionY;
    private VelocityTracker velocityTracker;
    private int minimumVelocity;
    private int maximumVelocity;
    private boolean fakeDragging;
    private final Runnable endScrollRunnable = new Runnable() {
        @Override
        public void run() {
            setScrollState(SCROLL_STATE_IDLE);
            populate();
        }
    };

    public ViewPager(Context context) {
        super(context);
        initViewPager();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    void initViewPager() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        Context context = getContext();
        scroller = new Scroller(context, INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(endScrollRunnable);
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
        if (onPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
                listener.onPageScrollStateChanged(newState);
            }
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setViewPagerObserver(null);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            curItem = 0;
            scrollTo(0, 0);
        }
        // The library also notifies adapter change listeners and passes saved adapter state to
        // restoreState before applying a restored page; this stub only reapplies the restored page
        // index.
        this.adapter = adapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerObserver();
            }
            adapter.setViewPagerObserver(observer);
            boolean wasFirstLayout = firstLayout;
            firstLayout = true;
            if (restoredCurItem >= 0) {
                setCurrentItemInternal(restoredCurItem, false, true);
                restoredCurItem = -1;
            } else if (!wasFirstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !firstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public int getCurrentItem() {
        return curItem;
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        setCurrentItemInternal(item, smoothScroll, always, 0);
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && curItem == item && items.size() != 0) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        final boolean dispatchSelected = curItem != item;
        if (firstLayout) {
            curItem = item;
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            requestLayout();
        } else {
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        ItemInfo curInfo = infoForPosition(item);
        int destX = 0;
        if (curInfo != null) {
            destX = (int) (getClientWidth() * curInfo.offset);
        }
        if (smoothScroll) {
            smoothScrollTo(destX, 0, velocity);
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
        } else {
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            completeScroll(false);
            scrollTo(destX, 0);
            pageScrolled(destX);
        }
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (onPageChangeListeners == null) {
            onPageChangeListeners = new ArrayList<>();
        }
        onPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (onPageChangeListeners != null) {
            onPageChangeListeners.remove(listener);
        }
    }

    public void clearOnPageChangeListeners() {
        if (onPageChangeListeners != null) {
            onPageChangeListeners.clear();
        }
    }

    private void dispatchOnPageSelected(int position) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
        if (onPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
                listener.onPageSelected(position);
            }
        }
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        if (onPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    /** Sets the gap in pixels between pages. */
    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        calculatePageOffsets();
        requestLayout();
    }

    public int getPageMargin() {
        return pageMargin;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    void smoothScrollTo(int x, int y, int velocity) {
        if (getChildCount() == 0) {
            return;
        }
        int sx;
        boolean wasScrolling = scroller != null && !scroller.isFinished();
        if (wasScrolling) {
            sx = scroller.getCurrX();
            scroller.abortAnimation();
        } else {
            sx = getScrollX();
        }
        int sy = getScrollY();
        int dx = x - sx;
        int dy = y - sy;
        if (dx == 0 && dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int width = getClientWidth();
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // The library times a fling from an eased half-width distance and other settles from
            // the current page's width plus margin; this stub scales raw dx by the client width
            // alone.
            duration = 4 * Math.round(1000 * Math.abs((float) dx / Math.max(1, width)) * width / velocity);
        } else {
            duration = (int) ((Math.abs((float) dx) / Math.max(1, width) + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        scroller.startScroll(sx, sy, dx, dy, duration);
        postInvalidateOnAnimation();
    }

    ItemInfo addNewItem(int position, int index) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = adapter.instantiateItem(this, position);
        ii.widthFactor = adapter.getPageWidth(position);
        if (index < 0 || index >= items.size()) {
            items.add(ii);
        } else {
            items.add(index, ii);
        }
        return ii;
    }

    void dataSetChanged() {
        final int adapterCount = adapter.getCount();
        boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < adapterCount;
        int newCurrItem = curItem;
        boolean isUpdating = false;
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            final int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                i--;
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (curItem == ii.position) {
                    newCurrItem = Math.max(0, Math.min(curItem, adapterCount - 1));
                    needPopulate = true;
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == curItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }
        java.util.Collections.sort(items, (a, b) -> a.position - b.position);
        // Unlike the library, which zeroes each child's widthFactor before repopulating, this stub
        // keeps old values, so populate never refreshes width or position for children already
        // present.
        if (needPopulate) {
            setCurrentItemInternal(newCurrItem, false, true);
            requestLayout();
        }
    }

    void populate() {
        populate(curItem);
    }

    void populate(int newCurrentItem) {
        ItemInfo oldCurInfo = null;
        if (curItem != newCurrentItem) {
            oldCurInfo = infoForPosition(curItem);
            curItem = newCurrentItem;
        }
        if (adapter == null) {
            return;
        }
        // The library never populates while detached from a window or while a fling release is
        // pending; this stub populates while detached once the first layout has passed.
        if (getWindowToken() == null && firstLayout) {
            return;
        }
        adapter.startUpdate(this);
        // The library widens this window with extra pages when width factors leave room on screen;
        // this stub keeps limit pages on each side, clipped to the adapter's range.
        final int pageLimit = offscreenPageLimit;
        final int startPos = Math.max(0, curItem - pageLimit);
        // The library throws IllegalStateException here when the count changed without
        // notifyDataSetChanged; this stub takes the new count as is.
        final int count = adapter.getCount();
        final int endPos = Math.min(count - 1, curItem + pageLimit);
        // Take down the pages out of range, make the missing ones in it.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < startPos || ii.position > endPos || ii.position >= count) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            if (infoForPosition(pos) == null) {
                int index = 0;
                while (index < items.size() && items.get(index).position < pos) {
                    index++;
                }
                addNewItem(pos, index);
            }
        }
        calculatePageOffsets();
        ItemInfo curInfo = infoForPosition(curItem);
        adapter.setPrimaryItem(this, curItem, curInfo != null ? curInfo.object : null);
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.widthFactor == 0.f) {
                final ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    lp.widthFactor = ii.widthFactor;
                    lp.position = ii.position;
                }
            }
        }
        requestLayout();
    }

    /**
     * The library sets offsets relative to the previous current page and tracks first and last
     * bounds; this stub sums widths plus margins from position 0, giving each page's distance from
     * the start.
     */
    private void calculatePageOffsets() {
        final int width = getClientWidth();
        final float marginOffset = width > 0 ? (float) pageMargin / width : 0;
        float offset = 0;
        int lastPos = -1;
        for (ItemInfo ii : items) {
            if (lastPos >= 0) {
                for (int p = lastPos + 1; p < ii.position; p++) {
                    offset += adapter.getPageWidth(p) + marginOffset;
                }
            } else {
                for (int p = 0; p < ii.position; p++) {
                    offset += adapter.getPageWidth(p) + marginOffset;
                }
            }
            ii.offset = offset;
            offset += ii.widthFactor + marginOffset;
            lastPos = ii.position;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        final LayoutParams lp = (LayoutParams) params;
        if (inLayout) {
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int measuredWidth = getMeasuredWidth();
        int childWidthSize = measuredWidth - getPaddingLeft() - getPaddingRight();
        int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        inLayout = true;
        populate();
        inLayout = false;
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int widthSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize * lp.widthFactor),
                        MeasureSpec.EXACTLY);
                child.measure(widthSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The library keeps the scroll proportional to the new width and retargets a running
        // scroll; this stub ends any settle and jumps to the current page's offset.
        if (w != oldw) {
            ItemInfo ii = infoForPosition(curItem);
            int x = ii != null ? (int) (ii.offset * (w - getPaddingLeft() - getPaddingRight())) : 0;
            completeScroll(false);
            scrollTo(x, getScrollY());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int childWidth = getClientWidth();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    int loff = (int) (childWidth * ii.offset);
                    int childLeft = paddingLeft + loff;
                    if (lp.needsMeasure) {
                        lp.needsMeasure = false;
                        child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * lp.widthFactor), MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(b - t - paddingTop - getPaddingBottom(), MeasureSpec.EXACTLY));
                    }
                    child.layout(childLeft, paddingTop, childLeft + child.getMeasuredWidth(),
                            paddingTop + child.getMeasuredHeight());
                }
            }
        }
        if (firstLayout) {
            firstLayout = false;
            ItemInfo ii = infoForPosition(curItem);
            if (ii != null) {
                scrollTo((int) (childWidth * ii.offset), 0);
            }
            populate();
            dispatchOnPageScrolled(curItem, 0, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                if (!pageScrolled(x)) {
                    scroller.abortAnimation();
                    scrollTo(0, y);
                }
            }
            postInvalidateOnAnimation();
            return;
        }
        completeScroll(true);
    }

    private boolean pageScrolled(int xpos) {
        if (items.size() == 0) {
            dispatchOnPageScrolled(0, 0, 0);
            return false;
        }
        final ItemInfo ii = infoForCurrentScrollPosition();
        if (ii == null) {
            return false;
        }
        final int width = getClientWidth();
        if (width == 0) {
            return false;
        }
        // The library divides by widthFactor plus the margin fraction and calls an overridable
        // onPageScrolled that moves decor views and runs the page transformer; this stub ignores
        // the margin and dispatches directly.
        final float pageOffset = (float) xpos / width;
        final float offset = (pageOffset - ii.offset) / ii.widthFactor;
        final int offsetPixels = (int) (offset * width * ii.widthFactor);
        dispatchOnPageScrolled(ii.position, offset, offsetPixels);
        return true;
    }

    private void completeScroll(boolean postEvents) {
        boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
            boolean wasScrolling = !scroller.isFinished();
            if (wasScrolling) {
                scroller.abortAnimation();
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                    if (x != oldX) {
                        pageScrolled(x);
                    }
                }
            }
            if (postEvents) {
                postOnAnimation(endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    private ItemInfo infoForCurrentScrollPosition() {
        final int width = getClientWidth();
        final float scrollOffset = width > 0 ? (float) getScrollX() / width : 0;
        ItemInfo last = null;
        for (ItemInfo ii : items) {
            if (scrollOffset >= ii.offset) {
                last = ii;
            } else {
                break;
            }
        }
        return last != null ? last : (items.isEmpty() ? null : items.get(0));
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        int targetPage;
        // The library tests the drag distance against a separate 25 dp fling distance, not the
        // touch slop used here.
        if (Math.abs(deltaX) > touchSlop && Math.abs(velocity) > minimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            final float truncator = currentPage >= curItem ? 0.4f : 0.6f;
            targetPage = currentPage + (int) (pageOffset + truncator);
        }
        if (items.size() > 0) {
            targetPage = Math.max(items.get(0).position, Math.min(targetPage, items.get(items.size() - 1).position));
        }
        return targetPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float dx = x - lastMotionX;
                final float xDiff = Math.abs(dx);
                final float y = ev.getY();
                final float yDiff = Math.abs(y - initialMotionY);
                // Before claiming a drag the library leaves the gesture to children that can
                // scroll by dx; this stub never asks children.
                if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
                    isBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                    lastMotionX = dx > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
                    lastMotionY = y;
                } else if (yDiff > touchSlop) {
                    isUnableToDrag = true;
                }
                if (isBeingDragged && performDrag(x)) {
                    postInvalidateOnAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                isUnableToDrag = false;
                scroller.computeScrollOffset();
                if (scrollState == SCROLL_STATE_SETTLING && Math.abs(scroller.getFinalX() - scroller.getCurrX()) > touchSlop) {
                    scroller.abortAnimation();
                    populate();
                    isBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll(false);
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (fakeDragging) {
            return true;
        }
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        boolean needsInvalidate = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                scroller.abortAnimation();
                populate();
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    final float x = ev.getX();
                    final float xDiff = Math.abs(x - lastMotionX);
                    final float yDiff = Math.abs(ev.getY() - lastMotionY);
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        isBeingDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                        lastMotionX = x - initialMotionX > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
                        lastMotionY = ev.getY();
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (isBeingDragged) {
                    needsInvalidate |= performDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int initialVelocity = (int) velocityTracker.getXVelocity();
                    final int width = getClientWidth();
                    final int scrollX = getScrollX();
                    final ItemInfo ii = infoForCurrentScrollPosition();
                    if (ii != null && width > 0) {
                        final int currentPage = ii.position;
                        final float pageOffset = (((float) scrollX / width) - ii.offset) / ii.widthFactor;
                        final int totalDelta = (int) (ev.getX() - initialMotionX);
                        int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
                        setCurrentItemInternal(nextPage, true, true, initialVelocity);
                    }
                    resetTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    scrollToItem(curItem, true, 0, false);
                    resetTouch();
                }
                break;
            default:
                break;
        }
        if (needsInvalidate) {
            postInvalidateOnAnimation();
        }
        return true;
    }

    private void resetTouch() {
        isBeingDragged = false;
        isUnableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private boolean performDrag(float x) {
        final float deltaX = lastMotionX - x;
        lastMotionX = x;
        float oldScrollX = getScrollX();
        float scrollX = oldScrollX + deltaX;
        final int width = getClientWidth();
        if (items.isEmpty()) {
            return false;
        }
        ItemInfo first = items.get(0);
        ItemInfo last = items.get(items.size() - 1);
        float leftBound = width * first.offset;
        float rightBound = width * last.offset;
        if (scrollX < leftBound) {
            scrollX = leftBound;
        } else if (scrollX > rightBound) {
            scrollX = rightBound;
        }
        lastMotionX += scrollX - (int) scrollX;
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
        // The library returns whether edge effects need redrawing; this stub has none and always
        // returns false, so drags never trigger an invalidate here.
        return false;
    }

    public boolean beginFakeDrag() {
        if (isBeingDragged) {
            return false;
        }
        fakeDragging = true;
        setScrollState(SCROLL_STATE_DRAGGING);
        // The library feeds synthetic down and move events into the velocity tracker and flings
        // with that velocity in endFakeDrag; this stub records none and ends with zero velocity.
        initialMotionX = lastMotionX = 0;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        return true;
    }

    public void endFakeDrag() {
        if (!fakeDragging) {
            throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        }
        if (adapter != null) {
            final int width = getClientWidth();
            final ItemInfo ii = infoForCurrentScrollPosition();
            if (ii != null && width > 0) {
                final float pageOffset = (((float) getScrollX() / width) - ii.offset) / ii.widthFactor;
                int nextPage = determineTargetPage(ii.position, pageOffset, 0, (int) (lastMotionX - initialMotionX));
                setCurrentItemInternal(nextPage, true, true, 0);
            }
        }
        resetTouch();
        fakeDragging = false;
    }

    public void fakeDragBy(float xOffset) {
        if (!fakeDragging) {
            throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        }
        if (adapter == null) {
            return;
        }
        lastMotionX += xOffset;
        float scrollX = getScrollX() - xOffset;
        final int width = getClientWidth();
        if (!items.isEmpty()) {
            float leftBound = width * items.get(0).offset;
            float rightBound = width * items.get(items.size() - 1).offset;
            scrollX = Math.max(leftBound, Math.min(scrollX, rightBound));
        }
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
    }

    public boolean isFakeDragging() {
        return fakeDragging;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (adapter == null) {
            return false;
        }
        final int width = getClientWidth();
        final int scrollX = getScrollX();
        if (direction < 0) {
            return scrollX > (int) (width * (items.isEmpty() ? 0 : items.get(0).offset));
        } else if (direction > 0) {
            return !items.isEmpty() && scrollX < (int) (width * items.get(items.size() - 1).offset);
        }
        return false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The library also saves the adapter's saveState result and hands it back through
        // restoreState; this stub keeps only the page index.
        ss.position = curItem;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            setCurrentItemInternal(ss.position, false, true);
        } else {
            restoredCurItem = ss.position;
        }
    }

    public static class SavedState extends View.BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }

    /**
     * The library's LayoutParams also hold isDecor and gravity, read from layout_gravity; this
     * stub reads only width and height.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        float widthFactor = 0.f;
        boolean needsMeasure;
        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
