/*
 * Decodes one prop value from a binary stream and hands it to a typed visitor callback. A caller
 * passes an integer prop index, the target view and a BinReader positioned at that prop's value.
 * accept switches on the index, pulls exactly the bytes that prop's value type needs, and calls
 * the matching PropVisitor method with the view cast to the visitor's type. Values come as a
 * signed LEB128 int, a float, a bool or a string, or as one of two composite shapes built by
 * readDoubles (number lists) and readYGValue (layout lengths). The reader's position is the only
 * shared state, so a correct decode of the next prop depends on each case consuming its whole
 * value.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.YGValueData;

/**
 * Index table of the shared props (0 to 999): which visit method a prop index calls, and how its value is read.
 */
public final class PropVisitorAcceptIndex {

    /**
     * Indexes run from 0 to 218 with no gap, declared in the same order as the cases in accept. As
     * switch case labels they must stay compile-time constants, and two constants with the same
     * value would stop accept from compiling, so a new index needs a fresh number.
     */
    public static final int COLOR = 0;
    public static final int FONT_SIZE = 1;
    public static final int BACKGROUND_COLOR = 2;
    public static final int OPACITY = 3;
    public static final int TRANSFORM = 4;
    public static final int ELLIPSIZE_MODE = 5;
    public static final int DATA = 6;
    public static final int IMPORTANT_FOR_ACCESSIBILITY = 7;
    /**
     * ON_LAYOUT, ON_CLICK and the four touch indexes carry no value in the stream. accept only
     * calls the visitor for them and reads nothing, so the next byte already belongs to whatever
     * follows the index.
     */
    public static final int ON_LAYOUT = 8;
    public static final int ON_VISIBLE_AREA_CHANGE = 9;
    public static final int ENABLE = 10;
    public static final int ON_CLICK = 11;
    public static final int ON_TOUCH_START = 12;
    public static final int ON_TOUCH_MOVE = 13;
    public static final int ON_TOUCH_END = 14;
    public static final int ON_TOUCH_CANCEL = 15;
    public static final int DISABLE_INTERVAL_MOMENTUM = 16;
    public static final int OVER_SCROLL_MODE = 17;
    public static final int PAGING_ENABLED = 18;
    public static final int SCROLL_ENABLED = 19;
    public static final int SHOWS_HORIZONTAL_SCROLL_INDICATOR = 20;
    public static final int SHOWS_VERTICAL_SCROLL_INDICATOR = 21;
    public static final int DISABLED = 22;
    public static final int ACCESSIBLE = 23;
    public static final int ACCESSIBILITY_LABEL = 24;
    /**
     * The three obsolete gap indexes carry a bare float. ROW_GAP, COLUMN_GAP and GAP carry a unit
     * followed by a float. Because the two forms span a different number of bytes, one index
     * cannot be read in both ways.
     */
    public static final int ACCESSIBILITY_LIVE_REGION = 25;
    public static final int PERSISTENT_SCROLLBAR = 26;
    public static final int INCLUDE_FONT_PADDING = 27;
    public static final int STATUS_BAR_TRANSLUCENT = 28;
    public static final int ELEVATION = 29;
    public static final int MAX_HEIGHT = 30;
    public static final int MAX_WIDTH = 31;
    public static final int MIN_HEIGHT = 32;
    public static final int MIN_WIDTH = 33;
    public static final int FONT_STYLE = 34;
    public static final int FONT_WEIGHT = 35;
    public static final int ROW_GAP = 36;
    public static final int COLUMN_GAP = 37;
    public static final int GAP = 38;
    public static final int OBSOLETE_ROW_GAP = 39;
    public static final int OBSOLETE_COLUMN_GAP = 40;
    public static final int OBSOLETE_GAP = 41;
    /**
     * D1 through D18 carry no value; accept calls the visitor method with the same number and
     * reads nothing.
     */
    public static final int D1 = 42;
    public static final int D2 = 43;
    public static final int D3 = 44;
    public static final int D4 = 45;
    public static final int D5 = 46;
    public static final int D6 = 47;
    public static final int D7 = 48;
    public static final int D8 = 49;
    public static final int D9 = 50;
    public static final int D10 = 51;
    public static final int D11 = 52;
    public static final int D12 = 53;
    public static final int D13 = 54;
    public static final int D14 = 55;
    public static final int D15 = 56;
    public static final int D16 = 57;
    public static final int D17 = 58;
    public static final int D18 = 59;
    /**
     * ON_DISMISS, ON_REQUEST_CLOSE and ON_SHOW also carry no value, while IS_SHOW after them
     * carries a bool.
     */
    public static final int ON_DISMISS = 60;
    public static final int ON_REQUEST_CLOSE = 61;
    public static final int ON_SHOW = 62;
    public static final int IS_SHOW = 63;
    public static final int PRESENTATION_STYLE = 64;
    public static final int SNAP_TO_INTERVAL = 65;
    public static final int SNAP_TO_END = 66;
    public static final int SNAP_TO_START = 67;
    public static final int DECELERATION_RATE = 68;
    public static final int BACKFACE_VISIBILITY = 69;
    public static final int ANIMATION_TYPE = 70;
    public static final int ANIM_DATA = 71;
    public static final int START_ANIM = 72;
    public static final int ON_ANIMATION_START = 73;
    public static final int ON_ANIMATION_UPDATE = 74;
    public static final int ON_ANIMATION_END = 75;
    public static final int HARDWARE_ACCELERATED = 76;
    /**
     * VALUE is decoded as a bool, unlike SELF_VALUE, which is read as a string. A stream that
     * writes another type at this index would shift every later read.
     */
    public static final int VALUE = 77;
    public static final int LOADING_TEXT = 78;
    public static final int HTML = 79;
    public static final int THUMB_COLOR = 80;
    public static final int TRACK_COLOR_OFF = 81;
    public static final int TRACK_COLOR_ON = 82;
    public static final int SOURCE = 83;
    public static final int RESIZE_MODE = 84;
    public static final int TRANSPARENT = 85;
    public static final int BORDER_RADIUS = 86;
    public static final int BORDER_BOTTOM_LEFT_RADIUS = 87;
    public static final int BORDER_BOTTOM_RIGHT_RADIUS = 88;
    public static final int BORDER_TOP_LEFT_RADIUS = 89;
    public static final int BORDER_TOP_RIGHT_RADIUS = 90;
    public static final int BORDER_BOTTOM_END_RADIUS = 91;
    public static final int BORDER_BOTTOM_START_RADIUS = 92;
    public static final int BORDER_TOP_END_RADIUS = 93;
    public static final int BORDER_TOP_START_RADIUS = 94;
    public static final int BORDER_COLOR = 95;
    public static final int BORDER_BOTTOM_COLOR = 96;
    public static final int BORDER_TOP_COLOR = 97;
    public static final int BORDER_LEFT_COLOR = 98;
    public static final int BORDER_RIGHT_COLOR = 99;
    public static final int BORDER_START_COLOR = 100;
    public static final int BORDER_END_COLOR = 101;
    public static final int SHADOW_COLOR = 102;
    public static final int SHADOW_OFFSET = 103;
    public static final int SHADOW_OPACITY = 104;
    public static final int SHADOW_RADIUS = 105;
    public static final int BORDER_STYLE = 106;
    public static final int LOADING_TYPE = 107;
    public static final int TEXT = 108;
    public static final int TEXT_ALIGN = 109;
    public static final int TEXT_ALIGN_VERTICAL = 110;
    public static final int TEXT_SHADOW_RADIUS = 111;
    public static final int TEXT_SHADOW_COLOR = 112;
    public static final int LETTER_SPACING = 113;
    public static final int LINE_HEIGHT = 114;
    public static final int TEXT_TRANSFORM = 115;
    public static final int NUMBER_OF_LINES = 116;
    public static final int TEXT_DECORATION_LINE = 117;
    public static final int FONT_FAMILY = 118;
    public static final int ITEM_BACKGROUND_COLOR = 119;
    public static final int PRESSED_BACKGROUND_COLOR = 120;
    public static final int THUMB_SIZE = 121;
    public static final int TINT_COLOR = 122;
    /**
     * HEIGHT and WIDTH carry a layout length with a unit, while ASPECT_RATIO, the index right
     * after them, carries a bare float.
     */
    public static final int HEIGHT = 123;
    public static final int WIDTH = 124;
    public static final int ASPECT_RATIO = 125;
    public static final int BORDER_BOTTOM_WIDTH = 126;
    public static final int BORDER_END_WIDTH = 127;
    public static final int BORDER_LEFT_WIDTH = 128;
    public static final int BORDER_RIGHT_WIDTH = 129;
    public static final int BORDER_START_WIDTH = 130;
    public static final int BORDER_TOP_WIDTH = 131;
    public static final int BORDER_WIDTH = 132;
    public static final int BOTTOM = 133;
    public static final int END = 134;
    public static final int FADING_EDGE_LENGTH = 135;
    public static final int FLEX = 136;
    public static final int FLEX_BASIS = 137;
    public static final int FLEX_GROW = 138;
    public static final int FLEX_SHRINK = 139;
    public static final int LEFT = 140;
    public static final int MARGIN = 141;
    public static final int MARGIN_BOTTOM = 142;
    public static final int MARGIN_END = 143;
    public static final int MARGIN_HORIZONTAL = 144;
    public static final int MARGIN_LEFT = 145;
    public static final int MARGIN_RIGHT = 146;
    public static final int MARGIN_START = 147;
    public static final int MARGIN_TOP = 148;
    public static final int MARGIN_VERTICAL = 149;
    public static final int RIGHT = 150;
    public static final int START = 151;
    public static final int TOP = 152;
    public static final int Z_INDEX = 153;
    public static final int FLEX_DIRECTION = 154;
    public static final int DIRECTION = 155;
    public static final int DISPLAY = 156;
    public static final int FLEX_WRAP = 157;
    public static final int JUSTIFY_CONTENT = 158;
    public static final int ALIGN_CONTENT = 159;
    public static final int ALIGN_ITEMS = 160;
    public static final int ALIGN_SELF = 161;
    public static final int POSITION = 162;
    public static final int OVERFLOW = 163;
    public static final int PADDING = 164;
    public static final int PADDING_BOTTOM = 165;
    public static final int PADDING_END = 166;
    public static final int PADDING_HORIZONTAL = 167;
    public static final int PADDING_LEFT = 168;
    public static final int PADDING_RIGHT = 169;
    public static final int PADDING_START = 170;
    public static final int PADDING_TOP = 171;
    public static final int PADDING_VERTICAL = 172;
    public static final int CUSTOM_EVENT = 173;
    public static final int ON_MAGIC_TAP = 174;
    /**
     * From here the indexes come in groups of three: the plain index carries a string, the _BOOL
     * index a bool and the _NUMBER index a float. For example, SELF_ATTRIBUTE is 189, so that
     * group's bool index is 190 and its number index is 191. Each of the nine groups follows the
     * same +1, +2 pattern up to SELF_VALUE_NUMBER at 218.
     */
    public static final int ON_ACCESSIBILITY_ACTION = 175;
    public static final int ON_ACCESSIBILITY_ESCAPE = 176;
    public static final int ON_ACCESSIBILITY_TAP = 177;
    public static final int ON_LONG_CLICK = 178;
    public static final int ACCESSIBILITY_ACTIONS = 179;
    public static final int ACCESSIBILITY_ELEMENTS_HIDDEN = 180;
    public static final int ACCESSIBILITY_HINT = 181;
    public static final int ACCESSIBILITY_IGNORES_INVERT_COLORS = 182;
    public static final int ACCESSIBILITY_LABELLED_BY = 183;
    public static final int ACCESSIBILITY_LANGUAGE = 184;
    public static final int ACCESSIBILITY_ROLE = 185;
    public static final int ACCESSIBILITY_STATES = 186;
    public static final int ACCESSIBILITY_VALUE = 187;
    public static final int ACCESSIBILITY_VIEW_IS_MODAL = 188;
    public static final int SELF_ATTRIBUTE = 189;
    public static final int SELF_ATTRIBUTE_BOOL = 190;
    public static final int SELF_ATTRIBUTE_NUMBER = 191;
    public static final int SELF_COMMON = 192;
    public static final int SELF_COMMON_BOOL = 193;
    public static final int SELF_COMMON_NUMBER = 194;
    public static final int SELF_CUSTOM = 195;
    public static final int SELF_CUSTOM_BOOL = 196;
    public static final int SELF_CUSTOM_NUMBER = 197;
    public static final int SELF_DATA = 198;
    public static final int SELF_DATA_BOOL = 199;
    public static final int SELF_DATA_NUMBER = 200;
    public static final int SELF_DEFINE = 201;
    public static final int SELF_DEFINE_BOOL = 202;
    public static final int SELF_DEFINE_NUMBER = 203;
    public static final int SELF_PRESET = 204;
    public static final int SELF_PRESET_BOOL = 205;
    public static final int SELF_PRESET_NUMBER = 206;
    public static final int SELF_PROPERTY = 207;
    public static final int SELF_PROPERTY_BOOL = 208;
    public static final int SELF_PROPERTY_NUMBER = 209;
    public static final int SELF_STYLE = 210;
    public static final int SELF_STYLE_BOOL = 211;
    public static final int SELF_STYLE_NUMBER = 212;
    public static final int SELF_USUAL = 213;
    public static final int SELF_USUAL_BOOL = 214;
    public static final int SELF_USUAL_NUMBER = 215;
    public static final int SELF_VALUE = 216;
    public static final int SELF_VALUE_BOOL = 217;
    public static final int SELF_VALUE_NUMBER = 218;

    /**
     * No instances are ever made; the class only holds index constants and static decoding
     * functions.
     */
    private PropVisitorAcceptIndex() {
    }

    /**
     * Reads the value of the prop with the given index and hands it to the visitor. Answers false
     * for an index that this kind of view does not know, leaving the reader where it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(int index, View view, BinReader reader, PropVisitor<T> visitor) {
        // Generic types are erased, so this unchecked cast does no runtime check here. A mismatch
        // between the view and the visitor's type can surface only where the visitor's own code
        // uses target as a concrete type.
        T target = (T) view;
        // Each case reads its value inside the visitor call's argument list. Java evaluates
        // arguments before it invokes the method, so the bytes are consumed before the visitor
        // runs, and a visitor that throws still leaves the reader past the value. The case then
        // returns true.
        switch (index) {
            case COLOR:
                // Colors are read as signed LEB128 integers. A color whose top bit is set is a
                // negative Java int, and the signed read returns that same negative int to the
                // visitor.
                visitor.visitColor(target, reader.getIntSignedLeb128());
                return true;
            case FONT_SIZE:
                // Plain numeric props such as font size arrive as a single float with no unit, and
                // the visitor receives the float unchanged.
                visitor.visitFontSize(target, reader.getFloat());
                return true;
            case BACKGROUND_COLOR:
                visitor.visitBackgroundColor(target, reader.getIntSignedLeb128());
                return true;
            case OPACITY:
                visitor.visitOpacity(target, reader.getFloat());
                return true;
            case TRANSFORM:
                // The transform is a length-prefixed float list widened to doubles by readDoubles.
                // For example, a count of 2 followed by 1.5f and 0f gives new double[]{1.5, 0.0}.
                // accept does not check the list length.
                visitor.visitTransform(target, readDoubles(reader));
                return true;
            case ELLIPSIZE_MODE:
                visitor.visitEllipsizeMode(target, reader.getIntSignedLeb128());
                return true;
            case DATA:
                // String values are read whole by reader.getString, and the visitor receives
                // whatever that call returns.
                visitor.visitData(target, reader.getString());
                return true;
            case IMPORTANT_FOR_ACCESSIBILITY:
                visitor.visitImportantForAccessibility(target, reader.getIntSignedLeb128());
                return true;
            case ON_LAYOUT:
                // Only the index marks this prop; no value bytes follow it.
                visitor.visitOnLayout(target);
                return true;
            case ON_VISIBLE_AREA_CHANGE:
                // Unlike ON_LAYOUT before it, ON_VISIBLE_AREA_CHANGE carries a string, and that
                // string must be consumed here to keep the reader aligned.
                visitor.visitOnVisibleAreaChange(target, reader.getString());
                return true;
            case ENABLE:
                // Bool props are read with reader.getBool and passed through without change.
                visitor.visitEnable(target, reader.getBool());
                return true;
            case ON_CLICK:
                visitor.visitOnClick(target);
                return true;
            case ON_TOUCH_START:
                visitor.visitOnTouchStart(target);
                return true;
            case ON_TOUCH_MOVE:
                visitor.visitOnTouchMove(target);
                return true;
            case ON_TOUCH_END:
                visitor.visitOnTouchEnd(target);
                return true;
            case ON_TOUCH_CANCEL:
                visitor.visitOnTouchCancel(target);
                return true;
            case DISABLE_INTERVAL_MOMENTUM:
                visitor.visitDisableIntervalMomentum(target, reader.getBool());
                return true;
            case OVER_SCROLL_MODE:
                visitor.visitOverScrollMode(target, reader.getIntSignedLeb128());
                return true;
            case PAGING_ENABLED:
                visitor.visitPagingEnabled(target, reader.getBool());
                return true;
            case SCROLL_ENABLED:
                visitor.visitScrollEnabled(target, reader.getBool());
                return true;
            case SHOWS_HORIZONTAL_SCROLL_INDICATOR:
                visitor.visitShowsHorizontalScrollIndicator(target, reader.getBool());
                return true;
            case SHOWS_VERTICAL_SCROLL_INDICATOR:
                visitor.visitShowsVerticalScrollIndicator(target, reader.getBool());
                return true;
            case DISABLED:
                // ENABLE and DISABLED are separate indexes, each with its own bool. accept sends
                // each to its own visitor method and does not compare them, so any conflict
                // between the two is left to the visitor.
                visitor.visitDisabled(target, reader.getBool());
                return true;
            case ACCESSIBLE:
                visitor.visitAccessible(target, reader.getBool());
                return true;
            case ACCESSIBILITY_LABEL:
                visitor.visitAccessibilityLabel(target, reader.getString());
                return true;
            case ACCESSIBILITY_LIVE_REGION:
                visitor.visitAccessibilityLiveRegion(target, reader.getIntSignedLeb128());
                return true;
            case PERSISTENT_SCROLLBAR:
                visitor.visitPersistentScrollbar(target, reader.getBool());
                return true;
            case INCLUDE_FONT_PADDING:
                visitor.visitIncludeFontPadding(target, reader.getBool());
                return true;
            case STATUS_BAR_TRANSLUCENT:
                visitor.visitStatusBarTranslucent(target, reader.getBool());
                return true;
            case ELEVATION:
                visitor.visitElevation(target, reader.getFloat());
                return true;
            case MAX_HEIGHT:
                // Size limits use readYGValue, which reads a unit and then a float, so the visitor
                // gets both parts in one YGValueData.
                visitor.visitMaxHeight(target, readYGValue(reader));
                return true;
            case MAX_WIDTH:
                visitor.visitMaxWidth(target, readYGValue(reader));
                return true;
            case MIN_HEIGHT:
                visitor.visitMinHeight(target, readYGValue(reader));
                return true;
            case MIN_WIDTH:
                visitor.visitMinWidth(target, readYGValue(reader));
                return true;
            case FONT_STYLE:
                visitor.visitFontStyle(target, reader.getIntSignedLeb128());
                return true;
            case FONT_WEIGHT:
                visitor.visitFontWeight(target, reader.getIntSignedLeb128());
                return true;
            case ROW_GAP:
                visitor.visitRowGap(target, readYGValue(reader));
                return true;
            case COLUMN_GAP:
                visitor.visitColumnGap(target, readYGValue(reader));
                return true;
            case GAP:
                visitor.visitGap(target, readYGValue(reader));
                return true;
            case OBSOLETE_ROW_GAP:
                // This older form reads one float with no unit, which is fewer bytes than
                // ROW_GAP's unit-plus-float form.
                visitor.visitObsoleteRowGap(target, reader.getFloat());
                return true;
            case OBSOLETE_COLUMN_GAP:
                visitor.visitObsoleteColumnGap(target, reader.getFloat());
                return true;
            case OBSOLETE_GAP:
                visitor.visitObsoleteGap(target, reader.getFloat());
                return true;
            case D1:
                // No read here: D1 is a bare marker in the stream.
                visitor.visitD1(target);
                return true;
            case D2:
                visitor.visitD2(target);
                return true;
            case D3:
                visitor.visitD3(target);
                return true;
            case D4:
                visitor.visitD4(target);
                return true;
            case D5:
                visitor.visitD5(target);
                return true;
            case D6:
                visitor.visitD6(target);
                return true;
            case D7:
                visitor.visitD7(target);
                return true;
            case D8:
                visitor.visitD8(target);
                return true;
            case D9:
                visitor.visitD9(target);
                return true;
            case D10:
                visitor.visitD10(target);
                return true;
            case D11:
                visitor.visitD11(target);
                return true;
            case D12:
                visitor.visitD12(target);
                return true;
            case D13:
                visitor.visitD13(target);
                return true;
            case D14:
                visitor.visitD14(target);
                return true;
            case D15:
                visitor.visitD15(target);
                return true;
            case D16:
                visitor.visitD16(target);
                return true;
            case D17:
                visitor.visitD17(target);
                return true;
            case D18:
                visitor.visitD18(target);
                return true;
            case ON_DISMISS:
                // Only the index marks this prop; no value bytes follow it.
                visitor.visitOnDismiss(target);
                return true;
            case ON_REQUEST_CLOSE:
                visitor.visitOnRequestClose(target);
                return true;
            case ON_SHOW:
                visitor.visitOnShow(target);
                return true;
            case IS_SHOW:
                visitor.visitIsShow(target, reader.getBool());
                return true;
            case PRESENTATION_STYLE:
                visitor.visitPresentationStyle(target, reader.getIntSignedLeb128());
                return true;
            case SNAP_TO_INTERVAL:
                visitor.visitSnapToInterval(target, reader.getFloat());
                return true;
            case SNAP_TO_END:
                visitor.visitSnapToEnd(target, reader.getBool());
                return true;
            case SNAP_TO_START:
                visitor.visitSnapToStart(target, reader.getBool());
                return true;
            case DECELERATION_RATE:
                visitor.visitDecelerationRate(target, reader.getFloat());
                return true;
            case BACKFACE_VISIBILITY:
                // Enumerated settings such as this one arrive as signed LEB128 integers and reach
                // the visitor as raw ints. accept does no range check, so an out-of-range code is
                // passed on as it is.
                visitor.visitBackfaceVisibility(target, reader.getIntSignedLeb128());
                return true;
            case ANIMATION_TYPE:
                visitor.visitAnimationType(target, reader.getIntSignedLeb128());
                return true;
            case ANIM_DATA:
                visitor.visitAnimData(target, reader.getString());
                return true;
            case START_ANIM:
                visitor.visitStartAnim(target, reader.getBool());
                return true;
            case ON_ANIMATION_START:
                visitor.visitOnAnimationStart(target);
                return true;
            case ON_ANIMATION_UPDATE:
                visitor.visitOnAnimationUpdate(target);
                return true;
            case ON_ANIMATION_END:
                visitor.visitOnAnimationEnd(target);
                return true;
            case HARDWARE_ACCELERATED:
                visitor.visitHardwareAccelerated(target, reader.getBool());
                return true;
            case VALUE:
                // Read as a bool, unlike the string and number variants in the SELF_VALUE group.
                visitor.visitValue(target, reader.getBool());
                return true;
            case LOADING_TEXT:
                visitor.visitLoadingText(target, reader.getString());
                return true;
            case HTML:
                visitor.visitHtml(target, reader.getString());
                return true;
            case THUMB_COLOR:
                visitor.visitThumbColor(target, reader.getIntSignedLeb128());
                return true;
            case TRACK_COLOR_OFF:
                visitor.visitTrackColorOff(target, reader.getIntSignedLeb128());
                return true;
            case TRACK_COLOR_ON:
                visitor.visitTrackColorOn(target, reader.getIntSignedLeb128());
                return true;
            case SOURCE:
                visitor.visitSource(target, reader.getString());
                return true;
            case RESIZE_MODE:
                visitor.visitResizeMode(target, reader.getIntSignedLeb128());
                return true;
            case TRANSPARENT:
                visitor.visitTransparent(target, reader.getBool());
                return true;
            case BORDER_RADIUS:
                // Each corner radius and the overall radius are separate indexes, each with its
                // own float. accept passes them on independently and combines nothing.
                visitor.visitBorderRadius(target, reader.getFloat());
                return true;
            case BORDER_BOTTOM_LEFT_RADIUS:
                visitor.visitBorderBottomLeftRadius(target, reader.getFloat());
                return true;
            case BORDER_BOTTOM_RIGHT_RADIUS:
                visitor.visitBorderBottomRightRadius(target, reader.getFloat());
                return true;
            case BORDER_TOP_LEFT_RADIUS:
                visitor.visitBorderTopLeftRadius(target, reader.getFloat());
                return true;
            case BORDER_TOP_RIGHT_RADIUS:
                visitor.visitBorderTopRightRadius(target, reader.getFloat());
                return true;
            case BORDER_BOTTOM_END_RADIUS:
                visitor.visitBorderBottomEndRadius(target, reader.getFloat());
                return true;
            case BORDER_BOTTOM_START_RADIUS:
                visitor.visitBorderBottomStartRadius(target, reader.getFloat());
                return true;
            case BORDER_TOP_END_RADIUS:
                visitor.visitBorderTopEndRadius(target, reader.getFloat());
                return true;
            case BORDER_TOP_START_RADIUS:
                visitor.visitBorderTopStartRadius(target, reader.getFloat());
                return true;
            case BORDER_COLOR:
                visitor.visitBorderColor(target, reader.getIntSignedLeb128());
                return true;
            case BORDER_BOTTOM_COLOR:
                visitor.visitBorderBottomColor(target, reader.getIntSignedLeb128());
                return true;
            case BORDER_TOP_COLOR:
                visitor.visitBorderTopColor(target, reader.getIntSignedLeb128());
                return true;
            case BORDER_LEFT_COLOR:
                visitor.visitBorderLeftColor(target, reader.getIntSignedLeb128());
                return true;
            case BORDER_RIGHT_COLOR:
                visitor.visitBorderRightColor(target, reader.getIntSignedLeb128());
                return true;
            case BORDER_START_COLOR:
                visitor.visitBorderStartColor(target, reader.getIntSignedLeb128());
                return true;
            case BORDER_END_COLOR:
                visitor.visitBorderEndColor(target, reader.getIntSignedLeb128());
                return true;
            case SHADOW_COLOR:
                visitor.visitShadowColor(target, reader.getIntSignedLeb128());
                return true;
            case SHADOW_OFFSET:
                // The shadow offset uses the same length-prefixed list form as TRANSFORM. Its
                // length is not checked, so a list of any size, including an empty one, reaches
                // the visitor.
                visitor.visitShadowOffset(target, readDoubles(reader));
                return true;
            case SHADOW_OPACITY:
                visitor.visitShadowOpacity(target, reader.getFloat());
                return true;
            case SHADOW_RADIUS:
                visitor.visitShadowRadius(target, reader.getFloat());
                return true;
            case BORDER_STYLE:
                visitor.visitBorderStyle(target, reader.getIntSignedLeb128());
                return true;
            case LOADING_TYPE:
                visitor.visitLoadingType(target, reader.getIntSignedLeb128());
                return true;
            case TEXT:
                visitor.visitText(target, reader.getString());
                return true;
            case TEXT_ALIGN:
                visitor.visitTextAlign(target, reader.getIntSignedLeb128());
                return true;
            case TEXT_ALIGN_VERTICAL:
                visitor.visitTextAlignVertical(target, reader.getIntSignedLeb128());
                return true;
            case TEXT_SHADOW_RADIUS:
                visitor.visitTextShadowRadius(target, reader.getFloat());
                return true;
            case TEXT_SHADOW_COLOR:
                visitor.visitTextShadowColor(target, reader.getIntSignedLeb128());
                return true;
            case LETTER_SPACING:
                visitor.visitLetterSpacing(target, reader.getFloat());
                return true;
            case LINE_HEIGHT:
                visitor.visitLineHeight(target, reader.getFloat());
                return true;
            case TEXT_TRANSFORM:
                visitor.visitTextTransform(target, reader.getIntSignedLeb128());
                return true;
            case NUMBER_OF_LINES:
                // The line count is read as an integer, not a float, so it uses the LEB128 form
                // like the enumerated props.
                visitor.visitNumberOfLines(target, reader.getIntSignedLeb128());
                return true;
            case TEXT_DECORATION_LINE:
                visitor.visitTextDecorationLine(target, reader.getIntSignedLeb128());
                return true;
            case FONT_FAMILY:
                visitor.visitFontFamily(target, reader.getString());
                return true;
            case ITEM_BACKGROUND_COLOR:
                visitor.visitItemBackgroundColor(target, reader.getIntSignedLeb128());
                return true;
            case PRESSED_BACKGROUND_COLOR:
                visitor.visitPressedBackgroundColor(target, reader.getIntSignedLeb128());
                return true;
            case THUMB_SIZE:
                visitor.visitThumbSize(target, reader.getFloat());
                return true;
            case TINT_COLOR:
                visitor.visitTintColor(target, reader.getIntSignedLeb128());
                return true;
            case HEIGHT:
                // The layout length keeps its unit next to the number, so the visitor can tell the
                // unit apart from the magnitude.
                visitor.visitHeight(target, readYGValue(reader));
                return true;
            case WIDTH:
                visitor.visitWidth(target, readYGValue(reader));
                return true;
            case ASPECT_RATIO:
                // The aspect ratio is a single float with no unit, unlike the HEIGHT and WIDTH
                // lengths before it.
                visitor.visitAspectRatio(target, reader.getFloat());
                return true;
            case BORDER_BOTTOM_WIDTH:
                visitor.visitBorderBottomWidth(target, reader.getFloat());
                return true;
            case BORDER_END_WIDTH:
                visitor.visitBorderEndWidth(target, reader.getFloat());
                return true;
            case BORDER_LEFT_WIDTH:
                visitor.visitBorderLeftWidth(target, reader.getFloat());
                return true;
            case BORDER_RIGHT_WIDTH:
                visitor.visitBorderRightWidth(target, reader.getFloat());
                return true;
            case BORDER_START_WIDTH:
                visitor.visitBorderStartWidth(target, reader.getFloat());
                return true;
            case BORDER_TOP_WIDTH:
                visitor.visitBorderTopWidth(target, reader.getFloat());
                return true;
            case BORDER_WIDTH:
                visitor.visitBorderWidth(target, reader.getFloat());
                return true;
            case BOTTOM:
                visitor.visitBottom(target, readYGValue(reader));
                return true;
            case END:
                visitor.visitEnd(target, readYGValue(reader));
                return true;
            case FADING_EDGE_LENGTH:
                visitor.visitFadingEdgeLength(target, reader.getFloat());
                return true;
            case FLEX:
                // FLEX, FLEX_GROW and FLEX_SHRINK are bare floats, while FLEX_BASIS between them
                // is a layout length with a unit.
                visitor.visitFlex(target, reader.getFloat());
                return true;
            case FLEX_BASIS:
                visitor.visitFlexBasis(target, readYGValue(reader));
                return true;
            case FLEX_GROW:
                visitor.visitFlexGrow(target, reader.getFloat());
                return true;
            case FLEX_SHRINK:
                visitor.visitFlexShrink(target, reader.getFloat());
                return true;
            case LEFT:
                visitor.visitLeft(target, readYGValue(reader));
                return true;
            case MARGIN:
                visitor.visitMargin(target, readYGValue(reader));
                return true;
            case MARGIN_BOTTOM:
                visitor.visitMarginBottom(target, readYGValue(reader));
                return true;
            case MARGIN_END:
                visitor.visitMarginEnd(target, readYGValue(reader));
                return true;
            case MARGIN_HORIZONTAL:
                visitor.visitMarginHorizontal(target, readYGValue(reader));
                return true;
            case MARGIN_LEFT:
                visitor.visitMarginLeft(target, readYGValue(reader));
                return true;
            case MARGIN_RIGHT:
                visitor.visitMarginRight(target, readYGValue(reader));
                return true;
            case MARGIN_START:
                visitor.visitMarginStart(target, readYGValue(reader));
                return true;
            case MARGIN_TOP:
                visitor.visitMarginTop(target, readYGValue(reader));
                return true;
            case MARGIN_VERTICAL:
                visitor.visitMarginVertical(target, readYGValue(reader));
                return true;
            case RIGHT:
                visitor.visitRight(target, readYGValue(reader));
                return true;
            case START:
                visitor.visitStart(target, readYGValue(reader));
                return true;
            case TOP:
                visitor.visitTop(target, readYGValue(reader));
                return true;
            case Z_INDEX:
                // The z-index is read as a float, not an int, even though the positioning indexes
                // around it are layout lengths.
                visitor.visitZIndex(target, reader.getFloat());
                return true;
            case FLEX_DIRECTION:
                // The flex direction and the alignment, display, position and overflow settings
                // that follow are enumerated ints. They are passed to the visitor without any
                // mapping here.
                visitor.visitFlexDirection(target, reader.getIntSignedLeb128());
                return true;
            case DIRECTION:
                visitor.visitDirection(target, reader.getIntSignedLeb128());
                return true;
            case DISPLAY:
                visitor.visitDisplay(target, reader.getIntSignedLeb128());
                return true;
            case FLEX_WRAP:
                visitor.visitFlexWrap(target, reader.getIntSignedLeb128());
                return true;
            case JUSTIFY_CONTENT:
                visitor.visitJustifyContent(target, reader.getIntSignedLeb128());
                return true;
            case ALIGN_CONTENT:
                visitor.visitAlignContent(target, reader.getIntSignedLeb128());
                return true;
            case ALIGN_ITEMS:
                visitor.visitAlignItems(target, reader.getIntSignedLeb128());
                return true;
            case ALIGN_SELF:
                visitor.visitAlignSelf(target, reader.getIntSignedLeb128());
                return true;
            case POSITION:
                visitor.visitPosition(target, reader.getIntSignedLeb128());
                return true;
            case OVERFLOW:
                visitor.visitOverflow(target, reader.getIntSignedLeb128());
                return true;
            case PADDING:
                // The overall, axis and per-side padding values are separate indexes, each read as
                // its own layout length. accept merges none of them.
                visitor.visitPadding(target, readYGValue(reader));
                return true;
            case PADDING_BOTTOM:
                visitor.visitPaddingBottom(target, readYGValue(reader));
                return true;
            case PADDING_END:
                visitor.visitPaddingEnd(target, readYGValue(reader));
                return true;
            case PADDING_HORIZONTAL:
                visitor.visitPaddingHorizontal(target, readYGValue(reader));
                return true;
            case PADDING_LEFT:
                visitor.visitPaddingLeft(target, readYGValue(reader));
                return true;
            case PADDING_RIGHT:
                visitor.visitPaddingRight(target, readYGValue(reader));
                return true;
            case PADDING_START:
                visitor.visitPaddingStart(target, readYGValue(reader));
                return true;
            case PADDING_TOP:
                visitor.visitPaddingTop(target, readYGValue(reader));
                return true;
            case PADDING_VERTICAL:
                visitor.visitPaddingVertical(target, readYGValue(reader));
                return true;
            case CUSTOM_EVENT:
                // The custom event carries a string, unlike the value-less event indexes that
                // follow it.
                visitor.visitCustomEvent(target, reader.getString());
                return true;
            case ON_MAGIC_TAP:
                // ON_MAGIC_TAP, the three accessibility event indexes and ON_LONG_CLICK carry no
                // value; accept reads nothing for them.
                visitor.visitOnMagicTap(target);
                return true;
            case ON_ACCESSIBILITY_ACTION:
                visitor.visitOnAccessibilityAction(target);
                return true;
            case ON_ACCESSIBILITY_ESCAPE:
                visitor.visitOnAccessibilityEscape(target);
                return true;
            case ON_ACCESSIBILITY_TAP:
                visitor.visitOnAccessibilityTap(target);
                return true;
            case ON_LONG_CLICK:
                visitor.visitOnLongClick(target);
                return true;
            case ACCESSIBILITY_ACTIONS:
                visitor.visitAccessibilityActions(target, reader.getString());
                return true;
            case ACCESSIBILITY_ELEMENTS_HIDDEN:
                visitor.visitAccessibilityElementsHidden(target, reader.getBool());
                return true;
            case ACCESSIBILITY_HINT:
                visitor.visitAccessibilityHint(target, reader.getString());
                return true;
            case ACCESSIBILITY_IGNORES_INVERT_COLORS:
                visitor.visitAccessibilityIgnoresInvertColors(target, reader.getBool());
                return true;
            case ACCESSIBILITY_LABELLED_BY:
                visitor.visitAccessibilityLabelledBy(target, reader.getString());
                return true;
            case ACCESSIBILITY_LANGUAGE:
                visitor.visitAccessibilityLanguage(target, reader.getString());
                return true;
            case ACCESSIBILITY_ROLE:
                // The accessibility role is an enumerated int, while ACCESSIBILITY_STATES right
                // after it is a string, so neighbouring accessibility props differ in wire type.
                visitor.visitAccessibilityRole(target, reader.getIntSignedLeb128());
                return true;
            case ACCESSIBILITY_STATES:
                visitor.visitAccessibilityStates(target, reader.getString());
                return true;
            case ACCESSIBILITY_VALUE:
                visitor.visitAccessibilityValue(target, reader.getString());
                return true;
            case ACCESSIBILITY_VIEW_IS_MODAL:
                visitor.visitAccessibilityViewIsModal(target, reader.getBool());
                return true;
            case SELF_ATTRIBUTE:
                // This is the first of the string, bool and number groups. Each case reads exactly
                // the type its suffix names.
                visitor.visitSelfAttribute(target, reader.getString());
                return true;
            case SELF_ATTRIBUTE_BOOL:
                visitor.visitSelfAttributeBool(target, reader.getBool());
                return true;
            case SELF_ATTRIBUTE_NUMBER:
                visitor.visitSelfAttributeNumber(target, reader.getFloat());
                return true;
            case SELF_COMMON:
                visitor.visitSelfCommon(target, reader.getString());
                return true;
            case SELF_COMMON_BOOL:
                visitor.visitSelfCommonBool(target, reader.getBool());
                return true;
            case SELF_COMMON_NUMBER:
                visitor.visitSelfCommonNumber(target, reader.getFloat());
                return true;
            case SELF_CUSTOM:
                visitor.visitSelfCustom(target, reader.getString());
                return true;
            case SELF_CUSTOM_BOOL:
                visitor.visitSelfCustomBool(target, reader.getBool());
                return true;
            case SELF_CUSTOM_NUMBER:
                visitor.visitSelfCustomNumber(target, reader.getFloat());
                return true;
            case SELF_DATA:
                visitor.visitSelfData(target, reader.getString());
                return true;
            case SELF_DATA_BOOL:
                visitor.visitSelfDataBool(target, reader.getBool());
                return true;
            case SELF_DATA_NUMBER:
                visitor.visitSelfDataNumber(target, reader.getFloat());
                return true;
            case SELF_DEFINE:
                visitor.visitSelfDefine(target, reader.getString());
                return true;
            case SELF_DEFINE_BOOL:
                visitor.visitSelfDefineBool(target, reader.getBool());
                return true;
            case SELF_DEFINE_NUMBER:
                visitor.visitSelfDefineNumber(target, reader.getFloat());
                return true;
            case SELF_PRESET:
                visitor.visitSelfPreset(target, reader.getString());
                return true;
            case SELF_PRESET_BOOL:
                visitor.visitSelfPresetBool(target, reader.getBool());
                return true;
            case SELF_PRESET_NUMBER:
                visitor.visitSelfPresetNumber(target, reader.getFloat());
                return true;
            case SELF_PROPERTY:
                visitor.visitSelfProperty(target, reader.getString());
                return true;
            case SELF_PROPERTY_BOOL:
                visitor.visitSelfPropertyBool(target, reader.getBool());
                return true;
            case SELF_PROPERTY_NUMBER:
                visitor.visitSelfPropertyNumber(target, reader.getFloat());
                return true;
            case SELF_STYLE:
                visitor.visitSelfStyle(target, reader.getString());
                return true;
            case SELF_STYLE_BOOL:
                visitor.visitSelfStyleBool(target, reader.getBool());
                return true;
            case SELF_STYLE_NUMBER:
                visitor.visitSelfStyleNumber(target, reader.getFloat());
                return true;
            case SELF_USUAL:
                visitor.visitSelfUsual(target, reader.getString());
                return true;
            case SELF_USUAL_BOOL:
                visitor.visitSelfUsualBool(target, reader.getBool());
                return true;
            case SELF_USUAL_NUMBER:
                visitor.visitSelfUsualNumber(target, reader.getFloat());
                return true;
            case SELF_VALUE:
                visitor.visitSelfValue(target, reader.getString());
                return true;
            case SELF_VALUE_BOOL:
                visitor.visitSelfValueBool(target, reader.getBool());
                return true;
            case SELF_VALUE_NUMBER:
                visitor.visitSelfValueNumber(target, reader.getFloat());
                return true;
            // Any index outside 0 to 218 lands here, including indexes in the wider shared range
            // such as 219. No case knows the length of an unknown value, so any skipping of its
            // bytes is up to the caller.
            default:
                return false;
        }
    }

    /** A list of numbers: its length, then each number as a float. */
    static double[] readDoubles(BinReader reader) {
        // The count comes first and sets the array size. A count of 0 yields an empty array and
        // reads no floats. A negative count makes the array creation throw
        // NegativeArraySizeException.
        int size = reader.getIntSignedLeb128();
        // The new array starts filled with zeros, and the loop overwrites every slot, so no zero
        // survives unless it was read.
        double[] values = new double[size];
        for (int i = 0; i < size; i++) {
            // Each float is widened to double, which keeps the float's exact value rather than its
            // decimal text. For example, 0.1f becomes 0.10000000149011612, not 0.1.
            values[i] = reader.getFloat();
        }
        return values;
    }

    /** A layout length: its unit (point, percent or auto), then its value as a float. */
    static YGValueData readYGValue(BinReader reader) {
        // The unit must be read before the value, because the stream stores them in that order.
        // Swapping these two reads would misparse both fields and every prop after them.
        int unit = reader.getIntSignedLeb128();
        float value = reader.getFloat();
        // The constructor takes value before unit, the reverse of the stream order. For example,
        // bytes holding unit 1 and then 50f produce new YGValueData(50f, 1).
        return new YGValueData(value, unit);
    }
}
