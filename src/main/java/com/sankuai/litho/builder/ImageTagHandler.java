/*
 * Turns image tags met while Android's Html parser builds rich text into image spans. In measure
 * mode the opening tag reads the tag's attributes by reflection into an ImageAttributes entry
 * keyed by the current output length, and the closing tag only grows extraWidth. In drawing mode
 * the closing tag looks up the entry stored at that same offset, appends three placeholder
 * characters and lays margin spans and an image span over them. Only measure mode stores entries,
 * so a drawing pass needs a prior measure pass over the same markup. startIndex carries a tag's
 * offset from its opening call to its closing call.
 */
package com.sankuai.litho.builder;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.controller.image.ImageStateCache;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.sankuai.litho.FlexboxImageLoader;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.sankuai.litho.drawable.ImageLoaderHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

/**
 * HTML富文本中 image 标签的处理：解析宽高、边距、垂直方向对齐，并生成对应的图片 Span。
 */
public final class ImageTagHandler implements Html.TagHandler {

    /**
     * 设置宽度、高度、边距、垂直方向对齐
     */
    public static final class ImageAttributes {
        /**
         * src must be non-empty for the image to show; verticalAlign keeps the raw style text, and
         * only middle, top or bottom change alignment while any other value ends up
         * baseline-aligned.
         */
        public String src, verticalAlign;
        // 设置宽度默认值为0，如果不设宽度，则不显示
        public int width = 0, height = 0, marginLeft, marginRight, marginTop;
    }

    /**
     * Compiled on the first style attribute and shared by all instances; each matches its property
     * at the start of the style or after whitespace and captures up to the next semicolon or
     * double quote.
     */
    public static Pattern marginLeftPattern, marginRightPattern, marginTopPattern, verticalAlignPattern;
    public final ComponentContext context;
    /**
     * startIndex is the output length when the tag opened and the key of its attributes; while
     * drawing, the margin spans move both indexes inward.
     */
    public int startIndex, endIndex;
    public final FlexboxImageLoader owner;
    /**
     * Held weakly, so get() may return null once the cache is gone; that result is passed to
     * ImageLoaderHelper as is.
     */
    public final WeakReference<ImageStateCache> imageHost;
    /**
     * Keyed by output offset at each opening tag; filled only in measure mode but read at every
     * closing tag.
     */
    public final SparseArray<ImageAttributes> imageAttributes = new SparseArray<>();
    // 用于确定估算模式的状态
    public boolean measureMode;
    /**
     * Passed to every ValueConvertUtil.parseSize call, so it must be set before parsing starts.
     */
    public DispatcherHolder controller;
    @Nullable
    public final androidx.core.view.z textTransformer;

    // 最大宽度；估算模式下未超出时，每张图片累加2
    public final int maxWidth;
    // 估算后的宽度，初始值为最大宽度
    public int extraWidth;

    /**
     * Equals maxWidth unless measure mode added 2 per image; read it after parsing finishes.
     */
    public int getExtraWidth() {
        return extraWidth;
    }

    public DispatcherHolder getController() {
        return controller;
    }

    public void setMeasureMode(boolean measureMode) {
        this.measureMode = measureMode;
    }

    public void setController(DispatcherHolder controller) {
        this.controller = controller;
    }

    /**
     * extraWidth starts at maxWidth, so a parse with no measured images reports maxWidth
     * unchanged.
     */
    public ImageTagHandler(ComponentContext context, ImageStateCache host, FlexboxImageLoader owner, int maxWidth,
                           @Nullable androidx.core.view.z textTransformer) {
        this.context = context;
        this.owner = owner;
        this.maxWidth = maxWidth;
        this.extraWidth = maxWidth;
        imageHost = new WeakReference<>(host);
        this.textTransformer = textTransformer;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only image tags are handled; any other tag passed here is ignored.
        if (!TextUtils.equals("image", tag)) {
            return;
        }

        ComponentContext context = this.context;
        SparseArray<ImageAttributes> attributes = imageAttributes;
        if (opening) {
            // Taken before anything is appended, so it is the offset where the placeholder
            // characters will begin.
            startIndex = output.length();
            if (measureMode) {
                ImageAttributes imageAttribute = new ImageAttributes();
                // Stored before the attributes are read, so a reflection failure still leaves an
                // entry with width and height 0, which the closing tag then skips.
                attributes.append(startIndex, imageAttribute);
                try {
                    // 通过反射读取当前元素的属性，每个属性在 data 中占5个位置
                    Field theNewElementField = xmlReader.getClass().getDeclaredField("theNewElement");
                    theNewElementField.setAccessible(true);
                    Object theNewElement = theNewElementField.get(xmlReader);

                    Field attsField = theNewElement.getClass().getDeclaredField("theAtts");
                    attsField.setAccessible(true);
                    Object atts = attsField.get(theNewElement);

                    Field dataField = atts.getClass().getDeclaredField("data");
                    dataField.setAccessible(true);
                    String[] data = (String[]) dataField.get(atts);

                    Field lengthField = atts.getClass().getDeclaredField("length");
                    lengthField.setAccessible(true);
                    int len = (Integer) lengthField.get(atts);

                    // For attribute i, data[i*5+1] holds the local name and data[i*5+4] the value;
                    // for example, the third attribute's name is data[11] and its value data[14].
                    for (int i = 0; i < len; i++) {
                        String localName = data[i * 5 + 1];
                        String value = data[i * 5 + 4];
                        if (TextUtils.isEmpty(localName)) {
                            continue;
                        }
                        // Unknown names keep type -1 and pass through the second switch untouched.
                        // Attributes apply in tag order, so a style margin after a margin
                        // attribute overrides it, and the reverse also holds.
                        int type = -1;
                        switch (localName) {
                            case "src":
                                type = 0;
                                break;
                            case "width":
                                type = 1;
                                break;
                            case "height":
                                type = 2;
                                break;
                            case "margin-left":
                                type = 3;
                                break;
                            case "margin-right":
                                type = 4;
                                break;
                            case "margin-top":
                                type = 5;
                                break;
                            case "style":
                                type = 6;
                                break;
                        }
                        androidx.core.view.z transformer = textTransformer;
                        switch (type) {
                            case 0:
                                imageAttribute.src = value;
                                break;
                            case 1:
                                if (transformer != null) {
                                    value = transformer.a(value);
                                }
                                // Width and height stay at their default of 0 unless set here, and
                                // that hides the image at the closing tag.
                                imageAttribute.width = ValueConvertUtil.parseSize(context, value, 0, controller);
                                break;
                            case 2:
                                if (transformer != null) {
                                    value = transformer.a(value);
                                }
                                imageAttribute.height = ValueConvertUtil.parseSize(context, value, 0, controller);
                                break;
                            case 3:
                                imageAttribute.marginLeft = ValueConvertUtil.parseSize(context, value, 1, controller);
                                break;
                            case 4:
                                imageAttribute.marginRight = ValueConvertUtil.parseSize(context, value, 0, controller);
                                break;
                            case 5:
                                imageAttribute.marginTop = ValueConvertUtil.parseSize(context, value, 0, controller);
                                break;
                            case 6:
                                // Each style property is found independently, so order inside the
                                // style does not matter; for example,
                                // style="vertical-align:middle; margin-left:4px" gives
                                // verticalAlign middle and a marginLeft parsed from 4px.
                                if (value != null) {
                                    if (marginLeftPattern == null) {
                                        marginLeftPattern = Pattern.compile("(?:\\s+|\\A)margin-left\\s*:\\s*([^;\"]+)");
                                    }
                                    Matcher marginLeftMatcher = marginLeftPattern.matcher(value);
                                    if (marginLeftMatcher.find()) {
                                        String marginLeftValue = marginLeftMatcher.group(1);
                                        if (transformer != null) {
                                            marginLeftValue = transformer.a(marginLeftValue);
                                        }
                                        imageAttribute.marginLeft = ValueConvertUtil.parseSize(context, marginLeftValue, 1, controller);
                                    }
                                    if (marginRightPattern == null) {
                                        marginRightPattern = Pattern.compile("(?:\\s+|\\A)margin-right\\s*:\\s*([^;\"]+)");
                                    }
                                    Matcher marginRightMatcher = marginRightPattern.matcher(value);
                                    if (marginRightMatcher.find()) {
                                        String marginLeftValue = marginRightMatcher.group(1);
                                        if (transformer != null) {
                                            marginLeftValue = transformer.a(marginLeftValue);
                                        }
                                        imageAttribute.marginRight = ValueConvertUtil.parseSize(context, marginLeftValue, 0, controller);
                                    }
                                    if (marginTopPattern == null) {
                                        marginTopPattern = Pattern.compile("(?:\\s+|\\A)margin-top\\s*:\\s*([^;\"]+)");
                                    }
                                    Matcher marginTopMatcher = marginTopPattern.matcher(value);
                                    if (marginTopMatcher.find()) {
                                        String marginLeftValue = marginTopMatcher.group(1);
                                        if (transformer != null) {
                                            marginLeftValue = transformer.a(marginLeftValue);
                                        }
                                        imageAttribute.marginTop = ValueConvertUtil.parseSize(context, marginLeftValue, 0, controller);
                                    }
                                    if (verticalAlignPattern == null) {
                                        verticalAlignPattern = Pattern.compile("(?:\\s+|\\A)vertical-align\\s*:\\s*([^;\"]+)");
                                    }
                                    Matcher verticalAlignMatcher = verticalAlignPattern.matcher(value);
                                    if (verticalAlignMatcher.find()) {
                                        String verticalAlign = verticalAlignMatcher.group(1);
                                        if (transformer != null) {
                                            verticalAlign = transformer.a(verticalAlign);
                                        }
                                        // Kept as text here; it is mapped to an alignment code
                                        // only when drawing.
                                        imageAttribute.verticalAlign = verticalAlign;
                                    }
                                }
                                break;
                        }
                    }
                } catch (NoSuchFieldException e) {
                    // Logged and swallowed: parsing continues and the entry keeps the values set
                    // so far.
                    Logger2.logError("processAttributes", e);
                } catch (IllegalAccessException e) {
                    Logger2.logError("startActivity failed.", e);
                }
            }
        } else {
            // Reads the entry the opening call stored at the same offset; drawing mode stores none
            // itself, so it depends on an earlier measure pass at identical offsets.
            ImageAttributes imageAttribute = attributes.get(startIndex);
            // 没有地址或宽高为0的图片不显示
            if (TextUtils.isEmpty(imageAttribute.src) || imageAttribute.width == 0 || imageAttribute.height == 0) {
                return;
            }

            // 追加占位字符，图片 Span 设置在这段占位字符上
            output.append("***");

            // Both modes append the same three characters, so offsets in a later pass line up with
            // those recorded while measuring.
            if (measureMode) {
                // With no positive maxWidth, measuring records attributes but never grows
                // extraWidth.
                if (maxWidth <= 0) {
                    return;
                }
                // 还没超过最大宽度时，为图片累加宽度
                if (output.length() - 2 * attributes.size() < maxWidth) {
                    // Counts each recorded image as one character: an image opening at offset 0
                    // with maxWidth 3 gives length 3, minus 2 for one entry is 1 < 3, so
                    // extraWidth goes from 3 to 5. The count includes entries skipped above for a
                    // missing src or size.
                    extraWidth += 2;
                }
            } else {
                // Points just past the three placeholders, for example 13 when the tag opened at
                // 10.
                endIndex = output.length();

                DynamicImageDrawable.ImageDrawableBuilder builder = new DynamicImageDrawable.ImageDrawableBuilder();
                ImageLoaderHelper.loadImage(imageHost.get(), builder, imageAttribute.src);
                builder.setImageUrl(imageAttribute.src);
                builder.setScaleType(ImageView.ScaleType.FIT_XY);
                builder.setLoader(owner);
                DynamicImageDrawable imageDrawable = builder.build();
                // VerticalImageSpan reports bounds.right as its width and centres by bounds
                // height, so the bounds must be set before the span is measured.
                imageDrawable.setBounds(0, 0, imageAttribute.width, imageAttribute.height);
                imageDrawable.prepare(context, imageAttribute.width, imageAttribute.height);

                ImageSpan imageSpan = null;
                // 如果设置了参数“verticalAlign”，则说明图片需要设置对齐方式
                final String verticalAlign = imageAttribute.verticalAlign;
                // middle maps to 3 and top to 2, the codes VerticalImageSpan checks; bottom uses
                // ALIGN_BOTTOM, which VerticalImageSpan passes to ImageSpan's own drawing.
                if (!TextUtils.isEmpty(verticalAlign)) {
                    if (TextUtils.equals(verticalAlign, "middle")) {
                        // 3：居中对齐
                        imageSpan = new VerticalImageSpan(imageDrawable, 3);
                    } else if (TextUtils.equals(verticalAlign, "top")) {
                        // 2：顶部对齐
                        imageSpan = new VerticalImageSpan(imageDrawable, 2);
                    } else if (TextUtils.equals(verticalAlign, "bottom")) {
                        imageSpan = new VerticalImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM);
                    }
                }
                // 未指定或不识别的对齐方式使用基线对齐
                if (imageSpan == null) {
                    // marginTop takes effect only here, as a baseline shift; the aligned spans
                    // ignore it.
                    imageSpan = new BaselineImageSpan(imageDrawable);
                    ((BaselineImageSpan) imageSpan).setBaselineShift(imageAttribute.marginTop);
                }

                if (imageAttribute.marginLeft > 0) {
                    // A transparent bitmap marginLeft pixels wide and 1 high only takes horizontal
                    // space; bitmap sizes must be positive, hence the > 0 check.
                    Bitmap bitmap = Bitmap.createBitmap(imageAttribute.marginLeft, 1, Bitmap.Config.ARGB_4444);
                    bitmap.setHasAlpha(true);
                    ImageSpan marginSpan = new ImageSpan(context, bitmap);
                    // Covers the first placeholder; startIndex then moves past it.
                    output.setSpan(marginSpan, startIndex, startIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    startIndex++;
                }

                if (imageAttribute.marginRight > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(imageAttribute.marginRight, 1, Bitmap.Config.ARGB_4444);
                    bitmap.setHasAlpha(true);
                    ImageSpan marginSpan = new ImageSpan(context, bitmap);
                    // Covers the last placeholder; endIndex then moves back before it.
                    output.setSpan(marginSpan, endIndex - 1, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    endIndex--;
                }

                // With both margins the image covers only the middle character, for example
                // margins on 10..11 and 12..13 with the image on 11..12; with neither margin it
                // covers all three.
                output.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
