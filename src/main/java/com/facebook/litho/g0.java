/*
 * Defines a component that mounts a LottieForLitho view: its props (auto-play, loop, resize mode,
 * source and a DynamicLayoutController) are copied onto the view at mount and partly undone at
 * unmount. During layout, x captures a child component from the node into u; T carries u over from
 * the previous component, i0 clears it on copies, and C hands it to the view.
 */
package com.facebook.litho;

import androidx.core.util.Pools;

import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

public final class g0 extends i {
    @Prop(optional = true, resType = ResType.NONE)
    public boolean p;
    @Prop(optional = true, resType = ResType.NONE)
    public DynamicLayoutController q;
    @Prop(optional = true, resType = ResType.NONE)
    public boolean r;
    @Prop(optional = true, resType = ResType.NONE)
    public String s;
    @Prop(optional = true, resType = ResType.NONE)
    public String t;
    public i u;

    /**
     * Setters return void, so unlike the column builder they cannot be chained; each writes into b
     * and fails once i or K has cleared it.
     */
    public static final class a_2 extends i.a_2 {
        public g0 b;

        @Override
        public final void K() {
            super.K();
            this.b = null;
            g0.v.release(this);
        }

        public final void P(boolean autoPlay) {
            this.b.p = autoPlay;
        }

        public final void Q(DynamicLayoutController dynamicLayoutController) {
            this.b.q = dynamicLayoutController;
        }

        public final void R(boolean loop) {
            this.b.r = loop;
        }

        public final void S(String resizeMode) {
            this.b.s = resizeMode;
        }

        public final void T(String src) {
            this.b.t = src;
        }

        @Override
        public final i.a_2 t() {
            return this;
        }

        @Override
        public final i i() {
            g0 dynamicLottieComponent = this.b;
            K();
            return dynamicLottieComponent;
        }
    }

    public static final Pools.SynchronizedPool<g0.a_2> v = new Pools.SynchronizedPool<>(2);

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final void B(ComponentContext componentContext, w0 node, int widthSpec, int heightSpec, t1 size) {
        // The size is SizeSpec.b of each spec, so the result depends only on the specs and not on
        // the animation source.
        size.a = SizeSpec.b(widthSpec);
        size.b = SizeSpec.b(heightSpec);
    }

    @Override
    public final int H() {
        return 5;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final Object z(ComponentContext componentContext) {
        return new LottieForLitho(componentContext);
    }

    @Override
    public final void C(ComponentContext componentContext, Object content) {
        // Every prop is written on each mount, so a reused LottieForLitho view keeps no value from
        // its previous binding.
        LottieForLitho lottieForLitho = (LottieForLitho) content;
        boolean loop = this.r;
        boolean autoPlay = this.p;
        String src = this.t;
        String resizeMode = this.s;
        i child = this.u;
        lottieForLitho.setLayoutControllerWr(this.q);
        lottieForLitho.setLoop(loop);
        lottieForLitho.setSrc(src);
        lottieForLitho.setAutoPlay(autoPlay);
        lottieForLitho.setResizeMode(resizeMode);
        lottieForLitho.setLayoutNode(child);
    }

    @Override
    public final void G(ComponentContext componentContext, Object content) {
        LottieForLitho lottieForLitho = (LottieForLitho) content;
        // Unmount stops the animation and drops the controller reference; loop, source, resize
        // mode and the layout node stay on the view until the next mount overwrites them.
        lottieForLitho.cancelAnimation();
        lottieForLitho.setLayoutControllerWr(null);
    }

    @Override
    public final void T(i previous) {
        // The cast assumes previous is also a g0; any other component type throws
        // ClassCastException.
        this.u = ((g0) previous).u;
    }

    @Override
    public final String Z() {
        return "DynamicLottie";
    }

    @Override
    public final boolean c0(i component) {
        if (this == component) {
            return true;
        }
        if (component == null || g0.class != component.getClass()) {
            return false;
        }
        g0 dynamicLottieComponent = (g0) component;
        if (X() == dynamicLottieComponent.X()) {
            return true;
        }
        // u is left out of equality; the boolean props compare by value and the object props by
        // equals, with two nulls counting as a match.
        if (this.p != dynamicLottieComponent.p) {
            return false;
        }
        if (this.q != null) {
            if (!this.q.equals(dynamicLottieComponent.q)) {
                return false;
            }
        } else if (dynamicLottieComponent.q != null) {
            return false;
        }
        if (this.r != dynamicLottieComponent.r) {
            return false;
        }
        if (this.s != null) {
            if (!this.s.equals(dynamicLottieComponent.s)) {
                return false;
            }
        } else if (dynamicLottieComponent.s != null) {
            return false;
        }
        if (this.t != null) {
            if (!this.t.equals(dynamicLottieComponent.t)) {
                return false;
            }
        } else if (dynamicLottieComponent.t != null) {
            return false;
        }
        return true;
    }

    @Override
    public final i i0() {
        g0 dynamicLottieComponent = (g0) super.i0();
        // Clearing u keeps a copy from carrying the earlier captured child; u is set again only by
        // x or T.
        dynamicLottieComponent.u = null;
        return dynamicLottieComponent;
    }

    @Override
    public final void x(ComponentContext componentContext, w0 node) {
        // The holder is filled from node.e0() only for a non-null node, read into u, and only then
        // passed to ComponentLifecycle.J.
        k1 holder = ComponentLifecycle.c();
        if (node != null) {
            holder.c(node.e0());
        }
        this.u = (i) holder.a();
        ComponentLifecycle.J(holder);
    }
}
