/*
 * Defines a Litho component whose mounted content is a VerticalScrollerPagerForLitho and whose
 * only state is an integer position. Builders come from a two-slot pool, collect props into a
 * fresh component, and go back to the pool once built. The hook that takes width and height specs
 * passes straight to the binder prop, and so does G. Hook C first resets the pager's scroll
 * actions and flags, then copies the props, and hands the pager to the binder last. A dispatched
 * event can queue a PositionStateUpdater that moves the position forward by one, and the equality
 * check covers every prop plus that position.
 */
package com.sankuai.litho.component;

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
import com.facebook.litho.widget.x;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.sankuai.litho.VerticalScrollerPagerForLitho;
import com.sankuai.litho.builder.WeakListenerProxy;

import java.util.BitSet;

public final class VerticalScrollerPagerComponent extends com.facebook.litho.i {
    /**
     * Builders are shared across threads through a SynchronizedPool that keeps at most two idle
     * builders; a builder released while two are already idle is not kept.
     */
    public static final Pools.SynchronizedPool<Builder> POOL = new Pools.SynchronizedPool<>(2);
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean circle;
    @Prop(optional = true, resType = ResType.STRING)
    public String pageChangeAction;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean pagingEnabled;
    @Prop(optional = true, resType = ResType.NONE)
    public DynamicLayoutController layoutController;
    @Prop(optional = true, resType = ResType.NONE)
    public int loopTime;
    @Prop(optional = true, resType = ResType.NONE)
    public boolean autoLoop;
    /**
     * 数据绑定器
     */
    @Prop(resType = ResType.NONE)
    public x binder;
    /**
     * Required in the same way as binder: Builder.viewEventListener sets bit 1 of setBits and
     * Builder.binder sets bit 0, matching the order of DEFAULT_KEYS.
     */
    @Prop(resType = ResType.NONE)
    public WeakListenerProxy viewEventListener;
    /**
     * Holds the position that O, h, a0 and the updater all read or write; i0 replaces it with a
     * new object, so a copied component never shares it with the original.
     */
    public PositionState state = new PositionState();

    /**
     * Reuses an idle pooled Builder when there is one, but always pairs it with a brand-new
     * component. Clearing setBits is needed because K leaves the bits alone, so a reused builder
     * would otherwise still report binder or viewEventListener as set from its previous use.
     */
    public static Builder create(ComponentContext componentContext) {
        Builder builder = POOL.acquire();
        if (builder == null) {
            builder = new Builder();
        }
        VerticalScrollerPagerComponent component = new VerticalScrollerPagerComponent();
        builder.x(0, 0, component, componentContext);
        builder.component = component;
        builder.setBits.clear();
        return builder;
    }

    @Override
    public final void B(ComponentContext componentContext, w0 layout,
            int widthSpec, int heightSpec, t1 size) {
        // Passes the size holder and both specs to binder.a, together with the value
        // ComponentLifecycle.v builds from the context; if the binder prop was never set, this
        // call throws a NullPointerException.
        x binder = this.binder;
        int defaultPosition = VerticalScrollerPagerSpec.defaultPosition;
        binder.a(size, widthSpec, heightSpec, ComponentLifecycle.v(componentContext, new Object[]{componentContext}));
    }

    @Override
    public final void O(ComponentLifecycle.c previousState) {
        // Copies only the position from the earlier container, which a0 supplies as this class's
        // PositionState, into this instance's own state object.
        PositionState c = (PositionState) previousState;
        state.position = c.position;
    }

    @Override
    public final void h() {
        // Seeds the initial position from the literal 0 through a fresh v1 holder; the value
        // stored is whatever the holder returns after c(0).
        k1 stateValue = new v1<>();
        int defaultPosition = VerticalScrollerPagerSpec.defaultPosition;
        stateValue.c(0);
        state.position = (Integer) stateValue.a();
    }

    @Override
    public final ComponentLifecycle.c a0() {
        return state;
    }

    /**
     * The event handler queues this updater with defaultPosition already set to the target value.
     * When it is applied, the container's position goes into a holder first, then updatePosition
     * receives the target, and whatever the holder returns becomes the component's position.
     */
    public static final class PositionStateUpdater implements ComponentLifecycle.d {
        public int defaultPosition;

        @Override
        public final void a(ComponentLifecycle.c stateContainer, com.facebook.litho.i copySrc) {
            PositionState state = (PositionState) stateContainer;
            VerticalScrollerPagerComponent component = (VerticalScrollerPagerComponent) copySrc;
            v1<Integer> position = new v1<>();
            position.c(state.position);
            VerticalScrollerPagerSpec.updatePosition(defaultPosition, position);
            component.state.position = position.a().intValue();
        }
    }

    @Override
    public final int H() {
        return 3;
    }

    @Override
    public final Object z(ComponentContext componentContext) {
        int defaultPosition = VerticalScrollerPagerSpec.defaultPosition;
        return new VerticalScrollerPagerForLitho(componentContext);
    }

    @Override
    public final void G(ComponentContext componentContext, Object verticalScrollerPagerForLitho) {
        VerticalScrollerPagerForLitho pager = (VerticalScrollerPagerForLitho) verticalScrollerPagerForLitho;
        int defaultPosition = VerticalScrollerPagerSpec.defaultPosition;
        binder.c(pager);
    }

    @Override
    public final void C(ComponentContext componentContext, Object verticalScrollerPagerForLitho) {
        VerticalScrollerPagerForLitho pager = (VerticalScrollerPagerForLitho) verticalScrollerPagerForLitho;
        int defaultPosition = VerticalScrollerPagerSpec.defaultPosition;
        pager.setScrollStartAction(null);
        pager.setScrollOnAction(null);
        pager.setScrollEndAction(null);
        pager.setStartPosition(null);
        pager.setRefreshReturn(false);
        pager.setCircle(circle);
        pager.setLayoutControllerWr(layoutController);
        pager.setScrollEventHandler(null);
        pager.setLoopTime(loopTime);
        pager.setAutoLoop(autoLoop);
        pager.setViewEventListener(viewEventListener);
        pager.setPageOnChangeAction(pageChangeAction);
        String configValue = DynamicLayoutConfig.smartFormat;
        // pagingEnabled is false unless Builder.enablePaging was called, because the builder has
        // no setter that takes a value for it.
        pager.setPagingEnabled(pagingEnabled);
        pager.setLoopTimeCheck(false);
        // Runs after every setter, so binder.b sees the pager with all props already applied.
        binder.b(pager);
    }

    @Override
    public final boolean p() {
        return true;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final Object a(l0 eventHandler, Object event) {
        switch (eventHandler.b) {
        case -1048037474: {
            ComponentContext componentContext = (ComponentContext) eventHandler.c[0];
            j0 receivedEvent = (j0) event;
            // Only forwards the context to ComponentLifecycle.l; the j0 event is cast but its
            // contents are never read.
            ComponentLifecycle.l(componentContext);
            return null;
        }
        case 946341036: {
            // Advances the position state by one
            n pageEvent = (n) event;
            q0 dispatcher = eventHandler.a;
            ComponentContext componentContext = (ComponentContext) eventHandler.c[0];
            // Reads the position from the component held in eventHandler.a, not from the scope
            // component fetched below, so the increment is based on that instance's state.
            int position = ((VerticalScrollerPagerComponent) dispatcher).state.position;
            int defaultPosition = VerticalScrollerPagerSpec.defaultPosition;
            // For example, a position of 4 gives newPosition 5, and the updater carries 5 as an
            // absolute target rather than as a step of one.
            int newPosition = position + 1;
            com.facebook.litho.i scope = componentContext.d();
            // If componentContext.d() returns no scope component, nothing is queued and the
            // position stays unchanged.
            if (scope != null) {
                VerticalScrollerPagerComponent component = (VerticalScrollerPagerComponent) scope;
                PositionStateUpdater updater = new PositionStateUpdater();
                updater.defaultPosition = newPosition;
                // Hands the updater to componentContext.s; this method itself never writes
                // state.position.
                componentContext.s(updater);
            }
            return null;
        }
        }
        return null;
    }

    @Override
    public final String Z() {
        return "VerticalScrollerPager";
    }

    @Override
    public final boolean c0(com.facebook.litho.i other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        VerticalScrollerPagerComponent ver = (VerticalScrollerPagerComponent) other;
        if (this.X() == ver.X()) {
            return true;
        }
        if (this.autoLoop != ver.autoLoop) {
            return false;
        }
        x binder = this.binder;
        if (binder != null ? !binder.equals(ver.binder) : ver.binder != null) {
            return false;
        }
        if (this.pagingEnabled != ver.pagingEnabled) {
            return false;
        }
        if (this.circle != ver.circle) {
            return false;
        }
        DynamicLayoutController layoutController = this.layoutController;
        if (layoutController != null ? !layoutController.equals(ver.layoutController) : ver.layoutController != null) {
            return false;
        }
        if (this.loopTime != ver.loopTime) {
            return false;
        }
        String pageChangeAction = this.pageChangeAction;
        if (pageChangeAction != null ? !pageChangeAction.equals(ver.pageChangeAction) : ver.pageChangeAction != null) {
            return false;
        }
        WeakListenerProxy weakListenerProxy = this.viewEventListener;
        if (weakListenerProxy != null ? !weakListenerProxy.equals(ver.viewEventListener) : ver.viewEventListener != null) {
            return false;
        }
        return this.state.position == ver.state.position;
    }

    @Override
    public final boolean f() {
        return true;
    }

    @Override
    public final com.facebook.litho.i i0() {
        VerticalScrollerPagerComponent component = (VerticalScrollerPagerComponent) super.i0();
        component.state = new PositionState();
        return component;
    }

    @VisibleForTesting(otherwise = 2)
    public static final class PositionState implements ComponentLifecycle.c {
        @State
        public int position;
    }

    public static final class Builder extends com.facebook.litho.i.a_2 {
        /**
         * Order matters here: index 0 names the binder bit and index 1 the viewEventListener bit
         * in setBits.
         */
        public static final String[] DEFAULT_KEYS = new String[] {"binder", "viewEventListener"};
        public VerticalScrollerPagerComponent component;
        public final BitSet setBits = new BitSet(2);

        @Override
        public final void K() {
            super.K();
            this.component = null;
            VerticalScrollerPagerComponent.POOL.release(this);
        }

        /**
         * Each setter writes straight into the component made in create, so calling one after i
         * has run dereferences the nulled component field.
         */
        public final void autoLoop(boolean value) {
            this.component.autoLoop = value;
        }

        public final void binder(x value) {
            this.component.binder = value;
            this.setBits.set(0);
        }

        public final void enablePaging() {
            component.pagingEnabled = true;
        }

        public final void circle(boolean value) {
            this.component.circle = value;
        }

        public final void layoutController(@Deprecated DynamicLayoutController value) {
            this.component.layoutController = value;
        }

        public final void loopTime(int value) {
            this.component.loopTime = value;
        }

        public final void pageChangeAction(String value) {
            this.component.pageChangeAction = value;
        }

        public final void viewEventListener(WeakListenerProxy value) {
            this.component.viewEventListener = value;
            this.setBits.set(1);
        }

        @Override
        public final com.facebook.litho.i i() {
            // Passes the count 2, setBits and DEFAULT_KEYS to j, then saves the component in a
            // local before calling K, because K nulls the field and returns this builder to the
            // pool.
            com.facebook.litho.i.a_2.j(2, this.setBits, DEFAULT_KEYS);
            VerticalScrollerPagerComponent component = this.component;
            this.K();
            return component;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }
    }
}
