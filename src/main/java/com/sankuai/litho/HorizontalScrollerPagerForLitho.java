/*
 * Hosts a horizontally paged carousel of LithoViews on top of ViewPager, built from Litho
 * components passed to addComponent. allChildInflated turns childViews into one LithoView per
 * component through syncChildTrees; when called detached on the main thread it waits for
 * onAttachedToWindow. The inner adapter serves those views, mirrored when rtl is set.
 * startPosition holds the logical page: in circle mode with more than one child, the list is
 * treated as having one extra page at each end, toViewPosition adds 1, and coming to rest on an
 * edge page jumps without animation to its real twin. Page callbacks, touch handling and an 80 ms
 * idle check on the main-thread handler produce the scroll start, scroll and end events, swiper
 * page changes, indicator updates, edge bounce and autoplay, which scheduleAutoLoop re-arms each
 * time the pager comes to rest.
 */
package com.sankuai.litho;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.facebook.litho.b1;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.EventMarker;
import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.widget.ChildViewContainer;
import com.meituan.android.dynamiclayout.widget.DotIndicator;
import com.meituan.android.dynamiclayout.widget.ViewEventListener;
import com.meituan.android.mrn.component.list.ScrollEventEmitter;
import com.sankuai.litho.component.HorizontalInsetEndViewComponent;
import com.sankuai.litho.snapshot.SnapshotCanvas;
import com.sankuai.litho.snapshot.SnapshotObserver;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Dynamic LithoView HScrollerPager Implementation.
 * Dynamic Container for horizontal scrollers
 */
public class HorizontalScrollerPagerForLitho extends ViewPager implements ChildViewContainer, SnapshotObserver, EventMarker {

    public static final int zeroPosition = 0;

    /**
     * Autoplay runs when either autoLoop (set from outside) or autoplayScheduled (set by
     * startAutoLoop) is true; loopTime is the delay in milliseconds between pages, and
     * scheduleAutoLoop does nothing when it is zero or less.
     */
    public boolean autoLoop = false;
    public int loopTime = 3000;
    /**
     * attached mirrors window attachment; pendingInflate stays true when allChildInflated ran
     * detached on the main thread, so onAttachedToWindow can finish the build.
     */
    public boolean attached = false;
    public boolean pendingInflate = false;
    /**
     * When true, each rebuild moves the pager back to its default start page; when false,
     * updateCurrentPosition keeps the current page, clamped to the new count.
     */
    public boolean refreshReturn = true;
    /**
     * pendingScroll is set once onScrollStart has been reported and cleared when the idle check
     * reports onScrollEnd or when resetState clears tracking; while it is set, allChildInflated
     * does nothing and resetState defers the rebuild through needsRebuild.
     */
    public boolean pendingScroll = false;
    public boolean needsRebuild = false;
    /**
     * circle adds wrap-around: with more than one child, the first and last views are treated as
     * edge copies and do not count as real pages.
     */
    public boolean circle = true;
    /**
     * Ensures the adapter and page listener are installed only by the first allChildInflated.
     */
    public boolean firstLayout = true;
    public boolean preload = false;
    /**
     * bounces enables the edge drag translation in the touch handlers, which applies only when
     * circle is off, or for a single page with alwaysBounces.
     */
    public boolean bounces = true;
    public boolean alwaysBounces = false;
    /**
     * Set by syncChildTrees when the last component is a HorizontalInsetEndViewComponent; it stays
     * true even when that component is dropped from the list.
     */
    public boolean lastIsPlaceholder = false;
    /**
     * With gesture false the pager ignores touches, while programmatic and autoplay moves still
     * work.
     */
    public boolean gesture = true;
    public DotIndicator indicator;
    public ImageLoadMarker swiperListener;
    public ScrollEventEmitter scrollListener;
    public boolean autoplayScheduled = false;
    /**
     * children holds one LithoView per page in adapter order; after syncChildTrees, childViews
     * holds the components they render, index for index.
     */
    public ArrayList<LithoView> children = new ArrayList<>();
    public final ArrayList childViews = new ArrayList();
    /**
     * Logical page index without the circle offset; toViewPosition converts it to an adapter
     * index.
     */
    public ResettableRef<Integer> startPosition;
    /**
     * Source tag sent with the next swiper page change: touch after a finger lifts, autoplay from
     * autoPlayNext or scrollTo, and other again after each report.
     */
    public String scrollSource = "other";
    /**
     * Last position sent to swiperListener, so the same page is not reported twice in a row.
     */
    public int lastReportedPosition = 0;
    public boolean rtl = false;
    /**
     * Fraction of the width one page takes; values strictly between 0 and 1 become end padding in
     * onMeasure.
     */
    public float itemWidthRatio = 1f;
    /**
     * Down coordinates, the paging slop and the first pointer, tracked by dispatchTouchEvent to
     * decide when the parent may take a vertical drag back.
     */
    public float touchDownX, touchDownY, touchSlop;
    public int activePointerId = -1;

    /**
     * Serves children as pages; getItemPosition returns POSITION_NONE, so every
     * notifyDataSetChanged makes ViewPager destroy and re-instantiate all pages.
     */
    public final PagerAdapter adapter = new PagerAdapter() {

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
             // A null object comes from instantiateItem being asked for an index outside children,
             // so there is nothing to remove.
             if(object != null)
                 container.removeView((View) object);
        }

        @Override
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {

            // In rtl mode the adapter index is mirrored: with 4 children, position 0 shows
            // children[3] and position 3 shows children[0].
            int p_real = rtl ? (children.size() - 1 - position) : position;

            // Out-of-range indexes yield null, which ViewPager then holds as the page object.
            View v = p_real > -1 && p_real < children.size()? children.get(p_real) : null;
            if(v != null)
                container.addView(v);
            return v;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final int getCount() {
            return children.size();
        }

        @Override
        public final void setPrimaryItem(ViewGroup view, int i, Object object) {
            super.setPrimaryItem(view, i, object);
            // Each time ViewPager marks a page as primary, the drawable animations inside it are
            // started.
            if(object instanceof View) {

                // animation controllers / 动画控制 / 动画控制器
                View v = (View) object;
                startAnimationsRecursively(v);

            }
        }

        // Walks the view tree depth first, starting drawable animations on each ComponentHost;
        // children that are not ViewGroups are skipped.
        private void startAnimationsRecursively(View v) {
            if(v == null)
                return;
            if(v instanceof ComponentHost) {
                LithoUtils.startDrawableAnimations((ComponentHost) v);
            }
            if(v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++ ) {
                    View child = vg.getChildAt(i);
                    if(child instanceof ViewGroup) {
                        startAnimationsRecursively(child);
                    }
                }
            }
        }

        @Override
        public final float getPageWidth(int position) {
            // A trailing placeholder page takes 0.3 of the width, so it peeks in after the last
            // real page instead of filling the screen.
            if(lastIsPlaceholder && position == children.size()-1)
                // mini view
                return 0.3f;
            return super.getPageWidth(position);
        }
    };

    /**
     * Added on each setAdapter path (first allChildInflated, reattach, attach) and keeps the
     * logical position, target and scroll events in step with ViewPager.
     */
    public final PageChangeListener pageListener = new PageChangeListener();
    /**
     * scrollRange is the total scroll width across real pages, computed in onDraw; scrollOffset
     * and targetPosition are the last values from onPageScrolled; lastPosition is the logical page
     * under the left edge; realCount caches getRealViewNumber after each build.
     */
    public int scrollRange = 0;
    public int scrollOffset = 0;
    public int targetPosition = 0;
    public int lastPosition = 0;
    public int realCount = 0 ;
    /**
     * userDragging is true from a touch down until the finger lifts or the pager starts settling;
     * scrolledCallback records that onScrollStart went out and onScrollEnd is still owed.
     */
    public boolean userDragging = false;
    public boolean scrolledCallback = false;

    /**
     * Runs autoPlayNext; kept as one instance so removeCallbacks can cancel the pending post.
     */
    public final Runnable scheduledRunnable;


    /**
     * Message 1 is the idle check that postIdleCheck posts every 80 ms while a scroll may still be
     * moving.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        // Scroll position seen at the previous check; MIN_VALUE means no sample yet, so the first
        // check after a reset always posts another.
        public int lastScrollX =  Integer.MIN_VALUE;

        @Override
        public final boolean handleMessage(Message message) {
            if(message.what == 1) {
                HorizontalScrollerPagerForLitho pager = HorizontalScrollerPagerForLitho.this;
                int scrollX = pager.getScrollX();
                // The scroll is over once no drag is active and scrollX is unchanged between two
                // checks 80 ms apart; samples of 540 then 540 end it, while 540 then 600 post
                // another check.
                if(!pager.userDragging && lastScrollX == scrollX) {
                    lastScrollX = Integer.MIN_VALUE;
                    // onScrollEnd is sent only if a start was reported; then any rebuild deferred
                    // during the scroll runs.
                    if(pager.scrollListener != null && pager.scrolledCallback) {
                        ((ScrollEventEmitter) pager.scrollListener).onScrollEnd(pager.scrollOffset, pager.scrollRange, pager.targetPosition, pager.realCount);
                        pager.scrolledCallback = false;
                        pager.pendingScroll = false;
                        HorizontalScrollerPagerForLitho.refreshIfNeeded(pager);
                    }
                } else {
                    lastScrollX = scrollX;
                    pager.postIdleCheck();
                }
                return true;
            }
            // Other message codes fall through to the Handler's own handleMessage.
            return false;
        }
    });

    /**
     * dragStartX is the touch x minus the page's current translation at down, so dragDeltaX
     * measures how far the edge page is pulled; overscrolling is true while a move is translating
     * an edge page.
     */
    public float dragStartX = 0;

    public float dragDeltaX = 0;
    public boolean overscrolling = false;
    /**
     * Spring-back animator that returns an edge page to zero translation; cancelledAnim stops
     * onScrollEnd from firing when a new touch cancels it.
     */
    public ObjectAnimator translationAnimator;
    public boolean cancelledAnim = false;

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state from ViewPager, read by onPageSelected and resetState to tell whether the
         * pager is at rest (0 is idle).
         */
        public int pageScrollState = SCROLL_STATE_IDLE;

        @Override
        public final void onPageScrollStateChanged(int state) {
            pageScrollState = state;
            // At rest on an edge copy, jump without animation to the matching real page. With 5
            // children (3 real), logical 3 is view 4 and jumps to view 1; logical -1 is view 0 and
            // jumps to view 3. The jump fires onPageSelected, which rewrites startPosition.
            if(state == SCROLL_STATE_IDLE && children.size() > 1 && HorizontalScrollerPagerForLitho.this.circle) {
                int p = startPosition.getValue();
                if(toViewPosition(p) == children.size() - 1) {
                    setCurrentItem(1, false);
                }
                if(toViewPosition(p) == 0) {
                    setCurrentItem(children.size() - 2, false);
                }
            }
            // Each return to rest restarts the autoplay timer, which keeps autoplay going page
            // after page.
            if(state == SCROLL_STATE_IDLE) {
                scheduleAutoLoop();
            }

            // Event codes sent to viewEventListener: 1 when dragging starts, 2 when settling, 0
            // when idle.
            if(state != SCROLL_STATE_IDLE) {
                switch (state){
                    case SCROLL_STATE_DRAGGING:
                        if (viewEventListener != null) {
                            viewEventListener.onViewEvent(1, HorizontalScrollerPagerForLitho.this);
                        }
                        break;

                    case SCROLL_STATE_SETTLING:
                        // Settling ends any drag, so the idle check starts polling for the end of
                        // motion.
                        if(userDragging) {
                            userDragging = false;
                            postIdleCheck();
                        }
                        if (viewEventListener != null) {
                            viewEventListener.onViewEvent(2, HorizontalScrollerPagerForLitho.this);
                        }
                        break;

                }
            } else {
                if (viewEventListener != null) {
                    viewEventListener.onViewEvent(0, HorizontalScrollerPagerForLitho.this);
                }
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(children.size() > 1 && HorizontalScrollerPagerForLitho.this.circle) {
                // Convert the adapter position to a logical one, so the leading edge copy becomes
                // -1.
                position--;
            }
            lastPosition = position;
            // On the trailing edge copy, the target is pulled back one page if it pointed at that
            // copy. Otherwise it is the page under the left edge, or the next one once more than
            // half has scrolled off, wrapping to 0 after the last page: with realCount 3, position
            // 2 and offset 0.7, the target is 0.
            if(position >= realCount ) {
                if(targetPosition == position) {
                    targetPosition = position -1;
                }
            } else {
                targetPosition = position;
                if (positionOffset > 0.5) {
                    if (position >= realCount - 1) {
                        targetPosition = 0;
                    }
                    else {
                        targetPosition = position + 1;
                    }
                }
            }
            // Whole logical pages times the per-page range from computeHorizontalScrollRange, plus
            // the pixel offset; range 1080, position 1 and 200 px give 1280.
            scrollOffset = HorizontalScrollerPagerForLitho.getScrollRange(HorizontalScrollerPagerForLitho.this) * position + positionOffsetPixels;
            // During a drag, the first callback reports onScrollStart once and later ones report
            // onScroll. After release, a scroll whose start was reported keeps sending onScroll
            // and re-arms the idle check until motion stops.
            if(userDragging) {
                if (!scrolledCallback) {
                    if (scrollListener != null) {
                        ((ScrollEventEmitter) scrollListener).onScrollStart(HorizontalScrollerPagerForLitho.getScrollRangeOf(HorizontalScrollerPagerForLitho.this) * position, scrollRange, targetPosition, realCount);
                        scrolledCallback = true;
                        pendingScroll = true;
                    }
                }
                if(scrollListener != null) {
                    ((ScrollEventEmitter) scrollListener).onScroll(scrollOffset, scrollRange, targetPosition, realCount);
                }
            }
            else if(scrolledCallback) {
                    if(scrollListener != null) {
                        ((ScrollEventEmitter) scrollListener).onScroll(scrollOffset, scrollRange, targetPosition, realCount);
                    }
                    postIdleCheck();

            }
        }

        @Override
        public final void onPageSelected(int x) {
            // Store the logical index: in circle mode with more than one child, adapter page x is
            // logical x - 1.
            startPosition.setValue(children.size() > 1 && HorizontalScrollerPagerForLitho.this.circle ? x - 1 : x);

            if(swiperListener != null) {
                int newPosition = x;
                // Map the adapter page to the index reported to swiperListener: with 5 children,
                // page 0 maps to 2, page 4 to 0 and page 2 to 1. rtl then mirrors it against the
                // real count.
                if(circle && children.size() > 3) {
                    if(newPosition == 0) {
                        newPosition = children.size() - 3;
                    }
                    else if(newPosition == children.size()-1) {
                        newPosition = 0;
                    }
                    else {
                        newPosition--;
                    }
                }

                if(rtl) {
                    newPosition = HorizontalScrollerPagerForLitho.getRealViewCount(HorizontalScrollerPagerForLitho.this) - newPosition -1;
                }

                // Only changes are reported, and the source tag returns to other afterwards, so
                // later changes default to other.
                if(lastReportedPosition != newPosition) {
                    lastReportedPosition = newPosition;
                    ((SwiperPageChangeAdapter) swiperListener).onPageChange(newPosition,scrollSource);
                    scrollSource = "other";
                }
            }
            dispatchIndicatorPosition();
            // Selecting a page while already at rest, as with a jump without animation, also
            // re-arms the timer.
            if(pageScrollState == SCROLL_STATE_IDLE) {
                scheduleAutoLoop();
            }
        }
    }

    /**
     * This constructor also disables overscroll glow and calls AccessibilityHelper; the
     * AttributeSet constructor does neither.
     */
    public HorizontalScrollerPagerForLitho(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        AccessibilityHelper.enableAccessibilityFocus(this);
        scheduledRunnable = this::autoPlayNext;
    }

    public HorizontalScrollerPagerForLitho(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scheduledRunnable = this::autoPlayNext;
    }

    /**
     * Returns from the trailing placeholder to the last real page. In non-circle mode, logical and
     * adapter indexes match, so both are set to size - 2.
     */
    public static void scrollBackFromPlaceholder(HorizontalScrollerPagerForLitho pager) {
        pager.startPosition.setValue(pager.children.size() - 2);
        pager.setCurrentItemDirectly(pager.children.size() - 2, true);
    }

    /**
     * Both helpers return computeHorizontalScrollRange, which the page listener uses as the width
     * of one page in scroll offsets.
     */
    public static int getScrollRange(HorizontalScrollerPagerForLitho pager) {
        return pager.computeHorizontalScrollRange();
    }

    public static int getScrollRangeOf(HorizontalScrollerPagerForLitho pager) {
        return pager.computeHorizontalScrollRange();
    }

    public static int getRealViewCount(HorizontalScrollerPagerForLitho pager) {
        return pager.getRealViewNumber();
    }

    // rebuilds the pages that were deferred while a scroll was running
    public static void refreshIfNeeded(HorizontalScrollerPagerForLitho pager) {
        // Runs from the idle check after resetState deferred a rebuild. Scroll tracking is cleared
        // first so the rebuild does not defer itself again; the steps then match allChildInflated
        // without setAdapter or autoplay.
        if (pager.needsRebuild) {
            pager.userDragging = false;
            pager.scrolledCallback = false;
            pager.handler.removeMessages(1);
            int old_size = pager.children.size();
            int old_position = pager.startPosition.getValue();
            // Each old LithoView goes through b1.c before the list is emptied, so syncChildTrees
            // creates fresh views for every page.
            for (LithoView lithoView : pager.children) {
                b1.c(lithoView);
            }
            pager.children.clear();
            pager.syncChildTrees();
            pager.adapter.notifyDataSetChanged();
            if (pager.preload) {
                pager.setOffscreenPageLimit(pager.children.size());
            }
            pager.updateCurrentPosition();
            // The indicator is repopulated only when the page count or logical position changed.
            if (old_position != pager.startPosition.getValue() || old_size != pager.children.size()) {
                pager.notifyIndicatorChanged();
            }
            if (pager.children.size() > 0) {
                pager.setCurrentItemDirectly(pager.toViewPosition(pager.startPosition.getValue()), false);
            }
            pager.realCount = pager.getRealViewNumber();
            pager.needsRebuild = false;
        }
    }

    /**
     * Views are not added directly; pages come from components passed to addComponent.
     */
    @Override
    @Deprecated
    public final void addChildView(View v) {
        // do nothing
    }


    @Override
    public final void allChildInflated() {
        // While a reported scroll is running, the build is skipped; if resetState ran during that
        // scroll it has set needsRebuild, and refreshIfNeeded performs the build later.
        if(pendingScroll) {
            return;
        }
        pendingInflate = true;
        // Detached on the main thread, the build waits with pendingInflate set until
        // onAttachedToWindow; off the main thread it goes ahead even when detached.
        if (!attached) {
            if(Looper.getMainLooper().getThread() == Thread.currentThread())
                return;
        }
        pendingInflate = false;

        int old_size = children.size();
        int old_position = startPosition.getValue();

        // Old views are released and the adapter is notified with a count of 0, so ViewPager
        // destroys its current pages before new ones are made.
        for (LithoView lithoView : children) {
            b1.c(lithoView);
        }
        children.clear();

        adapter.notifyDataSetChanged();

        // 首次 setAdapter
        if (firstLayout) {
            // First build only: read the paging slop used by dispatchTouchEvent and install the
            // adapter and page listener.
            touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
            autoplayScheduled = false;

            setAdapter(adapter);
            addOnPageChangeListener(pageListener);
        }

        syncChildTrees();
        adapter.notifyDataSetChanged();
        // Preload keeps every page alive instead of only the neighbours.
        if(preload){
            setOffscreenPageLimit(children.size());
        }


        updateCurrentPosition();

        if(old_position != startPosition.getValue() || old_size != children.size()) {
            notifyIndicatorChanged();
        }

        if (children.size() > 0) {
            // Jump to the start page without animation through ViewPager directly.
            super.setCurrentItem(toViewPosition(startPosition.getValue()),false);
        }
        scheduleAutoLoop();

        firstLayout = false;
        realCount = getRealViewNumber();
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams(VirtualNodeBase virtualNodeBase, VirtualNodeBase tar) {
        // Each page fills the pager.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction keeps pointer index bits for secondary pointers, so those actions match no
        // case here and only reach ViewPager.
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN :
                // 按下时，请求父控件不拦截我的touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                // 纪录按下坐标
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE :
                // Only the pointer that went down first is tracked; if it is gone, the move is
                // ignored here.
                int pointerIdx = ev.findPointerIndex(activePointerId);
                if (pointerIdx != -1) {
                    float offsetX = Math.abs(ev.getX(pointerIdx) - touchDownX);
                    float offsetY = Math.abs(ev.getY(pointerIdx) - touchDownY);
                    // 阻挡父控件的条件：滑动时，移动距离超过最小滑动距离，且Y方向偏移量比X偏移量大
                    if (offsetY > touchSlop && offsetY > offsetX) {
                        // 父控件不拦截该事件
                        getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL :
                // touch事件结束
                // 父控件归还该事件的拦截权限
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public final void draw(Canvas canvas) {
        // Only a SnapshotCanvas takes the special path; normal drawing is unchanged.
        if (!(canvas instanceof SnapshotCanvas)) {
            super.draw(canvas);
            return;
        }

        // 当 snapshot 可用的时候，我们强制把首屏内容展示在当前的 ViewPager 中。
        // 这只是在 Snapshot 拍照片阶段的逻辑，拍完照片之后的一切行为都跟正常情况下是一模一样的。

        if (getFirstItem() == null) {
            super.draw(canvas);
            return;
        }

        SnapshotCanvas snapshotCanvas = (SnapshotCanvas)canvas;

        // The first real page is measured at exactly the pager's measured size inside a temporary
        // FrameLayout, drawn into the snapshot, then removed again.
        LithoView view = getFirstItem();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // 构建一个中间 container
        // 我们需要手动分别去对他和子 view 进行 measure & layout，以免出现遗漏
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // 虚拟 parent 添加进 child
        frameLayout.addView(view);

        frameLayout.measure(widthMeasureSpec, heightMeasureSpec);
        frameLayout.layout(
                0,
                0,
                frameLayout.getMeasuredWidth(),
                frameLayout.getMeasuredHeight()
        );
        frameLayout.draw(snapshotCanvas);
        frameLayout.removeView(view);
    }

    public int getChildViewCount() {
        return childViews.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<LithoView> getChildren() {
        return children;
    }

    /**
     * Returns the first real page, which in circle mode with more than one child is adapter index
     * 1.
     */
    public LithoView getFirstItem() {
        if(children != null && children.size() > 0)
            return children.get(toViewPosition(0));
        else
            return null;
    }

    public final void addComponent(com.facebook.litho.i component) {
        // Java binds && before ||, so the check reads (!circle && alwaysBounces) || not a
        // placeholder: other components are always added, and the placeholder only when circle is
        // off and alwaysBounces is on.
        if (!circle && alwaysBounces || !(component instanceof HorizontalInsetEndViewComponent)) {
            childViews.add(component);
        }
    }

    /**
     * Pages the user sees as distinct: the two edge copies are excluded in circle mode with more
     * than one child, so 5 children give 3.
     */
    private int getRealViewNumber(){
        if(circle && children != null && children.size()>1){
            return children.size()-2;
        }
        else {
            return children != null ? children.size() : 0;
        }
    }

    /**
     * Base index for rtl defaults, one lower when a placeholder follows the real pages; callers
     * subtract 1 more to reach the last page.
     */
    private int getRtlDefaultPosition(){
        return lastIsPlaceholder ? getRealViewNumber()-1 : getRealViewNumber();
    }

    /**
     * If a scroll has been reported and the pager is not idle, the component list is emptied but
     * the rebuild is deferred through needsRebuild; otherwise all scroll tracking is cleared at
     * once. Both paths re-enable gestures and drop any startAutoLoop request.
     */
    public final void resetState() {
        if(pendingScroll && pageListener.pageScrollState != 0) {
            childViews.clear();
            needsRebuild = true;
        }
        else {
            childViews.clear();
            userDragging = false;
            scrolledCallback = false;
            handler.removeMessages(1);
            pendingScroll = false;
            needsRebuild = false;
        }

        gesture = true;
        autoplayScheduled = false;
    }

    public final void syncChildTrees() {
        ArrayList childViews = this.childViews;
        int viewSize = childViews.size();
        // A trailing HorizontalInsetEndViewComponent is a placeholder; it stays as a page only
        // when alwaysBounces is on, circle is off and it is not the only component.
        lastIsPlaceholder = viewSize > 0 && childViews.get(viewSize - 1) instanceof HorizontalInsetEndViewComponent;
        if(lastIsPlaceholder) {
            if(!alwaysBounces || circle || viewSize == 1) {
                childViews.remove(viewSize - 1);
                viewSize--;
            }
        }

        if(children == null) {
            children = new ArrayList<>(viewSize);
        }

        int oldSize = children.size();
        // Surplus views are removed from the end one at a time, notifying the adapter after each
        // removal, and passed to b1.c; missing ones are appended from b1.a(getContext()).
        if(oldSize > viewSize) {
            for(int i = viewSize; i < oldSize; i++) {
                LithoView view;
                if (children.size() > viewSize) {
                     view = children.remove(viewSize);

                    adapter.notifyDataSetChanged();
                } else {
                    view = null;
                }

                b1.c(view);
            }
        } else {
            for(int i = oldSize; i < viewSize; i++) {
                children.add(b1.a(getContext()));
            }
        }

        // Existing LithoViews are reused, each getting a new component tree built from the
        // component at the same index.
        for(int i = 0; i < viewSize; i++) {
            LithoView view = children.get(i);
            com.facebook.litho.i component = (com.facebook.litho.i) childViews.get(i);
            ComponentTree.c builder = ComponentTree.g(view.getComponentContext(), component);
            builder.b();
            view.setComponentTree(builder.a());
        }
    }

    /**
     * Does nothing without an indicator; otherwise resets the dot count to the real pages and
     * selects the current one.
     */
    public final void notifyIndicatorChanged() {
        if(indicator != null) {
            indicator.populate(getRealViewNumber());
            dispatchIndicatorPosition();
        }
    }

    /**
     * Logical to adapter index: +1 in circle mode with more than one child, so logical 0 is page
     * 1.
     */
    public final int toViewPosition(int position){
        return children.size() > 1 && circle ? position + 1 : position ;
    }

    public final void updateCurrentPosition(){
        // With refreshReturn set, rtl starts at the last real page before any placeholder, and ltr
        // at the ref's reset value.
        if(refreshReturn){
            if(rtl){
                startPosition.setValue(getRtlDefaultPosition()-1);
            }else {
                startPosition.reset();
            }
        }else if (children.size()>1 && (!lastIsPlaceholder || children.size()>2)){
            int realEnd = lastIsPlaceholder ? getRealViewNumber() - 1 : getRealViewNumber();
            if(startPosition.getValue()>= realEnd){
                startPosition.setValue(realEnd-1);
            }else if(rtl && startPosition.getValue()== 0){
                startPosition.setValue(getRtlDefaultPosition()-1);
            }
        }else if(rtl){
            startPosition.setValue(getRtlDefaultPosition()-1);
        }else {
            startPosition.reset();
        }
    }

    // 需重新 setAdapter
    public final void reattach() {

        // Resets the logical position, replaces the listeners so pageListener is registered once,
        // reinstalls the adapter and shows the start page before re-arming autoplay.
        if(startPosition!=null){
            startPosition.reset();
        }
        clearOnPageChangeListeners();
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        autoplayScheduled = false;
        // 配置adapter
        setAdapter(adapter);
        addOnPageChangeListener(pageListener);
        // 设定当前显示位置
        super.setCurrentItem(toViewPosition(startPosition.getValue()),false);
        scheduleAutoLoop();

    }

    @Override
    public final void onAttachedToWindow() {
        // A build deferred while detached runs now; otherwise the adapter is reinstalled so
        // ViewPager shows the current logical page again.
        attached = true;
        autoplayScheduled = false;
        super.onAttachedToWindow();
        if(pendingInflate) {
            allChildInflated();
            notifyIndicatorChanged();
        } else {
            // Listeners are cleared before pageListener is added, so it is not registered twice
            // across attach cycles.
            clearOnPageChangeListeners();
            touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
            autoplayScheduled = false;
            setAdapter(adapter);
            addOnPageChangeListener(pageListener);
            super.setCurrentItem(toViewPosition(startPosition.getValue()),false);
            scheduleAutoLoop();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        autoplayScheduled = false;
        super.onDetachedFromWindow();
        // The pending autoplay post is dropped, so nothing runs while detached.
        removeCallbacks(scheduledRunnable);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(children != null && children.size() != 0) {
            // One range per gap between real pages: 3 real pages with a range of 1080 give 2160.
            int scrollrange = computeHorizontalScrollRange();
            scrollRange = (getRealViewNumber() - 1) * scrollrange;
        } else {
            scrollRange = 0;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new touch marks a drag and allows a fresh onScrollStart.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            userDragging = true;
            scrolledCallback = false;
        }

        // Bounce is active when bounces is on and circle is off, or for a single page with
        // alwaysBounces. A running spring-back is cancelled, and at an edge dragStartX is offset
        // by the page's current translation so the drag resumes from there.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && this.bounces && (!this.circle || this.children.size() == 1 && this.alwaysBounces)) {
            if(this.translationAnimator != null && this.translationAnimator.isRunning()) {
                this.translationAnimator.cancel();
                this.translationAnimator = null;
            }
            if(this.startPosition.getValue() == 0 || this.startPosition.getValue() == this.children.size() - 1) {
                int idx = this.toViewPosition((this.startPosition.getValue()));
                if(idx < this.children.size()) {
                    View v = this.children.get(idx);
                    this.dragStartX = ev.getX() - v.getTranslationX();
                }
            }
        }

        // With gesture off the pager never intercepts, leaving touches to its children.
        if(gesture){
            boolean result = super.onInterceptTouchEvent(ev);
            if(result) {
                return true;
            }
            return false;
        }
        else{
            return false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Narrow each page by padding the end side: a width of 1000 and a ratio of 0.8 give 200
        // px, on the left in rtl and on the right otherwise.
        if(itemWidthRatio > 0 && itemWidthRatio < 1) {
            float width = MeasureSpec.getSize(widthMeasureSpec);
            int padding = (int) (width - itemWidthRatio * width);
            if(rtl) {
                setPadding(padding, 0, 0, 0);
            }
            else {
                setPadding(0, 0, padding, 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        // Any lift or cancel labels the coming page change as touch, ends the drag and starts the
        // idle check.
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrollSource = "touch";
            userDragging = false;
            postIdleCheck();
        }

        if(this.bounces && (!this.circle || this.children.size() == 1 && this.alwaysBounces)) {
            boolean atFirst, atLast;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // The listener is detached while the page springs back over 600 ms and
                    // restored when the animation ends; onScrollEnd is sent then unless the
                    // animation was cancelled.
                    if(overscrolling) {
                        ScrollEventEmitter originListener = scrollListener;
                        scrollListener = null;
                        View v = children.get(toViewPosition(startPosition.getValue()));
                        translationAnimator = ObjectAnimator.ofFloat(v, "translationX", new float[]{v.getTranslationX(), 0f});
                        translationAnimator.setInterpolator(SineInterpolator.SINE_INTERPOLATOR);
                        translationAnimator.setDuration(600L);
                        translationAnimator.start();
                        translationAnimator.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public final void onAnimationCancel(Animator animator) {
                                super.onAnimationCancel(animator);
                                cancelledAnim = true;
                            }

                            @Override
                            public final void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                scrollListener = originListener;

                                if(!cancelledAnim && scrollListener != null) {
                                    ((ScrollEventEmitter) scrollListener).onScrollEnd(scrollOffset, scrollRange, targetPosition, realCount);
                                }
                                cancelledAnim = false;
                            }
                        });
                        dragStartX = 0;
                    }
                    else {
                        // Without overscroll, a release on the trailing placeholder in non-circle
                        // mode with alwaysBounces reports onScrollToEnd with the drag distance
                        // and, 100 ms later, scrolls back to the last real page.
                        atFirst = toViewPosition(startPosition.getValue()) == children.size() - 2;
                        atLast = lastPosition >= startPosition.getValue();
                        if(atFirst && atLast && lastIsPlaceholder && !circle && alwaysBounces) {
                            if(scrollListener != null) {
                                ((ScrollEventEmitter) scrollListener).onScrollToEnd((int) dragDeltaX, scrollRange, targetPosition, realCount);
                            }
                            (new Handler()).postDelayed(() -> scrollBackFromPlaceholder(this), 100L);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    dragDeltaX = ev.getX() - dragStartX;
                    // Overscroll starts when dragging left on the last page or right on the first;
                    // a single page counts only with alwaysBounces.
                    atFirst = dragDeltaX < 0f && toViewPosition(startPosition.getValue()) == children.size() - 1;
                    atLast = dragDeltaX > 0f && toViewPosition(startPosition.getValue()) == 0;
                    boolean valid = children.size() != 1 || alwaysBounces;
                    if(!(atFirst || atLast) || !valid) {
                        overscrolling = false;
                        break;
                    }
                    overscrolling = true;
                    View v = children.get(toViewPosition(startPosition.getValue()));
                    float dragDeltaX = this.dragDeltaX;
                    float offset = v.getWidth();
                    // Damped translation: (2 - d/w) * d * 0.4, mirrored for negative d. With page
                    // width 1000, d = 200 gives 144 and d = -200 gives -144.
                    float transX = dragDeltaX > 0f ? (int)((2f - dragDeltaX / offset) * dragDeltaX * 0.4f) : (int)((dragDeltaX / offset + 2f) * dragDeltaX * 0.4f);
                    v.setTranslationX(transX);
                }
            }
        }

        // With gesture off, touches are not passed to ViewPager, so dragging does not page.
        if(gesture) {
            return super.onTouchEvent(ev);
        }
        else {
            return false;
        }
    }

    /**
     * Restarting the 80 ms delay means the check runs only after scroll callbacks pause.
     */
    public final void postIdleCheck() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 80L);
    }

    public final void autoPlayNext() {
        scrollSource = "autoplay";
        PagerAdapter adapter;
        if((autoLoop || autoplayScheduled) && (adapter = this.adapter) != null && adapter.getCount() > 1) {
            // onScrollStart is reported unless non-circle mode is already on the last page; scroll
            // tracking is reset first so the start is reported fresh.
            if(this.scrollListener != null && (circle || toViewPosition(startPosition.getValue()) != adapter.getCount() - 1)) {
                userDragging = false;
                scrolledCallback = false;
                ((ScrollEventEmitter) scrollListener).onScrollStart(this.scrollOffset, scrollRange, targetPosition, realCount);
                scrolledCallback = true;
                pendingScroll = true;
            }

            // rtl steps backward and ltr forward; at the end, circle mode wraps, while non-circle
            // mode stays on the same page.
            if(rtl) {
                if(toViewPosition(startPosition.getValue()) > 0) {
                    startPosition.setValue(startPosition.getValue() - 1);
                }
                else if(circle) {
                    startPosition.setValue(adapter.getCount() - 1);
                }
                super.setCurrentItem(toViewPosition(startPosition.getValue()), true);
            }
            else {
                if(toViewPosition(startPosition.getValue()) < adapter.getCount() - 1) {
                    startPosition.setValue(startPosition.getValue() + 1);
                }
                else if(circle) {
                    startPosition.setValue(0);
                }
                super.setCurrentItem(toViewPosition(startPosition.getValue()), true);
            }
        }
    }

    public final void dispatchIndicatorPosition() {
        // rtl mirrors the logical index: 3 real pages and position 0 select dot 2.
        int pos = rtl ? getRealViewNumber()-startPosition.getValue()-1 : startPosition.getValue();
        // With snapshots enabled, a missing indicator is tolerated.
        if (DynamicLayoutConfig.getSnapshotEnabled()) {
            if (null != indicator)
                indicator.setSelectedIndex(pos);
            return;
        }
        indicator.setSelectedIndex(pos);
    }

    public final void scheduleAutoLoop() {
        // Re-arms the timer only with more than one real page and a positive loopTime; removing
        // first keeps a single pending post.
        if((autoLoop || autoplayScheduled) && loopTime > 0 && getRealViewNumber() > 1) {
            removeCallbacks(scheduledRunnable);
            postDelayed(scheduledRunnable, loopTime);
        }
    }

    @Override
    public final void scrollTo(int x, int y) {
        // With one or no real page, scrolling is ignored; otherwise every scroll marks the source
        // as autoplay.
        if(getRealViewNumber() > 1) {
            scrollSource = "autoplay";
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setAccessibilityDelegate(@Nullable View.AccessibilityDelegate delegate) {

    }

    public void setAlwaysBounces(boolean bounces) {
        this.alwaysBounces = bounces;
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }

    public void setBounces(boolean bounces) {
        this.bounces = bounces;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setGesture(boolean gesture) {
        this.gesture = gesture;
    }

    public void setIndicator(DotIndicator indicator) {
        // Setting an indicator immediately populates its dots.
        this.indicator = indicator;
        notifyIndicatorChanged();
    }

    public void setItemWidthRatio(float itemWidthRatio) {
        this.itemWidthRatio = itemWidthRatio;
        // With clipToPadding off, the neighbouring page can draw in the padding set by onMeasure.
        if(itemWidthRatio > 0 && itemWidthRatio < 1)
            this.setClipToPadding(false);
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public void setOnScrollListener(ScrollEventEmitter listener) {
        scrollListener = listener;
    }

    public void setOnSwiperPageChangeListener(ImageLoadMarker listener) {
        this.swiperListener = listener;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setRefreshReturn(boolean refreshReturn) {
        // whether a refresh returns to the start position
        this.refreshReturn = refreshReturn;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    public void setStartPosition(ResettableRef<Integer> value) {
        // A null ref is replaced by one holding toViewPosition(0), computed from the children
        // present at that moment.
        if(value == null){
            startPosition = ResettableRef.of(toViewPosition(0));
        }else {
            startPosition = value;
        }
    }

    public final void startAutoLoop() {
        // Repeated calls do not re-post the timer while a request is active.
        if(!autoplayScheduled) {
            autoplayScheduled = true;
            scheduleAutoLoop();
        }
    }

    public final void stopAutoLoop() {
        autoplayScheduled = false;
        if(getRealViewNumber() > 1) {
            removeCallbacks(scheduledRunnable);
        }
    }

    public ViewEventListener viewEventListener;
    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    /**
     * Calls ViewPager's two-argument setCurrentItem with the given animation flag.
     */
    private void setCurrentItemDirectly(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
