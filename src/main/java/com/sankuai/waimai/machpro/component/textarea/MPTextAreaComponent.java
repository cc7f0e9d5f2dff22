/*
 * Provides a JavaScript-callable multi-line text area on top of the input component, with support
 * for rich text. setRichValue and insertRichValue record the raw value in richValues, and
 * addRichValue parses it into segments. renderRichText then joins the segment texts into one
 * SpannableString, adds style, image, placeholder and click spans by running character offsets,
 * and either replaces the view's text or appends to it. Image segments load later through
 * ImageLoadCallback, which adds the span and calls a TextRefreshCallback that sets richText on the
 * view again. createView sets up the edit view and gates its copy/paste action modes on
 * actionEnabled, which updateAttribute sets from "enableAction".
 */
package com.sankuai.waimai.machpro.component.textarea;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.edit.MPEditText;
import com.sankuai.waimai.machpro.component.input.MPInputComponent;
import com.sankuai.waimai.machpro.component.text.CustomTypefaceSpan;
import com.sankuai.waimai.machpro.component.text.DrawableSpan;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SupportJSThread
public class MPTextAreaComponent extends MPInputComponent {

    /**
     * Replaced by a new SpannableString on every render.
     */
    public SpannableString richText;
    /**
     * Passed as the scale type for every image load.
     */
    public final String imageAlign = "aspectFit";
    /**
     * Holds RichSegment objects for the most recently added rich value only.
     */
    public final ArrayList segments=new ArrayList();
    /**
     * Collects every raw rich value passed in, in call order; nothing here clears it.
     */
    public final ArrayList richValues=new ArrayList();
    /**
     * Fetched from the global config the first time an image segment is rendered.
     */
    public ImageLoadAdapter imageLoader;
    public boolean actionEnabled=true;

    public MPTextAreaComponent(MPContext context) {
        super(context);
    }

    @Override
    @Keep
    @JSMethod(methodName = "blur")
    public void blur() {
        super.blur();
    }

    @Override
    @Keep
    @JSMethod(methodName = "focus")
    public void focus() {
        super.focus();
    }

    @Override
    @Keep
    @JSMethod(methodName = "clear")
    public void clear() {
        super.clear();
    }

    @Override
    @Keep
    @JSMethod(methodName = "setValue")
    public void setValue(String value) {
        super.setValue(value);
    }

    @Override
    @Keep
    @JSMethod(methodName = "value")
    public String value() {
        return super.value();
    }

    @Override
    @Keep
    @JSMethod(methodName = "isFocused")
    public boolean isFocused() {
        return super.isFocused();
    }


    @Override
    @Keep
    @JSMethod(methodName = "valueAsync")
    public void valueAsync(MPJSCallBack callBack) {
        super.valueAsync(callBack);
    }


    @Override
    @Keep
    @JSMethod(methodName = "isFocusedAsync")
    public void isFocusedAsync(MPJSCallBack callBack) {
        super.isFocusedAsync(callBack);
    }

    @Keep
    @JSMethod(methodName = "insertValue")
    public void insertValue(String value) {
        // Adds plain text after the existing text, not at the cursor, and does nothing before the
        // edit view exists.
        if (editComponent != null && editComponent.getView() != null) {
            ((MPEditText) editComponent.getView()).append(value);
        }
    }

    /**
     * Returns the value of the first key that maps to non-null. For example, with ["fontSize",
     * "font-size"], the camelCase key wins when both are present; if no key is set it returns
     * null.
     */
    public final Object findFirstValue(MachMap source, List<String> candidateKeys) {
        for (int index = 0; index < candidateKeys.size(); index++) {
            Object value = source.get(candidateKeys.get(index));
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @Keep
    @JSMethod(methodName = "setRichValue")
    public void setRichValue(Object richValue){
        // Replaces the displayed text with this value's segments, but the value is still added to
        // the richValues history.
        if (editComponent != null && editComponent.getView() != null){
            addRichValue(richValue);
            renderRichText(false);
        }
    }
    @Keep
    @JSMethod(methodName = "insertRichValue")
    public void insertRichValue(Object richValue) {
        // Renders only the new value's segments and appends them after the current text.
        if (editComponent != null && editComponent.getView() != null){
            addRichValue(richValue);
            renderRichText(true);
        }
    }

    @Keep
    @JSMethod(methodName = "richValue")
    public MachArray getRichValue() {
        // Builds a fresh MachArray holding each recorded raw value in order, so changing the
        // returned array leaves richValues as it is.
        MachArray richValue=new MachArray();
        for (Object richValue1 : this.richValues) {
            richValue.add(richValue1);
        }
        return richValue;
    }
    /**
     * Maps one rich-value map onto a RichSegment. Style keys are accepted in both camelCase and
     * hyphenated CSS form, while text, type, src, width, height and onClick have a single key.
     * Values of the wrong type are ignored and leave the segment's field as it is.
     */
    public final RichSegment parseSegment(MachMap source){
        Object text = source.get("text");
        Object type = source.get("type");
        Object textColor = source.get("color");
        Object backgroundColor = findFirstValue(source, Arrays.asList("backgroundColor", "background-color"));
        Object fontFamily = findFirstValue(source, Arrays.asList("fontFamily", "font-family"));
        Object fontSize = findFirstValue(source, Arrays.asList("fontSize", "font-size"));
        Object fontWeight = findFirstValue(source, Arrays.asList("fontWeight", "font-weight"));
        Object fontStyle = findFirstValue(source, Arrays.asList("fontStyle", "font-style"));
        Object decoration = findFirstValue(source, Arrays.asList("textDecoration", "text-decoration"));
        Object src = source.get("src");
        Object width = source.get("width");
        Object height = source.get("height");
        Object imageAlign = source.get("imageAlign");
        Object onClick = source.get("onClick");

        RichSegment segment = new RichSegment();
        if (text instanceof String) {
            segment.text = (String) text;
        }
        if (type instanceof String) {
            segment.type = (String) type;
        }
        if (textColor instanceof String) {
            segment.color = DensityUtils2.parseColor(Color.BLACK, DensityUtils2.optString(textColor, ""));
        }
        // A segment whose color ends up black takes the component's text color whenever that color
        // is not black.
        if(segment.color==Color.BLACK && editComponent.getTextColor() != Color.BLACK){
            segment.color = editComponent.getTextColor();
        }
        if(backgroundColor instanceof String){
            segment.backgroundColor =DensityUtils2.parseColor(Color.TRANSPARENT,  DensityUtils2.optString(backgroundColor, ""));
        }
        if(fontFamily instanceof String){
            segment.fontFamily = (String) fontFamily;
        }
        if (fontWeight != null) {
            // The weight is reduced to "bold" or "normal" by whether it parses to Typeface.BOLD;
            // renderRichText only tests for "bold".
            segment.fontWeight = DensityUtils2.parseFontWeight(fontWeight) == Typeface.BOLD ? "bold" : "normal";
        }

        if(fontStyle instanceof String){
            segment.fontStyle = (String) fontStyle;
        }
        if(decoration instanceof String){
            segment.textDecoration = (String) decoration;
        }

        // Parsed whether or not the key is present; only a size above zero produces a size span
        // later.
        segment.fontSize = (int) DensityUtils2.parseDimension(fontSize);

        if (src instanceof String) {
            segment.src = (String) src;
        }

        // A width or height of zero or less makes ImageLoadCallback use the image's intrinsic
        // size; placeholders use width directly.
        segment.width = (int) DensityUtils2.parseDimension(width);
        segment.height = (int) DensityUtils2.parseDimension(height);

        // Only a JS callback is kept as a click handler; any other onClick value is ignored.
        if(onClick instanceof MPJSCallBack){
            segment.onClick = (MPJSCallBack) onClick;
        }
        return segment;
    }

    /**
     * A MachMap becomes one segment. In a MachArray, map items are parsed, String items become
     * plain text segments, and other items are skipped. Any other type is still recorded but
     * leaves no segments, so rendering then shows empty text.
     */
    public final void addRichValue(Object richValue){
        this.richValues.add(richValue);
        // Clearing first means the next render covers only this value; earlier values stay in
        // richValues and, after an append, in the view.
        segments.clear();
        // parse richValue to segments
        if (richValue instanceof MachMap) {
            MachMap richValueMachMap = (MachMap) richValue;
            segments.add(parseSegment(richValueMachMap));
        }
        if (richValue instanceof MachArray) {
            // If an item throws while being parsed, the segments already added are kept and the
            // rest are dropped.
            try{
                MachArray richValueMachArray = (MachArray) richValue;
                for (int i = 0; i < richValueMachArray.size(); i++) {
                    Object richValueItem = richValueMachArray.get(i);
                    if (richValueItem instanceof MachMap) {
                        MachMap richValueItemMachMap = (MachMap) richValueItem;
                        segments.add(parseSegment(richValueItemMachMap));
                    }else if(richValueItem instanceof String) {
                        segments.add(new RichSegment(richValueItem.toString()));
                    }
                }
            }catch (Exception ignored){
            }

        }
    }
    @SuppressLint("SetTextI18n")
    public final void renderRichText(boolean append){

        // Each segment occupies the range [start, end). end grows by the segment's length at the
        // top of the loop, and start catches up at the bottom.
        int start = 0;
        int end = 0;
        StringBuilder textBuilder = new StringBuilder();

        // richValue to SpannableString for textarea component
        for (Object segment1 : segments) {
            RichSegment segment = (RichSegment) segment1;
            // An image or placeholder is forced to a single space so the drawable span has exactly
            // one character to cover. For example, "ab", an image and "c" give the text "ab c"
            // with the image at [2, 3).
            if ("image".equals(segment.type) || "placeholder".equals(segment.type)) {
                segment.text = " ";
            }
            textBuilder.append(segment.text);
        }
        // Built only after every segment's text is final, so the offsets in the second pass match
        // this string.
        richText = new SpannableString(textBuilder);
        for (Object segment1 : segments) {
            RichSegment segment = (RichSegment) segment1;

            int textLength = segment.text.length();
            end += (textLength);
            // An image with an empty src fails this test and reaches the plain-text branch, which
            // styles its space.
            if ("image".equals(segment.type) && !TextUtils.isEmpty(segment.src)) {
                // load the image asynchronously and show it as a span once loaded
                TextRefreshCallback callBack = new TextRefreshCallback() {
                    @Override
                    public void refresh() {
                        ((MPEditText) editComponent.getView()).setText(richText);
                        requestLayout();
                    }
                };

                ImageLoadAdapter.ImageDescriptor imageParams = new ImageLoadAdapter.ImageDescriptor();
                imageParams.scaleType = imageAlign;
                String src = segment.src;
                // The "http" prefix also matches https URLs; these are passed unchanged as source
                // type 1.
                if (src.startsWith("http")){
                    imageParams.url = src;
                    imageParams.sourceType = 1;
                }
                else if (src.startsWith("assets://")){
                    imageParams.sourceType = 2;
                    String path= src.substring(9);
                    imageParams.url = DensityUtils2.getAssetsPathPrefix(mMachContext) + path ;
                }
                else {
                    imageParams.url = src;
                    imageParams.sourceType = 0;
                }
                // If the global config has no loader either, the image is skipped and only its
                // space remains.
                if (imageLoader==null){
                    MPGlobalConfig globalConfig = MPGlobalConfig.getInstance();
                    imageLoader = globalConfig.getImageLoader();
                }
    
                if (imageLoader != null) {
                    // Receives richText and this image's one-character range so the span can be
                    // set once loading finishes.
                    ImageLoadCallback requestCallback = new ImageLoadCallback(
                            this, richText, segment, start, end, callBack
                    );

                    imageLoader.loadImage(imageParams, requestCallback);
                }

            }else if("placeholder".equals(segment.type)){
                // Builds a rectangle with no fill set, sized to segment.width, and uses it as the
                // span over the placeholder's space.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setSize(segment.width, 1);
                gradientDrawable.setBounds(0, 0, segment.width, 10);
                richText.setSpan(new DrawableSpan(gradientDrawable), start, start + textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            else {
                // The first-line indent is applied across the whole text, with 0 margin on the
                // following lines.
                if (editComponent.getTextIndent() > 0) {
                    LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(editComponent.getTextIndent(), 0);
                    richText.setSpan(leadingMarginSpan, 0, richText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // text color
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(segment.color);
                // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a segment's start takes its
                // styling, while text inserted at its end does not.
                richText.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // background color
                if (segment.backgroundColor != Color.TRANSPARENT){
                    richText.setSpan(new BackgroundColorSpan(segment.backgroundColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // font size
                if(segment.fontSize > 0) {
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(segment.fontSize, false);
                    richText.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // text decoration
                if(!TextUtils.isEmpty(segment.textDecoration)){
                    // Underline is tested first, so a value containing both "underline" and
                    // "line-through" gets only an underline.
                    if (segment.textDecoration.contains("underline")){
                        richText.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }else if(segment.textDecoration.contains("line-through")){
                        richText.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                }

                boolean italic = "italic".equals(segment.fontStyle);
                boolean bold = "bold".equals(segment.fontWeight);
                Typeface tf = ((MPEditText) editComponent.getView()).getTypeface();
                int typefaceStyle = (tf != null ? tf.getStyle() : Typeface.NORMAL);
                // A segment's own style or weight wins. If it has none, the component's setting or
                // the view's current typeface style decides; for example, a view typeface that is
                // bold makes a segment without a weight bold.
                if (TextUtils.isEmpty(segment.fontStyle)){
                    italic = "italic".equals(editComponent.getFontStyle()) || ((typefaceStyle &Typeface.ITALIC) != 0) ;
                }
                if (TextUtils.isEmpty(segment.fontWeight)){
                    bold = "bold".equals(editComponent.getFontWeight()) || ((typefaceStyle & Typeface.BOLD) != 0);
                }

                // Italic and bold combine as ITALIC | BOLD, which equals BOLD_ITALIC.
                int textStyle = italic ? Typeface.ITALIC : Typeface.NORMAL;
                if (bold) {
                    textStyle |= Typeface.BOLD;
                }

                // Font Style
                StyleSpan styleSpan = new StyleSpan(textStyle);
                richText.setSpan(styleSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(segment.fontFamily)){
                    // Font Family

                    String[] fontFamilys = segment.fontFamily.split(",");
                    for (String family : fontFamilys) {
                        Typeface customfontFamiy = DensityUtils2.getTypeface(textStyle, family);
                        // tf ends up as the last family's result, so it is null only when none
                        // resolved; that is what lets the component's families below act as a
                        // fallback.
                        tf = customfontFamiy;
                        if (customfontFamiy != null){
                            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(customfontFamiy);
                            richText.setSpan(customTypefaceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        }
                    }

                }
                // Also reached when the segment names no family and the view has no typeface.
                if (tf==null && editComponent.getFontFamilies() != null && editComponent.getFontFamilies().length > 0){
                    String[] fontFamilys = editComponent.getFontFamilies();
                    for (String family : fontFamilys) {
                        Typeface customfontFamiy = DensityUtils2.getTypeface(textStyle, family);
                        if (customfontFamiy != null){
                            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(customfontFamiy);
                            richText.setSpan(customTypefaceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        }
                    }
                }
                if (segment.onClick != null) {
                    // LinkMovementMethod is needed for taps on the text to reach the click span.
                    richText.setSpan(new RichTextClickSpan(segment.onClick), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((MPEditText) editComponent.getView()).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // The offset advances even for images and placeholders, so later segments stay aligned
            // with the joined string.
            start += textLength;

        }
        // Append mode adds the new segments after the existing text; otherwise the whole text is
        // replaced.
        if(append){
            ((MPEditText) editComponent.getView()).append(richText);
        }else{
        ((MPEditText) editComponent.getView()).setText(richText);

    }
    }


    @Override
    public final void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        // Updates the flag that the action-mode callbacks read each time a mode starts, so a
        // change applies to the next copy/paste menu.
        if (key.equals("enableAction")){
            this.actionEnabled = DensityUtils2.toBoolean(value);
        }
    }

    @Override
    public final FrameLayout createView() {
        // Turns the inherited edit view into a top-aligned, wrapping, unlimited-line field with
        // multi-line input and no suggestions.
        FrameLayout component = super.createView();
        ((MPEditText) editComponent.getView()).setGravity(Gravity.TOP);
        ((MPEditText) editComponent.getView()).setMaxLines(Integer.MAX_VALUE);
        ((MPEditText) editComponent.getView()).setHorizontallyScrolling(false);
        ((MPEditText) editComponent.getView()).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        ((MPEditText) editComponent.getView()).setCustomInsertionActionModeCallback(
                new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // Returning false cancels the mode, so with enableAction off the insertion
                        // menu never appears.
                        return actionEnabled;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return actionEnabled;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return actionEnabled;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // no-op
                    }
                }
        );
        ((MPEditText) editComponent.getView()).setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // Same gating for the selection menu, such as copy and cut.
                        return actionEnabled;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return actionEnabled;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return actionEnabled;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // no-op
                    }
                }
        );
        return component ;
    }



    /**
     * Implemented inside renderRichText and called by ImageLoadCallback after an image span is
     * added.
     */
    public interface TextRefreshCallback {
        void refresh();
    }

}
