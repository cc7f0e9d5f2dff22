/*
 * A text component whose props feed two computing passes and whose results go to a u object. B
 * hands every layout prop and three holders to g.b, then saves what the holders contain in
 * cachedLayout, measuredWidth and measuredHeight. x, given the layout's padded bounds, either
 * reuses cachedLayout or gets a Layout from g.a, works out a vertical offset from verticalGravity,
 * and collects clickable and image spans. C passes text, textLayout, offset and spans to the u
 * made by z; D and E describe the text and each clickable span for accessibility. B must run
 * before x, and x before E reads textLayout.
 */
package com.facebook.litho.widget;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;
import androidx.core.util.Pools;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.k1;
import com.facebook.litho.t1;
import com.facebook.litho.w0;
import com.sankuai.litho.LithoUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;

/** Displays text with a given color, size, etc. */
public final class DynamicText extends com.facebook.litho.i {

    /**
     * Keeps at most two released builders. create takes one from here and K puts it back, so a
     * builder must not be used after i() or K().
     */
    public static final Pools.SynchronizedPool<DynamicText.DynamicTextBuilder> pool =
            new Pools.SynchronizedPool<>(2);

    @Prop(optional = true, resType = ResType.BOOL)
    public boolean autoLinkEnabled;

    @Prop(optional = true, resType = ResType.NONE)
    public int breakStrategy = g.c;
    @Prop(optional = true, resType = ResType.NONE)
    public Layout.Alignment alignment = g.f;
    /**
     * spanFlags is final and fixed at -1, and the builder has no setter for it, so every instance
     * passes -1 to the mounted u and compares equal on it.
     */
    @Prop(optional = true, resType = ResType.NONE)
    public final int spanFlags = -1;

    @Prop(optional = true, resType = ResType.NONE)
    public VerticalGravity verticalGravity = g.e;

    @Prop(optional = true, resType = ResType.NONE)
    public TextUtils.TruncateAt ellipsize;
    @Prop(optional = true, resType = ResType.NONE)
    public final int shadowColor;
    @Prop(optional = true, resType = ResType.NONE)
    public final int gravityFlags;
    @Prop(optional = true, resType = ResType.INT)
    public final int minLines;
    /**
     * Starts at Integer.MAX_VALUE; setMaxWidth in the builder changes it, and it is passed to both
     * g.b and g.a.
     */
    @Prop(optional = true, resType = ResType.INT)
    public int maxWidthPx = Integer.MAX_VALUE;
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    public final int maxHeight;
    @Prop(optional = true, resType = ResType.INT)
    public final int minWidth;
    @Prop(optional = true, resType = ResType.INT)
    public final int lineHeight;
    @Prop(optional = true, resType = ResType.FLOAT)
    public final float scaleFactor;
    @Prop(optional = true, resType = ResType.DIMEN_OFFSET)
    public float lineSpacingMultiplier;
    @Prop(optional = true, resType = ResType.DIMEN_SIZE)
    public float lineSpacing;
    @Prop(optional = true, resType = ResType.COLOR)
    public final int hintColor;
    @Prop(optional = true, resType = ResType.NONE)
    public final ColorStateList textColorStateList;
    @Prop(optional = true, resType = ResType.NONE)
    public Typeface typeface = g.d_3;

    @Prop(optional = true, resType = ResType.COLOR)
    public int textColor;
    /**
     * Defaults to 30. x also uses it in integer division by 20 for the bottom offset: 30 / 20 is
     * 1, and 19 / 20 is 0.
     */
    @Prop(optional = true, resType = ResType.DIMEN_TEXT)
    public int textSize = 30;

    @Prop(optional = true, resType = ResType.NONE)
    public int hyphenation;
    @Prop(optional = true, resType = ResType.STRING)
    public CharSequence text;
    @Prop(optional = true, resType = ResType.NONE)
    public boolean ellipsizeEnabled = true;
    /**
     * Final and fixed at -1, like spanFlags; it still appears in c0's comparison and in every g.a
     * and g.b call.
     */
    @Prop(optional = true, resType = ResType.NONE)
    public final int maxLines = -1;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean rtl = true;
    @Prop(optional = true, resType = ResType.NONE)
    public String textKey;

    /**
     * From here down, fields are computed results, not props. B fills cachedLayout and the
     * measured sizes, x fills textLayout, baselineOffset and both span arrays, T copies them in
     * from another instance, and i0 clears them on the copy.
     */
    public ClickableSpan[] clickableSpans;
    public ImageSpan[] imageSpans;
    public Layout cachedLayout;
    /**
     * x unboxes measuredWidth and measuredHeight whenever cachedLayout is non-null, so they must
     * hold values whenever cachedLayout does.
     */
    public Integer measuredHeight;
    public Integer measuredWidth;
    public Layout textLayout;
    public Float baselineOffset;

    /**
     * Sets the final props. They have no setters, so every instance keeps them: hint color gray,
     * scale factor 1.0, maxHeight Integer.MAX_VALUE, lineHeight Integer.MIN_VALUE, and -1 for the
     * gravity flags, shadow color, minLines and minWidth.
     */
    public DynamicText() {
        gravityFlags = -1;
        shadowColor = -1;
        minLines = -1;
        maxHeight = Integer.MAX_VALUE;
        minWidth = -1;
        lineHeight = Integer.MIN_VALUE;
        hintColor = Color.GRAY;
        textColorStateList = g.b;
        scaleFactor = 1.0f;
    }

    @Override
    public final int H() {
        return 30;
    }

    @Override
    public final void C(ComponentContext c, Object monitoredView) {
        // Expects the object z creates; anything other than a u fails the cast. A null
        // baselineOffset is passed as 0. Text that is an l gets onMount after the hand-off, and G
        // pairs it with onUnmount.
        u mountContent = (u) monitoredView;
        mountContent.e(
                text,
                textLayout,
                baselineOffset == null ? 0 : baselineOffset,
                ellipsizeEnabled,
                textColorStateList,
                textColor,
                clickableSpans,
                imageSpans,
                null,
                shadowColor,
                spanFlags);
        if (text instanceof l) {
            ((l) text).onMount();
        }
    }

    @Override
    public final void D(AccessibilityNodeInfoCompat node) {
        // A content description already on the node takes priority. Only when it is null does the
        // prop text stand in, and the chosen value becomes both the node text and its description.
        CharSequence contentDescription = node.getContentDescription();
        if (contentDescription == null) {
            contentDescription = text;
        }

        node.setText(contentDescription);
        node.setContentDescription(contentDescription);
        // Lets accessibility services step through the text forward and back by character, word or
        // paragraph, and marks the node multi-line.
        node.addAction(AccessibilityNodeInfoCompat.ACTION_NEXT_AT_MOVEMENT_GRANULARITY);
        node.addAction(AccessibilityNodeInfoCompat.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY);
        node.setMovementGranularities(
                AccessibilityNodeInfoCompat.MOVEMENT_GRANULARITY_CHARACTER
                        | AccessibilityNodeInfoCompat.MOVEMENT_GRANULARITY_WORD
                        | AccessibilityNodeInfoCompat.MOVEMENT_GRANULARITY_PARAGRAPH);
        node.setMultiLine(true);
    }

    @Override
    public final void E(
            AccessibilityNodeInfoCompat node, int spanIndex, int offsetX, int offsetY) {
        // Requires text to be Spanned and spanIndex to be a valid index into clickableSpans as x
        // filled it; otherwise the cast or the array access throws.
        Spanned spanned = (Spanned) text;
        ClickableSpan span = clickableSpans[spanIndex];
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);
        int startLine = textLayout.getLineForOffset(spanStart);
        // A span running over several lines is bounded to the end of its first line.
        int selectionEnd = startLine == textLayout.getLineForOffset(spanEnd)
                ? spanEnd
                : textLayout.getLineVisibleEnd(startLine);
        Path selectionPath = g.g_2;
        textLayout.getSelectionPath(spanStart, selectionEnd, selectionPath);
        RectF pathBounds = g.i;
        selectionPath.computeBounds(pathBounds, true);
        // The selection path's bounds are truncated to int and moved by the offsets. For example,
        // path bounds (3.7, 2.0, 40.9, 18.5) with offsets (5, 10) give Rect(8, 12, 45, 28).
        int left = (int) pathBounds.left + offsetX;
        int top = (int) pathBounds.top + offsetY;
        int right = offsetX + (int) pathBounds.right;
        int bottom = offsetY + (int) pathBounds.bottom;
        Rect spanBounds = g.h_3;
        spanBounds.set(left, top, right, bottom);
        // A rect with zero width or height still gets a 1x1 box so the virtual node has bounds,
        // but it has an empty description and cannot take focus.
        if (spanBounds.isEmpty()) {
            spanBounds.set(0, 0, 1, 1);
            node.setBoundsInParent(spanBounds);
            node.setContentDescription("");
            node.setFocusable(false);
        } else {
            node.setBoundsInParent(spanBounds);
            node.setClickable(true);
            node.setFocusable(true);
            node.setEnabled(true);
            node.setVisibleToUser(true);
            // Spans of the accessibility delegates' a_2 type get no node text. Every other span
            // exposes its own full substring, even when its box was cut at the end of its first
            // line.
            if (span instanceof com.facebook.widget.accessibility.delegates.a_2) {
                node.setText(null);
            } else {
                node.setText(spanned.subSequence(spanStart, spanEnd));
            }
        }
    }

    @Override
    public final void G(ComponentContext c, Object mountedContent) {
        // Must receive the object z made. Text that is an l gets onUnmount here, matching the
        // onMount in C.
        u mountContent = (u) mountedContent;

        mountContent.j();
        if (text instanceof l) {
            ((l) text).onUnmount();
        }
    }

    @Override
    public final void T(com.facebook.litho.i other) {
        // Copies only the computed fields, not props. The span arrays and Layouts are shared by
        // reference with other, not cloned.
        DynamicText dynamicText = (DynamicText) other;
        clickableSpans = dynamicText.clickableSpans;
        imageSpans = dynamicText.imageSpans;
        cachedLayout = dynamicText.cachedLayout;
        measuredHeight = dynamicText.measuredHeight;
        measuredWidth = dynamicText.measuredWidth;
        textLayout = dynamicText.textLayout;
        baselineOffset = dynamicText.baselineOffset;
    }

    @Override
    public final com.facebook.litho.i i0() {
        // The copy from super.i0 has these computed fields cleared, so it holds none of this
        // instance's results until B and x run on it.
        DynamicText withResolvedResources = (DynamicText) super.i0();
        withResolvedResources.clickableSpans = null;
        withResolvedResources.imageSpans = null;
        withResolvedResources.cachedLayout = null;
        withResolvedResources.measuredHeight = null;
        withResolvedResources.measuredWidth = null;
        withResolvedResources.textLayout = null;
        withResolvedResources.baselineOffset = null;
        return withResolvedResources;
    }
    @Override
    public final Object z(ComponentContext c) {
        // C and G cast their content to u, so they depend on this being the only place that
        // content is created.
        return new u();
    }
    @Override
    public final void m() {
    }

    @Override
    public final boolean f() {
        return true;
    }

    @Override
    public final boolean s() {
        return true;
    }

    @Override
    public final String Z() {
        return "DynamicText";
    }

    @Override
    public final void B(
            ComponentContext c,
            w0 layout,
            int widthSpec,
            int heightSpec,
            t1 size) {

        // Three holders come from c(). g.b receives them, then each is read into a field and
        // passed to J.
        final k1<Layout> widthLayout = c();
        final k1<Integer> widthPx = c();
        final k1<Integer> heightPx = c();

        try {
            g.b(c, layout, widthSpec, heightSpec, size, text, ellipsize, rtl, lineHeight, maxWidthPx, minWidth, minLines, maxHeight, hintColor, textColor, textColorStateList, textSize, lineSpacingMultiplier, scaleFactor, lineSpacing, breakStrategy, hyphenation, typeface, alignment, maxLines, gravityFlags, textKey, autoLinkEnabled, widthLayout, widthPx, heightPx);
        } catch (Throwable t) {
            widthLayout.c(null);
            size.a = 0;
            size.b = 0;
            Logger2.log("TextSpec", "DynamicTextSpec onMeasure exception text=%s thread=%s errMsg=%s", new Object[] {text, Thread.currentThread().getName(), t.getMessage()});
            com.google.mlkit.vision.text.d.h("TextSpec", "TextSpec", "onMeasure", t, "DynamicTextSpec onMeasure exception text=%s thread=%s errMsg=%s", new Object[] {text, Thread.currentThread().getName(), t.getMessage()});
        }

        // These lines run after a failure too, so whatever each holder contains at that point is
        // stored.
        cachedLayout = widthLayout.a();
        J(widthLayout);
        measuredWidth = widthPx.a();
        J(widthPx);
        measuredHeight = heightPx.a();
        J(heightPx);
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.DRAWABLE;
    }

    @Override
    public final boolean c0(com.facebook.litho.i component) {
        // Checked in order, the same object, then the same runtime class, then equal X() values
        // each return true or false before any prop is compared.
        if (this == component) {
            return true;
        }
        if (component == null || getClass() != component.getClass()) {
            return false;
        }

        // Only props are compared. Computed fields such as textLayout, the spans and the measured
        // sizes are left out, so an instance that has been laid out equals one with the same props
        // that has not.
        DynamicText dynamicText = (DynamicText) component;

        if (X() == dynamicText.X()) {
            return true;
        }

        if (maxLines != dynamicText.maxLines) {
            return false;
        }

        // Constant comparison, always equal.
        if (Float.compare(0, 0) != 0) {
            return false;
        }

        if (ellipsizeEnabled != dynamicText.ellipsizeEnabled) {
            return false;
        }

        if (ellipsize != null ? !ellipsize.equals(dynamicText.ellipsize) : dynamicText.ellipsize != null) {
            return false;
        }

        if (Float.compare(lineSpacing, dynamicText.lineSpacing) != 0) {
            return false;
        }

        if (Float.compare(lineSpacingMultiplier, dynamicText.lineSpacingMultiplier) != 0) {
            return false;
        }

        if (spanFlags != dynamicText.spanFlags) {
            return false;
        }

        if (shadowColor != dynamicText.shadowColor) {
            return false;
        }

        if (gravityFlags != dynamicText.gravityFlags) {
            return false;
        }

        if (minLines != dynamicText.minLines) {
            return false;
        }

        if (maxWidthPx != dynamicText.maxWidthPx) {
            return false;
        }

        if (maxHeight != dynamicText.maxHeight) {
            return false;
        }

        if (minWidth != dynamicText.minWidth) {
            return false;
        }

        if (lineHeight != dynamicText.lineHeight) {
            return false;
        }

        if (hintColor != dynamicText.hintColor) {
            return false;
        }

        if (Float.compare(0, 0) != 0) {
            return false;
        }

        if (Float.compare(0, 0) != 0) {
            return false;
        }

        if (Float.compare(0, 0) != 0) {
            return false;
        }

        if (rtl != dynamicText.rtl) {
            return false;
        }

        if (textKey != null ? !textKey.equals(dynamicText.textKey) : dynamicText.textKey != null) {
            return false;
        }

        if (Float.compare(scaleFactor, dynamicText.scaleFactor) != 0) {
            return false;
        }

        // CharSequence does not define equals, so a String here is compared by its characters,
        // while a type that does not override equals is compared by identity.
        if (text != null ? !text.equals(dynamicText.text) : dynamicText.text != null) {
            return false;
        }

        if (alignment != null ? !alignment.equals(dynamicText.alignment) : dynamicText.alignment != null) {
            return false;
        }

        if (textColor != dynamicText.textColor) {
            return false;
        }

        if (textColorStateList != null
                ? !textColorStateList.equals(dynamicText.textColorStateList)
                : dynamicText.textColorStateList != null) {
            return false;
        }

        if (hyphenation != dynamicText.hyphenation) {
            return false;
        }

        if (textSize != dynamicText.textSize) {
            return false;
        }

        if (breakStrategy != dynamicText.breakStrategy) {
            return false;
        }

        if (typeface != null ? !typeface.equals(dynamicText.typeface) : dynamicText.typeface != null) {
            return false;
        }

        if (autoLinkEnabled != dynamicText.autoLinkEnabled) {
            return false;
        }

        return verticalGravity != null
                ? verticalGravity.equals(dynamicText.verticalGravity)
                : dynamicText.verticalGravity == null;
    }

    @Override
    public final void x(ComponentContext c, w0 layout) {

        // The holders are set only inside the non-empty branch. For null or empty text, the
        // assignments at the end still read each holder into its field.
        final k1<Layout> layoutK1 = c();
        final k1<Float> yK1 = c();
        final k1<ClickableSpan[]> clickableSpansK1 = c();
        final k1<ImageSpan[]> imageSpansK1 = c();

        if (!TextUtils.isEmpty(text)) {
            // The content box is the layout size minus padding. For example, width 200 with left
            // and right padding 16 and 24 gives 160.
            float width = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
            float height = layout.getHeight() - layout.getPaddingTop() - layout.getPaddingBottom();

            // Reuse the layout from measuring when the bounds did not change.
            if (cachedLayout != null && measuredWidth.intValue() == width && measuredHeight.intValue() == height) {
                layoutK1.c(cachedLayout);
            } else {
                // A Layout from g.a is built for the content width alone, using the same props as
                // in B plus layout.d0() and the display density.
                layoutK1.c(g.a(SizeSpec.c((int) width, 1073741824), ellipsize, rtl, maxWidthPx, hintColor, text, textColor, textColorStateList, textSize, lineSpacingMultiplier, scaleFactor, breakStrategy, hyphenation, typeface, alignment, layout.d0(), minWidth, minLines, maxHeight, c.getResources().getDisplayMetrics().density, maxLines, gravityFlags, textKey, lineSpacing, autoLinkEnabled));
            }

            float textHeight = com.facebook.fbui.textlayoutbuilder.util.a_2.a(layoutK1.a());
            // With ordinal 1 the text is centered: height 100 and textHeight 40 give 30. Ordinal 2
            // aligns it from the bottom using font metrics, and any other ordinal puts it at 0.
            int gravityOrdinal = verticalGravity.ordinal();
            if (gravityOrdinal != 1) {
                float offset = 0.0F;
                if (gravityOrdinal != 2) {
                    yK1.c(0.0F);
                } else {
                    Paint.FontMetrics fontMetrics;
                    // Falls back to zero descent and zero gap when the layout, its paint or the
                    // font metrics are null, so the offset uses height and textHeight alone.
                    if (layoutK1.a() != null && layoutK1.a().getPaint() != null
                            && layoutK1.a().getPaint().getFontMetrics() != null) {
                        fontMetrics = layoutK1.a().getPaint().getFontMetrics();
                    } else {
                        fontMetrics = null;
                    }
                    float descent;
                    float bottomGap;
                    if (fontMetrics != null) {
                        descent = fontMetrics.descent;
                        bottomGap = fontMetrics.bottom - descent;
                    } else {
                        bottomGap = 0.0F;
                        descent = 0.0F;
                    }
                    if (LithoUtils.alignsToFontBottom(text)) {
                        // Example: height 100, textHeight 40, descent 8, bottom 10 (gap 2) and
                        // textSize 30 (30 / 20 = 1) give 100 - 40 + 8 + 2 - 1 = 69. The
                        // descent-only branch gives 67, and text matching neither check stays at
                        // 0.
                        offset = height - textHeight + descent + bottomGap - textSize / 20;
                    } else if (LithoUtils.alignsToDescent(text)) {
                        offset = height - textHeight + descent - textSize / 20;
                    }
                    yK1.c(offset);
                }
            } else {
                yK1.c((height - textHeight) / 2.0F);
            }

            Layout resultLayout = layoutK1.a();
            // Finds the first line with ellipsized characters. Only whether such a line exists
            // matters, because the rebuild below uses the same g.a arguments as the branch above.
            int ellipsizedLine = -1;
            for (int line = 0; line < resultLayout.getLineCount(); line++) {
                if (resultLayout.getEllipsisCount(line) > 0) {
                    ellipsizedLine = line;
                    break;
                }
            }
            if (ellipsizedLine != -1) {
                layoutK1.c(g.a(SizeSpec.c((int) width, 1073741824), ellipsize, rtl, maxWidthPx, hintColor, text, textColor, textColorStateList, textSize, lineSpacingMultiplier, scaleFactor, breakStrategy, hyphenation, typeface, alignment, layout.d0(), minWidth, minLines, maxHeight, c.getResources().getDisplayMetrics().density, maxLines, gravityFlags, textKey, lineSpacing, autoLinkEnabled));
            }

            // Both arrays cover the whole text and are filled only for Spanned text. E later
            // indexes clickableSpans by the span index it is given.
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                clickableSpansK1.c(spanned.getSpans(0, text.length(), ClickableSpan.class));
                imageSpansK1.c(spanned.getSpans(0, text.length(), ImageSpan.class));
            }
        }

        // Runs on every path. Each holder's contents move into its field, then the holder is
        // passed to J, whichever branch was taken.
        textLayout = layoutK1.a();
        J(layoutK1);
        baselineOffset = yK1.a();
        J(yK1);
        clickableSpans = clickableSpansK1.a();
        J(clickableSpansK1);
        imageSpans = imageSpansK1.a();
        J(imageSpansK1);
    }

    /**
     * Reuses a free pooled builder or makes a new one. x(0, 0, dynamicText, c) is called before
     * component is set, and every setter writes into that one new instance.
     */
    public static DynamicTextBuilder create(ComponentContext c) {
        DynamicTextBuilder dynamicTextBuilder = pool.acquire();
        if (dynamicTextBuilder == null) {
            dynamicTextBuilder = new DynamicTextBuilder();
        }

        DynamicText dynamicText = new DynamicText();
        dynamicTextBuilder.x(0, 0, dynamicText, c);
        dynamicTextBuilder.component = dynamicText;
        return dynamicTextBuilder;
    }

    /**
     * Setters write straight into component, so they work only between create and i() or K().
     * After K, component is null and any setter throws NullPointerException.
     */
    public static final class DynamicTextBuilder extends com.facebook.litho.i.a_2 {
        public DynamicText component;

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }

        /**
         * Takes no argument and can only set the flag to true, which is already its default, so
         * the builder cannot turn ellipsizing off.
         */
        public final void setEllipsizeEnabled() {
            component.ellipsizeEnabled = true;
        }

        public final void setEllipsize(TextUtils.TruncateAt ellipsize) {
            component.ellipsize = ellipsize;
        }

        public final void setLineSpacing(@Px float lineSpacing) {
            component.lineSpacing = lineSpacing;
        }

        public final void setLineSpacingMultiplier(@Px float lineSpacingMultiplier) {
            component.lineSpacingMultiplier = lineSpacingMultiplier;
        }

        public final void setMaxWidth(int maxWidth) {
            component.maxWidthPx = maxWidth;
        }

        public final void setRtl(boolean rtl) {
            component.rtl = rtl;
        }

        public final void setTextKey(String textKey) {
            component.textKey = textKey;
        }

        public final void setText(CharSequence text) {
            component.text = text;
        }

        public final void setAlignment(Layout.Alignment alignment) {
            component.alignment = alignment;
        }

        public final void setTextColor(@ColorInt int textColor) {
            component.textColor = textColor;
        }

        public final void setHyphenation(int hyphenation) {
            component.hyphenation = hyphenation;
        }

        public final void setTextSize(@Px int textSize) {
            component.textSize = textSize;
        }

        public final void setBreakStrategy(int breakStrategy) {
            component.breakStrategy = breakStrategy;
        }

        public final void setTypeface(Typeface typeface) {
            component.typeface = typeface;
        }

        public final void setAutoLinkEnabled(boolean autoLinkEnabled) {
            component.autoLinkEnabled = autoLinkEnabled;
        }

        public final void setVerticalGravity(VerticalGravity verticalGravity) {
            component.verticalGravity = verticalGravity;
        }

        @Override
        public final com.facebook.litho.i i() {
            // The component is read before K clears the field, so the caller still gets it after
            // the builder returns to the pool.
            DynamicText dynamicText = component;
            K();
            return dynamicText;
        }

        @Override
        public final void K() {
            // super.K runs first, then component is dropped before release. A pooled builder
            // therefore holds no component until create attaches a new one.
            super.K();
            component = null;
            DynamicText.pool.release(this);
        }
    }
}
