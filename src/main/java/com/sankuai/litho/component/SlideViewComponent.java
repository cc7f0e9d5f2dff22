/*
 * Wraps a SlideView that holds a list of child components. create binds a pooled or new builder to
 * a fresh component, setters fill its props, and i insists on components and viewEventListener
 * before returning it. B logs an error when either spec mode is 0 but still takes both sizes from
 * the specs. C configures nothing directly: it packs the props into a PagerSettingsTask handed to
 * setMountRunnable, and G calls reset on the view. c0 compares every prop, checking the child
 * lists pairwise with each child's own c0.
 */
package com.sankuai.litho.component;

import android.view.animation.Animation;

import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.t1;
import com.facebook.litho.w0;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.sankuai.litho.SlideView;
import com.sankuai.litho.builder.ScrollEventDispatcher;
import com.sankuai.litho.builder.WeakListenerProxy;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public final class SlideViewComponent extends com.facebook.litho.i {
    /**
     * At most two idle builders are kept; create allocates a new one when none is free.
     */
    public static final Pools.SynchronizedPool<SlideViewBuilder> BUILDER_POOL =
            new Pools.SynchronizedPool<>(2);

    /**
     * autoPlay, interval and duration are passed on as ResettableRef objects, not values, and c0
     * compares the refs with equals.
     */
    @Prop(optional = true, resType = ResType.NONE)
    public ResettableRef<Boolean> autoPlay;

    /**
     * Required; componentsEquivalent casts each element to com.facebook.litho.i, so the list must
     * hold only non-null components.
     */
    @Prop(optional = false, resType = ResType.NONE)
    public ArrayList components;

    @Prop(optional = false, resType = ResType.NONE)
    public WeakListenerProxy viewEventListener;

    @Prop(optional = true, resType = ResType.NONE)
    public ResettableRef<Integer> interval;

    @Prop(optional = true, resType = ResType.NONE)
    public ResettableRef<Long> duration;

    @Prop(optional = true, resType = ResType.NONE)
    public Animation inAnimation;

    @Prop(optional = true, resType = ResType.NONE)
    public int startOffset;

    @Prop(optional = true, resType = ResType.NONE)
    public int gap;

    @Prop(optional = true, resType = ResType.NONE)
    public Animation outAnimation;

    @Prop(optional = true, resType = ResType.NONE)
    public ScrollEventDispatcher slideStrategy;

    /**
     * Clearing setFlags drops required-prop bits left over from the builder's previous component.
     */
    public static SlideViewBuilder create(ComponentContext context) {
        SlideViewBuilder builder = BUILDER_POOL.acquire();
        if (builder == null) {
            builder = new SlideViewBuilder();
        }
        SlideViewComponent SlideViewComponent = new SlideViewComponent();
        builder.x(0, 0, SlideViewComponent, context);
        builder.component = SlideViewComponent;
        builder.setFlags.clear();
        return builder;
    }

    @Override
    public final Object z(ComponentContext c) {
        return new SlideView(c);
    }

    /**
     * output.a and output.b take SizeSpec.b of the width and height specs with no adjustment,
     * whatever the mode.
     */
    @Override
    public final void B(ComponentContext context, w0 layoutState, int widthSpec, int heightSpec, t1 output) {
        // mode 0 is UNSPECIFIED
        if ((SizeSpec.a(widthSpec) == 0) || (SizeSpec.a(heightSpec) == 0)) {
            // Only logs: the sizes below are still taken from the specs and nothing is rejected.
            Logger2.error("SlideView", "Width and Height mode has to be EXACTLY OR AT MOST for a SlideView");
        }
        output.a = SizeSpec.b(widthSpec);
        output.b = SizeSpec.b(heightSpec);
    }

    /**
     * Reads the props into locals and calls no setter on the view itself; everything travels
     * inside the PagerSettingsTask given to setMountRunnable.
     */
    @Override
    public final void C(ComponentContext context, Object mountedContent) {
        final SlideView view = (SlideView) mountedContent;
        final WeakListenerProxy viewEventListener = this.viewEventListener;
        final ArrayList components = this.components;
        final ResettableRef<Integer> interval = this.interval;
        final ResettableRef<Boolean> autoPlay = this.autoPlay;
        final ResettableRef<Long> duration = this.duration;
        final int gap = this.gap;
        final int startOffset = this.startOffset;
        final Animation enterAnim = this.inAnimation;
        final Animation exitAnim = this.outAnimation;
        final ScrollEventDispatcher slideStrategy = this.slideStrategy;
        // Argument order is fixed by the task's constructor: gap comes before startOffset, both
        // ints, and enterAnim before exitAnim, both Animations, so swapping either pair would
        // still compile but mix the values up.
        view.setMountRunnable(new PagerSettingsTask(view,gap,duration,viewEventListener,startOffset,enterAnim,exitAnim,slideStrategy,components,interval,autoPlay));
    }


    /**
     * Touches no prop; it only calls reset on a non-null view.
     */
    @Override
    public final void G(ComponentContext c, Object mountedContent) {
        final SlideView view = (SlideView) mountedContent;
        if (view != null) {
            view.reset();
        }
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final String Z() {
        return "SlideView";
    }

    @Override
    public final int H() {
        return 3;
    }

    @Override
    public final boolean f() {
        return true;
    }

    @Override
    public final boolean g() {
        return true;
    }

    /**
     * Identity or equal X() values return true at once; otherwise each prop must match, with
     * components going to componentsEquivalent and the rest compared by == or null-safe equals. No
     * state takes part, as this component declares none.
     */
    @Override
    public final boolean c0(com.facebook.litho.i other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        SlideViewComponent peerProps = this;
        SlideViewComponent next = (SlideViewComponent) other;
        if (peerProps.X() == next.X()) {
            return true;
        }
        if (!(peerProps.autoPlay == null ? next.autoPlay == null : peerProps.autoPlay.equals(next.autoPlay))) {
            return false;
        }
        // The lists are compared child by child rather than with ArrayList.equals, so each child's
        // own c0 decides.
        if (!componentsEquivalent(peerProps.components, next.components)) {
            return false;
        }
        if (!(peerProps.interval == null ? next.interval == null : peerProps.interval.equals(next.interval))) {
            return false;
        }
        if (!(peerProps.duration == null ? next.duration == null : peerProps.duration.equals(next.duration))) {
            return false;
        }
        if (!(peerProps.inAnimation == null ? next.inAnimation == null : peerProps.inAnimation.equals(next.inAnimation))) {
            return false;
        }
        if (peerProps.startOffset != next.startOffset) {
            return false;
        }
        if (peerProps.gap != next.gap) {
            return false;
        }
        if (!(peerProps.slideStrategy == null ? next.slideStrategy == null : peerProps.slideStrategy.equals(next.slideStrategy))) {
            return false;
        }
        if (!(peerProps.outAnimation == null ? next.outAnimation == null : peerProps.outAnimation.equals(next.outAnimation))) {
            return false;
        }
        if (!(peerProps.viewEventListener == null ? next.viewEventListener == null : peerProps.viewEventListener.equals(next.viewEventListener))) {
            return false;
        }
        return true;
    }

    // Compares two component lists element by element with c0
    private static boolean componentsEquivalent(ArrayList first, ArrayList second) {
        com.facebook.litho.i component, component2;
        // Two null lists are equivalent, a single null is not, and differing sizes fail before any
        // child is compared.
        if (first == null) {
            return second == null;
        }
        if (second == null || first.size() != second.size()) {
            return false;
        }
        Iterator firstIterator = first.iterator();
        Iterator secondIterator = second.iterator();
        // Returns true when either iterator runs out, which with equal sizes means every pair
        // matched, and false at the first pair whose c0 fails; e.g. [a, b] against [a, c] stops at
        // b.c0(c), and two empty lists return true on the first check.
        do {
            if (!firstIterator.hasNext() || !secondIterator.hasNext()) {
                return true;
            }
            component = (com.facebook.litho.i) firstIterator.next();
            component2 = (com.facebook.litho.i) secondIterator.next();
        } while (component.c0(component2));
        return false;
    }

    /**
     * Same pooled pattern as the pager builder: bit 0 of setFlags marks components and bit 1 marks
     * viewEventListener.
     */
    public static final class SlideViewBuilder extends com.facebook.litho.i.a_2 {

        public SlideViewComponent component;

        public final static String[] PROP_NAMES = new String[]{"components", "viewEventListener"};
        public final BitSet setFlags;

        public SlideViewBuilder() {
            super();
            setFlags = new BitSet(2);
        }

        /**
         * Component is nulled before the builder goes back to the pool, so no setter may follow.
         */
        @Override
        public final void K() {
            super.K();
            this.component = null;
            BUILDER_POOL.release(this);
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }

        public final void autoPlay(ResettableRef autoPlay) {
            component.autoPlay = autoPlay;
        }

        public final void components(ArrayList components) {
            component.components = components;
            setFlags.set(0);
        }

        public final void interval(ResettableRef interval) {
            component.interval = interval;
        }

        public final void duration(ResettableRef duration) {
            component.duration = duration;
        }

        public final void inAnimation(Animation inAnimation) {
            component.inAnimation = inAnimation;
        }

        public final void startOffset(int startOffset) {
            component.startOffset = startOffset;
        }

        public final void gap(int gap) {
            component.gap = gap;
        }

        public final void slideStrategy(ScrollEventDispatcher slideStrategy) {
            component.slideStrategy = slideStrategy;
        }

        public final void outAnimation(Animation outAnimation) {
            component.outAnimation = outAnimation;
        }

        public final void viewEventListener(WeakListenerProxy viewEventListener) {
            component.viewEventListener = viewEventListener;
            setFlags.set(1);
        }

        /**
         * The component is copied to a local first because K clears the field.
         */
        @Override
        public final com.facebook.litho.i i() {
            com.facebook.litho.i.a_2.j(2, setFlags, PROP_NAMES);
            SlideViewComponent SlideViewComponent = this.component;
            K();
            return SlideViewComponent;
        }
    }
}
