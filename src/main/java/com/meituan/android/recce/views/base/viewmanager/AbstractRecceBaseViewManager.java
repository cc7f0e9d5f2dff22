/*
 * Applies the common props of every Recce view to its native view, one visit method per prop as
 * PropVisitor calls them. Background, border and radius props go through the view's common style
 * delegate when the view implements RecceCommonStyleSetter; without one, a background color falls
 * back to the plain view setter and border props are dropped. Click props install listeners that
 * send a fixed event id and name to the page; touch props record the wanted events per view and
 * share one touch listener that sends only those. Subclasses supply the shadow node class and
 * usually a shadow node factory, since the base factory throws.
 */
package com.meituan.android.recce.views.base.viewmanager;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.props.gens.PropVisitor;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.shadow.RecceShadowNode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of the view managers: applies the shared props that belong to the native view itself
 * (background, borders, opacity, transform, elevation, accessibility, enabled state and the touch
 * events the page listens to). Layout props are the shadow node's and are not applied here.
 *
 * @param <T> the kind of native view
 * @param <C> the kind of shadow node that lays the view out
 */
public abstract class AbstractRecceBaseViewManager<T extends View, C extends RecceShadowNode>
        extends RecceViewManager<T> implements PropVisitor<T> {

    /**
     * These ids go to dispatchEvent2View with an event name; the four touch ids also fill each
     * view's entry in mTouchEvents.
     */
    public static final int EVENT_CLICK = 152;
    public static final int EVENT_LONG_CLICK = 153;
    public static final int EVENT_TOUCH_START = 154;
    public static final int EVENT_TOUCH_END = 155;
    public static final int EVENT_TOUCH_MOVE = 156;
    public static final int EVENT_TOUCH_CANCEL = 157;

    /** Spacing positions of the border edges, as the background drawable numbers them. */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;
    private static final int START = 4;
    private static final int END = 5;
    /**
     * These values match Spacing's LEFT to END and ALL; HORIZONTAL and VERTICAL (6 and 7) are
     * never set from here.
     */
    private static final int ALL = 8;

    /** Corner positions of the background drawable. */
    private static final int TOP_LEFT = 0;
    private static final int TOP_RIGHT = 1;
    private static final int BOTTOM_RIGHT = 2;
    private static final int BOTTOM_LEFT = 3;

    /**
     * Indexed by the value of visitBorderStyle, so the order of these names is the prop's
     * numbering.
     */
    private static final String[] BORDER_STYLES = {"solid", "dotted", "dashed"};

    /** The shadow node of a new view of this kind. */
    public C createShadowNodeInstance() {
        // Always throws, and the overload below delegates to it, so a subclass must override at
        // least one of the two; overriding only this one makes both work.
        throw new IllegalStateException(getName() + " makes its shadow nodes with its component");
    }

    public C createShadowNodeInstance(RecceComponentApi componentApi) {
        return createShadowNodeInstance();
    }

    public abstract Class<? extends C> getShadowNodeClass();

    /**
     * Takes the data that the shadow node's layout computed for the view; kinds of view that have
     * none ignore it.
     */
    public void updateExtraData(T view, Object extraData) {
    }

    /** Whether the children of this view are laid out by the view rather than by the layout pass. */
    public boolean needsCustomLayoutForChildren() {
        return false;
    }

    /** Called by recceOnAfterUpdateTransaction once the update's props are applied. */
    public void onAfterUpdateTransaction(T view) {
    }

    /**
     * Invalidates the view so it redraws with the props just applied.
     */
    @Override
    public void recceOnAfterUpdateTransaction(T view) {
        view.invalidate();
    }

    /**
     * Null for a view without a style delegate; each caller checks for null before using the
     * result.
     */
    private static ICommonViewStyle styleOf(View view) {
        return view instanceof RecceCommonStyleSetter
                ? ((RecceCommonStyleSetter) view).getCommonStyleDelegate()
                : null;
    }

    /**
     * Read each time a start or end prop is applied, so the corner is chosen by the view's
     * direction at that moment.
     */
    private static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void visitBackgroundColor(T view, int value) {
        ICommonViewStyle style = styleOf(view);
        if (style != null) {
            style.setBackgroundColor(value);
        } else {
            view.setBackgroundColor(value);
        }
    }

    @Override
    public void visitOpacity(T view, float value) {
        view.setAlpha(value);
    }

    /**
     * The transform is a 4x4 matrix in column order; its translation (in dp), scale and rotation
     * about the Z axis are applied. Anything but 16 numbers resets the transform.
     */
    @Override
    public void visitTransform(T view, double[] value) {
        // For example a 6-number 2D matrix lands here and resets the view to no translation, scale
        // 1 and no rotation.
        if (value == null || value.length != 16) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
            return;
        }
        // In column order, elements 12 and 13 hold the X and Y translation; they are converted
        // from dp to pixels.
        view.setTranslationX(PlayerUtils.dpToPxValue(value[12]));
        view.setTranslationY(PlayerUtils.dpToPxValue(value[13]));
        // Scale is the length of a column and rotation the angle of the first one; for a 90 degree
        // turn value[0] is 0 and value[1] is 1, so scaleX is 1 and atan2 gives 90 degrees. Skew
        // and Z parts are not applied.
        view.setScaleX((float) Math.hypot(value[0], value[1]));
        view.setScaleY((float) Math.hypot(value[4], value[5]));
        view.setRotation((float) Math.toDegrees(Math.atan2(value[1], value[0])));
    }

    @Override
    public void visitElevation(T view, float value) {
        // Elevation is converted from dp to pixels, while zIndex below is passed to setZ as given.
        view.setElevation(PlayerUtils.dpToPx(value));
    }

    @Override
    public void visitZIndex(T view, float value) {
        view.setZ(value);
    }

    @Override
    public void visitShadowColor(T view, int value) {
        // The outline shadow color setters exist only from Android P (API 28); on older versions
        // the prop has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(value);
            view.setOutlineSpotShadowColor(value);
        }
    }

    @Override
    public void visitEnable(T view, boolean value) {
        view.setEnabled(value);
    }

    @Override
    public void visitDisabled(T view, boolean value) {
        // Writes the same enabled state as visitEnable, so whichever of the two props is applied
        // last wins; disabled true means enabled false.
        view.setEnabled(!value);
    }

    @Override
    public void visitAccessible(T view, boolean value) {
        view.setFocusable(value);
    }

    @Override
    public void visitAccessibilityLabel(T view, String value) {
        view.setContentDescription(value);
    }

    /** 0 none, 1 polite, 2 assertive. */
    @Override
    public void visitAccessibilityLiveRegion(T view, int value) {
        // Any value other than 1 or 2, such as 5, falls back to none.
        view.setAccessibilityLiveRegion(value == 1
                ? View.ACCESSIBILITY_LIVE_REGION_POLITE
                : value == 2 ? View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE : View.ACCESSIBILITY_LIVE_REGION_NONE);
    }

    /** 0 auto, 1 yes, 2 no, 3 no-hide-descendants. */
    @Override
    public void visitImportantForAccessibility(T view, int value) {
        int mode;
        switch (value) {
            case 1:
                mode = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
                break;
            case 2:
                mode = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
                break;
            case 3:
                mode = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
                break;
            // Covers 0 and any unknown value.
            default:
                mode = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
                break;
        }
        view.setImportantForAccessibility(mode);
    }

    @Override
    public void visitAccessibilityElementsHidden(T view, boolean value) {
        // Writes the same setting as visitImportantForAccessibility, so the last applied prop
        // wins; false resets to auto, not to the earlier mode.
        view.setImportantForAccessibility(value
                ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    @Override
    public void visitOnClick(T view) {
        // Replaces any click listener already on the view.
        view.setOnClickListener(v -> RecceUIManagerUtils.dispatchEvent2View(v, EVENT_CLICK, "click"));
    }

    @Override
    public void visitOnLongClick(T view) {
        view.setOnLongClickListener(v -> {
            RecceUIManagerUtils.dispatchEvent2View(v, EVENT_LONG_CLICK, "longClick");
            // Returning true consumes the long press, so the view does not also perform a click on
            // release.
            return true;
        });
    }

    /** The touch events that the page listens to on each view. */
    private final Map<View, Set<Integer>> mTouchEvents = new WeakHashMap<>();

    /**
     * Creates an empty set on first use. The WeakHashMap does not keep a view alive, and its entry
     * goes once the view is collected.
     */
    private Set<Integer> touchEventsOf(View view) {
        Set<Integer> events = mTouchEvents.get(view);
        if (events == null) {
            events = new HashSet<>();
            mTouchEvents.put(view, events);
        }
        return events;
    }

    /** Sends the page the touch events that it listens to on the touched view. */
    private final View.OnTouchListener mTouchListener = (v, event) -> {
        Set<Integer> events = touchEventsOf(v);
        // getActionMasked strips the pointer index, so extra finger down and up actions fall to
        // the default branch and are not sent.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (events.contains(EVENT_TOUCH_START)) {
                    RecceUIManagerUtils.dispatchEvent2View(v, EVENT_TOUCH_START, "touchStart");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (events.contains(EVENT_TOUCH_MOVE)) {
                    RecceUIManagerUtils.dispatchEvent2View(v, EVENT_TOUCH_MOVE, "touchMove");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (events.contains(EVENT_TOUCH_END)) {
                    RecceUIManagerUtils.dispatchEvent2View(v, EVENT_TOUCH_END, "touchEnd");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (events.contains(EVENT_TOUCH_CANCEL)) {
                    RecceUIManagerUtils.dispatchEvent2View(v, EVENT_TOUCH_CANCEL, "touchCancel");
                }
                break;
            default:
                break;
        }
        // The touch goes on to the view's own click handling.
        return false;
    };

    @Override
    public void visitOnTouchStart(T view) {
        touchEventsOf(view).add(EVENT_TOUCH_START);
        // One listener instance serves every view of this manager; the per-view set decides which
        // actions are sent, and adding the same event twice leaves the HashSet unchanged.
        view.setOnTouchListener(mTouchListener);
    }

    @Override
    public void visitOnTouchMove(T view) {
        touchEventsOf(view).add(EVENT_TOUCH_MOVE);
        view.setOnTouchListener(mTouchListener);
    }

    @Override
    public void visitOnTouchEnd(T view) {
        touchEventsOf(view).add(EVENT_TOUCH_END);
        view.setOnTouchListener(mTouchListener);
    }

    @Override
    public void visitOnTouchCancel(T view) {
        touchEventsOf(view).add(EVENT_TOUCH_CANCEL);
        view.setOnTouchListener(mTouchListener);
    }

    /**
     * Does nothing for a view without a style delegate; the same holds for the color and width
     * helpers below.
     */
    private static void setBorderRadius(View view, float value, int position) {
        ICommonViewStyle style = styleOf(view);
        if (style != null) {
            style.setBorderRadius(value, position);
        }
    }

    private static void setBorderColor(View view, int position, int color) {
        ICommonViewStyle style = styleOf(view);
        if (style != null) {
            style.setBorderColor(position, color);
        }
    }

    private static void setBorderWidth(View view, int position, float width) {
        ICommonViewStyle style = styleOf(view);
        if (style != null) {
            style.setBorderWidth(position, width);
        }
    }

    @Override
    public void visitBorderRadius(T view, float value) {
        ICommonViewStyle style = styleOf(view);
        if (style != null) {
            style.setBorderRadius(value);
        }
    }

    @Override
    public void visitBorderTopLeftRadius(T view, float value) {
        setBorderRadius(view, value, TOP_LEFT);
    }

    @Override
    public void visitBorderTopRightRadius(T view, float value) {
        setBorderRadius(view, value, TOP_RIGHT);
    }

    @Override
    public void visitBorderBottomRightRadius(T view, float value) {
        setBorderRadius(view, value, BOTTOM_RIGHT);
    }

    @Override
    public void visitBorderBottomLeftRadius(T view, float value) {
        setBorderRadius(view, value, BOTTOM_LEFT);
    }

    @Override
    public void visitBorderTopStartRadius(T view, float value) {
        // Start is left in left-to-right and right in right-to-left; the end and bottom variants
        // below swap the same way.
        setBorderRadius(view, value, isRtl(view) ? TOP_RIGHT : TOP_LEFT);
    }

    @Override
    public void visitBorderTopEndRadius(T view, float value) {
        setBorderRadius(view, value, isRtl(view) ? TOP_LEFT : TOP_RIGHT);
    }

    @Override
    public void visitBorderBottomStartRadius(T view, float value) {
        setBorderRadius(view, value, isRtl(view) ? BOTTOM_RIGHT : BOTTOM_LEFT);
    }

    @Override
    public void visitBorderBottomEndRadius(T view, float value) {
        setBorderRadius(view, value, isRtl(view) ? BOTTOM_LEFT : BOTTOM_RIGHT);
    }

    @Override
    public void visitBorderColor(T view, int value) {
        setBorderColor(view, ALL, value);
    }

    @Override
    public void visitBorderLeftColor(T view, int value) {
        setBorderColor(view, LEFT, value);
    }

    @Override
    public void visitBorderTopColor(T view, int value) {
        setBorderColor(view, TOP, value);
    }

    @Override
    public void visitBorderRightColor(T view, int value) {
        setBorderColor(view, RIGHT, value);
    }

    @Override
    public void visitBorderBottomColor(T view, int value) {
        setBorderColor(view, BOTTOM, value);
    }

    @Override
    public void visitBorderStartColor(T view, int value) {
        // Unlike the radii, start and end colors and widths are passed on as START and END without
        // resolving the view's direction here.
        setBorderColor(view, START, value);
    }

    @Override
    public void visitBorderEndColor(T view, int value) {
        setBorderColor(view, END, value);
    }

    @Override
    public void visitBorderWidth(T view, float value) {
        setBorderWidth(view, ALL, value);
    }

    @Override
    public void visitBorderLeftWidth(T view, float value) {
        setBorderWidth(view, LEFT, value);
    }

    @Override
    public void visitBorderTopWidth(T view, float value) {
        setBorderWidth(view, TOP, value);
    }

    @Override
    public void visitBorderRightWidth(T view, float value) {
        setBorderWidth(view, RIGHT, value);
    }

    @Override
    public void visitBorderBottomWidth(T view, float value) {
        setBorderWidth(view, BOTTOM, value);
    }

    @Override
    public void visitBorderStartWidth(T view, float value) {
        setBorderWidth(view, START, value);
    }

    @Override
    public void visitBorderEndWidth(T view, float value) {
        setBorderWidth(view, END, value);
    }

    /** 0 solid, 1 dotted, 2 dashed. */
    @Override
    public void visitBorderStyle(T view, int value) {
        ICommonViewStyle style = styleOf(view);
        if (style != null) {
            // For example 1 gives "dotted", while 3 or -1 gives null.
            style.setBorderStyle(value >= 0 && value < BORDER_STYLES.length ? BORDER_STYLES[value] : null);
        }
    }
}
