/*
 * Maps each scroll-only prop index to the reader call that decodes its value and the PropVisitor
 * method that takes it. accept is called with one index at a time; a known index consumes exactly
 * its value and answers true, so the reader then sits at the next entry. The indexes of the
 * scroll, drag and momentum events also serve as the event types that the scroll state sends to
 * the page.
 */
package com.meituan.android.recce.views.scroll.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

/**
 * Index table of the props that only scroll views have (from 1000 on, past the shared props).
 */
public final class PropVisitorAcceptIndex {

    /**
     * Indexes run without gaps from 1000 to 1033, one for each PropVisitor method and in the same
     * order.
     */
    public static final int SNAP_TO_OFFSETS = 1000;
    public static final int SNAP_TO_ALIGNMENT = 1001;
    public static final int OBSOLETE_CONTENT_OFFSET = 1002;
    public static final int ZOOM_SCALE = 1003;
    public static final int BOUNCES_ZOOM = 1004;
    public static final int MAXIMUM_ZOOM_SCALE = 1005;
    public static final int BOUNCES = 1006;
    public static final int ALWAYS_BOUNCE_HORIZONTAL = 1007;
    public static final int ALWAYS_BOUNCE_VERTICAL = 1008;
    public static final int SCROLLS_TO_TOP = 1009;
    public static final int AUTOMATICALLY_ADJUST_CONTENT_INSETS = 1010;
    public static final int INDICATOR_STYLE = 1011;
    public static final int SCROLL_INDICATOR_INSETS = 1012;
    public static final int CENTER_CONTENT = 1013;
    public static final int CONTENT_INSET = 1014;
    public static final int CONTENT_INSET_ADJUSTMENT_BEHAVIOR = 1015;
    public static final int PINCH_GESTURE_ENABLED = 1016;
    public static final int DIRECTIONAL_LOCK_ENABLED = 1017;
    public static final int CAN_CANCEL_CONTENT_TOUCHES = 1018;
    public static final int CONTENT_OFFSET = 1019;
    public static final int SCROLL_EVENT_THROTTLE = 1020;
    /**
     * The five event indexes from here to ON_MOMENTUM_SCROLL_END are also the types that
     * RecceScrollState and RecceScrollable pass when they send events to the page.
     */
    public static final int ON_SCROLL = 1021;
    public static final int ON_SCROLL_BEGIN_DRAG = 1022;
    public static final int ON_SCROLL_END_DRAG = 1023;
    public static final int ON_MOMENTUM_SCROLL_BEGIN = 1024;
    public static final int ON_MOMENTUM_SCROLL_END = 1025;
    public static final int ON_SCROLL_TO_TOP = 1026;
    public static final int SCROLL_TO = 1027;
    public static final int SCROLL_TO_END = 1028;
    public static final int MAINTAIN_VISIBLE_CONTENT_POSITION = 1029;
    public static final int FLASH_SCROLL_INDICATORS = 1030;
    public static final int END_FILL_COLOR = 1031;
    public static final int REMOVE_CLIPPED_SUBVIEWS = 1032;
    public static final int NESTED_SCROLL_ENABLED = 1033;

    /**
     * The private constructor keeps the class to its constants and the static accept.
     */
    private PropVisitorAcceptIndex() {
    }

    /**
     * Reads the value of the prop with the given index and hands it to the visitor. Answers false
     * for an index that this kind of view does not know, leaving the reader where it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(int index, View view, BinReader reader, PropVisitor<T> visitor) {
        // The cast is unchecked at run time, so a view that does not fit the visitor's T fails
        // only inside an overriding visit method.
        T target = (T) view;
        // Each case reads its value with the decoder for that prop's type before calling the
        // visitor, so the reader moves past the value even when the visitor ignores it; a read of
        // another type would leave the reader off the start of the next entry.
        switch (index) {
            case SNAP_TO_OFFSETS:
                visitor.visitSnapToOffsets(target, reader.getString());
                return true;
            case SNAP_TO_ALIGNMENT:
                // Int props use signed LEB128, a variable-length form in which small values such
                // as the alignment codes 0 to 2 take one byte.
                visitor.visitSnapToAlignment(target, reader.getIntSignedLeb128());
                return true;
            case OBSOLETE_CONTENT_OFFSET:
                visitor.visitObsoleteContentOffset(target, reader.getString());
                return true;
            case ZOOM_SCALE:
                visitor.visitZoomScale(target, reader.getFloat());
                return true;
            case BOUNCES_ZOOM:
                visitor.visitBouncesZoom(target, reader.getBool());
                return true;
            case MAXIMUM_ZOOM_SCALE:
                visitor.visitMaximumZoomScale(target, reader.getFloat());
                return true;
            case BOUNCES:
                visitor.visitBounces(target, reader.getBool());
                return true;
            case ALWAYS_BOUNCE_HORIZONTAL:
                visitor.visitAlwaysBounceHorizontal(target, reader.getBool());
                return true;
            case ALWAYS_BOUNCE_VERTICAL:
                visitor.visitAlwaysBounceVertical(target, reader.getBool());
                return true;
            case SCROLLS_TO_TOP:
                visitor.visitScrollsToTop(target, reader.getBool());
                return true;
            case AUTOMATICALLY_ADJUST_CONTENT_INSETS:
                visitor.visitAutomaticallyAdjustContentInsets(target, reader.getBool());
                return true;
            case INDICATOR_STYLE:
                visitor.visitIndicatorStyle(target, reader.getIntSignedLeb128());
                return true;
            case SCROLL_INDICATOR_INSETS:
                visitor.visitScrollIndicatorInsets(target, reader.getString());
                return true;
            case CENTER_CONTENT:
                visitor.visitCenterContent(target, reader.getBool());
                return true;
            case CONTENT_INSET:
                visitor.visitContentInset(target, reader.getString());
                return true;
            case CONTENT_INSET_ADJUSTMENT_BEHAVIOR:
                visitor.visitContentInsetAdjustmentBehavior(target, reader.getIntSignedLeb128());
                return true;
            case PINCH_GESTURE_ENABLED:
                visitor.visitPinchGestureEnabled(target, reader.getBool());
                return true;
            case DIRECTIONAL_LOCK_ENABLED:
                visitor.visitDirectionalLockEnabled(target, reader.getBool());
                return true;
            case CAN_CANCEL_CONTENT_TOUCHES:
                visitor.visitCanCancelContentTouches(target, reader.getBool());
                return true;
            case CONTENT_OFFSET:
                // The content offset comes as a list of numbers, delivered as the double array
                // that the visitor takes; RecceScrollable reads its first two as x and y in dp.
                visitor.visitContentOffset(target, reader.getFloatList());
                return true;
            case SCROLL_EVENT_THROTTLE:
                visitor.visitScrollEventThrottle(target, reader.getIntSignedLeb128());
                return true;
            case ON_SCROLL:
                // Event props carry no value, so nothing is read and the index alone is the signal
                // to the visitor.
                visitor.visitOnScroll(target);
                return true;
            case ON_SCROLL_BEGIN_DRAG:
                visitor.visitOnScrollBeginDrag(target);
                return true;
            case ON_SCROLL_END_DRAG:
                visitor.visitOnScrollEndDrag(target);
                return true;
            case ON_MOMENTUM_SCROLL_BEGIN:
                visitor.visitOnMomentumScrollBegin(target);
                return true;
            case ON_MOMENTUM_SCROLL_END:
                visitor.visitOnMomentumScrollEnd(target);
                return true;
            case ON_SCROLL_TO_TOP:
                visitor.visitOnScrollToTop(target);
                return true;
            case SCROLL_TO:
                // Commands such as scrollTo arrive as strings, and decoding them is left to the
                // visitor.
                visitor.visitScrollTo(target, reader.getString());
                return true;
            case SCROLL_TO_END:
                visitor.visitScrollToEnd(target, reader.getString());
                return true;
            case MAINTAIN_VISIBLE_CONTENT_POSITION:
                visitor.visitMaintainVisibleContentPosition(target, reader.getString());
                return true;
            case FLASH_SCROLL_INDICATORS:
                visitor.visitFlashScrollIndicators(target, reader.getBool());
                return true;
            case END_FILL_COLOR:
                // Colours are ARGB ints, so any colour with an alpha of 0x80 or more is negative;
                // for example, opaque black 0xFF000000 is -16777216, and the signed read keeps
                // that sign.
                visitor.visitEndFillColor(target, reader.getIntSignedLeb128());
                return true;
            case REMOVE_CLIPPED_SUBVIEWS:
                visitor.visitRemoveClippedSubviews(target, reader.getBool());
                return true;
            case NESTED_SCROLL_ENABLED:
                visitor.visitNestedScrollEnabled(target, reader.getBool());
                return true;
            default:
                // An unknown index reads nothing and answers false, so the reader still sits at
                // that prop's value.
                return false;
        }
    }
}
