/*
 * Keeps the text style of an input's field and applies it to the MPEditText view. A color is set
 * on the view at once, while font style, weight and family changes each rerun applyTypeface, which
 * combines all three into one typeface. The indent is only stored. Other keys fall through to the
 * base component, and the getters expose the stored values.
 */
package com.sankuai.waimai.machpro.component.edit;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * The text field inside an input component, with the text style the page gave it: color, weight,
 * style, font families and first-line indent. Rich text segments that set none of these take them
 * from here.
 */
public class MPEditComponent extends MPComponent<MPEditText> {

    public int textColor = Color.BLACK;
    /** First-line indent in pixels. */
    public int textIndent;
    public String fontStyle;
    /** "bold" or "normal" once set. */
    public String fontWeight;
    public String[] fontFamilies;

    public MPEditComponent(MPContext context) {
        super(context);
    }

    @Override
    public MPEditText createView() {
        return new MPEditText(mMachContext.getContext());
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if (key == null) {
            return;
        }
        switch (key) {
            case "color":
                // Black is passed as the fallback color. The parsed value is kept, so getTextColor
                // returns what was set on the view.
                textColor = DensityUtils2.parseColor(Color.BLACK, DensityUtils2.optString(value, ""));
                ((MPEditText) getView()).setTextColor(textColor);
                break;
            case "text-indent":
            case "textIndent":
                // Stored only and not applied to the view here; the cast drops the fraction, so
                // 12.7 becomes 12.
                textIndent = (int) DensityUtils2.parseDimension(value);
                break;
            case "font-style":
            case "fontStyle":
                fontStyle = DensityUtils2.optString(value, "");
                applyTypeface();
                break;
            case "font-weight":
            case "fontWeight":
                // Any weight the parser does not map to bold is stored as normal.
                fontWeight = DensityUtils2.parseFontWeight(value) == Typeface.BOLD ? "bold" : "normal";
                applyTypeface();
                break;
            case "font-family":
            case "fontFamily":
                String families = DensityUtils2.optString(value, "");
                // An empty value clears the list, so applyTypeface uses no family. Otherwise the
                // value is split on commas without trimming, so "a, b" gives "a" and " b".
                fontFamilies = TextUtils.isEmpty(families) ? null : families.split(",");
                applyTypeface();
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    /** The first font family that resolves, in the set weight and style. */
    public final void applyTypeface() {
        // Italic and bold combine by bit: italic (2) with bold (1) gives 3, bold italic.
        int style = "italic".equals(fontStyle) ? Typeface.ITALIC : Typeface.NORMAL;
        if ("bold".equals(fontWeight)) {
            style |= Typeface.BOLD;
        }
        // When no family is set or none resolves, null is passed, and the view picks a default
        // typeface from the style alone.
        Typeface typeface = null;
        if (fontFamilies != null) {
            for (String family : fontFamilies) {
                typeface = DensityUtils2.getTypeface(style, family);
                if (typeface != null) {
                    break;
                }
            }
        }
        ((MPEditText) getView()).setTypeface(typeface, style);
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextIndent() {
        return textIndent;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String[] getFontFamilies() {
        return fontFamilies;
    }
}
