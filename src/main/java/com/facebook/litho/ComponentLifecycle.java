package com.facebook.litho;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.HashMap;

/**
 * Stands in for Litho's ComponentLifecycle, the base of components, under the short names of the
 * minified build: z() makes the mount content, C()/G() mount and unmount it, w() binds it, B()
 * measures, x() sees the final bounds, a() handles an event. Each step does nothing unless a
 * component overrides it. Litho, a renderer, is not rebuilt: see {@link LithoView}.
 */
public abstract class ComponentLifecycle {

    public enum MountType {
        NONE, DRAWABLE, VIEW
    }

    /** A component's state. */
    public interface c {
    }

    /** A change to a component's state, applied to its state container. */
    public interface d {
        void a(c stateContainer, i component);
    }

    private static final HashMap<Class<?>, Integer> TYPE_IDS = new HashMap<>();

    /** The component's type id: one for each component class, the first class seen getting 1. */
    public int o() {
        synchronized (TYPE_IDS) {
            Integer id = TYPE_IDS.get(getClass());
            if (id == null) {
                id = TYPE_IDS.size() + 1;
                TYPE_IDS.put(getClass(), id);
            }
            return id;
        }
    }

    /** Mount content (a View or a Drawable) of a mountable component. */
    public Object z(ComponentContext c) {
        return null;
    }

    /** Binds the component's props to its mount content. */
    public void C(ComponentContext c, Object content) {
    }

    /** Unbinds the mount content. */
    public void G(ComponentContext c, Object content) {
    }

    /** Called when the content is bound after mounting. */
    public void w(Object content) {
    }

    /** Measures the component into size (a width, b height). */
    public void B(ComponentContext c, w0 layout, int widthSpec, int heightSpec, t1 size) {
    }

    /** Called once the component's bounds are known. */
    public void x(ComponentContext c, w0 layout) {
    }

    /** The layout of a component made of others. */
    public o K(ComponentContext c) {
        return null;
    }

    public MountType n() {
        return MountType.NONE;
    }

    /** Whether the component is pure, so equal props need no new mount. */
    public boolean t() {
        return false;
    }

    /** Whether the component measures itself (B). */
    public boolean f() {
        return false;
    }

    /** Whether shouldUpdate (M) is asked again when the component is mounted. */
    public boolean e() {
        return false;
    }

    /** Litho's shouldUpdate: whether the next component needs a new mount in place of the previous one. */
    public boolean M(i previous, i next) {
        return !previous.c0(next);
    }

    /** Whether the component has state. */
    public boolean g() {
        return false;
    }

    /** Whether the component sets up accessibility. */
    public boolean s() {
        return false;
    }

    /** Whether the component has events that it triggers. */
    public boolean p() {
        return false;
    }

    /** Creates the initial state. */
    public void h() {
    }

    /** Called when the component is released. */
    public void m() {
    }

    /** Size of the pool of mount contents. */
    public int H() {
        return 3;
    }

    /** Handles an event sent to one of the component's handlers; the answer goes back. */
    public Object a(l0 eventHandler, Object event) {
        return null;
    }

    public void D(AccessibilityNodeInfoCompat node) {
    }

    public void E(AccessibilityNodeInfoCompat node, int spanIndex, int offsetX, int offsetY) {
    }

    /** A handler for events of the component of the context, with its parameters. */
    public static l0 v(ComponentContext c, Object[] params) {
        i component = c.d();
        return new l0<>(component, component == null ? 0 : component.X(), params);
    }

    /** Re-lays out the tree of the context after a state change. */
    public static void l(ComponentContext c) {
        c.a();
    }

    /** Releases a diff. */
    public static void I(z diff) {
        if (diff != null) {
            diff.d(null, null);
        }
    }

    /** Releases an output. */
    public static void J(k1 output) {
        if (output != null) {
            output.c(null);
        }
    }

    /** The diff of a prop between the previous component and this one. */
    public static <T> z<T> b(T previous, T next) {
        z<T> diff = new z<>();
        diff.d(previous, next);
        return diff;
    }

    /** A new output for a value a method hands back. */
    public static <T> k1<T> c() {
        return new k1<>();
    }
}
