/*
 * Holds the state of one mounted item: its component, content, host, flags, state and transition
 * key, plus the drawable binding, transition state and view binder it owns. k (or m) fills it from
 * a LayoutOutput by resolving the drawable binding and then calling l, which swaps the owned
 * objects and adds flag bits from the view. w releases the owned objects and resets every field,
 * static predicates test single flag bits, and n combines state, transition state and component.
 */
package com.facebook.litho;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public final class g1 {
    @Nullable
    public c0 h;
    public int j;
    public ComponentHost e;
    public int g;
    @Nullable
    public String i;
    public j1 a;
    public i2 b;
    public i c;
    public Object d;
    public boolean f;

    public final boolean j() {
        return this.i != null;
    }

    public final void l(
            i component,
            ComponentHost host,
            Object content,
            j1 transitionState,
            i2 viewBinder,
            @Nullable c0 drawableBinding,
            int flags,
            int state,
            String transitionKey) {
        this.c = component;
        this.d = content;
        this.e = host;
        this.j = flags;
        this.g = state;
        this.h = drawableBinding;
        this.i = transitionKey;
        // The old transition state gets u() and is dropped before the new one gets b() and is
        // stored; view binders follow the same pattern with n() and b(), so an item keeps at most
        // one of each.
        if (this.a != null) {
            this.a.u();
            this.a = null;
        }
        if (transitionState != null) {
            transitionState.b();
            this.a = transitionState;
        }
        if (this.b != null) {
            this.b.n();
            this.b = null;
        }
        if (viewBinder != null) {
            viewBinder.b();
            this.b = viewBinder;
        }
        if (this.d instanceof View) {
            View view = (View) this.d;
            if (view.isClickable()) {
                // Bits are only ORed in, never cleared, so caller-supplied flags survive: flags 1
                // on a clickable, enabled view become 1 | 4 | 32 = 37.
                this.j |= 4;
            }
            if (view.isLongClickable()) {
                this.j |= 8;
            }
            if (view.isFocusable()) {
                this.j |= 16;
            }
            if (view.isEnabled()) {
                this.j |= 32;
            }
            if (view.isSelected()) {
                this.j |= 128;
            }
        }
    }

    public final void k(i component, ComponentHost host, Object content, LayoutOutput layoutOutput, @Nullable c0 drawableBinding) {
        b0 lithoLayoutResult = layoutOutput.f();
        c0 resolvedDrawableBinding = null;
        c0 drawableBinding2 = drawableBinding;
        // Without a layout result, any given binding is passed to r.M and l receives a null
        // binding.
        if (lithoLayoutResult == null) {
            if (drawableBinding2 != null) {
                r.M(drawableBinding2);
            }
        } else {
            com.facebook.litho.displaylist.a_2 displayList = lithoLayoutResult.a();
            // With a display list but no binding, r.f creates one from the content; an existing
            // binding is updated through c and reused; d(true) runs only when a display list
            // exists. Content must be a Drawable on these paths, or the cast throws.
            if (drawableBinding2 == null && displayList != null) {
                resolvedDrawableBinding = r.f((Drawable) content, lithoLayoutResult);
            } else if (drawableBinding2 != null) {
                drawableBinding2.c((Drawable) content, lithoLayoutResult);
                resolvedDrawableBinding = drawableBinding2;
            } else {
                resolvedDrawableBinding = drawableBinding2;
            }
            if (displayList != null && resolvedDrawableBinding != null) {
                resolvedDrawableBinding.d(true);
            }
        }
        l(
                component,
                host,
                content,
                layoutOutput.m(),
                layoutOutput.p(),
                resolvedDrawableBinding,
                layoutOutput.g(),
                layoutOutput.j(),
                layoutOutput.n());
    }

    public final boolean o() {
        return this.f;
    }

    public final void x(boolean attached) {
        this.f = attached;
    }

    @Nullable
    public final c0 c() {
        return this.h;
    }

    @Nullable
    public final String h() {
        return this.i;
    }

    public final ComponentHost e() {
        return this.e;
    }

    @Nullable
    public final i a() {
        return this.c;
    }

    public final Object b() {
        return this.d;
    }

    public final int f() {
        return this.g;
    }

    public final int d() {
        return this.j;
    }

    public final j1 g() {
        return this.a;
    }

    public final i2 i() {
        return this.b;
    }

    /**
     * r.H receives the component and content before they are cleared; then the binding, transition
     * state and binder are released and every field is reset, so the item can be bound again with
     * l or k.
     */
    public final void w(ComponentContext componentContext) {
        r.H(componentContext, this.c, this.d);
        if (this.h != null) {
            r.M(this.h);
            this.h = null;
        }
        if (this.a != null) {
            this.a.u();
            this.a = null;
        }
        if (this.b != null) {
            this.b.n();
            this.b = null;
        }
        this.c = null;
        this.e = null;
        this.d = null;
        this.j = 0;
        this.f = false;
        this.g = 0;
        this.i = null;
    }

    // Flag bits set in l(): 4 clickable, 8 long-clickable, 16 focusable, 32 enabled, 128 selected.
    public static boolean p(int flags) {
        // Bits 1 and 2 are never set by l; they come only from the flags argument it receives.
        return (flags & 1) == 1;
    }

    public static boolean q(int flags) {
        return (flags & 2) == 2;
    }

    public static boolean r(int flags) {
        return (flags & 4) == 4;
    }

    public static boolean s(int flags) {
        return (flags & 32) == 32;
    }

    public static boolean t(int flags) {
        return (flags & 16) == 16;
    }

    public static boolean u(int flags) {
        return (flags & 8) == 8;
    }

    public static boolean v(int flags) {
        return (flags & 128) == 128;
    }

    public final void m(LayoutOutput layoutOutput, g1 mountItem) {
        // Rebinds this item from layoutOutput, but takes the host, content and drawable binding
        // from mountItem, which may be this same item.
        k(layoutOutput.d(), mountItem.e, mountItem.d, layoutOutput, mountItem.h);
    }

    public final boolean n() {
        // Returns false without a component or when state is 2; otherwise returns true if the
        // transition state's t() or the component's q() is true.
        if (this.c == null) {
            return false;
        }
        if (this.g == 2) {
            return false;
        }
        if ((this.a == null || !this.a.t()) && !this.c.q()) {
            return false;
        }
        return true;
    }
}
