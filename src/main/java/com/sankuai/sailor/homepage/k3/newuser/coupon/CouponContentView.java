/*
 * Draws one coupon's content area straight onto a canvas instead of through child views. bindData
 * resets state, reads the login state once, sets text sizes from the current scale factor, starts
 * at most one icon request chosen by login state, and then builds the text layouts. updateLayouts
 * turns the bound data into width-limited StaticLayouts and an accessibility description, and
 * onDraw positions those layouts, an optional bubble and an optional icon. The layouts depend on
 * both the view width and the scale, so they are rebuilt on bind, on size change, and on measure
 * when the scale has moved. Drawing is mirrored horizontally whenever MachUtils.getMachEnabled
 * returns true.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.homepage.k3.newuser.model.CouponItemData;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.rallavik.android.i18n.client.I18nClient;

/**
 * @desc: 优惠券商品内容区绘制 View。
 */
public class CouponContentView extends View {

    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Path bubblePath = new Path();
    public final RectF bubbleRect = new RectF();
    /**
     * Eight radii in the x/y pair order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. onDraw refills them each time it draws a bubble.
     */
    public final float[] cornerRadii = new float[8];

    @Nullable
    public CouponItemData couponData;

    /**
     * Each layout stays null when its text is empty or its width is not positive, and onDraw skips
     * null layouts.
     */
    public StaticLayout titleLayout;
    public StaticLayout subtitleLayout;
    public StaticLayout bubbleLayout;
    public StaticLayout extraTitleLayout;
    public StaticLayout extraSubtitleLayout;
    /**
     * couponIcon is drawn beside the subtitle in the logged-out state and iconBitmap in the
     * logged-in state; reset clears both.
     */
    public Bitmap couponIcon;
    public Bitmap iconBitmap;
    @Nullable
    public ContentImageTarget loginIconTarget;
    @Nullable
    public IconImageTarget couponIconTarget;
    /**
     * Starts at -1 so the first updateTextScale call cannot match the new factor and always sets
     * text sizes; scaleDp treats any non-positive value as 1.
     */
    public float scale = -1f;
    /**
     * Snapshot of the login state taken in bindData. Until the next bind it chooses the icon, the
     * subtitle text, the secondary color and the subtitle width.
     */
    public boolean loggedIn;

    public CouponContentView(@NonNull Context context) {
        this(context, null);
    }

    public CouponContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titlePaint.setTypeface(TypefaceUtil.getTypeface("KeeTa-Bold"));
        subtitlePaint.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
    }

    public final void bindData(@Nullable CouponItemData data){
        // Clearing first drops the previous coupon's layouts, icons and description, so a null or
        // coupon-less item leaves a blank view after the invalidate.
        reset();
        if (data == null || data.coupon == null) {
            invalidate();
            return;
        }

        couponData = data;
        loggedIn = LoginManager.getInstance().isLoggedIn();
        TunnelLogger.logRawTagged("CouponContentView", "bindData isLoginAtBind=" + loggedIn + ", couponIcon=" + data.couponViewId);

        // Must run before the icon requests, because their pixel sizes come from scaleDp and so
        // from the current scale.
        updateTextScale();
        // At most one icon target is created: the logged-out branch needs a non-empty
        // couponPackageId and the logged-in branch a non-empty couponViewId. The logged-out size
        // values are clamped to at least 1 pixel; for example, 8 dp is 24 px at density 3 and
        // scale 1.
        if (!loggedIn && !TextUtils.isEmpty(data.couponPackageId)) {
            String packageUrl = data.couponPackageId;
            loginIconTarget = new ContentImageTarget(this);
            b0 request = Picasso.Z(getContext()).K(packageUrl);
            request.e0(Math.max(1, Math.round(scaleDp(8))), Math.max(1, Math.round(scaleDp(9))));
            request.k();
            request.U();
            request.L(loginIconTarget);
        } else if (loggedIn && !TextUtils.isEmpty(data.couponViewId)) {
            String iconUrl = data.couponViewId;
            couponIconTarget = new IconImageTarget(this);
            b0 request = Picasso.Z(getContext()).K(iconUrl);
            request.e0(0, Math.max(1, Math.round(scaleDp(15))));
            request.U();
            request.L(couponIconTarget);
        }
        // reset cleared iconBitmap, so unless it has been set by this point, the logged-in
        // subtitle is laid out with no icon deduction.
        updateLayouts();
        invalidate();
    }

    public final void refresh() {
        // After this the view draws nothing until bindData is called again, because onDraw returns
        // while couponData is null.
        reset();
        invalidate();
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Example: at density 3 and scale 1.2, scaleDp(15) is 45 × 1.2 = 54 px.
     */
    public final float scaleDp(float dp) {
        float pixelSize = dpToPx(dp);
        float currentScale = scale > 0f ? scale : 1f;
        return pixelSize * currentScale;
    }

    /**
     * Returns the width that keeps the icon's aspect ratio at a scaled height of 15 dp, capped at
     * maxWidth; 0 means there is no usable icon. Example: a 60×30 bitmap at density 3 and scale 1
     * gives 45 × 60 / 30 = 90 px.
     */
    public final float getIconWidth(float maxWidth) {
        if (iconBitmap == null || iconBitmap.getWidth() <= 0 || iconBitmap.getHeight() <= 0) {
            return 0f;
        }
        float targetWidth = scaleDp(15) * iconBitmap.getWidth() / iconBitmap.getHeight();
        return Math.min(targetWidth, maxWidth);
    }

    /**
     * Returns true only when the factor moved by at least 0.001, so callers rebuild layouts only
     * then. The title is 16 sp and the subtitle 10 sp, both multiplied by the factor.
     */
    public final boolean updateTextScale() {
        float nextScale = ScaleManager.isScaleAllowedFor(this) ? ScaleManager.getScaleFactor(getResources()) : 1f;
        if (Math.abs(scale - nextScale) < 0.001f) {
            return false;
        }
        scale = nextScale;
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics()) * scale);
        subtitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics()) * scale);
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration and unregistration are paired with attach and detach, so a detached view is
        // not left registered with ScaleManager.
        ScaleManager.registerView(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        ScaleManager.unregisterView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Layouts are rebuilt here only when the scale changed; width changes are handled by
        // onSizeChanged.
        if (updateTextScale()) {
            updateLayouts();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every text width is derived from getWidth, which is 0 before the first layout pass.
        // Layouts built during bindData may therefore be null until this rebuild.
        updateLayouts();
    }

    public final void updateLayouts() {
        if (couponData == null || couponData.coupon == null) {
            return;
        }
        // Package text applies only when logged out with a package id, which is the same condition
        // bindData used to request the logged-out icon.
        boolean usePackageText = !loggedIn && !TextUtils.isEmpty(couponData.couponPackageId);
        String title = localize(couponData.coupon.title);
        String subtitle = usePackageText ? couponData.text : couponData.coupon.subtitle;

        // For incentive 2 the subtitle becomes stillAmount and maxDeductAmount joined by " , ",
        // dropping whichever is empty. If both are empty, the coupon's plain subtitle is kept.
        if (!usePackageText && couponData.incentive == 2 && couponData.coupon.subtitleForTwoCoupon != null) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(couponData.coupon.subtitleForTwoCoupon.stillAmount)) {
                sb.append(couponData.coupon.subtitleForTwoCoupon.stillAmount);
            }
            if (!TextUtils.isEmpty(couponData.coupon.subtitleForTwoCoupon.maxDeductAmount)) {
                if (sb.length() > 0) {
                    sb.append(" , ");
                }
                sb.append(couponData.coupon.subtitleForTwoCoupon.maxDeductAmount);
            }
            subtitle = sb.length() > 0 ? sb.toString() : couponData.coupon.subtitle;
        }
        subtitle = localize(subtitle);
        String bubbleText = couponData.coupon.bubble == null ? "" : localize(couponData.coupon.bubble.text);
        String extraTitle = "";
        String extraSubtitle = "";

        if (couponData.incentive == 1 && couponData.coupon.extraInfo != null) {
            extraTitle = localize(couponData.coupon.extraInfo.title);
            extraSubtitle = localize(couponData.coupon.extraInfo.subtitle);
        }

        // Leaves 12 dp margins on each side; for example, a 360 px wide view at density 3 leaves
        // 360 − 72 = 288 px.
        int maxTextWidth = Math.max(0, Math.round((float) (getWidth() - dpToPx(24f))));
        titleLayout = buildLayout(title, titlePaint, maxTextWidth, TextUtils.TruncateAt.END);

        // These deductions mirror the horizontal shifts onDraw applies before drawing the
        // subtitle: the image slot plus 3 dp when logged out, and the icon width plus 2 dp when
        // logged in.
        if (usePackageText) {
            maxTextWidth = Math.max(0, Math.round(maxTextWidth - scaleDp(8f) - dpToPx(3f)));
        } else if (loggedIn) {
            float iconW = getIconWidth((float) maxTextWidth);
            if (iconW > 0f) {
                float textWidthWithIcon = maxTextWidth - iconW;
                // If the icon leaves 2 dp or less, the width becomes 0 and buildLayout returns
                // null, so no subtitle is drawn. Example: 288 px minus a 90 px icon is 198, and
                // subtracting 6 px at density 3 gives 192.
                maxTextWidth = textWidthWithIcon > dpToPx(2f) ? Math.round(textWidthWithIcon - dpToPx(2f)) : 0;
            }
        }
        subtitleLayout = buildLayout(subtitle, subtitlePaint, maxTextWidth, TextUtils.TruncateAt.END);

        // The bubble is sized to its full text width with no ellipsis, so it grows with the text.
        int bubbleMaxWidth = TextUtils.isEmpty(bubbleText) ? 0 : Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(bubbleText, subtitlePaint)));
        bubbleLayout = buildLayout(bubbleText, subtitlePaint, bubbleMaxWidth, null);

        // onDraw starts the extra texts 150 dp in from the edge, and the 162 dp here also reserves
        // the 12 dp end margin.
        int extraTextWidth = Math.max(0, Math.round(getWidth() - dpToPx(162f)));
        extraTitleLayout = buildLayout(extraTitle, subtitlePaint, extraTextWidth, TextUtils.TruncateAt.END);
        extraSubtitleLayout = buildLayout(extraSubtitle, subtitlePaint, extraTextWidth, TextUtils.TruncateAt.END);
        // The description lists the visible texts in drawing order, separated by commas. Extras
        // are added only for incentive 1, the only case in which they are filled.
        String description = "";
        description = joinText(description, title);
        description = joinText(description, subtitle);
        description = joinText(description, bubbleText);
        if (couponData.incentive == 1) {
            description = joinText(description, extraTitle);
            description = joinText(description, extraSubtitle);
        }
        setContentDescription(TextUtils.isEmpty(description) ? null : description);
    }

    public final void reset() {
        // Only the shared Picasso instance is obtained; pending loads are not cancelled.
        if (loginIconTarget != null) {
            Picasso.Z(getContext());
        }
        if (couponIconTarget != null) {
            Picasso.Z(getContext());
        }
        loginIconTarget = null;
        couponIcon = null;
        couponIconTarget = null;
        iconBitmap = null;

        // Clearing couponData makes updateLayouts and onDraw return early until the next bind.
        couponData = null;
        loggedIn = false;
        titleLayout = null;
        subtitleLayout = null;
        bubbleLayout = null;
        extraTitleLayout = null;
        extraSubtitleLayout = null;
        setContentDescription(null);
    }

    @Nullable
    public static StaticLayout buildLayout(String text, TextPaint paint, int maxWidth, @Nullable TextUtils.TruncateAt ellipsize) {
        if (TextUtils.isEmpty(text) || maxWidth <= 0) {
            return null;
        }
        int safeWidth = Math.min(maxWidth, Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint))));
        CharSequence displayText = ellipsize == null ? text : TextUtils.ellipsize(text, paint, safeWidth, ellipsize);
        return new StaticLayout(displayText, paint, safeWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
    }

    public static void drawLayout(Canvas canvas, StaticLayout layout, float x, float y) {
        // Saving and restoring to the count keeps the translation from affecting later drawing.
        int save = canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    public static String localize(String text) {
        // Null or empty input yields "", so callers always receive a non-null string.
        return TextUtils.isEmpty(text) ? "" : I18nClient.applyReplaceRules(text);
    }

    public static String joinText(String current, String next) {
        // Skips empty parts: ("", "A") gives "A", and ("A", "B") gives "A, B".
        if (TextUtils.isEmpty(next)) {
            return current;
        }
        if (TextUtils.isEmpty(current)) {
            return next;
        }
        return current + ", " + next;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (couponData == null || couponData.coupon == null) {
            return;
        }
        // Status 1 marks the coupon as used; it selects the color fields below and dims the
        // logged-out icon.
        boolean used = couponData.coupon.status == 1;
        // The string fields named couponIcon and title are read here as color strings. An empty
        // value falls back to black, and so does a malformed one, because Color.parseColor throws
        // IllegalArgumentException for it.
        String primaryColor = used ? couponData.couponIcon : couponData.title;
        int primary;
        if (!TextUtils.isEmpty(primaryColor)) {
            try {
                primary = Color.parseColor(primaryColor);
            } catch (IllegalArgumentException e) {
                primary = Color.BLACK;
            }
        } else {
            primary = Color.BLACK;
        }
        // The secondary color comes from usedImage when the coupon is used, from couponConfigId
        // when logged out, and from subtitle otherwise.
        String secondaryColor = used ? couponData.usedImage : (!loggedIn ? couponData.couponConfigId : couponData.subtitle);
        int secondary;
        if (!TextUtils.isEmpty(secondaryColor)) {
            try {
                secondary = Color.parseColor(secondaryColor);
            } catch (IllegalArgumentException e) {
                secondary = Color.BLACK;
            }
        } else {
            secondary = Color.BLACK;
        }

        CouponItemData data = couponData;
        StaticLayout bubble = bubbleLayout;
        RectF rect = bubbleRect;
        // This local is an alias for subtitlePaint, not the bubblePaint field, so setting the
        // bubble text color changes subtitlePaint. The later setColor(secondary) call sets it
        // again for the subtitle and extra texts.
        Paint bubblePaint = subtitlePaint;
        if (bubble != null && data != null && data.coupon != null && data.coupon.bubble != null) {
            boolean rtl = MachUtils.getMachEnabled();
            // The bubble is the text width plus 5 dp of padding on each side. It is anchored to
            // the left edge, or to the right edge when mirrored.
            float bubbleWidth = dpToPx(5f) * 2f + bubble.getWidth();
            float startX = rtl ? getWidth() - bubbleWidth : 0f;
            float endX = startX + bubbleWidth;
            for (int i = 0; i < cornerRadii.length; i++) {
                cornerRadii[i] = 20f;
            }
            float bubblePadding = 0f;
            // One bottom corner is made square: bottom-right (indexes 4 and 5) when mirrored,
            // bottom-left (indexes 6 and 7) otherwise. The other corners keep 20 px radii.
            if (rtl) {
                cornerRadii[4] = bubblePadding;
                cornerRadii[5] = bubblePadding;
            } else {
                cornerRadii[6] = bubblePadding;
                cornerRadii[7] = bubblePadding;
            }
            bubblePath.reset();
            // The bubble spans from the top to 15 dp. It is drawn before the clip below, so the 12
            // dp margins do not limit it.
            rect.set(startX, bubblePadding, endX, dpToPx(15f));
            bubblePath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
            int bubbleColor = 0xFF7A3100;
            if (!TextUtils.isEmpty(data.coupon.bubble.bgColor)) {
                try {
                    bubbleColor = Color.parseColor(data.coupon.bubble.bgColor);
                } catch (IllegalArgumentException ignored) {
                    // Keep the default bubble color.
                }
            }
            this.bubblePaint.setColor(bubbleColor);
            canvas.drawPath(bubblePath, this.bubblePaint);
            // Reused as the 5 dp horizontal text inset, matching the padding in the width computed
            // above.
            bubblePadding = 5f;
            // Centers the text layout vertically within the 15 dp bubble.
            float textY = (dpToPx(15f) - bubble.getHeight()) / 2f;
            int bubbleTextColor;
            if (!TextUtils.isEmpty(data.coupon.bubble.fontColor)) {
                try {
                    bubbleTextColor = Color.parseColor(data.coupon.bubble.fontColor);
                } catch (IllegalArgumentException e) {
                    bubbleTextColor = Color.BLACK;
                }
            } else {
                bubbleTextColor = Color.BLACK;
            }
            bubblePaint.setColor(bubbleTextColor);
            drawLayout(canvas, bubble, startX + dpToPx(bubblePadding), textY);
        }
        bubblePaint.setColor(secondary);
        float left = 12f;
        float right = getWidth() - dpToPx(left);
        float textLeft = dpToPx(left);
        float textAreaWidth = right - textLeft;
        int save = canvas.save();
        // The clip keeps the title and subtitle inside the 12 dp margins; Math.max avoids an
        // inverted rectangle when the view is narrower than 24 dp.
        canvas.clipRect(textLeft, 0f, Math.max(textLeft, right), getHeight());
        StaticLayout contentTitleLayout = titleLayout;
        if (contentTitleLayout != null) {
            titlePaint.setColor(primary);
            float startX = MachUtils.getMachEnabled() ? right - contentTitleLayout.getWidth() : textLeft;
            // The title's top sits at 18.5 dp, aligned to the start, or to the right edge when
            // mirrored.
            drawLayout(canvas, contentTitleLayout, startX, dpToPx(18.5f));
        }

        boolean showContentRequestImageState = !loggedIn && data != null && !TextUtils.isEmpty(data.couponPackageId);
        float iconWidthForLayout = loggedIn ? getIconWidth(textAreaWidth) : 0f;
        StaticLayout contentSubtitleLayout = subtitleLayout;
        // The subtitle row is handled when there is a subtitle, when the logged-out image slot
        // applies, or when a logged-in icon is available.
        if (contentSubtitleLayout != null || showContentRequestImageState || iconWidthForLayout != 0f) {
            // getIconWidth returns a non-zero width only for a bitmap with positive dimensions, so
            // this division is reached only with a valid iconBitmap.
            float drawHeight = iconWidthForLayout == 0f ? 0f : (iconBitmap.getHeight() * iconWidthForLayout / iconBitmap.getWidth());
            float titleBottom = dpToPx(18.5f) + (titleLayout == null ? 0f : titleLayout.getHeight());
            float imageSize = scaleDp(8);
            float imageHeight = scaleDp(9);
            float subtitleHeight = subtitleLayout == null ? 0f : subtitleLayout.getHeight();
            // With an icon but no subtitle, one line of subtitle font height is used, so the icon
            // is still centered as if it sat beside text.
            if (subtitleLayout == null && drawHeight > 0f) {
                subtitlePaint.getFontMetricsInt(fontMetrics);
                subtitleHeight = fontMetrics.bottom - fontMetrics.top;
            }
            // The row is centered in the space between the title bottom plus 2.5 dp and 52 dp, and
            // starts at textTop when there is no room. Example at density 2 and scale 1:
            // titleBottom 79, textTop 84, block max(18, 28 − 6) = 22; 104 − 84 − 22 is negative,
            // so centerY is 84.
            float textBlockHeight = Math.max(imageHeight, dpToPx(-3f) + subtitleHeight);
            float textTop = dpToPx(2.5f) + titleBottom;
            float centerY = Math.max(0f, dpToPx(52f) - textTop - textBlockHeight) / 2f + textTop;
            boolean rtl = MachUtils.getMachEnabled();
            if (showContentRequestImageState) {
                float startX = rtl ? right - imageSize : textLeft;
                if (couponIcon != null && !couponIcon.isRecycled() && couponIcon.getWidth() > 0 && couponIcon.getHeight() > 0) {
                    // Scales the bitmap to fit the 8×9 dp slot while keeping its aspect ratio.
                    float scaleX = (float) imageSize / (float) couponIcon.getWidth();
                    float scaleY = (float) imageHeight / (float) couponIcon.getHeight();
                    float scale = Math.min(scaleX, scaleY);
                    float drawWidth = (float) couponIcon.getWidth() * scale;
                    float drawIconHeight = (float) couponIcon.getHeight() * scale;
                    // Center the scaled icon inside its slot.
                    float iconLeft = (imageSize - drawWidth) / 2.0f + startX;
                    float iconTop = (imageHeight - drawIconHeight) / 2.0f + centerY;
                    this.bubbleRect.set(iconLeft, iconTop, iconLeft + drawWidth, iconTop + drawIconHeight);
                    // A used coupon draws the icon at alpha 77 of 255, about 30% opacity.
                    int bubbleAlpha = couponData != null
                            && couponData.coupon != null
                            && couponData.coupon.status == 1 ? 77 : 255;
                    this.iconPaint.setAlpha(bubbleAlpha);
                    canvas.drawBitmap(couponIcon, null, bubbleRect, iconPaint);
                }
                // The subtitle then starts after the slot plus 3 dp, matching the width deducted
                // in updateLayouts.
                float textShiftX = imageSize + dpToPx(3f);
                if (!rtl) {
                    textLeft += textShiftX;
                } else {
                    right -= textShiftX;
                }
            } else if (iconWidthForLayout > 0f) {
                float iconLeft = rtl ? right - iconWidthForLayout : textLeft;
                // The icon is centered vertically on the subtitle line, which is drawn 3 dp above
                // centerY.
                float iconTop = (subtitleHeight - drawHeight) / 2.0f + (dpToPx(-3f) + centerY);
                this.bubbleRect.set(iconLeft, iconTop, iconLeft + iconWidthForLayout, iconTop + drawHeight);
                this.iconPaint.setAlpha(255);
                canvas.drawBitmap(iconBitmap, null, bubbleRect, iconPaint);
                // The shift is skipped under the same 2 dp condition that made updateLayouts give
                // the subtitle zero width.
                if (textAreaWidth - iconWidthForLayout > dpToPx(2f)) {
                    float textShiftXx = iconWidthForLayout + dpToPx(2f);
                    if (!rtl) {
                        textLeft += textShiftXx;
                    } else {
                        right -= textShiftXx;
                    }
                }
            }
            StaticLayout contentSubtitleLayoutDraw = subtitleLayout;
            if (contentSubtitleLayoutDraw != null) {
                float startX = rtl ? right - contentSubtitleLayoutDraw.getWidth() : textLeft;
                // When mirrored, the subtitle is right-aligned against the right edge, which may
                // have been shifted above.
                drawLayout(canvas, contentSubtitleLayout, startX, centerY + dpToPx(-3f));
            }
        }
        boolean hasExtraTitle = extraTitleLayout != null;
        boolean hasExtraSubtitle = extraSubtitleLayout != null;
        if (hasExtraTitle || hasExtraSubtitle) {
            // The extra block's height is both layout heights, minus 3 dp when a title exists,
            // plus a 9 dp gap when a subtitle exists. The block is centered in 60 dp and moved 7.5
            // dp down.
            float totalHeight = (hasExtraTitle ? extraTitleLayout.getHeight() : 0f)
                    + (hasExtraSubtitle ? extraSubtitleLayout.getHeight() : 0f)
                    + (hasExtraTitle ? dpToPx(-3f) : 0f)
                    + (hasExtraSubtitle ? dpToPx(9f) : 0f);
            float centerY = (dpToPx(60f) - totalHeight) / 2f + dpToPx(7.5f);
            boolean rtl = MachUtils.getMachEnabled();
            // The extra texts start 150 dp from the left, or end 150 dp from the right when
            // mirrored. They are still inside the clip set above.
            float x = rtl ? getWidth() - dpToPx(150f) : dpToPx(150f);
            if (hasExtraTitle) {
                float startX = rtl ? x - extraTitleLayout.getWidth() : x;
                drawLayout(canvas, extraTitleLayout, startX, centerY + dpToPx(-3f));
                // The subtitle's position follows the title's bottom, so it sits 9 dp below the
                // title.
                centerY = centerY + dpToPx(-3f) + extraTitleLayout.getHeight();
            }
            if (hasExtraSubtitle) {
                float startX = rtl ? x - extraSubtitleLayout.getWidth() : x;
                drawLayout(canvas, extraSubtitleLayout, startX, centerY + dpToPx(9f));
            }
        }
        // Removes the clip that was set before the title was drawn.
        canvas.restoreToCount(save);
    }
}
