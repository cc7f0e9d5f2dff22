/*
 * Stands in for androidx.viewpager2.widget.ViewPager2 (viewpager2, an AAR no registry serves): a
 * ViewGroup whose only child is a RecyclerView with a horizontal LinearLayoutManager showing the
 * adapter's full-size pages, snapping to a page when a drag or fling ends, with page change
 * callbacks.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private int currentItem;
    private boolean userInputEnabled = true;
    private int offscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private int scrollState = SCROLL_STATE_IDLE;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return userInputEnabled && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return userInputEnabled && super.onTouchEvent(e);
            }

            @Override
            public boolean fling(int velocityX, int velocityY) {
                int velocity = layoutManager.getOrientation() == ORIENTATION_HORIZONTAL ? velocityX : velocityY;
                int target = currentPosition();
                if (velocity > 0 && pageOffsetPixels() > 0) {
                    target++;
                }
                snapTo(target);
                return true;
            }
        };
        recyclerView.setId(View.generateViewId());
        layoutManager = new LinearLayoutManager(context, ORIENTATION_HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pageOffsetPixels() != 0) {
                    int target = currentPosition();
                    if (pageOffsetPixels() * 2 > pageSize()) {
                        target++;
                    }
                    snapTo(target);
                    return;
                }
                setScrollState(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentItem(currentPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int position = currentPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int offsetPixels = pageOffsetPixels();
                int size = pageSize();
                float offset = size == 0 ? 0 : (float) offsetPixels / size;
                for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrolled(position, offset, offsetPixels);
                }
                if (scrollState == SCROLL_STATE_DRAGGING && offsetPixels * 2 > size) {
                    updateCurrentItem(position + 1);
                } else if (scrollState == SCROLL_STATE_DRAGGING) {
                    updateCurrentItem(position);
                }
            }
        });
        // Unlike the real ViewPager2, which throws IllegalStateException when an attached page
        // does not fill it (match_parent), this stub attaches no such check and lays out pages of
        // any size.
        attachViewToParent(recyclerView, 0, recyclerView.getLayoutParams());
    }

    private int currentPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    private int pageSize() {
        return layoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
    }

    private int pageOffsetPixels() {
        int position = currentPosition();
        View view = position == RecyclerView.NO_POSITION ? null : layoutManager.findViewByPosition(position);
        if (view == null) {
            return 0;
        }
        return layoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? recyclerView.getPaddingLeft() - layoutManager.getDecoratedLeft(view)
                : recyclerView.getPaddingTop() - layoutManager.getDecoratedTop(view);
    }

    private void snapTo(int target) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        target = Math.max(0, Math.min(target, adapter.getItemCount() - 1));
        int distance = (target - currentPosition()) * pageSize() - pageOffsetPixels();
        if (distance == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            updateCurrentItem(target);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        updateCurrentItem(target);
        if (layoutManager.getOrientation() == ORIENTATION_HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageScrollStateChanged(state);
        }
    }

    private void updateCurrentItem(int item) {
        if (item == RecyclerView.NO_POSITION || item == currentItem) {
            return;
        }
        currentItem = item;
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(item);
        }
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(0);
            }
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem && scrollState == SCROLL_STATE_IDLE) {
            return;
        }
        // When the jump is more than three pages, the real ViewPager2 first jumps without
        // animation to three pages short of the target and smooth-scrolls only the rest; here
        // snapTo smooth-scrolls the whole distance.
        if (smoothScroll && isLaidOut()) {
            snapTo(item);
        } else {
            updateCurrentItem(item);
            recyclerView.scrollToPosition(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        offscreenPageLimit = limit;
        // The real ViewPager2 lays out that many pages on each side of the current one beyond the
        // viewport; this stub only sizes the RecyclerView's view cache (twice the limit, at least
        // 2), so no extra pages are laid out.
        recyclerView.setItemViewCacheSize(Math.max(2, limit * 2));
        recyclerView.requestLayout();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = recyclerView.getMeasuredWidth();
        int height = recyclerView.getMeasuredHeight();
        recyclerView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
    }
}
