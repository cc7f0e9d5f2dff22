/*
 * Turns a TextNode2 into a Litho text component builder. initComponent copies line limits,
 * truncation, color, font and spacing settings, then resolves the text through buildTextResult,
 * optional smart formatting and code-point truncation. It finishes by setting alignment and a few
 * display flags. buildTextResult is the hook subclasses can override to supply other text, line
 * limit or typeface.
 */
package com.sankuai.litho.builder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.render.TextFormatterRegistry;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.TextNode2;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.utils.RichTextUtils;

@Deprecated
public class TextBuilder extends CssComponentBuilder {

    @Override
    public void recycle() {
        BuilderPool.recycleText(this);
    }

    @Override
    public final void initComponent(ComponentContext context, com.facebook.litho.i.a_2 componentBuilder) {
        com.facebook.litho.widget.e.a_2 builder = (com.facebook.litho.widget.e.a_2) componentBuilder;
        if (viewNode instanceof TextNode2) {
            TextNode2 textNode2 = (TextNode2) viewNode;

            // Non-positive maxLines are not passed on.
            if (textNode2.getMaxLines() > 0) {
                builder.T(textNode2.getMaxLines());
            }

            String textOverflow = textNode2.getTextOverflow();
            if (!TextUtils.isEmpty(textOverflow)) {
                // clip passes null to Q and calls P(), while head, tail and middle map to START,
                // END and MIDDLE. Any other value logs an error and falls back to END, as does an
                // empty value.
                switch (textOverflow) {
                    case "clip":
                        builder.Q(null);
                        builder.P();
                        break;
                    case "head":
                        builder.Q(TextUtils.TruncateAt.START);
                        break;
                    case "tail":
                        builder.Q(TextUtils.TruncateAt.END);
                        break;
                    case "middle":
                        builder.Q(TextUtils.TruncateAt.MIDDLE);
                        break;
                    default:
                        builder.Q(TextUtils.TruncateAt.END);
                        Logger2.error("", "textOverflow不支持: " + textOverflow);
                        break;
                }
            } else {
                builder.Q(TextUtils.TruncateAt.END);
            }

            // A transparent (0) color, a zero font size, and non-positive letter spacing, line
            // height and font weight count as unset and are skipped; the font style is always
            // passed.
            int color = textNode2.getColor();
            if (color != Color.TRANSPARENT) {
                builder.Y(color);
            }
            if (textNode2.getFontSize() != 0) {
                builder.a0(textNode2.getFontSize());
            }

            if (textNode2.getLetterSpacing() > 0) {
                builder.S(textNode2.getLetterSpacing());
            }

            if (textNode2.getLineHeight() > 0) {
                builder.R(textNode2.getLineHeight());
            }
            builder.b0(textNode2.getFontStyle());
            if (textNode2.getFontWeight() > 0) {
                builder.Z(textNode2.getFontWeight());
            }


            // The font family is resolved only when host and its controller both exist. A typeface
            // from buildTextResult is passed to c0 after this one, so it is the last typeface set.
            final String typeFacePath = textNode2.getFontFamily();
            if (!TextUtils.isEmpty(typeFacePath)) {
                if (host != null && host.getController() != null) {
                    Typeface typeface = host.getController().getTypeface(typeFacePath);
                    if (typeface != null) {
                        builder.c0(typeface);
                    }
                }
            }
            TextResult textResult = buildTextResult(context, textNode2);
            if (textResult.typeface != null) {
                builder.c0(textResult.typeface);
            }
            CharSequence charSequence = textResult.text;
            // Smart formatting runs only when the configured format string is non-empty, with the
            // node wrapped in ViewNodeWrapper.
            if (!TextUtils.isEmpty(DynamicLayoutConfig.getSmartFormat())) {
                ViewNodeWrapper viewNodeWrapper = new ViewNodeWrapper(textNode2);
                TextFormatterRegistry registry = TextFormatterRegistry.getInstance();
                charSequence = registry.formatSafely(context,
                        charSequence, viewNodeWrapper);
            }
            // The text is cut only for a positive maxLines, and an empty or null result keeps the
            // uncut text. In this class maxLines comes from getMinLines().
            int maxLine = textResult.maxLines;
            CharSequence cs = null;
            if (maxLine > 0) {
                cs = RichTextUtils.truncateCodePoints(maxLine, charSequence);
            }
            if (!TextUtils.isEmpty(cs)) {
                charSequence = cs;
            }
            // For RTL nodes, the text passes through o.m() before it is set.
            if (textNode2.isRtl()) {
                builder.W(com.facebook.react.o.m(charSequence));
            } else {
                builder.W(charSequence);
            }

            // Alignment defaults to ALIGN_NORMAL, unknown values included. center maps to
            // ALIGN_CENTER and end to ALIGN_OPPOSITE. left maps to ALIGN_LEFT when found and
            // otherwise stays ALIGN_NORMAL; right maps to ALIGN_RIGHT when found and otherwise
            // ALIGN_OPPOSITE.
            String textAlign = textNode2.getTextAlign();
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            if (!TextUtils.isEmpty(textAlign)) {
                textNode2.isRtl();
                switch (textAlign) {
                    case "center":
                        alignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case "end":
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case "left": {
                        Layout.Alignment leftAlignment = getHideAlignment("ALIGN_LEFT");
                        if (leftAlignment != null) {
                            alignment = leftAlignment;
                        }
                        break;
                    }
                    case "right": {
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        Layout.Alignment rightAlignment = getHideAlignment("ALIGN_RIGHT");
                        if (rightAlignment != null) {
                            alignment = rightAlignment;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            builder.X(alignment);
            builder.e0(LithoUtils.parseVerticalGravity(textNode2.getPlaceholder()));
            builder.U(textNode2.isOverflowVisible());
            builder.V(textNode2.getEmptyText());
            builder.d0(textNode2.isUseBoundsForWidth());
        }
    }

    // ALIGN_LEFT / ALIGN_RIGHT 是隐藏的枚举值，只能按名称查找
    private static Layout.Alignment getHideAlignment(String name) {
        // valueOf throws when no constant has that name; the exception is logged, and null tells
        // the caller to keep its fallback alignment.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Layout.Alignment.valueOf(name);
        } catch (Exception e) {
            Logger2.g("getHideAlignment", e);
        }
        return null;
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext context) {
        return com.facebook.litho.widget.e.q0(context);
    }

    /**
     * This override applies none of the background values.
     */
    @Override
    public final void onBackgroundApplied(com.facebook.litho.i.a_2 componentBuilder, ComponentContext context, int top, int right, int bottom, int left, int radius, int lineWidth) {
        com.facebook.litho.widget.e.a_2 builder = (com.facebook.litho.widget.e.a_2) componentBuilder;
    }

    /**
     * Returns the node's text with getMinLines() as the line limit and no typeface.
     */
    public TextResult buildTextResult(ComponentContext context, TextNode2 textNode2) {
        int maxLine = textNode2.getMinLines();
        String text = textNode2.getText();
        return new TextResult(text, maxLine, null);
    }

    /**
     * A null typeface means initComponent makes no second c0 call.
     */
    public static final class TextResult {

        public final CharSequence text;

        public final int maxLines;

        @Nullable
        public final Typeface typeface;

        public TextResult(CharSequence text, int maxLines, @Nullable Typeface typeface) {
            this.text = text;
            this.maxLines = maxLines;
            this.typeface = typeface;
        }


    }
}
