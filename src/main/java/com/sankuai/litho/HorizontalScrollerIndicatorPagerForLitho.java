/*
 * Hosts a horizontal pager with a dot indicator drawn over it, and connects both to a
 * dynamic-layout controller. init creates the pager and the indicator, adds the pager as the first
 * child and attaches the two scroll listeners. allChildInflated later adds the indicator's layout
 * once, on top of the pager, and hands the indicator to the pager. Most setters pass configuration
 * straight to the pager or the indicator, while the action-name setters only store strings.
 * bindController and unbindController hand the five handler objects to the controller held weakly
 * in layoutControllerRef, and the static fire methods send their page and scroll events to that
 * same controller.
 */
package com.sankuai.litho;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.litho.LithoView;
import com.facebook.litho.i;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.widget.ChildViewContainer;
import com.meituan.android.dynamiclayout.widget.DotIndicator;
import com.meituan.android.dynamiclayout.widget.ViewEventListener;
import com.meituan.android.dynamiclayout.widget.ViewEventSource;
import com.meituan.android.mrn.component.list.PagerScrollListener;
import com.sankuai.litho.compat.support.CompatSupportMarker;
import com.sankuai.litho.snapshot.SnapshotObserver;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalScrollerIndicatorPagerForLitho extends FrameLayout implements ChildViewContainer, ViewEventSource, SnapshotObserver {

    /**
     * Assigned only in init within this class; the null checks in the forwarding methods matter
     * only for calls made before init has run.
     */
    public HorizontalScrollerPagerForLitho pager;
    /**
     * Created in init, but its layout is added to this view later by allChildInflated, not at
     * construction.
     */
    public DotIndicator indicator;
    /**
     * Stays null until allChildInflated adds the indicator layout; once set, it stops that layout
     * from being added a second time.
     */
    public LinearLayout indicatorView;
    public Context context;

    public HorizontalScrollerIndicatorPagerForLitho(Context context) {
        super(context);
        init(context);
    }

    /**
     * Unlike the one-argument constructor, this one enables accessibility focus on the container
     * before init runs.
     */
    public HorizontalScrollerIndicatorPagerForLitho(Context context, AttributeSet attrs) {
        super(context, attrs);
        AccessibilityHelper.enableAccessibilityFocus(this);
        init(context);
    }

    @Override
    @Deprecated
    public final void addChildView(View child) {
        // Intentionally a no-op.
    }

    @Override
    public final void allChildInflated() {
        // The pager finishes its own inflation first, and only then is it given the indicator
        // below.
        if (pager != null) {
            pager.allChildInflated();
        }
        // Needs a layout from the indicator and runs at most once, because indicatorView is set
        // here. Added after the pager, the layout is the later FrameLayout child and so draws over
        // the pager.
        if (indicator != null && indicator.getLayout() != null && indicatorView == null) {
            indicatorView = indicator.getLayout();
            this.addView(indicatorView);
            pager.setIndicator(indicator);
        }
    }

    public final void setComponent(i component) {
        if (pager != null) {
            // Each call passes one component to the pager; nothing happens before init has created
            // the pager.
            pager.addComponent(component);
        }
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams(VirtualNodeBase childVirtualNode, VirtualNodeBase parentNode) {
        if (pager != null) {
            // Children live inside the pager, so their layout parameters come from it; null is
            // returned when there is no pager.
            return pager.createLayoutParams(childVirtualNode, parentNode);
        }
        return null;
    }

    /**
     * Held weakly so this view does not keep the controller alive. It starts empty, so events are
     * dropped and binding does nothing until setLayoutControllerWr supplies a controller.
     */
    public WeakReference<DynamicLayoutController> layoutControllerRef = new WeakReference<>(null);
    /**
     * Event names stored by their setters and read by no method of this class; a null name passed
     * to the fire methods makes them return without sending.
     */
    public String scrollStartAction = "";
    public String scrollOnAction = "";
    public String scrollEndAction = "";
    public String pageOnChangeAction = "";

    public final void refreshPager() {
        if (pager != null) {
            // Same reset that bindController performs after subscribing its handlers.
            pager.resetState();
        }
    }

    public final void init(Context context) {
        this.context = context;
        // The handler fields already exist at this point, because field initializers run before
        // the constructor body that calls init.
        pager = new HorizontalScrollerPagerForLitho(context);
        indicator = new DotIndicator(context);
        addView(pager);
        // Both listeners are given this container rather than the pager itself.
        pager.setOnSwiperPageChangeListener(new NestedScrollListener(this));
        pager.setOnScrollListener(new PagerScrollListener(this, context));
    }

    // Sends a page-scope event carrying the current page and its source to the layout controller.
    public static void firePageChangeEvent(HorizontalScrollerIndicatorPagerForLitho litho, String name, int position,
            String source) throws JSONException {
        // With a null name no event is built and nothing is sent.
        if (name == null) {
            return;
        }
        Event2 pageChangeEvent = new Event2(name, EventScope.PAGE, litho.context);
        JSONObject data = new JSONObject();
        // For position 2 the data holds current 2 together with the given source string.
        data.put("current", position);
        data.put("source", source);
        pageChangeEvent.setData(data);
        // The controller is looked up only at send time; if it has been collected, the built event
        // is dropped without error.
        DynamicLayoutController controller = litho.layoutControllerRef.get();
        if (controller != null) {
            controller.dispatchEvent(pageChangeEvent);
        }
    }

    // Sends a page-scope event carrying the scroll and page offsets to the layout controller.
    public static void fireScrollEvent(HorizontalScrollerIndicatorPagerForLitho litho, String name, int scrollX,
            int scrollRange, int pageOffset, int pageRange) throws JSONException {
        if (name == null) {
            return;
        }
        Event2 scrollEvent = new Event2(name, EventScope.PAGE, litho.context);
        JSONObject data = new JSONObject();
        // Example: scrollX 540, scrollRange 2160, pageOffset 0 and pageRange 1080 give scroll_off
        // 540, scroll_range 2160, page_off 0 and page_range 1080.
        data.put("scroll_off", scrollX);
        data.put("scroll_range", scrollRange);
        data.put("page_off", pageOffset);
        data.put("page_range", pageRange);
        scrollEvent.setData(data);
        DynamicLayoutController controller = litho.layoutControllerRef.get();
        if (controller != null) {
            controller.dispatchEvent(scrollEvent);
        }
    }

    public final void unbindController() {
        // With a live controller that has caching enabled, subscriptions stay in place. Only the
        // pager's scroll listener is detached, and the method returns.
        if (layoutControllerRef != null && layoutControllerRef.get() != null && layoutControllerRef.get().isCacheEnabled()) {
            if (pager != null) {
                pager.setOnScrollListener(null);
            }
            return;
        }
        // Reached only when there is no live caching controller; a null reference ends the method
        // here.
        if (layoutControllerRef == null) {
            return;
        }
        DynamicLayoutController controller = layoutControllerRef.get();
        // Runs only while the controller can still be reached; a collected controller leaves
        // nothing to do.
        if (layoutControllerRef.get() != null) {
            controller.postEvent(scrollStartHandler);
            controller.postEvent(scrollStopHandler);
            controller.postEvent(scrollResetHandler);
            controller.postEvent(resumeEventHandler);
            controller.postEvent(pauseEventHandler);
        }
    }

    /**
     * The same five handlers are subscribed here that unbindController removes through postEvent.
     * The pager is reset only when a reference object exists, even if its controller has been
     * collected.
     */
    public final void bindController() {
        if (layoutControllerRef == null) {
            return;
        }
        DynamicLayoutController controller = layoutControllerRef.get();
        if (layoutControllerRef.get() != null) {
            controller.addEventSubscriber(scrollStartHandler);
            controller.addEventSubscriber(scrollStopHandler);
            controller.addEventSubscriber(scrollResetHandler);
            controller.addEventSubscriber(resumeEventHandler);
            controller.addEventSubscriber(pauseEventHandler);
        }
        if (pager != null) {
            pager.resetState();
        }
    }

    public int getChildViewCount() {
        if (pager != null) {
            // Returns zero, not an exception, when there is no pager.
            return pager.getChildViewCount();
        }
        return 0;
    }

    public List<LithoView> getChildren() {
        // Returns null rather than an empty list when there is no pager, so callers must check.
        if (pager == null) {
            return null;
        }

        return pager.getChildren();
    }

    public final void updateIndicator(int unselectColor, int selectColor) {
        // Relies on the indicator created in init; the first color is for unselected dots and the
        // second for the selected dot.
        indicator.setColors(unselectColor, selectColor);
    }

    public void setAlwaysBounces(boolean alwaysBounces) {
        if (pager != null) {
            pager.setAlwaysBounces(alwaysBounces);
        }
    }

    public void setAutoLoop(boolean autoLoop) {
        if (pager != null) {
            pager.setAutoLoop(autoLoop);
        }
    }

    public void setBounces(boolean bounces) {
        if (pager != null) {
            pager.setBounces(bounces);
        }
    }

    public void setCircle(boolean isCircle) {
        if (pager != null) {
            pager.setCircle(isCircle);
        }
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        // Only the pager receives the description; super is not called, so this container's own
        // description is left unchanged.
        if (pager != null) {
            pager.setContentDescription(contentDescription);
        }
    }

    public void setDotHeight(int dotHeight) {
        if (indicator != null) {
            // Plain dot width and height set the indicator's collapsed size, while the
            // selected-dot setters further down set its expanded size.
            indicator.setCollapsedHeight(dotHeight);
        }
    }

    public void setDotMargin(int dotMargin) {
        if (indicator != null) {
            indicator.setSpacing(dotMargin);
        }
    }

    public void setDotRadius(int dotRadius) {
        if (indicator != null) {
            indicator.setCornerRadius(dotRadius);
        }
    }

    public void setDotWidth(int dotWidth) {
        if (indicator != null) {
            indicator.setCollapsedWidth(dotWidth);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // The pager receives isFocusable() after the superclass has applied the value, so both
        // views report the same focus state.
        super.setFocusable(focusable);
        if (pager != null) {
            pager.setFocusable(isFocusable());
        }
    }

    public void setGesture(boolean gestureFlag) {
        if (pager != null) {
            Logger2.log("HorizontalScrollerIndicatorPagerForLitho", "setGesture gestureFlag=%b", gestureFlag);
            pager.setGesture(gestureFlag);
        }
    }

    public void setIndicatorMarginBottom(int bottomMargin) {
        // Negative margins are ignored and the earlier margin stays: -4 changes nothing, while 0
        // is passed on.
        if (indicator != null && bottomMargin >= 0) {
            indicator.setBottomMargin(bottomMargin);
        }
    }

    public void setIndicatorMarginEnd(int endMargin) {
        if (indicator != null && endMargin >= 0) {
            indicator.setEndMargin(endMargin);
        }
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        indicator.setVisible(indicatorVisible);
    }

    public void setIsRefreshReturn(boolean refreshReturn) {
        if (pager != null) {
            pager.setRefreshReturn(refreshReturn);
        }
    }

    public void setItemSpace(int itemSpace) {
        // The item space becomes the pager's page margin; a negative value such as -1 is dropped
        // and leaves the old margin.
        if (pager != null && itemSpace >= 0) {
            pager.setPageMargin(itemSpace);
        }
    }

    public void setItemWidthRatio(float itemWidthRatio) {
        if (pager != null) {
            pager.setItemWidthRatio(itemWidthRatio);
        }
    }

    @Deprecated
    public void setLayoutControllerWr(DynamicLayoutController controller) {
        // Replaces the weak reference. Call it before bindController, since binding and the fire
        // methods reach the controller only through this reference.
        this.layoutControllerRef = new WeakReference<>(controller);
    }

    public void setLoopTime(int loopTime) {
        if (pager != null) {
            pager.setLoopTime(loopTime);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        if (pager != null) {
            Logger2.log("HorizontalScrollerIndicatorPagerForLitho", "setOffscreenPageLimit limit=%d", limit);
            pager.setOffscreenPageLimit(limit);
        }
    }

    public void setPageOnChangeAction(String pageOnChangeAction) {
        this.pageOnChangeAction = pageOnChangeAction;
    }

    public void setPreload(boolean preload) {
        if (pager != null) {
            pager.setPreload(preload);
        }
    }

    public void setRtl(boolean isRtl) {
        if (pager != null) {
            pager.setRtl(isRtl);
        }
    }

    public void setScrollEndAction(String scrollEndAction) {
        this.scrollEndAction = scrollEndAction;
    }

    public void setScrollEventHandler(CompatSupportMarker handler) {

    }

    public void setScrollOnAction(String scrollOnAction) {
        this.scrollOnAction = scrollOnAction;
    }

    public void setScrollStartAction(String scrollStartAction) {
        this.scrollStartAction = scrollStartAction;
    }

    public void setSelectedDotHeight(int selectedDotHeight) {
        if (indicator != null) {
            indicator.setExpandedHeight(selectedDotHeight);
        }
    }

    public void setSelectedDotWidth(int selectedDotWidth) {
        if (indicator != null) {
            indicator.setExpandedWidth(selectedDotWidth);
        }
    }

    public void setStartPosition(ResettableRef<Integer> startPosition) {
        if (pager != null) {
            pager.setStartPosition(startPosition);
        }
    }

    @Override
    public void setViewEventListener(ViewEventListener viewEventListener) {
        if (pager != null) {
            // View events are attached to the pager, not to this container.
            pager.setViewEventListener(viewEventListener);
        }
    }

    /**
     * These three handlers hold this container strongly through their owner field, while the pause
     * and resume handlers below hold it weakly.
     */
    public final ScrollStartEvent scrollStartHandler = new ScrollStartEvent(this);

    public final ScrollStopEvent scrollStopHandler = new ScrollStopEvent(this);

    public final ScrollResetEvent scrollResetHandler = new ScrollResetEvent(this);

    public final PauseEvent pauseEventHandler = new PauseEvent(this);

    public final ResumeEvent resumeEventHandler = new ResumeEvent(this);

    /**
     * Subscribes at global scope to the resume event and restarts the pager's automatic looping.
     * Because the owner is held weakly, a collected container simply ignores the event.
     */
    public static final class ResumeEvent extends EventSubscriber {
        public WeakReference<HorizontalScrollerIndicatorPagerForLitho> ownerRef = new WeakReference<>(null);

        public ResumeEvent(HorizontalScrollerIndicatorPagerForLitho owner) {
            super("ON_RESUME_EVENT", EventScope.GLOBAL, null);
            // Replaces the empty initial reference, so ownerRef is empty only if the owner has
            // been collected.
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public final void dispatch(Event2 event, DynamicLayoutController dispatcher) {
            HorizontalScrollerIndicatorPagerForLitho owner = ownerRef.get();
            if (owner != null && owner.pager != null) {
                owner.pager.startAutoLoop();
            }
        }
    }

    /**
     * Counterpart of ResumeEvent: on the global pause event it stops the pager's automatic
     * looping, and does nothing if the owner or its pager is gone.
     */
    public static final class PauseEvent extends EventSubscriber {
        public WeakReference<HorizontalScrollerIndicatorPagerForLitho> ownerRef = new WeakReference<>(null);

        public PauseEvent(HorizontalScrollerIndicatorPagerForLitho owner) {
            super("ON_PAUSE_EVENT", EventScope.GLOBAL, null);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public final void dispatch(Event2 event, DynamicLayoutController dispatcher) {
            HorizontalScrollerIndicatorPagerForLitho owner = ownerRef.get();
            if (owner != null && owner.pager != null) {
                owner.pager.stopAutoLoop();
            }
        }
    }
}
