/*
 * Hosts one child component inside a CoordinatorLayout by wrapping its view in a
 * SlideNestScrollView that has a SlideScrollBehavior attached, with the scroll view first shifted
 * down by a sliding height. A vertical offset below that height is reached by changing the scroll
 * view's translationY, and the rest is reached by scrolling its content. Attributes arriving
 * through updateAttribute are cached in fields and pushed to the scroll view if it exists.
 * updateScrollerView rebuilds the view and behavior whenever a child is appended or the class
 * attribute changes, then re-applies the cached settings and listeners. Scroll callbacks from the
 * view or the behavior all go through one shared listener, which tracks the scroll session and
 * dispatches event maps to the page.
 */
package com.sankuai.sailor.baseadapter.mach.component.slidescroll;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.compose.animation.j;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.scroll.ScrollChangeListener;
import com.sankuai.waimai.machpro.component.viewpager.MPViewPagerComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

public class SlideScrollComponent extends MPComponent<CoordinatorLayout> {

    /**
     * The component passed as parent to onAppendChild; its view becomes the scroll view's content,
     * and contentOffset measures its width and height.
     */
    private MPComponent mSubComponent;
    /**
     * Holds the animator most recently created by scrollViewScrollInScreen, so onDetachFromParent
     * can cancel it.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Null until updateScrollerView runs with content that has a view, and replaced on every
     * rebuild, which is why the setters check it before use.
     */
    private SlideNestScrollView mScrollView;
    private SlideScrollBehavior mScrollBehavior;
    /**
     * Sliding height in px, or -1 until the slidingHeight attribute arrives; it is both the scroll
     * view's resting translationY and the threshold scrollToOffset compares against.
     */
    private float mSlidingHeight = -1;
    /**
     * When any of the four event flags is set, addScrollChangeListener installs mScrollListener;
     * the flags outlive rebuilds, so a new scroll view gets the listener again.
     */
    private boolean isListenerScroll = false;
    private boolean isListenerScrollStart = false;
    private boolean isListenerScrollEnd = false;
    private boolean isListenerScrollEndDrag = false;
    private boolean scrollBarEnabled = true;
    /**
     * Native id of a component to bring into view on the next frame change; it is cleared after
     * one attempt.
     */
    private String mScrollIntoView;
    /**
     * Raw attribute values are kept unparsed so scrollToOffset can parse them later, and
     * mTopOffset is replayed after each rebuild.
     */
    private Object mTopOffset;
    private Object mLeftOffset;
    private boolean mPagingEnabled = false;
    private boolean mScrollEnabled = true;
    private boolean mBouncesEnabled = false;
    private boolean isContinuousScroll = false;

    private boolean mEnableScrollX = false;
    private boolean mEnbaleScrollY = true;
    /**
     * Set once the page gives the standardized scrollY attribute; a scroll view built after that
     * follows scrollY rather than scrollEnabled.
     */
    private boolean mStandardization = false;

    /**
     * These are shared between the listener and contentOffset; mScrollX and mScrollY are px
     * positions from the last onScrollChange and stay 0 until one arrives.
     */
    private boolean isScrolling;
    private int mScrollX;
    private int mScrollY;
    /**
     * Chooses whether scrolls triggered by the scrollTop and scrollLeft attributes animate.
     */
    private boolean mScrollWithAnimation = false;

    private static final String SLIDING_HEIGHT = "slidingHeight";
    private static final String SHOW_SCROLL_INDICATOR_HUMP = "showScrollIndicator";
    private static final String SHOW_SCROLL_INDICATOR = "showscrollindicator";
    private static final String SHOW_SCROLL_BAR = "showScrollbar";
    private static final String PAGING_ENABLED = "pagingEnabled";
    private static final String SCROLL_ENABLED = "scrollEnabled";
    private static final String CONTINUOUS_SCROLL = "continuousScroll";
    private static final String DISALLOW_INTERCEPT_TOUCH = "disallowInterceptTouch";
    private static final String BOUNCES = "bounces";

    private static final String ON_SCROLL_LISTENER = "scroll";
    private static final String ON_SCROLL_START = "scrollStart";
    private static final String ON_SCROLL_END = "scrollEnd";
    private static final String ON_SCROLL_END_DRAG = "scrollEndDrag";

    private static final String SCROLL_INTO_VIRE = "scrollIntoView";
    private static final String SCROLL_LEFT = "scrollLeft";
    private static final String SCROLL_TOP = "scrollTop";

    private static final String SCROLL_X = "scrollX";
    private static final String SCROLL_Y = "scrollY";

    private static final String SCROLL_WITH_ANIMATION = "scrollWithAnimation";

    private final ScrollChangeListener mScrollListener = new ScrollChangeListener() {

        // isDecelerating becomes true when a drag starts and stays true until onScrollEnd, so
        // events sent after the finger lifts can report deceleration.
        private boolean isDragging;
        private boolean isDecelerating;

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The first change after an end opens a new session, so scrollStart fires once per
            // session.
            if (!isScrolling) {
                isScrolling = true;
                if (isListenerScrollStart) {
                    sendScrollEvent(ON_SCROLL_START, mScrollX, mScrollY);
                }
            }
            // The position is stored before dispatch so contentOffset and later events read the
            // newest values.
            mScrollX = scrollX;
            mScrollY = scrollY;
            if (isListenerScroll) {
                sendScrollEvent(ON_SCROLL_LISTENER, mScrollX, scrollY);
            }
        }

        @Override
        public void onScrollEnd() {
            // Closing the session lets the next change fire scrollStart again.
            isScrolling = false;
            if (isListenerScrollEnd) {
                sendScrollEvent(ON_SCROLL_END, mScrollX, mScrollY);
            }
            isDragging = false;
            isDecelerating = false;
        }

        @Override
        public void isDragging(boolean dragging) {
            // Trace: dragging(true) sets both flags, so events report isDecelerating false;
            // dragging(false) leaves isDecelerating true, so events report true until onScrollEnd
            // clears both.
            isDragging = dragging;
            if (dragging) {
                isDecelerating = true;
            }
        }

        @Override
        public void onScrollEndDrag(int velocityx, int velocityy, int targetx, int targety) {
            // The payload is the base position map plus offset, velocity and targetOffset;
            // velocity and target values are put in as received, with no unit conversion.
            MachMap result = evetParams(mScrollX, mScrollY);
            MachMap machOffMap = new MachMap();
            j.d(mMachContext.getContext(), mScrollX, machOffMap, "x");
            j.d(mMachContext.getContext(), mScrollY, machOffMap, "y");

            result.put("offset", machOffMap);

            MachMap machVelocityMap = new MachMap();
            machVelocityMap.put("x", velocityx);
            machVelocityMap.put("y", velocityy);
            result.put("velocity", machVelocityMap);

            MachMap machTargetMap = new MachMap();
            machTargetMap.put("x", targetx);
            machTargetMap.put("y", targety);
            result.put("targetOffset", machTargetMap);

            MachArray event = new MachArray();
            event.add(result);
            dispatchEvent(ON_SCROLL_END_DRAG, event);
        }

        private void sendScrollEvent(String eventName, int scrollX, int scrollY) {
            MachMap result = evetParams(scrollX, scrollY);
            result.put("isDragging", isDragging);
            // isDecelerating is reported true only after a drag has started and then been
            // released, and false at all other times.
            if (isDecelerating) {
                result.put("isDecelerating", !isDragging);
            } else {
                result.put("isDecelerating", isDecelerating);
            }

            MachArray event = new MachArray();
            event.add(result);
            dispatchEvent(eventName, event);
        }

        // Builds the common event map; scrollLeft and scrollTop are the px positions converted to
        // dp.
        private MachMap evetParams(int scrollX, int scrollY) {
            MachMap result = new MachMap();
            j.d(mMachContext.getContext(), (float) scrollX, result, "x");
            j.d(mMachContext.getContext(), (float) scrollY, result, "y");
            result.put(SCROLL_LEFT, DensityUtils2.pxToDp(mMachContext.getContext(), (float) scrollX));
            result.put(SCROLL_TOP, DensityUtils2.pxToDp(mMachContext.getContext(), (float) scrollY));


            View subView = null;
            // Content size comes from the scroll view's first child and is added only when that
            // child exists.
            if (mScrollView != null && mScrollView.getChildCount() > 0) {
                subView = mScrollView.getChildAt(0);
            }

            if (subView != null) {
                j.d(mMachContext.getContext(), subView.getWidth(), result, "scrollWidth");
                j.d(mMachContext.getContext(), subView.getHeight(), result, "scrollHeight");
            }
            return result;
        }
    };


    public SlideScrollComponent(MPContext context) {
        super(context);
    }

    @Override
    public CoordinatorLayout createView() {
        return new CoordinatorLayout(mMachContext.getContext());
    }

    @Override
    public void addEventListener(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        switch (s) {
            case ON_SCROLL_LISTENER:
                isListenerScroll = true;
                addScrollChangeListener();
                break;
            case ON_SCROLL_START:
                isListenerScrollStart = true;
                initScroller();
                addScrollChangeListener();
                break;
            case ON_SCROLL_END:
                isListenerScrollEnd = true;
                initScroller();
                addScrollChangeListener();
                break;
            case ON_SCROLL_END_DRAG:
                isListenerScrollEndDrag = true;
                initScroller();
                addScrollChangeListener();
                break;
            default:
                super.addEventListener(s);
                break;
        }
    }

    private void addScrollChangeListener() {

        // The same listener goes on both the view and the behavior, so scrolling from either
        // source updates one shared session state.
        if (isListenerScroll || isListenerScrollStart || isListenerScrollEnd || isListenerScrollEndDrag) {
            if (mScrollView != null) {
                mScrollView.setScrollListener(mScrollListener);
            }
            if (mScrollBehavior != null) {
                mScrollBehavior.setScrollListener(mScrollListener);
            }
        }
        // The end-drag flag is pushed on every call, including when it is false.
        if (mScrollView != null) {
            mScrollView.setListenerScrollEndDrag(isListenerScrollEndDrag);
        }
    }

    private void initScroller() {
        if (mScrollView != null) {
            mScrollView.initScroller();
        }
    }

    @JSMethod(methodName = "contentOffset")
    @Keep
    public MachMap contentOffset() {
        // Values come from the cached px positions and are converted to dp; x and y repeat as
        // scrollLeft and scrollTop.
        MachMap result = new MachMap();
        float scrollX = DensityUtils2.pxToDp(mScrollX);
        float scrollY = DensityUtils2.pxToDp(mScrollY);
        result.put("x", scrollX);
        result.put("y", scrollY);
        result.put(SCROLL_LEFT, scrollX);
        result.put(SCROLL_TOP, scrollY);

        // The size is read from the hosted component's view, and is omitted if that view is
        // missing.
        if (mSubComponent != null && mSubComponent.getView() != null) {
            Number scrollWidth = DensityUtils2.pxToDp(mSubComponent.getView().getWidth());
            result.put("scrollWidth", scrollWidth);
            Number scrollHeight = DensityUtils2.pxToDp(mSubComponent.getView().getHeight());
            result.put("scrollHeight", scrollHeight);
        }
        return result;
    }

    @JSMethod(methodName = "scrollToOffset")
    @Keep
    public void scrollToOffset(MachMap offset, Boolean animation) {
        if (offset == null) {
            return;
        }

        // Both coordinates are parsed to px and truncated to int.
        int pxX = (int) DensityUtils2.parseToPx(offset.get("x"));
        int pxY = (int) DensityUtils2.parseToPx(offset.get("y"));

        // A null animation argument means animate.
        boolean animate = animation != null ? animation : true;

        // Offsets below the sliding height move the view by translation, the rest scrolls its content
        float translationY = mScrollView.getTranslationY();
        if (translationY == 0) {
            if (pxY >= mSlidingHeight) {
                scrollViewScrollOutScreen(animate, pxX, (int) (pxY - mSlidingHeight));
            } else {
                scrollViewScrollOutScreen(false, pxX, 0);
                scrollViewScrollInScreen(animate, 0, mSlidingHeight - pxY);
            }
        } else if (translationY > 0 && translationY <= mSlidingHeight) {
            if (pxY >= mSlidingHeight) {
                scrollViewScrollInScreen(animate, translationY, 0);
                scrollViewScrollOutScreen(animate, pxX, (int) (pxY - mSlidingHeight));
            } else {
                scrollViewScrollInScreen(animate, translationY, mSlidingHeight - pxY);
            }
        }
    }

    @JSMethod(methodName = "setScrollEnabledByNativeId")
    @Keep
    public void setScrollEnabledByNativeId(String id, boolean enable) {
        // Only a view pager component found by its native id is changed; any other match is
        // ignored.
        if (mMachContext != null && mMachContext.getInstance() != null) {
            MPComponent component = mMachContext.getInstance().findComponentByNativeId(id);
            if (component instanceof MPViewPagerComponent) {
                ((MPViewPagerComponent) component).setScrollEnabled(enable);
            }
        }
    }

    private void scrollLeftOffset() {
        // The scroll is posted to the main handler so it runs on the UI thread and reads
        // mLeftOffset when it runs. Because y is 0, scrollToOffset also resets translation to the
        // full sliding height.
        DensityUtils2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MachMap machMap = new MachMap();
                machMap.put("x", mLeftOffset);
                machMap.put("y", 0);
                scrollToOffset(machMap, mScrollWithAnimation);
            }
        });
    }

    private void scrollTopOffset() {
        // x is fixed at 0, so a vertical attribute scroll also resets the horizontal content
        // position.
        DensityUtils2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MachMap map = new MachMap();
                map.put("x", 0);
                map.put("y", mTopOffset);
                scrollToOffset(map, mScrollWithAnimation);
            }
        });
    }

    /**
     * Animates translationY linearly from startY to endY over 250 ms, or jumps straight to endY
     * when animation is off.
     */
    private void scrollViewScrollInScreen(boolean animation, float startY, float endY) {
        if (animation) {
            mValueAnimator = ValueAnimator.ofFloat(startY, endY);
            mValueAnimator.setDuration(250);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mScrollView.setTranslationY(value);
                }
            });
            mValueAnimator.start();
        } else {
            mScrollView.setTranslationY(endY);
        }
    }

    private void scrollViewScrollOutScreen(boolean animation, int fixScrollX, int fixScrollY) {
        if (animation) {
            // A smooth scroll is skipped when the vertical target equals the current scrollY, even
            // if x differs.
            if (mScrollView != null && fixScrollY - mScrollView.getScrollY() != 0) {
                mScrollView.smoothScrollTo(fixScrollX, fixScrollY);
            }
        } else {
            if (mScrollView != null) {
                mScrollView.scrollTo(fixScrollX, fixScrollY);
            }
        }
    }

    @Override
    public void onDetachFromParent() {
        super.onDetachFromParent();
        // Cancelling stops the update listener from writing translationY to a detached view.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    @Override
    public void onFrameChanged(int left, int top, int right, int bottom) {
        super.onFrameChanged(left, top, right, bottom);
        // The scroll waits for a frame change so the target has a laid-out top. The content
        // scrolls so the target's top is at the viewport top, and the id is cleared whether or not
        // the target was found.
        if (!TextUtils.isEmpty(mScrollIntoView)) {
            MPComponent component = mMachContext.getInstance().findComponentByNativeId(mScrollIntoView);
            if (component != null && component.getView() != null) {
                if (mScrollView != null) {
                    mScrollView.scrollTo(0, component.getView().getTop());
                }
            }
            mScrollIntoView = null;
        }
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        switch (key) {
            // mDisallowInterceptTouch is a base-class field.
            case DISALLOW_INTERCEPT_TOUCH:
                mDisallowInterceptTouch = DensityUtils2.parseString(value, "");
                break;
            case SCROLL_INTO_VIRE:
                mScrollIntoView = DensityUtils2.parseString(value, "");
                break;
            // Only the raw value is stored here; the scroll itself is posted.
            case SCROLL_LEFT:
                mLeftOffset = value;
                scrollLeftOffset();
                break;
            case BOUNCES:
                mBouncesEnabled = DensityUtils2.parseBoolean(value);
                break;
            case PAGING_ENABLED:
                boolean pagingEnabled = DensityUtils2.parseBoolean(value);
                // The scroll view is updated only when the value actually changes.
                if (pagingEnabled != mPagingEnabled) {
                    mPagingEnabled = pagingEnabled;
                    if (mScrollView != null) {
                        mScrollView.setPagingEnabled(pagingEnabled);
                    }
                }
                break;
            case CONTINUOUS_SCROLL:
                boolean continuousScroll = DensityUtils2.parseBoolean(value);
                isContinuousScroll = continuousScroll;
                if (mScrollView != null) {
                    mScrollView.setContinuousScroll(continuousScroll);
                }
                break;
            case SCROLL_ENABLED:
                boolean scrollEnable = DensityUtils2.parseBoolean(value);
                mScrollEnabled = scrollEnable;
                if (mScrollView != null) {
                    mScrollView.setScrollEnabled(scrollEnable);
                }
                break;
            case SHOW_SCROLL_BAR:
            case SHOW_SCROLL_INDICATOR:
            case SHOW_SCROLL_INDICATOR_HUMP:
                scrollBarEnabled = DensityUtils2.parseBoolean(value);
                setScrollBarEnabled(scrollBarEnabled);
                break;
            case SCROLL_WITH_ANIMATION:
                mScrollWithAnimation = DensityUtils2.parseBoolean(value);
                break;
            case SCROLL_TOP:
                mTopOffset = value;
                scrollTopOffset();
                break;
            case SCROLL_X:
                mEnableScrollX = DensityUtils2.parseBoolean(value);
                break;
            // scrollY also sets mStandardization, so later rebuilds take the enabled state from
            // scrollY instead of scrollEnabled.
            case SCROLL_Y:
                boolean scrollY = DensityUtils2.parseBoolean(value);
                mEnbaleScrollY = scrollY;
                mStandardization = true;
                if (mScrollView != null) {
                    mScrollView.setScrollEnabled(scrollY);
                }
                break;
            case SLIDING_HEIGHT:
                // The value is given in dp and stored in px; updateSlideHeight also moves the view
                // back to full translation.
                mSlidingHeight = DensityUtils2.dpToPx(DensityUtils2.parseNumber(value));
                updateSlideHeight(mSlidingHeight);
                break;
            // After the base class applies the class, the scroll view is rebuilt, starting again
            // at full translation with cached settings re-applied.
            case "class":
                super.updateAttribute(key, value);
                updateScrollerView();
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    private void setScrollBarEnabled(boolean enable) {
        if (mScrollView != null) {
            mScrollView.setVerticalScrollBarEnabled(enable);
        }
    }

    @Override
    public void onAppendChild(MPComponent parent, MPComponent child) {
        super.onAppendChild(parent, child);
        // Records the component passed as parent as the content to host, then rebuilds around it.
        mSubComponent = parent;
        updateScrollerView();
    }

    private void updateScrollerView() {
        // A rebuild first clears the root, then detaches the content view from its current parent,
        // because Android does not allow adding a view that already has a parent.
        if (mView.getChildCount() > 0) {
            mView.removeAllViews();
        }

        if (mSubComponent != null && mSubComponent.getView() != null) {
            mSubComponent.getYogaNode().V(getYogaNode().j());
            if (mSubComponent.getView().getParent() != null) {
                ((ViewGroup) mSubComponent.getView().getParent()).removeView(mSubComponent.getView());
            }

            mScrollView = null;
            // The new view and behavior both receive the current sliding height, and the behavior
            // is attached through the layout params.
            mScrollView = new SlideNestScrollView(mMachContext.getContext(), mSlidingHeight);
            mScrollBehavior = new SlideScrollBehavior(mSlidingHeight);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setBehavior(mScrollBehavior);
            mView.addView(mScrollView, params);
            mScrollView.addView(mSubComponent.getView());
            mScrollView.setContentView(mSubComponent.getView());
            mScrollView.setPagingEnabled(mPagingEnabled);
            mScrollView.setScrollEnabled(mScrollEnabled);
            mScrollView.setContinuousScroll(isContinuousScroll);
            // The view starts shifted down by the full sliding height, which is -1 px if
            // slidingHeight is not yet set.
            mScrollView.setTranslationY(mSlidingHeight);
            // Order matters here: scrollEnabled is applied first and then overridden by scrollY
            // once that attribute has been seen.
            if (mStandardization) {
                mScrollView.setScrollEnabled(mEnbaleScrollY);
            }

            // A pending scrollTop is replayed on the new view; scrollLeft is not.
            if (mTopOffset != null) {
                scrollTopOffset();
            }
        }
        // These steps also run when there is no content, and they reattach the scroll bar setting,
        // scroller and listener that addEventListener may have requested before the view existed.
        setScrollBarEnabled(scrollBarEnabled);
        initScroller();
        addScrollChangeListener();
    }

    /**
     * The parameter shadows the field; any partial slide is discarded because translation resets
     * to the new height.
     */
    private void updateSlideHeight(float mSlidingHeight) {
        if (mScrollView != null) {
            mScrollView.setSlideHeight(mSlidingHeight);
            mScrollView.setTranslationY(mSlidingHeight);
        }

        if (mScrollBehavior != null) {
            mScrollBehavior.updateSlideDistance(mSlidingHeight);
        }
    }

    /**
     * Returns null until the first rebuild with content.
     */
    public ViewGroup getScrollerView() {
        return mScrollView;
    }

}
