/*
 * Collects a text node's props through visitor methods, each of which records the value and calls
 * markUpdated when it applies. spannedFromShadowNode walks the subtree depth first. It appends
 * text into one builder and queues a SetSpanOperation for every style a node sets. It then lays
 * the queued spans in reverse order with rising priority. Each build rewrites mContainsImages and
 * mInlineViews on the node it was called for, and an optional callback may post-process the result
 * before it is returned.
 */
package com.meituan.android.recce.views.text;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.IllegalViewOperationException;
import com.meituan.android.recce.views.base.RecceNativeViewHierarchyOptimizer;
import com.meituan.android.recce.views.base.shadow.RecceShadowNode;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.yoga.YogaValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The base of text shadow nodes: keeps the text props of a node and builds the Spannable of its
 * subtree (raw text children give the text, nested text nodes their spans, other children a
 * placeholder the size of their view).
 *
 * <p>Enum props arrive as codes: fontStyle 0 normal, 1 italic; fontWeight 0 normal, 1 bold,
 * 2 to 10 the weights 100 to 900; textAlign 0 auto, 1 left, 2 right, 3 center, 4 justify;
 * textTransform 0 none, 1 capitalize, 2 uppercase, 3 lowercase; textDecorationLine 0
 * line-through, 1 underline (as the text view reads them), any other code none.
 */
public abstract class RecceBaseTextShadowNode extends RecceShadowNodeImpl {

    /**
     * Marks a prop that the page has not set: numberOfLines without a limit, or font style and
     * weight that CustomStyleSpan then takes from the current paint.
     */
    public static final int UNSET = -1;
    /**
     * Alpha 0x55. A shadow span is made only when this colour is not fully transparent and an
     * offset or the radius is non-zero.
     */
    public static final int DEFAULT_TEXT_SHADOW_COLOR = 0x55000000;
    /**
     * Each inline view takes one character of text, covered by a placeholder span the size of the
     * view.
     */
    private static final String INLINE_VIEW_PLACEHOLDER = "0";

    private static final int TEXT_TRANSFORM_NONE = 0;
    private static final int TEXT_TRANSFORM_CAPITALIZE = 1;
    private static final int TEXT_TRANSFORM_UPPERCASE = 2;
    private static final int TEXT_TRANSFORM_LOWERCASE = 3;

    /**
     * When present, it receives the finished builder just before spannedFromShadowNode returns it.
     */
    @Nullable protected RecceTextViewManagerCallback mRecceTextViewManagerCallback;

    /**
     * Holds font size, line height and letter spacing; a child's attributes are merged into its
     * parent's through applyChild while the tree is walked.
     */
    protected TextAttributes mTextAttributes = new TextAttributes();

    /**
     * Separate flags let a colour of 0 (transparent) be told apart from an unset colour.
     */
    protected boolean mIsColorSet = false;
    protected int mColor;
    protected boolean mIsBackgroundColorSet = false;
    protected int mBackgroundColor;

    protected int mNumberOfLines = UNSET;
    protected int mTextAlign = Gravity.NO_GRAVITY;
    protected int mTextBreakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY;
    protected int mHyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE;
    protected int mJustificationMode = Layout.JUSTIFICATION_MODE_NONE;
    protected int mTextTransform = TEXT_TRANSFORM_NONE;

    /**
     * ShadowStyleSpan passes these offsets and the radius to setShadowLayer as px.
     */
    protected float mTextShadowOffsetDx = 0;
    protected float mTextShadowOffsetDy = 0;
    protected float mTextShadowRadius = 0;
    protected int mTextShadowColor = DEFAULT_TEXT_SHADOW_COLOR;

    protected boolean mIsUnderlineTextDecorationSet = false;
    protected boolean mIsLineThroughTextDecorationSet = false;
    protected boolean mIncludeFontPadding = true;
    protected boolean mAdjustsFontSizeToFit = false;
    protected float mMinimumFontScale = 0;
    protected boolean mIsClickable = false;

    /**
     * Typeface.ITALIC or Typeface.NORMAL, or UNSET.
     */
    protected int mFontStyle = UNSET;
    /**
     * 100 to 900, or UNSET.
     */
    protected int mFontWeight = UNSET;
    @Nullable protected String mFontFamily = null;
    @Nullable protected String mFontFeatureSettings = null;

    /**
     * Reset to false by every build in spannedFromShadowNode.
     */
    protected boolean mContainsImages = false;
    /**
     * Maps tag to shadow node for each view nested in the text; null after a build made without
     * inline-view support.
     */
    @Nullable protected Map<Integer, RecceShadowNode> mInlineViews;

    /**
     * Builds without a callback, so no post-processing is applied.
     */
    public RecceBaseTextShadowNode() {
        this(null);
    }

    public RecceBaseTextShadowNode(@Nullable RecceTextViewManagerCallback recceTextViewManagerCallback) {
        mRecceTextViewManagerCallback = recceTextViewManagerCallback;
    }

    /**
     * The text of the node's subtree with its spans. The spans of inner nodes take precedence
     * over those of outer ones. With supportsInlineViews, the views nested in the text are kept in
     * mInlineViews by tag.
     */
    public static Spannable spannedFromShadowNode(RecceBaseTextShadowNode textShadowNode, @Nullable String text,
            boolean supportsInlineViews, @Nullable RecceNativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
        // Placeholders for inline views are only allowed when an optimizer is passed.
        Assertions.assertCondition(!supportsInlineViews || nativeViewHierarchyOptimizer != null,
                "nativeViewHierarchyOptimizer is required when inline views are supported");
        SpannableStringBuilder sb = new SpannableStringBuilder();
        List<SetSpanOperation> ops = new ArrayList<>();
        // Without inline-view support the map stays null, and any child that is not text makes the
        // build throw.
        Map<Integer, RecceShadowNode> inlineViews = supportsInlineViews ? new HashMap<>() : null;

        // Text passed in directly goes before all child text and uses this node's transform.
        if (text != null) {
            sb.append(applyTextTransform(text, textShadowNode.mTextTransform));
        }
        // The root starts at offset 0 with no parent attributes, so its font size span is always
        // queued.
        buildSpannedFromShadowNode(textShadowNode, sb, ops, null, supportsInlineViews, inlineViews, 0);

        textShadowNode.mContainsImages = false;
        textShadowNode.mInlineViews = inlineViews;

        // The operations of outer nodes come first in the list, so they get the lowest priority.
        int priority = 0;
        // Children queue their operations inside the child loop, before the node's own. Worked
        // example: a list of [child colour, root colour] gives the root colour priority 0 and the
        // child colour priority 1.
        for (int i = ops.size() - 1; i >= 0; i--) {
            ops.get(i).execute(sb, priority);
            priority++;
        }

        if (textShadowNode.mRecceTextViewManagerCallback != null) {
            textShadowNode.mRecceTextViewManagerCallback.onPostProcessSpannable(sb);
        }
        return sb;
    }

    /**
     * Appends this node's text and its children's text to sb, then queues the node's spans over
     * [start, end). It shares sb, ops and inlineViews with the whole walk.
     */
    private static void buildSpannedFromShadowNode(RecceBaseTextShadowNode textShadowNode, SpannableStringBuilder sb,
            List<SetSpanOperation> ops, @Nullable TextAttributes parentTextAttributes, boolean supportsInlineViews,
            @Nullable Map<Integer, RecceShadowNode> inlineViews, int start) {
        TextAttributes textAttributes = parentTextAttributes != null
                ? parentTextAttributes.applyChild(textShadowNode.mTextAttributes)
                : textShadowNode.mTextAttributes;

        for (int i = 0, length = textShadowNode.getChildCount(); i < length; i++) {
            RecceShadowNodeImpl child = textShadowNode.getChildAt(i);
            // Raw text takes the transform of the enclosing text node, since raw nodes carry no
            // props of their own.
            if (child instanceof RecceRawTextShadowNode) {
                String childText = ((RecceRawTextShadowNode) child).getText();
                if (childText != null) {
                    sb.append(applyTextTransform(childText, textShadowNode.mTextTransform));
                }
            } else if (child instanceof RecceBaseTextShadowNode) {
                // A nested text node starts its range at the current end of the builder and
                // inherits the merged attributes.
                buildSpannedFromShadowNode((RecceBaseTextShadowNode) child, sb, ops, textAttributes,
                        supportsInlineViews, inlineViews, sb.length());
            } else if (supportsInlineViews) {
                int tag = child.getReactTag();
                YogaValue width = child.getStyleWidth();
                YogaValue height = child.getStyleHeight();
                // Both sizes must be given in points; a percentage or auto size throws.
                if (width.unit != YogaValue.UNIT_POINT || height.unit != YogaValue.UNIT_POINT) {
                    throw new IllegalViewOperationException("Views nested within a <Text> must have a width and height");
                }
                int inlineStart = sb.length();
                sb.append(INLINE_VIEW_PLACEHOLDER);
                // Sizes are converted from dp to px and rounded up; for example, 10.2 dp at
                // density 3 is 30.6 px, which becomes 31.
                ops.add(new SetSpanOperation(inlineStart, sb.length(), new TextInlineViewPlaceholderSpan(tag,
                        (int) Math.ceil(PlayerUtils.dpToPx(width.value)),
                        (int) Math.ceil(PlayerUtils.dpToPx(height.value)))));
                // Not null here, because this branch runs only when inline views are supported.
                inlineViews.put(tag, child);
            } else {
                throw new IllegalViewOperationException(
                        "Unexpected view type nested under a <Text> node: " + child.getClass());
            }
            child.markUpdateSeen();
        }

        int end = sb.length();
        // A node with no text (end == start) still queues its spans, as zero-length ranges.
        if (end < start) {
            return;
        }
        if (textShadowNode.mIsColorSet) {
            ops.add(new SetSpanOperation(start, end, new ForegroundColorSpan(textShadowNode.mColor)));
        }
        if (textShadowNode.mIsBackgroundColorSet) {
            ops.add(new SetSpanOperation(start, end, new BackgroundColorSpan(textShadowNode.mBackgroundColor)));
        }
        // Letter spacing is NaN when unset, and a span is queued only where the value differs from
        // the parent's, so equal nested values add no span.
        float letterSpacing = textAttributes.getEffectiveLetterSpacing();
        if (!Float.isNaN(letterSpacing)
                && (parentTextAttributes == null || parentTextAttributes.getEffectiveLetterSpacing() != letterSpacing)) {
            ops.add(new SetSpanOperation(start, end, new CustomLetterSpacingSpan(letterSpacing)));
        }
        // For example, a child whose effective size equals its parent's gets no size span and
        // keeps the parent's.
        int effectiveFontSize = textAttributes.getEffectiveFontSize();
        if (parentTextAttributes == null || parentTextAttributes.getEffectiveFontSize() != effectiveFontSize) {
            ops.add(new SetSpanOperation(start, end, new RecceAbsoluteSizeSpan(effectiveFontSize)));
        }
        // Any one of the four props is enough; apply fills in the unset style or weight from the
        // paint it is drawn with.
        if (textShadowNode.mFontStyle != UNSET || textShadowNode.mFontWeight != UNSET
                || textShadowNode.mFontFamily != null || textShadowNode.mFontFeatureSettings != null) {
            ops.add(new SetSpanOperation(start, end, new CustomStyleSpan(textShadowNode.mFontStyle,
                    textShadowNode.mFontWeight, textShadowNode.mFontFeatureSettings, textShadowNode.mFontFamily,
                    textShadowNode.getThemedContext().getSelf().getAssets())));
        }
        if (textShadowNode.mIsUnderlineTextDecorationSet) {
            ops.add(new SetSpanOperation(start, end, new UnderlineSpan()));
        }
        if (textShadowNode.mIsLineThroughTextDecorationSet) {
            ops.add(new SetSpanOperation(start, end, new StrikethroughSpan()));
        }
        // With the default colour and a zero offset and radius, no span is queued.
        if ((textShadowNode.mTextShadowOffsetDx != 0 || textShadowNode.mTextShadowOffsetDy != 0
                || textShadowNode.mTextShadowRadius != 0) && Color.alpha(textShadowNode.mTextShadowColor) != 0) {
            ops.add(new SetSpanOperation(start, end, new ShadowStyleSpan(textShadowNode.mTextShadowOffsetDx,
                    textShadowNode.mTextShadowOffsetDy, textShadowNode.mTextShadowRadius,
                    textShadowNode.mTextShadowColor)));
        }
        // NaN means unset; a span is queued only where the effective value differs from the
        // parent's.
        float lineHeight = textAttributes.getEffectiveLineHeight();
        if (!Float.isNaN(lineHeight)
                && (parentTextAttributes == null || parentTextAttributes.getEffectiveLineHeight() != lineHeight)) {
            ops.add(new SetSpanOperation(start, end, new CustomLineHeightSpan(lineHeight)));
        }
        if (textShadowNode.mIsClickable) {
            // The span carries this node's own tag, so a touch can be traced back to the nested
            // text node.
            ops.add(new SetSpanOperation(start, end, new RecceClickTagSpan(textShadowNode.getReactTag())));
        }
    }

    /**
     * "hello world" gives "Hello World", "HELLO WORLD" or "hello world" under capitalize,
     * uppercase and lowercase.
     */
    private static String applyTextTransform(String text, int textTransform) {
        // Only codes 1 to 3 change the text; any other code returns it as given. Case changes use
        // the default locale.
        switch (textTransform) {
            case TEXT_TRANSFORM_UPPERCASE:
                return text.toUpperCase(Locale.getDefault());
            case TEXT_TRANSFORM_LOWERCASE:
                return text.toLowerCase(Locale.getDefault());
            case TEXT_TRANSFORM_CAPITALIZE:
                StringBuilder sb = new StringBuilder(text.length());
                boolean wordStart = true;
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    sb.append(wordStart ? Character.toUpperCase(c) : c);
                    // Every character after a non-letter, non-digit starts a word, so "it's"
                    // becomes "It'S". Characters inside a word keep their case.
                    wordStart = !Character.isLetterOrDigit(c);
                }
                return sb.toString();
            default:
                return text;
        }
    }

    @Override
    public void visitColor(View view, int color) {
        mIsColorSet = true;
        mColor = color;
        markUpdated();
    }

    /**
     * The background of the outermost text is drawn by its view; nested texts get a span.
     */
    @Override
    public void visitBackgroundColor(View view, int color) {
        if (isVirtual()) {
            mIsBackgroundColorSet = true;
            mBackgroundColor = color;
            markUpdated();
        }
    }

    @Override
    public void visitFontSize(View view, float fontSize) {
        mTextAttributes.setFontSize(fontSize);
        markUpdated();
    }

    @Override
    public void visitLineHeight(View view, float lineHeight) {
        mTextAttributes.setLineHeight(lineHeight);
        markUpdated();
    }

    @Override
    public void visitLetterSpacing(View view, float letterSpacing) {
        mTextAttributes.setLetterSpacing(letterSpacing);
        markUpdated();
    }

    /**
     * 0 lifts the limit.
     */
    @Override
    public void visitNumberOfLines(View view, int numberOfLines) {
        mNumberOfLines = numberOfLines == 0 ? UNSET : numberOfLines;
        markUpdated();
    }

    @Override
    public void visitTextAlign(View view, int textAlign) {
        // Cleared on every call, so moving from justify to any other alignment drops
        // justification.
        mJustificationMode = Layout.JUSTIFICATION_MODE_NONE;
        switch (textAlign) {
            case 1:
                mTextAlign = Gravity.LEFT;
                break;
            case 2:
                mTextAlign = Gravity.RIGHT;
                break;
            case 3:
                mTextAlign = Gravity.CENTER_HORIZONTAL;
                break;
            case 4:
                // Justify is drawn as left gravity plus inter-word justification.
                mJustificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD;
                mTextAlign = Gravity.LEFT;
                break;
            default:
                mTextAlign = Gravity.NO_GRAVITY;
                break;
        }
        markUpdated();
    }

    @Override
    public void visitFontFamily(View view, String fontFamily) {
        mFontFamily = fontFamily;
        markUpdated();
    }

    @Override
    public void visitFontStyle(View view, int fontStyle) {
        // Any code other than 1 means normal. Because the field starts at UNSET, the first call
        // always marks the node updated.
        int style = fontStyle == 1 ? Typeface.ITALIC : Typeface.NORMAL;
        if (style != mFontStyle) {
            mFontStyle = style;
            markUpdated();
        }
    }

    @Override
    public void visitFontWeight(View view, int fontWeight) {
        int weight;
        // Code 1 gives 700; codes 2 to 10 map to (code - 1) * 100, so 7 gives 600; 0 and
        // out-of-range codes give 400.
        if (fontWeight == 1) {
            weight = 700;
        } else if (fontWeight >= 2 && fontWeight <= 10) {
            weight = (fontWeight - 1) * 100;
        } else {
            weight = 400;
        }
        if (weight != mFontWeight) {
            mFontWeight = weight;
            markUpdated();
        }
    }

    @Override
    public void visitTextDecorationLine(View view, int textDecorationLine) {
        // At most one decoration is kept: 0 sets line-through, 1 sets underline, and any other
        // code clears both.
        mIsLineThroughTextDecorationSet = textDecorationLine == 0;
        mIsUnderlineTextDecorationSet = textDecorationLine == 1;
        markUpdated();
    }

    @Override
    public void visitTextShadowRadius(View view, float radius) {
        // Converted before the comparison, so the stored and compared values are both px.
        radius = PlayerUtils.dpToPx(radius);
        if (radius != mTextShadowRadius) {
            mTextShadowRadius = radius;
            markUpdated();
        }
    }

    @Override
    public void visitTextShadowColor(View view, int color) {
        if (color != mTextShadowColor) {
            mTextShadowColor = color;
            markUpdated();
        }
    }

    @Override
    public void visitTextTransform(View view, int textTransform) {
        // Takes effect at the next build.
        mTextTransform = textTransform;
        markUpdated();
    }

    @Override
    public void visitIncludeFontPadding(View view, boolean includeFontPadding) {
        mIncludeFontPadding = includeFontPadding;
        markUpdated();
    }

    @Override
    public void visitOnClick(View view) {
        // Nothing in this class sets the flag back to false.
        mIsClickable = true;
        markUpdated();
    }

    /**
     * A span laid on [start, end) with a priority; inclusive at the start of the text so that
     * text typed before the first character takes the span too.
     */
    private static class SetSpanOperation {
        protected final int start;
        protected final int end;
        protected final Object what;

        SetSpanOperation(int start, int end, Object what) {
            this.start = start;
            this.end = end;
            this.what = what;
        }

        public void execute(SpannableStringBuilder sb, int priority) {
            // A range starting at 0 is inclusive at both ends; any other range is inclusive only
            // at its end.
            int spanFlags = start == 0 ? Spannable.SPAN_INCLUSIVE_INCLUSIVE : Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
            spanFlags &= ~Spannable.SPAN_PRIORITY;
            // The old priority bits are cleared and replaced. SPAN_PRIORITY is an 8-bit field at
            // SPAN_PRIORITY_SHIFT, so priority 256 masks to 0.
            spanFlags |= (priority << Spannable.SPAN_PRIORITY_SHIFT) & Spannable.SPAN_PRIORITY;
            sb.setSpan(what, start, end, spanFlags);
        }
    }

    /**
     * Letter spacing in em.
     */
    private static class CustomLetterSpacingSpan extends MetricAffectingSpan {
        private final float mLetterSpacing;

        CustomLetterSpacingSpan(float letterSpacing) {
            mLetterSpacing = letterSpacing;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Set for both drawing and measuring, so measured widths match what is drawn.
            paint.setLetterSpacing(mLetterSpacing);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setLetterSpacing(mLetterSpacing);
        }
    }

    /**
     * Sets every line to the given height in px, the extra space split between above and below.
     */
    private static class CustomLineHeightSpan implements LineHeightSpan {
        private final int mHeight;

        CustomLineHeightSpan(float height) {
            // Rounded up; for example, 20.2 px gives 21.
            mHeight = (int) Math.ceil(height);
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                Paint.FontMetricsInt fm) {
            // Worked example: height 30 over a font span of 20 gives extra 10, split 5 above and 5
            // below. An odd extra of 11 puts 5 above and 6 below. A negative extra shrinks the
            // line instead.
            int extra = mHeight - (fm.descent - fm.ascent);
            int above = extra / 2;
            fm.ascent -= above;
            fm.descent += extra - above;
            // Top and bottom are set to match, so the line spans exactly mHeight.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
    }

    /**
     * Font family (from the app's fonts, else the system's), style, weight and font features.
     */
    private static class CustomStyleSpan extends MetricAffectingSpan {
        private final int mStyle;
        private final int mWeight;
        @Nullable private final String mFeatureSettings;
        @Nullable private final String mFontFamily;
        private final AssetManager mAssetManager;

        CustomStyleSpan(int style, int weight, @Nullable String featureSettings, @Nullable String fontFamily,
                AssetManager assetManager) {
            mStyle = style;
            mWeight = weight;
            mFeatureSettings = featureSettings;
            mFontFamily = fontFamily;
            mAssetManager = assetManager;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            Typeface current = paint.getTypeface();
            // A paint without a typeface counts as normal.
            int currentStyle = current == null ? Typeface.NORMAL : current.getStyle();
            // An unset style inherits italic from the paint's current typeface.
            boolean italic = mStyle == UNSET ? (currentStyle & Typeface.ITALIC) != 0 : mStyle == Typeface.ITALIC;
            // An unset weight becomes 700 when the current typeface is bold, otherwise 400.
            int weight = mWeight == UNSET ? ((currentStyle & Typeface.BOLD) != 0 ? 700 : 400) : mWeight;
            // A family is looked up through the font manager with the app's assets; without one,
            // the current typeface is restyled.
            Typeface typeface = mFontFamily != null
                    ? RecceFontManager.getInstance().getTypeface(mFontFamily,
                            RecceTypefaceUtils.typefaceStyle(italic, weight), mAssetManager)
                    : Typeface.create(current, RecceTypefaceUtils.typefaceStyle(italic, weight));
            // From API 28 an explicit weight such as 600 is applied exactly; on earlier versions
            // only the bold or normal style from typefaceStyle is applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mWeight != UNSET) {
                typeface = Typeface.create(typeface, weight, italic);
            }
            paint.setTypeface(typeface);
            paint.setFontFeatureSettings(mFeatureSettings);
            paint.setSubpixelText(true);
        }
    }

    /**
     * A shadow under the text: offset and blur radius in px, and its colour.
     */
    private static class ShadowStyleSpan extends CharacterStyle {
        private final float mDx;
        private final float mDy;
        private final float mRadius;
        private final int mColor;

        ShadowStyleSpan(float dx, float dy, float radius, int color) {
            mDx = dx;
            mDy = dy;
            mRadius = radius;
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // setShadowLayer takes the blur radius first, then the x and y offsets and the colour.
            textPaint.setShadowLayer(mRadius, mDx, mDy, mColor);
        }
    }
}
