/*
 * Text component that fits its content into the view's maximum number of lines and appends a
 * trailing "more" part made of optional colored text and an optional image span. After each layout
 * of the TextView, onLayoutCompleted measures the laid-out text. In truncated mode it either shows
 * the text unchanged or cuts the last line with an ellipsis; in always mode it hands off to
 * processTextWithArrow, which binary-searches the longest prefix that still leaves room for the
 * appendix. A transparent placeholder sized from moreImageSize reserves the image's space until
 * the real image, loaded asynchronously, replaces it and triggers another pass. The
 * isLayoutCompleted and isAttributeChange flags stop repeated layout callbacks from reprocessing
 * unchanged text, while attribute updates reset them and hide the view until new text is set.
 */
package com.sankuai.sailor.baseadapter.mach.component.collapsetext;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.mach.component.basetextview.MPBaseTextViewComponent;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;
import com.sankuai.waimai.machpro.component.text.MPLineHeightSpan;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.squareup.picasso.o;

import java.io.File;

/**
 * 收起/展开 Component
 */
public class MPCollapseTextViewComponent extends MPBaseTextViewComponent {
    private static final String TAG = "MPCollapseTextView";
    private static final String MORE_TEXT = "moreText";
    private static final String MORE_TEXT_COLOR = "moreTextColor";
    private static final String MORE_IMAGE_AUTO_RTL = "moreImageAutoRTL";
    private static final String MORE_DISPLAY_MODE = "moreDisplayMode";
    private static final String MORE_IMAGE_MARGIN = "moreImageMargin";
    private static final String MORE_IMAGE_SIZE = "moreImageSize";
    private static final String MORE_IMAGE_SRC = "moreImageSrc";
    private static final String BUNDLE_NAME = "bundleName";
    private static final String ELLIPSIS_TEXT = "\u2026";

    private static final String IMAGE_SPAN_HOLDER = " ";
    private String mMoreImageUri = null;
    /**
     * Image size and margins as returned by DensityUtils2.parseDimension and used directly as
     * drawable bounds; -1 means no size was given, and no image is built until both sides are
     * positive.
     */
    private float mMoreImageWidth = -1;
    private float mMoreImageHeight = -1;
    private int mMoreImageMarginLeft = 0;
    private int mMoreImageMarginTop = 0;
    private int mMoreImageMarginRight = 0;
    private int mMoreImageMarginBottom = 0;
    private boolean mMoreImageAutoRTL = false;
    /**
     * Defaults to the current bundle's name; the bundleName attribute can point asset images at a
     * sub-bundle instead, resolved in getBundleAssetsDir.
     */
    private String mBundleName = mMachContext.getBundle().getBundleName();
    private ImageLoadAdapter mLoaderAdapter;
    private String mMoreText = null;
    /**
     * Integer.MAX_VALUE marks an unset color, in which case the more text keeps the view's own
     * text color.
     */
    private int mMoreTextColor = Integer.MAX_VALUE;
    /**
     * isLayoutCompleted is set once the text has been processed; isAttributeChange is raised by
     * every attribute update so the next layout pass processes again despite that.
     */
    private boolean isLayoutCompleted = false;
    private boolean isAttributeChange = false;

    private static final String ALWAYS = "always";
    private static final String TRUNCATED = "truncated";
    private String mMoreDisplayMode = TRUNCATED;
    /**
     * Either the transparent placeholder from getHolderDrawable or the processed loaded image;
     * null means no image span is appended anywhere.
     */
    private Drawable drawable = null;
    private static final char ZERO_WIDTH_NO_BREAK_SPACE = '\uFEFF';

    public MPCollapseTextViewComponent(MPContext context) {
        super(context);
    }

    /**
     * Builds content, then more text, then image span; this exact text is both measured and shown,
     * so measurements match what is displayed.
     */
    private SpannableStringBuilder addAppendContent(CharSequence contentText) {
        contentText = contentText == null ? "" : contentText;
        SpannableStringBuilder appendText = new SpannableStringBuilder(contentText);
        if (!TextUtils.isEmpty(mMoreText)) {
            if (mMoreTextColor != Integer.MAX_VALUE) {
                appendText.append(mMoreText, new ForegroundColorSpan(mMoreTextColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                appendText.append(mMoreText);
            }
        }

        if (drawable == null) return appendText;

        // The no-break character keeps a line break from falling between the preceding text and
        // the image.
        if (mMoreDisplayMode.equals(ALWAYS)) {
            // 在图片前插入零宽非断空格字符
            appendText.append(ZERO_WIDTH_NO_BREAK_SPACE);
        }
        // The single space carries the image span, whose getSize makes it as wide as the
        // drawable's right bound.
        appendText.append(IMAGE_SPAN_HOLDER, new AlignCenterImageSpan(drawable), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return appendText;
    }

    /**
     * Copies the view's line spacing, break strategy and hyphenation so these off-screen layouts
     * break lines like the TextView; a non-positive width is raised to 1 so an unmeasured view
     * still yields a layout.
     */
    private StaticLayout createStaticLayout(CharSequence source, TextPaint paint, int width) {
        width = width <= 0 ? 1 : width;
        return StaticLayout.Builder.obtain(source, 0, source.length(), paint, width)
                .setIncludePad(true)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(mView.getLineSpacingExtra(), mView.getLineSpacingMultiplier())
                .setBreakStrategy(mView.getBreakStrategy())
                .setHyphenationFrequency(mView.getHyphenationFrequency())
                .build();
    }

    /**
     * Returns an empty string when there is no bundle or the named sub-bundle is missing,
     * otherwise the bundle path followed by an assets directory; the sub-bundle is looked up only
     * when mBundleName is non-empty and differs from the current bundle's name.
     */
    private String getBundleAssetsDir() {
        MPBundle bundle = mMachContext.getBundle();

        if (bundle == null) {
            return "";
        }

        if (!TextUtils.isEmpty(mBundleName)) {
            if (!TextUtils.equals(bundle.getBundleName(), mBundleName)) {
                bundle = mMachContext.getSubBundle(mBundleName);
            }

            if (bundle == null) {
                return "";
            }
        }

        return bundle.getBundlePath() + File.separator + "assets" + File.separator;
    }

    private int getDrawableWidth(Drawable drawable) {
        int width = 0;
        if (drawable != null) {
            width = drawable.getBounds().width();
        }
        return width;
    }

    /**
     * Placeholder that reserves the image's space before loading: a transparent ColorDrawable of
     * moreImageSize inside an InsetDrawable whose bounds add the margins, so 16x16 with left 4 and
     * right 2 is 22 wide. Returns null when the URI is null or whitespace-only or either size is
     * not positive.
     */
    @Nullable
    private Drawable getHolderDrawable() {
        if (mMoreImageUri != null) {
            // 图片地址不能为空白
            boolean isBlank = true;
            for (int i = 0, len = mMoreImageUri.length(); i < len; ) {
                int codePoint = mMoreImageUri.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    isBlank = false;
                    break;
                }
                i += Character.charCount(codePoint);
            }

            if (!isBlank && mMoreImageWidth > 0 && mMoreImageHeight > 0) {
                int width = (int) mMoreImageWidth;
                int height = (int) mMoreImageHeight;
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                colorDrawable.setBounds(0, 0, width, height);
                InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, mMoreImageMarginLeft, mMoreImageMarginTop, mMoreImageMarginRight, mMoreImageMarginBottom);
                insetDrawable.setBounds(0, 0, width + mMoreImageMarginLeft + mMoreImageMarginRight, height + mMoreImageMarginTop + mMoreImageMarginBottom);
                return insetDrawable;
            }
        }

        return null;
    }

    private float getMoreTextWidth(Paint paint) {
        return !TextUtils.isEmpty(mMoreText) ? paint.measureText(mMoreText) : 0;
    }

    /**
     * Finds the largest end index such that the text from the start of the last allowed line up to
     * it, plus an ellipsis and the appendix, lays out in one line.
     */
    private CharSequence getTruncatedText(CharSequence text, TextPaint textPaint, int width, int finalLine) {
        StaticLayout textLayout = createStaticLayout(text, textPaint, width);

        // 计算截断位置
        int firstLineCutOffEnd = textLayout.getLineStart(finalLine - 1);

        // finalLine is a count, so finalLine - 1 is the zero-based last allowed line; its start is
        // the lower bound because everything before it already fills the earlier lines.
        int low = firstLineCutOffEnd;
        int high = text.length();

        // 使用二分查找法输出截断字符串
        while (low < high) {
            // 计算候选截断位置
            int mid = (low + high + 1) / 2;

            // 将 ‘<候选位置文本><...><more内容>’ 格式的文本排版，查询候选位置是否符合要求（1行内放下）
            CharSequence candidateText = addAppendContent(text.subSequence(firstLineCutOffEnd, mid) + ELLIPSIS_TEXT);
            StaticLayout candidateLayout = createStaticLayout(candidateText, textPaint, width);

            // 若候选文本超过1行，说明此时一行已放不下，需要缩小截断位置
            if (candidateLayout.getLineCount() > 1) {
                high = mid - 1;
            } else {
                // mid rounds up so that low = mid always advances; with low 10 and high 11, mid is
                // 11 and the loop ends with low 11 if it fits or high 10 otherwise.
                low = mid;
            }
        }

        // 最终得到合适的截断字符串
        final CharSequence truncatedHeadText = text.subSequence(0, low);
        // String concatenation yields a plain String, so spans in the content are dropped; the
        // caller appends the more part again.
        return truncatedHeadText + ELLIPSIS_TEXT;
    }

    /**
     * Static helper posted from updateTextWithArrow so it runs after the new text has been set.
     */
    public static void refreshArrowText(MPCollapseTextViewComponent contentComponent) {
        contentComponent.invalidateAndRequestLayout();
    }

    private void invalidateAndRequestLayout() {
        mView.invalidate();
        requestLayout();
    }

    private void loadDrawable(String moreImageSrc) {
        if (!TextUtils.isEmpty(moreImageSrc)) {
            ImageLoadAdapter.ImageDescriptor params = new ImageLoadAdapter.ImageDescriptor();
            params.scaleType = "aspectFit";
            if (moreImageSrc.startsWith("http")) {
                params.url = moreImageSrc;
                params.sourceType = 1;
            } else if (moreImageSrc.startsWith("assets://")) {
                params.sourceType = 2;
                String fileName = moreImageSrc.substring(9);
                params.url = getBundleAssetsDir() + fileName;
            } else {
                params.url = moreImageSrc;
                params.sourceType = 0;
            }

            // The loader is fetched lazily from the global config; if none is configured, nothing
            // loads and the placeholder stays.
            if (mLoaderAdapter == null) {
                mLoaderAdapter = MPGlobalConfig.getInstance().getImageLoader();
            }

            if (mLoaderAdapter != null) {
                mLoaderAdapter.loadImage(params, new ImageLoadAdapter.ImageLoadListener() {
                    @Override
                    public void onPlaceHolderLoadComplete(ImageDrawableHolder image) {
                    }

                    @Override
                    public MachMap onLoadClipInfo(Bitmap bitmap) {
                        return null;
                    }

                    @Override
                    public int onLoadBlurInfo(Bitmap bitmap) {
                        return 0;
                    }

                    // Only success acts: the image is sized, given margins and possibly mirrored,
                    // then a pass with false redoes the text at the real width; processDrawable
                    // may return null, which removes the image span.
                    @Override
                    public void onLoadSuccess(ImageDrawableHolder image) {
                        MPCollapseTextViewComponent.this.drawable = MPCollapseTextViewComponent.this.processDrawable(image.getDrawable());
                        MPCollapseTextViewComponent.this.onLayoutCompleted(false);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                    }

                    @Override
                    public void onLoadErrorComplete(ImageDrawableHolder image) {
                    }
                });
            }
        }
    }

    /**
     * Flips the bitmap horizontally through a -1 x-scale matrix into a new BitmapDrawable;
     * drawables that are neither BitmapDrawable nor o come back unchanged.
     */
    public static Drawable mirrorBitmapDrawable(Drawable drawable) {
        Bitmap originalBitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            originalBitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof o) {
            o tmpDrawable = (o) drawable;
            originalBitmap = tmpDrawable.c();
        } else {
            return drawable;
        }

        Matrix flipMatrix = new Matrix();
        flipMatrix.postScale(-1, 1);

        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), flipMatrix, true);

        return new BitmapDrawable(Resources.getSystem(), newBitmap);
    }

    /**
     * Called with true after each layout of the TextView and with false after an image has loaded.
     */
    private void onLayoutCompleted(boolean versionFallbackToNormal) {
        if (isLayoutCompleted && !isAttributeChange) {
            return;
        }
        // A layout pass with an image present does not mark completion, so the later image-load
        // pass can still run; every other call marks it done.
        if (!versionFallbackToNormal || (drawable == null)) {
            isAttributeChange = false;
            isLayoutCompleted = true;
        }
        TextPaint textPaint = mView.getPaint();
        Layout layout = mView.getLayout();
        if (layout == null) return;

        CharSequence text = mView.getText();
        int maxLines = mView.getMaxLines();
        int imageWidth = getDrawableWidth(drawable);
        float moreTextWidth = getMoreTextWidth(textPaint);
        int lineCount = layout.getLineCount();
        // Truncated mode shows text that already fits unchanged, but only in layout passes; an
        // image-load pass goes on to the ellipsize check.
        if (mMoreDisplayMode.equals(TRUNCATED) && lineCount <= maxLines && versionFallbackToNormal) {
            mView.setVisibility(View.VISIBLE);
            mView.setText(text);
            isAttributeChange = false;
            isLayoutCompleted = true;
            return;
        }
        // In a layout pass with any drawable present the real image is requested, and its success
        // calls back here with false.
        if (drawable != null && versionFallbackToNormal) {
            loadDrawable(mMoreImageUri);
        }
        // Width reserved for the appendix: the image's bound width plus the measured more text.
        float availableWidth = imageWidth + moreTextWidth;
        if (mMoreDisplayMode.equals(ALWAYS)) {
            processTextWithArrow(maxLines, layout.getWidth(), availableWidth);
            return;
        }
        // Truncated mode: the text from the last allowed line onward is ellipsized into the
        // ellipsized width minus the appendix, so 300 px minus 40 leaves 260 px; only if that cut
        // added an ellipsis is the text rebuilt as the earlier lines, this line and the appendix.
        CharSequence lastLineText = text.subSequence(layout.getLineStart(maxLines - 1), text.length());
        //判断最后一行文字长度是否可以排下尾部插入的“...”符号
        String lastLine = TextUtils.ellipsize(lastLineText, textPaint, layout.getEllipsizedWidth() - availableWidth, TextUtils.TruncateAt.END).toString().trim();
        CharSequence appendText = text.subSequence(0, layout.getLineEnd(maxLines - 2));
        if (lastLine.endsWith(ELLIPSIS_TEXT)) {
            updateText(addAppendContent(appendText + lastLine));
        }
    }

    /**
     * Turns a loaded drawable into the span image, sized to moreImageSize and wrapped with margins
     * like the placeholder; returns null under the same conditions or when the drawable is null.
     */
    private Drawable processDrawable(Drawable drawable) {
        if (mMoreImageUri != null) {
            // 图片地址不能为空白
            boolean isBlank = true;
            for (int i = 0, len = mMoreImageUri.length(); i < len; ) {
                int codePoint = mMoreImageUri.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    isBlank = false;
                    break;
                }
                i += Character.charCount(codePoint);
            }

            if (!isBlank && mMoreImageWidth > 0 && mMoreImageHeight > 0 && drawable != null) {
                int width = (int) mMoreImageWidth;
                int height = (int) mMoreImageHeight;
                drawable.setBounds(0, 0, width, height);
                int eachMarginTop = mMoreImageMarginTop;
                int eachMarginLeft = mMoreImageMarginLeft;
                int eachMarginBottom = mMoreImageMarginBottom;
                int eachMarginRight = mMoreImageMarginRight;
                // With auto-RTL on and a_2.n() returning true, the image is mirrored and the left
                // and right margins swap so the spacing follows the flip.
                if (mMoreImageAutoRTL && com.facebook.react.common.network.a_2.n()) {
                    drawable = mirrorBitmapDrawable(drawable);
                    eachMarginLeft = mMoreImageMarginRight;
                    eachMarginRight = mMoreImageMarginLeft;
                }
                int marginLeft = eachMarginLeft;
                int marginRight = eachMarginRight;
                InsetDrawable insetDrawable = new InsetDrawable(drawable, marginLeft, eachMarginTop, marginRight, eachMarginBottom);
                insetDrawable.setBounds(0, 0, width + marginLeft + marginRight, height + eachMarginTop + eachMarginBottom);
                return insetDrawable;
            }
        }

        return null;
    }

    /**
     * Always mode keeps the appendix after the content. Unlimited lines (-1 or Integer.MAX_VALUE),
     * or content plus appendix within contentLineCount, show everything; otherwise
     * getTruncatedText cuts the content, or only an ellipsis remains when the width cannot hold
     * both the appendix and the ellipsis.
     */
    private void processTextWithArrow(int contentLineCount, int viewWidth, float arrowViewWidth) {
        // Without a width or an image, the plain content is shown with no appendix.
        if (viewWidth <= 0 || drawable == null) {
            mView.setText(mContentText, TextView.BufferType.NORMAL);
            mView.setVisibility(View.VISIBLE);
            return;
        }

        TextPaint textPaint = mView.getPaint();
        StaticLayout contentTextLayout = createStaticLayout(mContentText, textPaint, viewWidth);
        StaticLayout contentWithPlaceHolderLayout = createStaticLayout(addAppendContent(mContentText), textPaint, viewWidth);
        // True when the appendix pushes the content onto an extra line; a relayout is then posted
        // after the text is set.
        boolean refreshArrowText = contentWithPlaceHolderLayout.getLineCount() > contentTextLayout.getLineCount();
        if (contentLineCount == -1 || contentLineCount == Integer.MAX_VALUE || contentWithPlaceHolderLayout.getLineCount() <= contentLineCount) {
            updateTextWithArrow(mContentText, refreshArrowText);
        } else {
            if (viewWidth - arrowViewWidth - textPaint.measureText(ELLIPSIS_TEXT) <= 0) {
                updateTextWithArrow(ELLIPSIS_TEXT, refreshArrowText);
                return;
            }
            updateTextWithArrow(getTruncatedText(mContentText, textPaint, viewWidth, contentLineCount), false);
        }
    }

    /**
     * A change after processing hides the view and re-applies the content through
     * updateAttribute("content"), which raises isAttributeChange so the next layout pass processes
     * again; before completion the first pass picks up the values anyway.
     */
    private void requestUpdateText() {
        if (isLayoutCompleted) {
            mView.setVisibility(View.INVISIBLE);
            updateAttribute("content", mContentText);
        }
    }

    /**
     * Applies first-line indent and line height across the whole text before showing it;
     * !(mLineHeight >= 0f) also treats NaN as unset.
     */
    private void updateText(SpannableStringBuilder text) {
        if (mTextIndent <= 0 && !(mLineHeight >= 0f)) {
            mView.setVisibility(View.VISIBLE);
            mView.setText(text);
        } else {
            if (mTextIndent > 0) {
                text.setSpan(new LeadingMarginSpan.Standard(mTextIndent, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (mLineHeight >= 0f) {
                text.setSpan(new MPLineHeightSpan(mLineHeight), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mView.setVisibility(View.VISIBLE);
            mView.setText(text);
        }
    }

    private void updateTextWithArrow(CharSequence text, boolean refreshArrowText) {
        updateText(addAppendContent(text));
        if (refreshArrowText) {
            mView.post(() -> MPCollapseTextViewComponent.refreshArrowText(MPCollapseTextViewComponent.this));
        }
    }

    /**
     * Every non-empty attribute, including those passed to the base component, raises
     * isAttributeChange; moreDisplayMode and bundleName only store their values for later
     * processing.
     */
    @Override
    public void updateAttribute(String elementId, Object value) {
        if (TextUtils.isEmpty(elementId)) {
            return;
        }
        isAttributeChange = true;
        switch (elementId) {
            // Ignored because truncation is done here, and createView turns off the TextView's own
            // ellipsizing.
            case "ellipsizeMode":
                // 忽略ellipsizeMode属性
                break;
            case MORE_DISPLAY_MODE:
                String moreDisplayMode = DensityUtils2.getString(value, TRUNCATED);
                mMoreDisplayMode = moreDisplayMode;
                break;
            case MORE_TEXT:
                String moreText = DensityUtils2.getString(value, "");
                mMoreText = moreText;
                requestUpdateText();
                break;
            case MORE_TEXT_COLOR:
                int moreTextColor = DensityUtils2.parseColor(DensityUtils2.getString(value, ""));
                mMoreTextColor = moreTextColor;
                requestUpdateText();
                break;
            case MORE_IMAGE_AUTO_RTL:
                // A null value turns auto-RTL on.
                if (value == null) {
                    mMoreImageAutoRTL = true;
                } else {
                    mMoreImageAutoRTL = DensityUtils2.toBoolean(value);
                }
                requestUpdateText();
                break;
            case BUNDLE_NAME:
                String bundleName = DensityUtils2.getString(value, "");
                mBundleName = bundleName;
                break;
            case MORE_IMAGE_MARGIN:
                String imageMargin = DensityUtils2.getString(value, "");
                // Takes four whitespace-separated values in top, right, bottom, left order, each
                // parsed by parseDimension; fewer than four leave the margins as they were.
                String[] margins = imageMargin.split("\\s+");
                if (margins.length > 3) {
                    mMoreImageMarginTop = (int) DensityUtils2.parseDimension(margins[0]);
                    mMoreImageMarginRight = (int) DensityUtils2.parseDimension(margins[1]);
                    mMoreImageMarginBottom = (int) DensityUtils2.parseDimension(margins[2]);
                    mMoreImageMarginLeft = (int) DensityUtils2.parseDimension(margins[3]);
                }
                requestUpdateText();
                break;
            case MORE_IMAGE_SIZE:
                String imageSize = DensityUtils2.getString(value, "");
                // Takes width then height; fewer than two values leave the previous size in place.
                String[] widthAndHeight = imageSize.split("\\s+");
                if (widthAndHeight.length > 1) {
                    mMoreImageWidth = DensityUtils2.parseDimension(widthAndHeight[0]);
                    mMoreImageHeight = DensityUtils2.parseDimension(widthAndHeight[1]);
                }
                requestUpdateText();
                break;
            case MORE_IMAGE_SRC:
                // Only the source is stored; loading starts in a later layout pass once a drawable
                // exists.
                String imageUri = DensityUtils2.getString(value, "");
                mMoreImageUri = imageUri;
                requestUpdateText();
                break;
            default:
                super.updateAttribute(elementId, value);
                break;
        }
    }

    /**
     * Hides the view until processing sets text, and hooks layout changes so the placeholder is
     * created when no drawable exists and onLayoutCompleted(true) then runs.
     */
    @Override
    @SuppressLint("WrongConstant")
    public TextView createView() {
        TextView textView = super.createView();
        textView.setEllipsize(null);
        textView.setVisibility(View.INVISIBLE);
        textView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (drawable == null) {
                drawable = getHolderDrawable();
            }
            onLayoutCompleted(true);
        });
        return textView;
    }
}
