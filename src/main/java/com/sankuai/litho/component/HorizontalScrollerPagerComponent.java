/*
 * Exposes a horizontally paging view with a dot indicator as a component whose props are public
 * fields filled by a pooled builder. create binds a pooled or new builder to a fresh component,
 * the setters write the props, and i checks the two required props before returning the component.
 * z creates the HorizontalScrollerIndicatorPagerForLitho, and C pushes the props onto it and ends
 * by calling unbindController. G calls bindController and clears the layout controller before
 * handing the view to binder.c. The only state, currentPage, is set to 0 in h and moves up by one
 * through PagerStateUpdate when a receives event 946341036, and c0 compares every prop plus
 * currentPage.
 */
package com.sankuai.litho.component;

import androidx.annotation.ColorInt;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.j0;
import com.facebook.litho.k1;
import com.facebook.litho.l0;
import com.facebook.litho.q0;
import com.facebook.litho.t1;
import com.facebook.litho.v1;
import com.facebook.litho.w0;
import com.facebook.litho.widget.n;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.sankuai.litho.HorizontalScrollerIndicatorPagerForLitho;
import com.sankuai.litho.builder.WeakListenerProxy;

import java.util.BitSet;

public final class HorizontalScrollerPagerComponent extends com.facebook.litho.i {

    /**
     * Holds at most two idle builders; create takes one and K returns it, and when the pool is
     * empty create allocates a new one.
     */
    public static final Pools.SynchronizedPool<HorizontalScrollerPagerBuilder> BUILDER_POOL =
            new Pools.SynchronizedPool<>(2);

    /**
     * Required: B, C and G call it with no null check, and setting it flips bit 0 of setFlags,
     * which i checks.
     */
    @Prop(optional = false, resType = ResType.NONE)
    public com.facebook.litho.widget.i binder;

    /**
     * Unset optional props keep Java defaults (false, 0, 0.0f, null), and C passes them to the
     * view as they are.
     */
    @Prop(optional = true, resType = ResType.NONE)
    public boolean autoLoop;
    @Prop(optional = true, resType = ResType.NONE)
    public int loopTime;

    /**
     * The ResettableRef itself is handed to setStartPosition, not its value, and c0 compares refs
     * with equals.
     */
    @Prop(optional = true, resType = ResType.NONE)
    public ResettableRef<Integer> startPosition;

    @Prop(optional = true, resType = ResType.INT)
    public int itemSpace;

    @Prop(optional = true, resType = ResType.FLOAT)
    public float itemWidthRatio;

    @Prop(optional = true, resType = ResType.NONE)
    public DynamicLayoutController layoutController;

    /**
     * Required like binder; its setter flips bit 1 of setFlags.
     */
    @Prop(optional = false, resType = ResType.NONE)
    public WeakListenerProxy viewEventListener;

    @Prop(optional = true, resType = ResType.NONE)
    public boolean indicatorVisible;

    @Prop(optional = true, resType = ResType.INT)
    public int indicatorMarginBottom;

    @Prop(optional = true, resType = ResType.INT)
    public int indicatorMarginEnd;

    /**
     * This and selectedIndicatorColor reach the view together in one updateIndicator call.
     */
    @Prop(optional = true, resType = ResType.COLOR)
    public int indicatorColor;

    @Prop(optional = true, resType = ResType.COLOR)
    public int selectedIndicatorColor;

    @Prop(optional = true, resType = ResType.INT)
    public int dotWidth;

    @Prop(optional = true, resType = ResType.INT)
    public int dotHeight;

    @Prop(optional = true, resType = ResType.INT)
    public int dotMargin;

    @Prop(optional = true, resType = ResType.INT)
    public int dotRadius;

    @Prop(optional = true, resType = ResType.INT)
    public int selectedDotWidth;

    @Prop(optional = true, resType = ResType.INT)
    public int selectedDotHeight;

    /**
     * c0 treats two nulls as equal and otherwise uses String.equals.
     */
    @Prop(optional = true, resType = ResType.STRING)
    public String pageOnChangeAction;

    @Prop(optional = true, resType = ResType.BOOL)
    public boolean gesture;

    @Prop(optional = true, resType = ResType.BOOL)
    public boolean circle;

    @Prop(optional = true, resType = ResType.BOOL)
    public boolean rtl;

    /**
     * Per-instance state container; i0 gives the component it returns a new one, and O copies
     * currentPage into this one instead of replacing it.
     */
    public PagerState state = new PagerState();

    /**
     * Clearing setFlags matters because a pooled builder still carries the bits from its last
     * component, which would let i pass with required props missing.
     */
    public static HorizontalScrollerPagerBuilder create(
            ComponentContext c) {
        HorizontalScrollerPagerBuilder builder = BUILDER_POOL.acquire();
        if (builder == null) {
            builder = new HorizontalScrollerPagerBuilder();
        }
        HorizontalScrollerPagerComponent HorizontalScrollerPagerComponent = new HorizontalScrollerPagerComponent();
        builder.x(0,0, HorizontalScrollerPagerComponent, c);
        builder.component = HorizontalScrollerPagerComponent;
        builder.setFlags.clear();
        return builder;
    }

    /**
     * Produces no size itself: the output and both specs go to binder.a together with the array
     * ComponentLifecycle.v returns for this context.
     */
    @Override
    public final void B(
            ComponentContext context, w0 layoutState, int widthSpec, int heightSpec, t1 output) {
        binder.a(output, widthSpec, heightSpec, ComponentLifecycle.v(context, new Object[]{context}));
    }

    /**
     * Reads each prop into a local, then writes them onto the mounted pager. The three scroll
     * actions and the scroll event handler are reset to null and isRefreshReturn to false on every
     * call, so those handlers left on the view by an earlier use do not survive.
     */
    @Override
    public final void C(ComponentContext context, Object mountedContent) {
        final HorizontalScrollerIndicatorPagerForLitho view = (HorizontalScrollerIndicatorPagerForLitho) mountedContent;
        final com.facebook.litho.widget.i binder = this.binder;
        final WeakListenerProxy viewEventListener = this.viewEventListener;
        final boolean autoLoop = this.autoLoop;
        final ResettableRef<Integer> startPosition = this.startPosition;
        final boolean indicatorVisible = this.indicatorVisible;
        final int indicatorColor = this.indicatorColor;
        final int selectedIndicatorColor = this.selectedIndicatorColor;
        final int indicatorMarginBottom = this.indicatorMarginBottom;
        final int indicatorMarginEnd = this.indicatorMarginEnd;
        final int dotWidth = this.dotWidth;
        final int dotHeight = this.dotHeight;
        final int selectedDotWidth = this.selectedDotWidth;
        final int selectedDotHeight = this.selectedDotHeight;
        final int dotRadius = this.dotRadius;
        final int dotMargin = this.dotMargin;
        final int itemSpace = this.itemSpace;
        final float itemWidthRatio = this.itemWidthRatio;
        final int loopTime = this.loopTime;
        final DynamicLayoutController layoutController = this.layoutController;
        final boolean circle = this.circle;
        final boolean gesture = this.gesture;
        final String pageOnChangeAction = this.pageOnChangeAction;
        final boolean rtl = this.rtl;
        view.setScrollStartAction(null);
        view.setScrollOnAction(null);
        view.setScrollEndAction(null);
        view.setLayoutControllerWr(layoutController);
        view.setScrollEventHandler(null);
        view.setLoopTime(loopTime);
        view.setAutoLoop(autoLoop);
        view.setViewEventListener(viewEventListener);
        view.setIndicatorVisible(indicatorVisible);
        view.setIsRefreshReturn(false);
        view.setCircle(circle);
        view.setStartPosition(startPosition);
        view.setItemSpace(itemSpace);
        view.setItemWidthRatio(itemWidthRatio);
        view.setDotWidth(dotWidth);
        view.setDotHeight(dotHeight);
        view.setSelectedDotWidth(selectedDotWidth);
        view.setSelectedDotHeight(selectedDotHeight);
        view.setDotMargin(dotMargin);
        view.setDotRadius(dotRadius);
        view.setIndicatorMarginEnd(indicatorMarginEnd);
        view.setIndicatorMarginBottom(indicatorMarginBottom);
        view.updateIndicator(indicatorColor, selectedIndicatorColor);

        // 以下属性写死
        view.setPreload(false);
        view.setBounces(false);
        view.setAlwaysBounces(false);
        view.setOffscreenPageLimit(0);
        // Unlike the fixed values just above, these three come from props.
        view.setGesture(gesture);
        view.setPageOnChangeAction(pageOnChangeAction);
        view.setRtl(rtl);
        // The binder receives the view only after every setter above has run.
        binder.b(view);
        // Leaves the controller unbound after mount; G calls bindController before binder.c sees
        // the view again.
        view.unbindController();
    }

    /**
     * Undoes the controller step of C: bindController runs and the layout controller reference is
     * dropped, but only when the view is non-null; binder.c is called in both cases.
     */
    @Override
    public final void G(ComponentContext c, Object mountedContent) {
        final com.facebook.litho.widget.i binder = this.binder;
        final HorizontalScrollerIndicatorPagerForLitho view = (HorizontalScrollerIndicatorPagerForLitho)
                mountedContent;
        if (view != null) {
            view.bindController();
            view.setLayoutControllerWr(null);
        }
        binder.c(view);
    }

    @Override
    public final int H() {
        return 3;
    }

    @Override
    public final String Z() {
        return "HorizontalScrollerPager";
    }

    /**
     * Two instances are equivalent if they are the same object or have equal X() values; otherwise
     * every prop must match by ==, Float.compare or null-safe equals, and then currentPage too.
     * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f for
     * itemWidthRatio, unlike ==.
     */
    @Override
    public final boolean c0(com.facebook.litho.i other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        HorizontalScrollerPagerComponent next = (HorizontalScrollerPagerComponent) other;
        if (X() == next.X()) {
            return true;
        }
        if (autoLoop != next.autoLoop) {
            return false;
        }
        if (!(binder == null ? next.binder == null : binder.equals(next.binder))) {
            return false;
        }
        if (dotHeight != next.dotHeight) {
            return false;
        }
        if (dotMargin != next.dotMargin) {
            return false;
        }
        if (dotRadius != next.dotRadius) {
            return false;
        }
        if (dotWidth != next.dotWidth) {
            return false;
        }
        if (gesture != next.gesture) {
            return false;
        }
        if (indicatorColor != next.indicatorColor) {
            return false;
        }
        if (selectedIndicatorColor != next.selectedIndicatorColor) {
            return false;
        }
        if (indicatorMarginBottom != next.indicatorMarginBottom) {
            return false;
        }
        if (indicatorMarginEnd != next.indicatorMarginEnd) {
            return false;
        }
        if (indicatorVisible != next.indicatorVisible) {
            return false;
        }
        if (circle != next.circle) {
            return false;
        }
        if (rtl != next.rtl) {
            return false;
        }
        if (itemSpace != next.itemSpace) {
            return false;
        }
        if (Float.compare(itemWidthRatio, next.itemWidthRatio) != 0) {
            return false;
        }
        if (!(layoutController == null ? next.layoutController == null : layoutController.equals(next.layoutController))) {
            return false;
        }
        if (loopTime != next.loopTime) {
            return false;
        }
        if (!(pageOnChangeAction == null ? next.pageOnChangeAction == null : pageOnChangeAction.equals(next.pageOnChangeAction))) {
            return false;
        }
        if (selectedDotHeight != next.selectedDotHeight) {
            return false;
        }
        if (selectedDotWidth != next.selectedDotWidth) {
            return false;
        }
        if (!(startPosition == null ? next.startPosition == null : startPosition.equals(next.startPosition))) {
            return false;
        }
        if (!(viewEventListener == null ? next.viewEventListener == null : viewEventListener.equals(next.viewEventListener))) {
            return false;
        }
        // Page is part of equivalence: equal props on page 1 and page 2 compare unequal.
        return state.currentPage == next.state.currentPage;
    }

    /**
     * Returns a new pager on each call; C and G cast mounted content to this type, so any other
     * object there fails the cast.
     */
    @Override
    public final Object z(ComponentContext c) {
        return new HorizontalScrollerIndicatorPagerForLitho(c);
    }

    @Override
    public final boolean p() {
        return true;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final boolean f() {
        return true;
    }

    /**
     * Sets the initial page: a v1 is seeded with 0 through c and its a() is stored, so currentPage
     * starts at 0.
     */
    @Override
    public final void h() {
        k1 initialPage = new v1<>();
        initialPage.c(0);
        state.currentPage = (Integer) initialPage.a();
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    /**
     * Switches on the trigger's b. For 946341036 the next page is currentPage of the trigger's
     * component plus one, e.g. page 2 gives 3 with no wrap against any page count, and a
     * PagerStateUpdate carrying it goes to c.s only when c.d() returns a component. For
     * -1048037474 it calls ComponentLifecycle.l with the context. Every case, and any other id,
     * returns null.
     */
    @Override
    public final Object a(l0 eventTrigger, Object eventState) {
        switch (eventTrigger.b) {
            case 946341036: {
                n viewEvent = (n) eventState;
                q0 t =  eventTrigger.a;
                final ComponentContext c = (ComponentContext) eventTrigger.c[0];

                // The page is read from the trigger's component, not from the one c.d() returns
                // below.
                int newPage = ((HorizontalScrollerPagerComponent) t).state.currentPage + 1;
                com.facebook.litho.i component = c.d();
                // With no component from c.d(), no update is enqueued and the page stays as is.
                if (component != null) {
                    HorizontalScrollerPagerComponent pager = (HorizontalScrollerPagerComponent) component;
                    HorizontalScrollerPagerComponent.PagerStateUpdate stateUpdate =
                            new HorizontalScrollerPagerComponent.PagerStateUpdate();
                    stateUpdate.page = newPage;
                    c.s(stateUpdate);
                }
                return null;
            }
            case -1048037474:{
                final ComponentContext c = (ComponentContext) eventTrigger.c[0];
                j0 ownerEvent = (j0) eventState;
                ComponentLifecycle.l(c);
                return null;
            }
        }
        return null;
    }

    /**
     * Holds the only state value; PagerStateUpdate writes it, O copies it and c0 compares it.
     */
    @VisibleForTesting(otherwise = 2)
    public static final class PagerState implements ComponentLifecycle.c {
        @State
        public int currentPage;
    }

    /**
     * Carries the target page chosen in a. Its a seeds a v1 with the container's currentPage, lets
     * PagerSpec.updateState replace it with page, and writes the result into the given component's
     * state rather than into the container passed in.
     */
    public static final class PagerStateUpdate implements ComponentLifecycle.d {
        public int page;

        @Override
        public final void a(ComponentLifecycle.c stateContainer, com.facebook.litho.i component) {
            PagerState pagerState = (PagerState) stateContainer;
            HorizontalScrollerPagerComponent pager = (HorizontalScrollerPagerComponent) component;
            v1<Integer> currentPage = new v1<>();
            currentPage.c(pagerState.currentPage);
            PagerSpec.updateState(
                    page,
                    currentPage);
            pager.state.currentPage = currentPage.a();
        }
    }

    @Override
    public final ComponentLifecycle.c a0() {
        return state;
    }

    @Override
    public final void O(ComponentLifecycle.c stateContainer) {
        PagerState pagerState = (PagerState) stateContainer;
        state.currentPage = pagerState.currentPage;
    }

    /**
     * Gives the component returned by super.i0() its own PagerState so it does not share this one;
     * the new container's currentPage is 0 until O or h sets it.
     */
    @Override
    public final com.facebook.litho.i i0() {
        HorizontalScrollerPagerComponent HorizontalScrollerPagerComponent = (HorizontalScrollerPagerComponent) super.i0();
        HorizontalScrollerPagerComponent.state = new PagerState();
        return HorizontalScrollerPagerComponent;
    }

    /**
     * Setters write straight into component, so none may be called after i, because K sets
     * component to null; i checks the two required props through setFlags.
     */
    public static final class HorizontalScrollerPagerBuilder extends com.facebook.litho.i.a_2 {

        public HorizontalScrollerPagerComponent component;

        /**
         * Order matches setFlags bits: index 0 is binder, index 1 is viewEventListener.
         */
        public static final String[] PROP_NAMES = {"binder", "viewEventListener",};
        public final BitSet setFlags = new BitSet(2);

        /**
         * Clears component before release so a pooled builder keeps no reference to a built
         * component; a full pool of two simply does not keep this one.
         */
        @Override
        public final void K() {
            super.K();
            component = null;
            BUILDER_POOL.release(this);
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }

        public final void autoLoop(boolean autoLoop) {
            component.autoLoop = autoLoop;
        }

        public final void binder(com.facebook.litho.widget.i binder) {
            component.binder = binder;
            setFlags.set(0);
        }

        public final void dotHeight(int dotHeight) {
            component.dotHeight = dotHeight;
        }

        public final void dotMargin(int dotMargin) {
            component.dotMargin = dotMargin;
        }

        public final void dotRadius(int dotRadius) {
            component.dotRadius = dotRadius;
        }

        public final void dotWidth(int dotWidth) {
            component.dotWidth = dotWidth;
        }

        /**
         * There is no way to turn gesture off here; if this is never called it stays false.
         */
        public final void enableGesture() {
            component.gesture = true;
        }

        public final void indicatorColor(@ColorInt int indicatorColor) {
            component.indicatorColor = indicatorColor;
        }

        public final void selectedIndicatorColor(@ColorInt int selectedIndicatorColor) {
            component.selectedIndicatorColor = selectedIndicatorColor;
        }

        public final void indicatorMarginBottom(int indicatorMarginBottom) {
            component.indicatorMarginBottom = indicatorMarginBottom;
        }

        public final void indicatorMarginEnd(int indicatorMarginEnd) {
            component.indicatorMarginEnd = indicatorMarginEnd;
        }

        public final void indicatorVisible(boolean indicatorVisible) {
            component.indicatorVisible = indicatorVisible;
        }

        public final void circle(boolean circle) {
            component.circle = circle;
        }

        public final void rtl(boolean rtl) {
            component.rtl = rtl;
        }

        public final void itemSpace(int itemSpace) {
            component.itemSpace = itemSpace;
        }

        public final void itemWidthRatio(float itemWidthRatio) {
            component.itemWidthRatio = itemWidthRatio;
        }

        public final void layoutController(@Deprecated DynamicLayoutController layoutController) {
            component.layoutController = layoutController;
        }

        public final void loopTime(int loopTime) {
            component.loopTime = loopTime;
        }

        public final void pageOnChangeAction(String pageOnChangeAction) {
            component.pageOnChangeAction = pageOnChangeAction;
        }

        public final void selectedDotHeight(int selectedDotHeight) {
            component.selectedDotHeight = selectedDotHeight;
        }

        public final void selectedDotWidth(int selectedDotWidth) {
            component.selectedDotWidth = selectedDotWidth;
        }

        public final void startPosition(ResettableRef startPosition) {
            component.startPosition = startPosition;
        }

        public final void viewEventListener(WeakListenerProxy viewEventListener) {
            component.viewEventListener = viewEventListener;
            setFlags.set(1);
        }

        /**
         * j receives the required count, setFlags and PROP_NAMES before anything is returned.
         */
        @Override
        public final com.facebook.litho.i i() {
            com.facebook.litho.i.a_2.j(2, setFlags, PROP_NAMES);
            HorizontalScrollerPagerComponent HorizontalScrollerPagerComponent = this.component;
            // K nulls this.component, which is why it was copied to a local first.
            K();
            return HorizontalScrollerPagerComponent;
        }

    }

}
