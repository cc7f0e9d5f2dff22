/*
 * Wraps an optional child component in a view-mounted countdown: measurement comes from the child,
 * and binding hands every countdown setting to a CountDownLayout and then starts it. Instances are
 * assembled through a pooled Builder. createBuilder takes a Builder from a two-slot pool, or makes
 * one, and attaches a fresh component. The setters write props straight into that component, and
 * i() returns it while handing the Builder back to the pool. c0 compares every prop, and i0 gives
 * a copy child.i0() in place of the shared child reference.
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.t1;
import com.facebook.litho.w0;
import com.sankuai.litho.LoaderBinder;
import com.meituan.android.dynamiclayout.viewnode.CountDownNode;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;

public final class CountDownComponent extends com.facebook.litho.i {
    /**
     * Holds at most two idle Builders. createBuilder draws from it and Builder.K() returns to it,
     * so one Builder object serves many components and must not be used after i().
     */
    public static final Pools.SynchronizedPool<Builder> pool
            = new Pools.SynchronizedPool<>(2);
    @Prop(optional = true, resType = ResType.NONE)
    public com.facebook.litho.i child;

    @Prop(optional = true, resType = ResType.NONE)
    public String finishEvent;
    @Prop(optional = true, resType = ResType.NONE)
    public String finishEventData;
    @Prop(optional = true, resType = ResType.NONE)
    public int interval;

    @Prop(optional = true, resType = ResType.NONE)
    public LoaderBinder layoutController;

    @Prop(optional = true, resType = ResType.NONE)
    public CountDownNode data;

    @Prop(optional = true, resType = ResType.NONE)
    public NodeListener observable;

    @Prop(optional = true, resType = ResType.NONE)
    public long countDownTime;

    /**
     * Returns true for the same instance or when both return the same X() value. Otherwise an
     * object of a different class is unequal and every prop must match. The child is compared with
     * its own c0 rather than equals, while the other object props use equals, with null matching
     * only null.
     */
    @Override
    public final boolean c0(com.facebook.litho.i _other) {
        if (this == _other) {
            return true;
        }
        if (_other == null || getClass() != _other.getClass()) {
            return false;
        }

        CountDownComponent _countDownComponent = (CountDownComponent) _other;
        if (X() == _countDownComponent.X()) {
            return true;
        }
        if (child != null ? !child.c0(_countDownComponent.child) : _countDownComponent.child != null) {
            return false;
        }
        if (finishEvent != null ? !finishEvent.equals(_countDownComponent.finishEvent) : _countDownComponent.finishEvent != null) {
            return false;
        }
        if (finishEventData != null ? !finishEventData.equals(_countDownComponent.finishEventData) : _countDownComponent.finishEventData != null) {
            return false;
        }
        if (interval != _countDownComponent.interval) {
            return false;
        }

        if (layoutController != null ? !layoutController.equals(_countDownComponent.layoutController) : _countDownComponent.layoutController != null) {
            return false;
        }
        if (data != null ? !data.equals(_countDownComponent.data) : _countDownComponent.data != null) {
            return false;
        }
        if (observable != null ? !observable.equals(_countDownComponent.observable) : _countDownComponent.observable != null) {
            return false;
        }

        return countDownTime == _countDownComponent.countDownTime;
    }

    @Override
    public final com.facebook.litho.i i0() {
        CountDownComponent _countDownComponent = (CountDownComponent) super.i0();
        // The copy gets child.i0() instead of this component's child reference; a null child stays
        // null.
        _countDownComponent.child = child != null ? child.i0() : null;
        return _countDownComponent;
    }

    /**
     * The child is measured with the same width and height specs into size; with no child, size is
     * left exactly as passed in.
     */
    @Override
    public final void B(ComponentContext c, w0 layout, int widthSpec, int heightSpec, t1 size) {
        final com.facebook.litho.i component = this.child;
        if (component != null) {
            component.k0(c, widthSpec, heightSpec, size);
            // Adds 5 only to a positive size.a, e.g. 100 becomes 105 while 0 stays 0.
            if (size.a > 0) {
                size.a += 5;
            }
        }
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final boolean f() {
        return true;
    }


    /**
     * Receives the object z() created, so the cast holds only while z() returns a CountDownLayout.
     */
    @Override
    public final void w(Object _internalObj) {
        final com.sankuai.litho.CountDownLayout _countDownLayout = (com.sankuai.litho.CountDownLayout) _internalObj;

        final NodeListener observable = this.observable;
        final CountDownNode data = this.data;
        final LoaderBinder layoutController = this.layoutController;
        final long countDownTime = this.countDownTime;
        final String finishEvent = this.finishEvent;
        final String finishEventData = this.finishEventData;
        final int interval = this.interval;

        _countDownLayout.setData(data);
        _countDownLayout.setCountDownTime(countDownTime);
        _countDownLayout.setInterval(interval);
        _countDownLayout.setFinishEvent(finishEvent);
        _countDownLayout.setFinishEventData(finishEventData);
        _countDownLayout.setLayoutController(layoutController);
        _countDownLayout.setObservable(observable);
        // start() runs after every setter, so the layout starts with this component's data, time,
        // interval, finish event and listener rather than with values left from an earlier
        // binding.
        _countDownLayout.start();
    }

    @Override
    public final Object z(ComponentContext c) {
        return new com.sankuai.litho.CountDownLayout(c);
    }

    @Override
    public final int H() {
        return 30;
    }

    @Override
    public final String Z() {
        return "CountDown";
    }

    /**
     * Every call builds a new component even when the Builder is reused, so props never carry over
     * between components; only the Builder object is recycled.
     */
    public static Builder createBuilder(ComponentContext c) {
        Builder b = pool.acquire();
        if (b == null) {
            b = new Builder();
        }
        CountDownComponent _countDownComponent = new CountDownComponent();
        b.x(0, 0, _countDownComponent, c);
        b.component = _countDownComponent;
        return b;
    }

    public static final class Builder extends com.facebook.litho.i.a_2 {
        public CountDownComponent component;

        /**
         * Nulls the component before releasing, so a pooled Builder holds no component; a setter
         * called afterwards fails on the null reference.
         */
        @Override
        public final void K() {
            super.K();
            component = null;
            pool.release(this);
        }


        public final void setChild(com.facebook.litho.i child) {
            // Stores child.i0() rather than the passed instance; passing null clears the child.
            this.component.child = child == null ? null : child.i0();
        }


        public final void setFinishEvent(String finishEvent) {
            this.component.finishEvent = finishEvent;
        }


        public final void setFinishEventData(String finishEventData) {
            this.component.finishEventData = finishEventData;
        }


        public final void setInterval(int interval) {
            this.component.interval = interval;
        }


        public final void setLayoutController(LoaderBinder layoutController) {
            this.component.layoutController = layoutController;
        }


        public final void setData(CountDownNode data) {
            this.component.data = data;
        }


        public final void setObservable(NodeListener observable) {
            this.component.observable = observable;
        }

        public final void setCountDownTime(long countDownTime) {
            this.component.countDownTime = countDownTime;
        }

        /**
         * Reads component before K() nulls it; swapping the two steps would return null.
         */
        @Override
        public final com.facebook.litho.i i() {
            CountDownComponent _countDownComponent = component;
            K();
            return _countDownComponent;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }
    }
}
