package com.facebook.litho;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.ViewOutlineProvider;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;

import java.util.BitSet;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for Litho's Component under its minified name: a component with an id (X), a name
 * (Z), props compared by c0, a state container (a0), and the layout style its builder gave it.
 * Events sent to its handlers reach its a() (it is their dispatcher).
 */
public abstract class i extends ComponentLifecycle implements q0, Cloneable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int id = NEXT_ID.getAndIncrement();
    private String key;
    ComponentContext scopedContext;
    private h commonProps;
    /** Layout style that the builder set (flex, margins, paddings, sizes ...). */
    public final Style style = new Style();

    /** The component's id; copies keep it. */
    public final int X() {
        return id;
    }

    /** The component's name. */
    public String Z() {
        return getClass().getSimpleName();
    }

    public final String getKey() {
        return key;
    }

    /** Sets the component's key. */
    public final void n0(String key) {
        this.key = key;
    }

    /** Whether the other component has the same props. */
    public boolean c0(i other) {
        return this == other;
    }

    /** A copy of this component with the same props, id and state. */
    public i i0() {
        try {
            return (i) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Measures the component under the width and height specs into size (a width, b height). */
    public final void k0(ComponentContext c, int widthSpec, int heightSpec, t1 size) {
        w0 node = new w0(this);
        if (commonProps != null) {
            commonProps.j(c, node);
        }
        B(c, node, widthSpec, heightSpec, size);
    }

    /** The component that stands for this one in the tree. */
    public i y(ComponentContext c) {
        return this;
    }

    /** Takes over what the previous component of the same place computed. */
    public void T(i previous) {
    }

    /** Takes over the state of the previous component. */
    public void O(ComponentLifecycle.c previousState) {
    }

    /** The state container, or null for a component without state. */
    public ComponentLifecycle.c a0() {
        return null;
    }

    /** The component's common props (its size, paddings, view props ...), made on first use. */
    public final h V() {
        if (commonProps == null) {
            commonProps = new h();
        }
        return commonProps;
    }

    @Override
    public k0 getEventDispatcher() {
        return new k0() {
            @Override
            public Object a(l0 eventHandler, Object event) {
                return i.this.a(eventHandler, event);
            }
        };
    }

    /** Layout style of a component. */
    public static final class Style {
        public final Map<YogaEdge, Integer> margins = new EnumMap<>(YogaEdge.class);
        public final Map<YogaEdge, Integer> paddings = new EnumMap<>(YogaEdge.class);
        public final Map<YogaEdge, Float> positionPercents = new EnumMap<>(YogaEdge.class);
        public final Map<YogaEdge, Integer> positions = new EnumMap<>(YogaEdge.class);
        public float flexGrow;
        public float flexShrink = 1f;
        public float flexBasisPercent = -1f;
        public int flexBasisPx = -1;
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public int widthPx = -1;
        public int heightPx = -1;
        public int minWidthPx = -1;
        public int maxWidthPx = -1;
        public int minHeightPx = -1;
        public int maxHeightPx = -1;
        public float aspectRatio;
        public float alpha = 1f;
        public YogaAlign alignSelf;
        public YogaPositionType positionType;
        public YogaDirection layoutDirection;
        public boolean clickable;
        public boolean focusable;
        public int importantForAccessibility;
        public String accessibilityRole;
        public CharSequence contentDescription;
        public SparseArray<Object> viewTags;
        public l0 clickHandler;
        public Drawable background;
        /** The background is drawn at the node's own size rather than the host's. */
        public boolean backgroundSized;
        /** The background comes from this reference, acquired when the component mounts. */
        public com.facebook.litho.reference.c<? extends Drawable> backgroundReference;
        /** The component gets a host view of its own, so its tags and outline apply to it. */
        public boolean wrapInView;
        /** The line drawn around the component. */
        public com.facebook.litho.b border;
        public ViewOutlineProvider outlineProvider;
    }

    /**
     * Stands in for Litho's Component.Builder under its minified name: x() starts it on a new
     * component, the setters fill its style, i()/build() hand it out, K() releases the builder.
     */
    public abstract static class a_2 {
        private i component;
        private ComponentContext context;

        /** Starts the builder on a new component. */
        public void x(int defStyleAttr, int defStyleRes, i component, ComponentContext context) {
            this.component = component;
            this.context = context;
            if (component != null) {
                component.scopedContext = context;
            }
        }

        /** Checks that the required props (named, by bit) were set. */
        public static void j(int requiredCount, BitSet set, String[] names) {
            if (set != null && set.nextClearBit(0) < requiredCount) {
                StringBuilder missing = new StringBuilder();
                for (int index = 0; index < requiredCount; index++) {
                    if (!set.get(index)) {
                        missing.append(missing.length() == 0 ? "" : ", ").append(names[index]);
                    }
                }
                throw new IllegalStateException("The following props are not marked as optional and were not supplied: " + missing);
            }
        }

        /** The builder itself, as its own type. */
        public abstract a_2 t();

        /** Builds the component; the builder is released. */
        public abstract i i();

        public i build() {
            return i();
        }

        /** Releases the builder. */
        public void K() {
            component = null;
            context = null;
        }

        protected final ComponentContext getContext() {
            return context;
        }

        private Style style() {
            return component.style;
        }

        public a_2 key(String key) {
            component.key = key;
            return t();
        }

        public a_2 marginPx(YogaEdge edge, int px) {
            style().margins.put(edge, px);
            return t();
        }

        public a_2 paddingPx(YogaEdge edge, int px) {
            style().paddings.put(edge, px);
            return t();
        }

        public a_2 positionPercent(YogaEdge edge, float percent) {
            style().positionPercents.put(edge, percent);
            return t();
        }

        public a_2 positionPx(YogaEdge edge, int px) {
            style().positions.put(edge, px);
            return t();
        }

        public a_2 positionType(YogaPositionType type) {
            style().positionType = type;
            return t();
        }

        public a_2 alignSelf(YogaAlign align) {
            style().alignSelf = align;
            return t();
        }

        public a_2 layoutDirection(YogaDirection direction) {
            style().layoutDirection = direction;
            return t();
        }

        public a_2 flexGrow(float grow) {
            style().flexGrow = grow;
            return t();
        }

        public a_2 flexShrink(float shrink) {
            style().flexShrink = shrink;
            return t();
        }

        public a_2 flexBasisPercent(float percent) {
            style().flexBasisPercent = percent;
            return t();
        }

        public a_2 flexBasisPx(int px) {
            style().flexBasisPx = px;
            return t();
        }

        public a_2 widthPercent(float percent) {
            style().widthPercent = percent;
            return t();
        }

        public a_2 heightPercent(float percent) {
            style().heightPercent = percent;
            return t();
        }

        public a_2 widthPx(int px) {
            style().widthPx = px;
            return t();
        }

        public a_2 heightPx(int px) {
            style().heightPx = px;
            return t();
        }

        public a_2 minWidthPx(int px) {
            style().minWidthPx = px;
            return t();
        }

        public a_2 maxWidthPx(int px) {
            style().maxWidthPx = px;
            return t();
        }

        public a_2 minHeightPx(int px) {
            style().minHeightPx = px;
            return t();
        }

        public a_2 maxHeightPx(int px) {
            style().maxHeightPx = px;
            return t();
        }

        public a_2 aspectRatio(float ratio) {
            style().aspectRatio = ratio;
            return t();
        }

        public a_2 alpha(float alpha) {
            style().alpha = alpha;
            return t();
        }

        public a_2 clickable(boolean clickable) {
            style().clickable = clickable;
            return t();
        }

        public a_2 importantForAccessibility(int mode) {
            style().importantForAccessibility = mode;
            return t();
        }

        public a_2 accessibilityRole(String role) {
            style().accessibilityRole = role;
            return t();
        }

        /** The content description. */
        public a_2 L(CharSequence description) {
            style().contentDescription = description;
            return t();
        }

        /** The content description, as text. */
        public a_2 m(String description) {
            return L(description);
        }

        /** Whether the view takes focus. */
        public a_2 r(boolean focusable) {
            style().focusable = focusable;
            return t();
        }

        /** Whether the view is important for accessibility (View's IMPORTANT_FOR_ACCESSIBILITY_*). */
        public a_2 w(int mode) {
            return importantForAccessibility(mode);
        }

        /** The accessibility role, or null for none. */
        public a_2 b(String role) {
            return accessibilityRole(role);
        }

        public a_2 O(int px) {
            return widthPx(px);
        }

        public a_2 p(float grow) {
            return flexGrow(grow);
        }

        public a_2 u(float percent) {
            return heightPercent(percent);
        }

        public a_2 v(int px) {
            return heightPx(px);
        }

        public a_2 viewTags(SparseArray<Object> tags) {
            style().viewTags = tags;
            return t();
        }

        public a_2 background(Drawable background) {
            style().background = background;
            return t();
        }

        /** A background drawn at the node's own size. */
        public a_2 s(Drawable background) {
            style().background = background;
            style().backgroundSized = true;
            return t();
        }

        /** A background that the reference gives when the component mounts. */
        public a_2 f(com.facebook.litho.reference.c.a_2<? extends Drawable> reference) {
            style().backgroundReference = reference.b();
            return t();
        }

        /** The line drawn around the component. */
        public a_2 h(com.facebook.litho.b border) {
            style().border = border;
            return t();
        }

        /** Gives the component a host view of its own. */
        public a_2 l() {
            style().wrapInView = true;
            return t();
        }

        public a_2 outlineProvider(ViewOutlineProvider provider) {
            style().outlineProvider = provider;
            return t();
        }

        /** The handler of clicks on the component. */
        public a_2 clickHandler(l0 handler) {
            style().clickHandler = handler;
            return t();
        }
    }

    /**
     * Stands in for Litho's container builder (Column, Row): children (R) and how they align
     * (Q align items, P align content, T justify content, U wrap).
     */
    public abstract static class b extends a_2 {
        public abstract b Q(YogaAlign align);

        public abstract b P(YogaAlign align);

        public abstract b T(YogaJustify justify);

        public abstract b U(YogaWrap wrap);

        public abstract b R(i child);

        /** Builds the nested builder (a shadow) and adds what it builds as a child. */
        public abstract b S(com.facebook.litho.widget.c.a_2 builder);
    }
}
