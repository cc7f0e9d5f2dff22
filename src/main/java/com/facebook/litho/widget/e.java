/*
 * Builds a text component and applies its style to a TextView: q0 makes a component and builder,
 * the setters fill the component's fields, and i() hands it out. Measuring (B) and mounting (C)
 * both go through bind, so the size computed matches what the mounted view shows. B binds and
 * measures a throwaway TextView, and C binds the mounted one. Fields left at their defaults (a
 * null colour, sizes of 0) make bind skip that setting, so the TextView keeps its own.
 */
package com.facebook.litho.widget;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.t1;
import com.facebook.litho.w0;

/**
 * Text component of the CSS text builder: mounts a TextView and gives it the text and the style
 * the builder set (lines, ellipsis, colour, size, spacing, typeface, alignment). A style left
 * unset keeps the TextView's own.
 */
public final class e extends com.facebook.litho.i {
    CharSequence text;
    CharSequence emptyText;
    /**
     * Integer.MAX_VALUE as the line count puts no limit on the lines.
     */
    int maxLines = Integer.MAX_VALUE;
    TextUtils.TruncateAt ellipsize;
    boolean clip;
    /**
     * Boxed so null can mean unset, since 0 is itself a valid colour.
     */
    Integer textColor;
    int textSizePx;
    int letterSpacingPx;
    int lineHeightPx;
    int fontStyle;
    /**
     * A weight of 600 or more turns on bold in bind. Lower weights add nothing.
     */
    int fontWeight;
    Typeface typeface;
    Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    VerticalGravity verticalGravity = VerticalGravity.CENTER;
    boolean overflowVisible;
    boolean useBoundsForWidth;

    public static a_2 q0(ComponentContext context) {
        a_2 builder = new a_2();
        e component = new e();
        builder.x(0, 0, component, context);
        builder.b = component;
        return builder;
    }

    @Override
    public final String Z() {
        return "Text";
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final Object z(ComponentContext context) {
        return new TextView(context);
    }

    @Override
    public final void B(ComponentContext context, w0 node, int widthSpec, int heightSpec, t1 size) {
        // A fresh view per measure shares no state with the mounted one. It has no parent, so the
        // overflow step in bind is skipped here.
        TextView view = new TextView(context);
        bind(view);
        view.measure(widthSpec, heightSpec);
        size.a = view.getMeasuredWidth();
        size.b = view.getMeasuredHeight();
        // An exact spec overrides the measured size: EXACTLY 200 with text measuring 120 gives a
        // width of 200.
        if (SizeSpec.a(widthSpec) == View.MeasureSpec.EXACTLY) {
            size.a = SizeSpec.b(widthSpec);
        }
        if (SizeSpec.a(heightSpec) == View.MeasureSpec.EXACTLY) {
            size.b = SizeSpec.b(heightSpec);
        }
    }

    @Override
    public final void C(ComponentContext context, Object content) {
        bind((TextView) content);
    }

    private void bind(TextView view) {
        // Null or empty text shows emptyText when one is set. For example, text null and emptyText
        // "None" show "None", while text "Hi" is shown as is.
        view.setText(TextUtils.isEmpty(text) && emptyText != null ? emptyText : text);
        view.setMaxLines(maxLines);
        // Clip wins over any ellipsis: P() turns truncation off even if Q set one.
        view.setEllipsize(clip ? null : ellipsize);
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        if (textSizePx > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        // Spacing needs the text size to convert: 2px at a size of 20px gives 0.1 em.
        if (letterSpacingPx > 0 && textSizePx > 0) {
            // TextView takes letter spacing in ems.
            view.setLetterSpacing((float) letterSpacingPx / textSizePx);
        }
        if (lineHeightPx > 0) {
            // The extra spacing is the wanted height minus the font's own line spacing, read after
            // the text size is applied. A height of 24 against a spacing of 19 adds 5px, and a
            // smaller height gives a negative extra.
            view.setLineSpacing(lineHeightPx - view.getPaint().getFontMetricsInt(null), 1f);
        }
        int style = fontStyle;
        // For example, ITALIC with a weight of 700 becomes BOLD_ITALIC.
        if (fontWeight >= 600) {
            style |= Typeface.BOLD;
        }
        view.setTypeface(typeface, style);
        int horizontal;
        if (alignment == Layout.Alignment.ALIGN_CENTER) {
            horizontal = Gravity.CENTER_HORIZONTAL;
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            horizontal = Gravity.END;
        } else {
            // ALIGN_NORMAL, and any other value, falls back to START.
            horizontal = Gravity.START;
        }
        // Any value other than TOP or BOTTOM, null included, centres the text vertically.
        int vertical = verticalGravity == VerticalGravity.TOP ? Gravity.TOP
                : verticalGravity == VerticalGravity.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        view.setGravity(horizontal | vertical);
        view.setUseBoundsForWidth(useBoundsForWidth);
        // This only applies once the view has a ViewGroup parent, and it changes clipping for all
        // of that parent's children.
        if (overflowVisible && view.getParent() instanceof ViewGroup) {
            // Text that runs past its box stays visible.
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
    }

    /**
     * The text builder: T max lines, Q ellipsis and P no ellipsis at all (clip), Y colour, a0 size
     * in px, S letter spacing and R line height in px, b0 style, Z weight, c0 typeface, W text, X
     * alignment, e0 vertical gravity, U overflow visible, V the text shown when there is none, d0
     * bounds for width.
     */
    public static final class a_2 extends com.facebook.litho.i.a_2 {
        public e b;

        @Override
        public final void K() {
            super.K();
            this.b = null;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }

        @Override
        public final com.facebook.litho.i i() {
            e component = this.b;
            // K() clears b, so the component is read out first.
            K();
            return component;
        }

        public final a_2 T(int maxLines) {
            b.maxLines = maxLines;
            return this;
        }

        public final a_2 Q(TextUtils.TruncateAt ellipsize) {
            b.ellipsize = ellipsize;
            return this;
        }

        public final a_2 P() {
            b.clip = true;
            return this;
        }

        /**
         * Boxed here, so any int, 0 included, counts as a set colour.
         */
        public final a_2 Y(int color) {
            b.textColor = color;
            return this;
        }

        public final a_2 a0(int sizePx) {
            b.textSizePx = sizePx;
            return this;
        }

        public final a_2 S(int letterSpacingPx) {
            b.letterSpacingPx = letterSpacingPx;
            return this;
        }

        public final a_2 R(int lineHeightPx) {
            b.lineHeightPx = lineHeightPx;
            return this;
        }

        public final a_2 b0(int fontStyle) {
            b.fontStyle = fontStyle;
            return this;
        }

        public final a_2 Z(int fontWeight) {
            b.fontWeight = fontWeight;
            return this;
        }

        public final a_2 c0(Typeface typeface) {
            b.typeface = typeface;
            return this;
        }

        public final a_2 W(CharSequence text) {
            b.text = text;
            return this;
        }

        public final a_2 X(Layout.Alignment alignment) {
            b.alignment = alignment;
            return this;
        }

        public final a_2 e0(VerticalGravity verticalGravity) {
            b.verticalGravity = verticalGravity;
            return this;
        }

        public final a_2 U(boolean overflowVisible) {
            b.overflowVisible = overflowVisible;
            return this;
        }

        public final a_2 V(CharSequence emptyText) {
            b.emptyText = emptyText;
            return this;
        }

        public final a_2 d0(boolean useBoundsForWidth) {
            b.useBoundsForWidth = useBoundsForWidth;
            return this;
        }
    }
}
