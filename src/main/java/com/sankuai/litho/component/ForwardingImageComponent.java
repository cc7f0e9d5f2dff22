/*
 * Displays a DynamicImageDrawable through a RoundClipDrawable, with an optional float matrix. B()
 * sizes the component from the drawable's intrinsic size. x() records the laid-out content width
 * and height, which are the bounds minus padding, into the non-prop width and height fields. C()
 * passes those values to drawable.prepare before setting the content, and G() clears the content
 * again. T() carries width and height over from the previous instance and i0() nulls them on
 * copies, while M() reports a change from the drawable and matrix, with a config flag choosing the
 * comparison rule.
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.k1;
import com.facebook.litho.t1;
import com.facebook.litho.w0;
import com.facebook.litho.z;
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.LayoutDirectionUtils;
import com.meituan.android.dynamiclayout.utils.ObjectUtils;

import java.util.Arrays;

public final class ForwardingImageComponent extends com.facebook.litho.i {
    public static final Pools.SynchronizedPool<Builder> pool
            = new Pools.SynchronizedPool<>(2);

    @Prop(optional = true, resType = ResType.NONE)
    public com.sankuai.litho.drawable.DynamicImageDrawable drawable;

    @Prop(optional = true, resType = ResType.NONE)
    public float[] matrix;

    /**
     * Not a prop: x() fills it with the content width after padding and C() passes it to
     * prepare(). It is null on copies from i0() until x() sets it or T() copies it over.
     */
    public Integer width;

    public Integer height;

    /**
     * Compares only drawable and matrix; width and height are left out because x() derives them
     * from layout. Arrays.equals treats two null matrices as equal and a single null one as
     * different.
     */
    @Override
    public final boolean c0(com.facebook.litho.i _other) {
        if (this == _other) {
            return true;
        }
        if (_other == null || getClass() != _other.getClass()) {
            return false;
        }

        ForwardingImageComponent _forwardingImageComponent = (ForwardingImageComponent) _other;
        if (X() == _forwardingImageComponent.X()) {
            return true;
        }
        if (!Arrays.equals(matrix, _forwardingImageComponent.matrix)) {
            return false;
        }
        if (drawable != null ? !drawable.equals(_forwardingImageComponent.drawable) : _forwardingImageComponent.drawable != null) {
            return false;
        }

        return true;
    }

    /**
     * Carries width and height over from the previous instance; on copies, i0() has reset them to
     * null.
     */
    @Override
    public final void T(com.facebook.litho.i _prevComponent) {
        ForwardingImageComponent _forwardingImageComponent = (ForwardingImageComponent) _prevComponent;
        this.height = _forwardingImageComponent.height;
        this.width = _forwardingImageComponent.width;
    }

    @Override
    public final void B(ComponentContext c, w0 layout, int widthSpec, int heightSpec, t1 size) {
        // A missing drawable, or a zero or negative intrinsic dimension, measures as 0 by 0, which
        // also keeps the ratio below from dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            size.a = 0;
            size.b = 0;
            return;
        }

        float aspectRatio;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Width over height as a float, e.g. 200 by 100 gives 2.0.
        aspectRatio = (float) intrinsicWidth / intrinsicHeight;

        final int widthMode = SizeSpec.a(widthSpec);
        final int heightMode = SizeSpec.a(heightSpec);
        // The intrinsic size is used as is only when both modes are UNSPECIFIED; otherwise the
        // specs, the intrinsic size and the ratio go to a_2.a.
        if (widthMode == SizeSpec.UNSPECIFIED && heightMode == SizeSpec.UNSPECIFIED) {
            size.a = intrinsicWidth;
            size.b = intrinsicHeight;
        } else {
            com.facebook.litho.utils.a_2.a(widthSpec, heightSpec, intrinsicWidth, intrinsicHeight, aspectRatio, size);
        }
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.DRAWABLE;
    }

    @Override
    public final boolean s() {
        return true;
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
     * Under both settings of getFixImageRefresh this returns true when the matrices differ (by
     * Arrays.equals) or either drawable is null.
     */
    @Override
    public final boolean M(com.facebook.litho.i _prevView, com.facebook.litho.i _nextView) {
        final boolean _result;
        final ForwardingImageComponent _prevForwardingImageComponent = (ForwardingImageComponent) _prevView;
        final ForwardingImageComponent _nextForwardingImageComponent = (ForwardingImageComponent) _nextView;
        final z drawableZ = ComponentLifecycle.b(_prevForwardingImageComponent == null ? null : _prevForwardingImageComponent.drawable, _nextForwardingImageComponent == null ? null : _nextForwardingImageComponent.drawable);
        final z matrixZ = ComponentLifecycle.b(_prevForwardingImageComponent == null ? null : _prevForwardingImageComponent.matrix, _nextForwardingImageComponent == null ? null : _nextForwardingImageComponent.matrix);

        final com.sankuai.litho.drawable.DelegateDrawable prevDrawable = (com.sankuai.litho.drawable.DelegateDrawable) drawableZ.b();
        final com.sankuai.litho.drawable.DelegateDrawable nextDrawable = (com.sankuai.litho.drawable.DelegateDrawable) drawableZ.a();
        final float[] prevMatrix = (float[]) matrixZ.b();
        final float[] nextMatrix = (float[]) matrixZ.a();
        // With the flag on, equal drawables report no change and unequal ones defer to
        // prevDrawable.needsUpdate, so a different drawable instance can still report false.
        if (DynamicLayoutConfig.getFixImageRefresh()) {
            if (!Arrays.equals(prevMatrix, nextMatrix) || prevDrawable == null || nextDrawable == null) {
                _result = true;
            } else if (ObjectUtils.isEqual(prevDrawable, nextDrawable)) {
                _result = false;
            } else {
                _result = prevDrawable.needsUpdate(prevDrawable, nextDrawable);
            }
        } else {
            // With the flag off, any inequality between the two drawables counts as a change.
            _result = !Arrays.equals(prevMatrix, nextMatrix) || prevDrawable == null || nextDrawable == null || !ObjectUtils.isEqual(prevDrawable, nextDrawable);
        }

        // Both holders are passed to ComponentLifecycle.I only after every value has been read
        // from them.
        ComponentLifecycle.I(drawableZ);
        ComponentLifecycle.I(matrixZ);
        return _result;
    }


    /**
     * The cast needs z() to return a RoundClipDrawable; with a null drawable nothing is set on it.
     */
    @Override
    public final void C(ComponentContext _c, Object _internalObj) {
        final com.sankuai.litho.drawable.RoundClipDrawable _roundClipDrawable = (com.sankuai.litho.drawable.RoundClipDrawable) _internalObj;

        final com.sankuai.litho.drawable.DynamicImageDrawable drawable = this.drawable;
        final float[] matrix = this.matrix;
        final Integer width = this.width;
        final Integer height = this.height;

        if (drawable != null) {
            // width and height are the values x() recorded, or those T() copied; they are null if
            // neither has set them since i0().
            drawable.prepare(_c, width, height);

            boolean layoutRTL;
            // A non-null global flag overrides the context's layout direction.
            if (DynamicLayoutGlobals.getEnabledFlag() != null) {
                layoutRTL = DynamicLayoutGlobals.getEnabledFlag();
            } else {
                layoutRTL = LayoutDirectionUtils.isRtl(_c);
            }
            // Mirroring is requested only when the drawable's tag is exactly "rtl" and the layout
            // is right-to-left; a null tag gives false.
            _roundClipDrawable.setContent(drawable, matrix, "rtl".equals(drawable.getTag()) && layoutRTL);
        }
    }

    /**
     * Undoes C() in order: clears the clip drawable's content, then returns the image to its
     * placeholder; a null drawable skips both steps.
     */
    @Override
    public final void G(ComponentContext _c, Object _internalObj) {
        final com.sankuai.litho.drawable.RoundClipDrawable _roundClipDrawable = (com.sankuai.litho.drawable.RoundClipDrawable) _internalObj;

        final com.sankuai.litho.drawable.DynamicImageDrawable drawable = this.drawable;
        if (drawable != null) {
            _roundClipDrawable.clearContent();
            drawable.resetToPlaceholder();
        }
    }

    @Override
    public final Object z(ComponentContext c) {
        return new com.sankuai.litho.drawable.RoundClipDrawable();
    }

    @Override
    public final int H() {
        return 30;
    }

    /**
     * Example: a 300 by 200 layout with 10 padding on every side yields width 280 and height 180,
     * which are passed to onLayoutReady and stored in the width and height fields.
     */
    @Override
    public final void x(ComponentContext c, w0 layout) {
        final k1 width = ComponentLifecycle.c();
        final k1 height = ComponentLifecycle.c();

        final com.sankuai.litho.drawable.DynamicImageDrawable drawable = this.drawable;

        final int paddingLeft = layout.getPaddingLeft();
        final int paddingRight = layout.getPaddingRight();
        final int paddingTotalX = paddingLeft + paddingRight;
        final int paddingTop = layout.getPaddingTop();
        final int paddingBottom = layout.getPaddingBottom();
        final int paddingTotalY = paddingTop + paddingBottom;
        width.c(layout.getWidth() - paddingTotalX);
        height.c(layout.getHeight() - paddingTotalY);

        if (drawable != null) {
            drawable.onLayoutReady(c, (Integer) width.a(), (Integer) height.a());
        }

        // Each value is read out before its holder goes to ComponentLifecycle.J, so the fields
        // keep plain Integers rather than the holders.
        this.width = (Integer) width.a();
        ComponentLifecycle.J(width);
        this.height = (Integer) height.a();
        ComponentLifecycle.J(height);
    }

    @Override
    public final String Z() {
        return "ForwardingImage";
    }

    public static Builder createBuilder(ComponentContext c) {
        Builder b = pool.acquire();
        if (b == null) {
            b = new Builder();
        }
        ForwardingImageComponent _forwardingImageComponent = new ForwardingImageComponent();
        b.x(0, 0, _forwardingImageComponent, c);
        b.component = _forwardingImageComponent;
        return b;
    }

    /**
     * Copies start with null width and height, so layout sizes from this instance are not carried
     * into a copy; T() can restore them from a previous instance.
     */
    @Override
    public final com.facebook.litho.i i0() {
        ForwardingImageComponent _forwardingImageComponent = (ForwardingImageComponent) super.i0();
        _forwardingImageComponent.height = null;
        _forwardingImageComponent.width = null;
        return _forwardingImageComponent;
    }

    public static final class Builder extends com.facebook.litho.i.a_2 {
        public ForwardingImageComponent component;

        @Override
        public final void K() {
            super.K();
            component = null;
            pool.release(this);
        }


        /**
         * The array reference is stored as given; c0 and M() compare its contents with
         * Arrays.equals.
         */
        public final void setMatrix(float[] matrix) {
            this.component.matrix = matrix;
        }


        public final void setDrawable(com.sankuai.litho.drawable.DynamicImageDrawable drawable) {
            this.component.drawable = drawable;
        }

        /**
         * Takes the component before K() nulls the field and returns the Builder to the pool.
         */
        @Override
        public final com.facebook.litho.i i() {
            ForwardingImageComponent _forwardingImageComponent = component;
            K();
            return _forwardingImageComponent;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }
    }
}
