/*
 * Shows a list of Litho components as pages of a vertical pager, with optional wrap-around paging
 * and timed auto-advance. Components are queued by addChildComponent and turned into LithoViews by
 * syncChildViews when allChildInflated or refreshItems runs; pageAdapter then serves those views
 * to the pager. pageChangeListener and the overridden touch methods keep touching, scrollRequested
 * and pageScrolling in step and report scroll progress to scrollListener. They also post a delayed
 * check on pageHandler that detects when scrolling has stopped. A rebuild requested mid-scroll is
 * deferred through needsRefresh until that check runs, and page changes are sent as events through
 * the weakly held layout controller.
 */
package com.sankuai.litho;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.facebook.litho.b1;
import com.facebook.litho.i;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.widget.ChildViewContainer;
import com.meituan.android.dynamiclayout.widget.VerticalViewPager;
import com.meituan.android.dynamiclayout.widget.ViewEventListener;
import com.sankuai.litho.compat.support.CompatSupportMarker;
import com.sankuai.litho.snapshot.SnapshotCanvas;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerticalScrollerPagerForLitho extends VerticalViewPager implements ChildViewContainer {
    public static final int ZERO_PAGE = 0;
    // 是否自动轮播, 默认 true
    public boolean autoLoop = true;
    // autoLoop 或 loopTime 的值被修改时置为 true
    public boolean loopTimeChanged = false;
    /**
     * Must be true for allChildInflated to restart the loop after autoLoop or loopTime changed;
     * without it such a change only takes effect at the next scheduleAutoLoop call.
     */
    public boolean loopTimeCheck = false;
    // 轮播的时间间隔（毫秒）
    public int loopTime = 3000;
    // 滚动监听
    public Spacing2 scrollListener;
    // 事件处理类，通过它处理事件
    public ViewEventListener viewEventListener;
    // DynamicLayoutController 的弱引用
    @Deprecated
    public WeakReference<DynamicLayoutController> layoutController;
    // 当前页位置
    public ResettableRef<Integer> startPosition = ResettableRef.of(0);
    /**
     * Context passed to every Event2 built by the send methods.
     */
    public final Context context;
    // 子 LithoView 列表
    public ArrayList<LithoView> lithoViews = new ArrayList<>();
    /**
     * Components queued in display order; syncChildViews mirrors this list into lithoViews, so the
     * component at index i becomes the page at index i.
     */
    public final ArrayList<i> pendingComponents = new ArrayList<>();
    /**
     * When false the pager neither intercepts nor handles touches, so pages move only through
     * autoPlay or calls from code, and autoPlay no longer waits for an active touch.
     */
    public boolean pagingEnabled = false;
    // 是否已 attach 到 window
    public boolean attached = false;
    /**
     * Set when allChildInflated had to wait for attachment; onAttachedToWindow then repeats the
     * call.
     */
    public boolean childrenInflated = false;
    public String scrollStartAction = "";
    public String scrollOnAction = "";
    public String scrollEndAction = "";
    // 为 true 时刷新后回到第一页
    public boolean refreshReturn = true;
    // 标识是否循环轮播
    public boolean circle = true;
    // 标识 page 是否正在滚动
    public boolean pageScrolling = false;
    // 标识是否需要延迟刷新 page
    public boolean needsRefresh = false;
    // 标识是否需要重新 setting
    public boolean needsSetup = true;
    /**
     * Action name sent by sendPageChangeEvent whenever the logical page changes.
     */
    public String pageOnChangeAction = "";
    /**
     * Logical page last reported, with the wrap view in circle mode counted as page 0; used to
     * suppress duplicate change events.
     */
    public int currentPage = 0;
    /**
     * Label sent with the next page change event: touch after a finger release, autoplay after
     * autoPlay or an accepted scrollTo, and back to other once an event has been sent.
     */
    public String scrollSource = SOURCE_OTHER;
    private static final String SOURCE_OTHER = "other";
    private static final String SOURCE_TOUCH = "touch";
    private static final String SOURCE_AUTO_PLAY = "autoplay";

    /**
     * Only this constructor enables accessibility focus; both build autoLoopRunnable, which
     * scheduleAutoLoop posts.
     */
    public VerticalScrollerPagerForLitho(Context context) {
        super(context);
        AccessibilityHelper.enableAccessibilityFocus(this);
        this.context = context;
        autoLoopRunnable = new androidx.camera.core.impl.utils.futures.g(this, 3);
    }

    public VerticalScrollerPagerForLitho(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        autoLoopRunnable = new androidx.camera.video.internal.audio.h(this, 2);
    }

    public void setScrollEventHandler(CompatSupportMarker eventHandler) {

    }

    @Override
    public void setAccessibilityDelegate(@Nullable View.AccessibilityDelegate delegate) {

    }

    @Override
    @Deprecated
    public final void addChildView(View view) {

    }

    /**
     * Only queues the component; nothing is shown until syncChildViews runs through
     * allChildInflated or refreshItems.
     */
    public final void addChildComponent(i c) {
        pendingComponents.add(c);
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams(VirtualNodeBase parent, VirtualNodeBase child) {
        // Every page fills the pager in both directions.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public List<LithoView> getChildren() {
        return lithoViews;
    }

    /**
     * Counts queued components, which can differ from the number of LithoViews until the next
     * sync.
     */
    public int getChildViewCount() {
        return pendingComponents.size();
    }

    public final void clearPendingChildren() {
        // While a page scroll is in flight the views are left alone, and needsRefresh asks
        // refreshItems to rebuild once the scroll-end check fires. Otherwise the scroll state is
        // reset and any pending end check (message 1) is cancelled.
        if (pageScrolling) {
            pendingComponents.clear();
            needsRefresh = true;
        } else {
            pendingComponents.clear();
            touching = false;
            scrollRequested = false;
            pageHandler.removeMessages(1);
            pageScrolling = false;
            needsRefresh = false;
        }
    }

    /**
     * 同步展示子 View
     */
    public final void syncChildViews() {
        // Resizes lithoViews to the pending count, then gives every LithoView a new component tree
        // for the component at the same index. Example: 5 views and 3 pending removes the views at
        // indices 3 and 4, notifying the adapter after each removal; 2 views and 4 pending appends
        // two.
        int size = pendingComponents.size();
        if (lithoViews == null) {
            lithoViews = new ArrayList<>(size);
        }
        int oldSize = lithoViews.size();
        if (oldSize > size) {
            for (int index = size; index < oldSize; index++) {
                LithoView lithoView = null;
                // Removing at index size drops the first surplus view on each pass until only size
                // remain; the size check stops removal if the list is already short enough.
                if (lithoViews.size() > size) {
                    lithoView = lithoViews.remove(size);
                    pageAdapter.notifyDataSetChanged();
                }
                b1.c(lithoView);
            }
        } else {
            for (int index = oldSize; index < size; index++) {
                lithoViews.add(b1.a(getContext()));
            }
        }
        // Runs for reused views too, so every page is rebuilt from its pending component on each
        // sync.
        for (int index = 0; index < size; index++) {
            LithoView lithoView = lithoViews.get(index);
            i c = pendingComponents.get(index);
            ComponentTree.c builder = ComponentTree.g(lithoView.getComponentContext(), c);
            builder.b();
            lithoView.setComponentTree(builder.a());
        }
    }

    /**
     * 初始化 start position
     */
    public final void clampStartPosition() {
        // Keeps startPosition inside the rebuilt list. refreshReturn resets it outright. In circle
        // mode the last view is the wrap view, so the highest start is size-2 (with 5 views a
        // start of 4 becomes 3); otherwise it is size-1. Lists too short to page also reset it.
        if (refreshReturn) {
            startPosition.reset();
        } else if (circle) {
            if (lithoViews.size() <= 2) {
                startPosition.reset();
            } else if (startPosition.getValue() > lithoViews.size() - 2) {
                startPosition.setValue(lithoViews.size() - 2);
            }
        } else {
            if (lithoViews.size() <= 1) {
                startPosition.reset();
            } else if (startPosition.getValue() > lithoViews.size() - 1) {
                startPosition.setValue(lithoViews.size() - 1);
            }
        }
    }

    /**
     * 同步 pageCount
     */
    public final void updatePageCount() {
        // In circle mode the final view stands for page 0, so 4 views give 3 pages; a single view
        // still counts as one page.
        if (circle) {
            if (lithoViews != null && lithoViews.size() >= 2) {
                pageCount = lithoViews.size() - 1; // View和页数头尾相接
            } else if (lithoViews != null && lithoViews.size() == 1) {
                pageCount = 1;
            } else {
                pageCount = 0;
            }
        } else {
            if (lithoViews != null && lithoViews.size() >= 1) {
                pageCount = lithoViews.size();
            } else {
                pageCount = 0;
            }
        }
    }

    /**
     * Total scrollable extent, recomputed in onDraw.
     */
    public int scrollRange = 0;
    /**
     * Current scroll offset: the per-page range times the position, plus the drag offset; set in
     * onPageScrolled.
     */
    public int pageOffset = 0;
    /**
     * Number of logical pages, set by updatePageCount.
     */
    public int pageCount = 0;
    /**
     * Page the scroll is heading to, recomputed on each scrolled frame.
     */
    public int targetPage = 0;
    /**
     * True from ACTION_DOWN until the finger lifts or the gesture is cancelled.
     */
    public boolean touching = false;
    /**
     * True once setBorderWidth has been sent for the current scroll, so it goes out once per
     * scroll; the end check clears it after sending setMargin.
     */
    public boolean scrollRequested = false;

    public final void autoPlay() {
        // Advances one page with animation. It does nothing when looping is off, when there is at
        // most one view, or when the user is touching a pageable pager.
        if (!autoLoop || pageAdapter == null || pageAdapter.getCount() <= 1) {
            return;
        }
        String configValue = DynamicLayoutConfig.smartFormat;
        if (pagingEnabled && touching) {
            return;
        }
        scrollSource = SOURCE_AUTO_PLAY;
        // Announces the scroll start to the listener unless a non-circular pager already sits on
        // its last page, where no move will happen.
        if (scrollListener != null && (circle || startPosition.getValue() != pageAdapter.getCount() - 1)) {
            scrollRequested = false;
            if (!pagingEnabled) {
                touching = false;
            }
            scrollListener.setBorderWidth(pageOffset, scrollRange, targetPage, pageCount);
            scrollRequested = true;
            pageScrolling = true;
        }
        // Example with 4 views: a start of 2 moves to 3; a start of 3 wraps to 0 in circle mode,
        // or stays at 3 otherwise.
        if (startPosition.getValue() < pageAdapter.getCount() - 1) {
            startPosition.setValue(startPosition.getValue() + 1);
            super.setCurrentItemInternal(startPosition.getValue(), true);
        } else {
            if (circle) {
                startPosition.setValue(ZERO_PAGE);
                super.setCurrentItemInternal(startPosition.getValue(), true);
            } else {
                super.setCurrentItemInternal(startPosition.getValue(), true);
            }
        }
    }

    /**
     * Posted by scheduleAutoLoop after loopTime milliseconds.
     */
    public final Runnable autoLoopRunnable;

    public final void scheduleAutoLoop() {
        // Removing the runnable first keeps at most one post pending, so each call restarts the
        // countdown. Circle mode needs more than two views because one of them is the wrap view.
        if (autoLoop && loopTime > 0 && ((lithoViews.size() > 2 && circle) || (lithoViews.size() > 1 && !circle))) {
            removeCallbacks(autoLoopRunnable);
            postDelayed(autoLoopRunnable, loopTime);
        }
    }

    /**
     * Serves the existing LithoViews as pages, using each view itself as the key object.
     */
    public final PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public final int getCount() {
            return lithoViews.size();
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Positions outside the list yield null and add nothing.
            if (position > -1 && position < lithoViews.size()) {
                view = lithoViews.get(position);
            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in lithoViews for later reuse.
            if (object != null) {
                container.removeView((View) object);
            }
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Runs for the primary page and walks its view tree through releaseComponentHosts.
            if (object != null && object instanceof View) {
                releaseComponentHosts(((View) object));
            }
        }

        // Calls startDrawableAnimations on the given view if it is a ComponentHost, then recurses
        // only into child ViewGroups, so leaf views are not visited.
        private void releaseComponentHosts(View view) {
            if (view == null) {
                return;
            }
            if (view instanceof ComponentHost) {
                LithoUtils.startDrawableAnimations((ComponentHost) view);
            }

            if (view instanceof ViewGroup) {
                ViewGroup groupView = (ViewGroup) view;
                for (int index = 0; index < groupView.getChildCount(); index++) {
                    View childView = groupView.getChildAt(index);
                    if (childView instanceof ViewGroup) {
                        releaseComponentHosts(childView);
                    }
                }
            }
        }
    };

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrollStateChanged(int state) {
            // In circle mode, settling on the wrap view at the last index jumps without animation
            // to index 0, which stands for the same logical page.
            if (state == ViewPager.SCROLL_STATE_IDLE && lithoViews.size() > 1 && startPosition.getValue() == lithoViews.size() - 1 && circle) {
                setCurrentItemInternal(0, false);
            }
            // Every idle state restarts the auto-loop countdown.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int delay = ZERO_PAGE;
                scheduleAutoLoop();
            }
            // Maps the pager state to the drag events sent to viewEventListener: dragging becomes
            // begin, settling becomes after, idle becomes end.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    if (viewEventListener != null) {
                        viewEventListener.onViewEvent(EVENT_BEGIN_DRAG, VerticalScrollerPagerForLitho.this);
                    }
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    if (viewEventListener != null) {
                        viewEventListener.onViewEvent(EVENT_AFTER_DRAG, VerticalScrollerPagerForLitho.this);
                    }
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (viewEventListener != null) {
                        viewEventListener.onViewEvent(EVENT_END_DRAG, VerticalScrollerPagerForLitho.this);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onPageScrolled(int position, float pageProgress, int dragOffset) {
            // On the wrap view (position at or beyond pageCount) a target equal to position is
            // pulled back by one. Otherwise, past halfway the target is the next page, wrapping
            // from the last logical page to 0. Example with pageCount 3: position 2 at 0.6 gives
            // 0, and position 1 at 0.3 gives 1.
            if (position >= pageCount) {
                if (targetPage == position) {
                    targetPage = position - 1;
                }
            } else {
                targetPage = position;
                if (pageProgress > 0.50f) {
                    if (position >= pageCount - 1) {
                        targetPage = ZERO_PAGE;
                    } else {
                        targetPage = position + 1;
                    }
                }
            }
            // scrollRange(this) here is the static per-page range, not the field. With a range of
            // 300, position 2 and a drag of 40, the offset is 640.
            pageOffset = scrollRange(VerticalScrollerPagerForLitho.this) * position + dragOffset;
            // During a drag, the first frame sends setBorderWidth with the page start offset and
            // every frame sends setPadding.
            if (touching) {
                if (!scrollRequested) {
                    if (scrollListener != null) {
                        int listenerRangeFast = scrollRange;
                        int index = targetPage;
                        int oldIndex = pageCount;
                        scrollListener.setBorderWidth(pageScrollRange(VerticalScrollerPagerForLitho.this) * position, listenerRangeFast, index, oldIndex);
                        scrollRequested = true;
                        pageScrolling = true;
                    }
                }
                if (scrollListener != null) {
                    int newValue = pageOffset;
                    int listenerRangeFast = scrollRange;
                    int index = targetPage;
                    int oldIndex = pageCount;
                    scrollListener.setPadding(newValue, listenerRangeFast, index, oldIndex);
                }
            } else {
                // After release, frames from the settling animation keep reporting and re-arm the
                // 80 ms end check, so the check runs only once frames stop arriving.
                if (scrollRequested) {
                    if (scrollListener != null) {
                        int newValue = pageOffset;
                        int listenerRangeFast = scrollRange;
                        int index = targetPage;
                        int oldIndex = pageCount;
                        scrollListener.setPadding(newValue, listenerRangeFast, index, oldIndex);
                    }
                    pageHandler.removeMessages(1);
                    pageHandler.sendEmptyMessageDelayed(1, 80);
                }
            }
        }

        @Override
        public final void onPageSelected(int position) {
            int page = position;
            // The wrap view at the last index reports page 0. An event is sent only when the
            // logical page changes, but the raw position is stored either way.
            if (circle && lithoViews.size() > 2 && position == lithoViews.size() - 1) {
                page = ZERO_PAGE;
            }
            if (currentPage != page) {
                currentPage = page;
                try {
                    sendPageChangeEvent(VerticalScrollerPagerForLitho.this, pageOnChangeAction, page, scrollSource);
                    // Resetting only after a successful send means a failed send keeps the source
                    // for the next change.
                    scrollSource = SOURCE_OTHER;
                } catch (JSONException e) {
                    Logger2.e("VerticalScrollerPagerForLitho", "onPageChange Failed to send scroll event", e);
                }
            }
            startPosition.setValue(position);
            scheduleAutoLoop();
        }
    };

    /**
     * Runs on the main looper; message 1 is the scroll-end check that onPageScrolled and
     * onTouchEvent post 80 ms ahead.
     */
    public final Handler pageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // scrollY seen at the previous check; MIN_VALUE means none, so at least two checks are
        // needed before a scroll ends.
        public int lastScrollY = Integer.MIN_VALUE;

        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                int scrollY = getScrollY();

                // The scroll counts as finished only when the finger is up and scrollY did not
                // move between two checks 80 ms apart. Then setMargin closes the scroll, the flags
                // clear, and refreshItems applies any deferred rebuild.
                if (!touching && lastScrollY == scrollY) {
                    lastScrollY = Integer.MIN_VALUE;

                    if (scrollListener != null && scrollRequested) {
                        int newValue = pageOffset;
                        int listenerRangeFast = scrollRange;
                        int index = targetPage;
                        int oldIndex = pageCount;
                        scrollListener.setMargin(newValue, listenerRangeFast, index, oldIndex);
                        scrollRequested = false;
                        pageScrolling = false;
                        refreshItems(VerticalScrollerPagerForLitho.this);
                    }

                } else {
                    // 仍在触摸或滚动未停止，继续检测
                    lastScrollY = scrollY;
                    pageHandler.removeMessages(1);
                    pageHandler.sendEmptyMessageDelayed(1, 80);
                }
                return true;
            }
            return false;
        }
    });

    public static void refreshItems(VerticalScrollerPagerForLitho pagerForLitho) {
        // Does nothing unless clearPendingChildren deferred a rebuild. It clears lithoViews so
        // that syncChildViews creates a fresh view for every pending component, then keeps the
        // same order as allChildInflated: notify, clamp, jump without animation, recount pages.
        if (pagerForLitho.needsRefresh) {
            pagerForLitho.touching = false;
            pagerForLitho.scrollRequested = false;
            pagerForLitho.pageHandler.removeMessages(1);
            pagerForLitho.lithoViews.clear();
            pagerForLitho.syncChildViews();
            pagerForLitho.pageAdapter.notifyDataSetChanged();
            pagerForLitho.clampStartPosition();
            if (pagerForLitho.lithoViews.size() > 0) {
                pagerForLitho.setCurrentItemInternal(pagerForLitho.startPosition.getValue(), false);
            }
            pagerForLitho.updatePageCount();
            pagerForLitho.needsRefresh = false;
        }
    }

    public static int scrollRange(VerticalScrollerPagerForLitho scroller) {
        // Per-page extent used by onPageScrolled; distinct from the scrollRange field, which holds
        // the total.
        return scroller.computeHorizontalScrollRange();
    }

    public static int pageScrollRange(VerticalScrollerPagerForLitho scroller) {
        // Returns the same value as scrollRange(scroller); onPageScrolled uses it for the start
        // offset passed to setBorderWidth.
        return scroller.computeHorizontalScrollRange();
    }

    @Override
    public final void allChildInflated() {
        // Skipped while a page scroll is running. On the main thread before attachment it only
        // sets childrenInflated, so that onAttachedToWindow repeats the call; when attached, or
        // off the main thread, it rebuilds at once.
        if (pageScrolling) {
            return;
        }
        childrenInflated = true;

        if (!attached && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return;
        }
        childrenInflated = false;
        lithoViews.clear();
        // Adapter and listeners are installed only on the first build, and that build alone starts
        // the loop unconditionally.
        if (needsSetup) {
            setAdapter(pageAdapter);
            setOnPageChangeListener(pageChangeListener);
            setOnScrollListener(new ScrollEventForwarder(this));
        }
        syncChildViews();
        pageAdapter.notifyDataSetChanged();
        // Clamping and page counting read lithoViews.size(), so they must follow syncChildViews.
        clampStartPosition();
        if (lithoViews.size() > 0) {
            super.setCurrentItemInternal(startPosition.getValue(), false);
        }
        if (needsSetup) {
            scheduleAutoLoop();
            needsSetup = false;
        }
        // A later change of autoLoop or loopTime restarts the loop only when loopTimeCheck is set,
        // and the change flag is consumed here.
        if (loopTimeChanged && loopTimeCheck) {
            loopTimeChanged = false;
            scheduleAutoLoop();
        }
        updatePageCount();
    }

    @Override
    public final void onAttachedToWindow() {
        // Set before the deferred build runs, since allChildInflated returns early while
        // unattached on the main thread.
        attached = true;
        super.onAttachedToWindow();
        if (childrenInflated) {
            allChildInflated();
        } else {
            // Without a pending build, the adapter and listeners are reinstalled and the stored
            // start position is restored, as happens on reattach.
            setAdapter(pageAdapter);
            setOnPageChangeListener(pageChangeListener);
            setOnScrollListener(new ScrollEventForwarder(this));
            super.setCurrentItemInternal(startPosition.getValue(), false);
            scheduleAutoLoop();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // Later builds on the main thread wait for the next attach.
        attached = false;
        super.onDetachedFromWindow();
        String configValue = DynamicLayoutConfig.smartFormat;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a per-page range of 300 with 5 views gives 900 in circle mode and 1200
        // otherwise; fewer than two views give 0.
        if (lithoViews != null && lithoViews.size() > 1) {
            // 注意 circle 模式减二页、非 circle 模式减一页
            if (circle) {
                scrollRange = computeHorizontalScrollRange() * (lithoViews.size() - 2);
            } else {
                scrollRange = computeHorizontalScrollRange() * (lithoViews.size() - 1);
            }
        } else {
            scrollRange = 0;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // A new touch clears scrollRequested so that the next scrolled frame sends a fresh
        // setBorderWidth.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            scrollRequested = false;
        }
        // Never intercepts when paging is off, leaving touches to the children.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        String configValue = DynamicLayoutConfig.smartFormat;
        // Only when paging is on: parents are asked not to intercept on down and up, and up or
        // cancel ends the touch.
        if (pagingEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    super.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    super.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                default:
                    break;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touching = false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Finger up or cancel marks the next page change as touch-driven and arms the scroll-end
        // check, whether or not paging is on.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scrollSource = SOURCE_TOUCH;
            pageHandler.removeMessages(1);
            pageHandler.sendEmptyMessageDelayed(1, 80);
        }
        if (!pagingEnabled || !super.onTouchEvent(event)) {
            return false;
        }
        return true;
    }

    @Override
    public final void scrollTo(int x, int y) {
        // Scrolls are dropped when there are too few views to page, using the same thresholds as
        // scheduleAutoLoop; each accepted scroll labels the source autoplay.
        if ((lithoViews.size() > 2 && circle) || (lithoViews.size() > 1 && !circle)) {
            scrollSource = SOURCE_AUTO_PLAY;
            super.scrollTo(x, y);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // For a SnapshotCanvas only the first page is drawn, measured without constraints and laid
        // out at its own size, in place of the pager's normal drawing.
        if (canvas instanceof SnapshotCanvas && lithoViews.size() > 0) {
            LithoView lithoView = lithoViews.get(0);
            int measureWith = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int measureHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            lithoView.measure(measureWith, measureHeight);
            lithoView.layout(0, 0, lithoView.getMeasuredWidth(), lithoView.getMeasuredHeight());
            lithoView.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Event codes passed to viewEventListener from onPageScrollStateChanged.
     */
    private static final int EVENT_BEGIN_DRAG = 1;

    private static final int EVENT_END_DRAG = 0;

    private static final int EVENT_AFTER_DRAG = 2;

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setRefreshReturn(boolean refreshReturn) {
        this.refreshReturn = refreshReturn;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setPageOnChangeAction(String pageOnChangeAction) {
        this.pageOnChangeAction = pageOnChangeAction;
    }

    @Deprecated
    public void setLayoutControllerWr(DynamicLayoutController layoutController) {
        this.layoutController = new WeakReference<DynamicLayoutController>(layoutController);
    }

    public void setStartPosition(ResettableRef<Integer> position) {
        // A null ref is replaced by a new one starting at 0 rather than stored.
        this.startPosition = position == null ? ResettableRef.of(0) : position;
    }

    @Override
    public void setCurrentItem(int posiTion) {
        super.setCurrentItem(posiTion);
    }

    public void setScrollStartAction(String scrollStartAction) {
        this.scrollStartAction = scrollStartAction;
    }

    public void setScrollOnAction(String scrollOnAction) {
        this.scrollOnAction = scrollOnAction;
    }

    public void setScrollEndAction(String scrollEndAction) {
        this.scrollEndAction = scrollEndAction;
    }

    public void setAutoLoop(boolean autoLoop) {
        // loopTimeChanged is overwritten on each call, so it shows only whether this latest call
        // changed the value; setLoopTime behaves the same way.
        this.loopTimeChanged = this.autoLoop != autoLoop;
        this.autoLoop = autoLoop;
    }

    public void setLoopTime(int loopTime) {
        this.loopTimeChanged = this.loopTime != loopTime;
        this.loopTime = loopTime;
    }

    public void setLoopTimeCheck(boolean loopTimeCheck) {
        this.loopTimeCheck = loopTimeCheck;
    }

    /**
     * 滚动或者翻页事件发送
     */
    public static void sendPageScrollEvent(VerticalScrollerPagerForLitho pagerForLitho, String actionName, final int pageOff, final int pageRange, final int startOff, final int startRange) throws JSONException {
        // Skips when actionName is null. Otherwise it packs the offsets and ranges into a
        // PAGE-scope event and dispatches it if the controller is still alive. It requires
        // setLayoutControllerWr to have run, since the weak reference itself is read without a
        // check.
        if (actionName != null) {
            Event2 eventData = new Event2(actionName, EventScope.PAGE, pagerForLitho.context);
            JSONObject data = new JSONObject();
            data.put("scroll_off", pageOff);
            data.put("scroll_range", pageRange);
            data.put("page_off", startOff);
            data.put("page_range", startRange);
            eventData.setData(data);
            DynamicLayoutController controller = pagerForLitho.layoutController.get();

            if (controller != null) {
                controller.dispatchEvent(eventData);
            }
        }
    }

    public static void sendPageChangeEvent(VerticalScrollerPagerForLitho pagerForLitho, String actionName, int currentPage, String scrollSource) throws JSONException {
        // Same dispatch path as sendPageScrollEvent, with the logical page under current and the
        // scroll source label under source.
        if (actionName != null) {
            Event2 eventData = new Event2(actionName, EventScope.PAGE, pagerForLitho.context);
            JSONObject data = new JSONObject();
            data.put("current", currentPage);
            data.put("source", scrollSource);
            eventData.setData(data);
            DynamicLayoutController controller = pagerForLitho.layoutController.get();
            if (controller != null) {
                controller.dispatchEvent(eventData);
            }
        }
    }

    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    public void setOnScrollListener(Spacing2 listener) {
        // Both allChildInflated and onAttachedToWindow install a ScrollEventForwarder through this
        // setter, replacing any listener set earlier.
        scrollListener = listener;
    }

}
