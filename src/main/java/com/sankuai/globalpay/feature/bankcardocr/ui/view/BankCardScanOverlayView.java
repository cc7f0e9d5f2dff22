/*
 * Draws the scan overlay above the camera preview: a dimmed mask with a rounded hole for the card,
 * four rounded corner marks, a scan image that sweeps through the hole, and hint text above and
 * instruction text below. onSizeChanged computes the frame from the view size and reports it to
 * the listener, and onDraw draws nothing until that has happened. The animator starts on attach
 * and stops on detach. Its listener writes animatedFraction and invalidates the view, and each of
 * those redraws moves the image.
 */
package com.sankuai.globalpay.feature.bankcardocr.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.compose.ui.graphics.colorspace.l;

import com.dianping.nvlbservice.n;
import com.sankuai.globalpay.feature.bankcardocr.DrawableRes2;
import com.sankuai.globalpay.feature.bankcardocr.StringRes2;

/**
 * 卡片扫描区蒙版 + 四角高亮 + 扫描图动画 + 提示文字。
 */
public class BankCardScanOverlayView extends View {

    public static final int DEFAULT_INDEX;
    /**
     * Set between startAnimation and stopAnimation; onDraw shows the scan image only while it is
     * true, and it keeps startAnimation from starting the animator twice.
     */
    public boolean animating;
    public Paint borderPaint;
    public Bitmap scanFrameBitmap;
    public float cornerRadius;
    public OnScanFrameChangedListener listener;
    public TextPaint hintPaint;
    public float cornerLength;
    public ValueAnimator animator;
    /**
     * Null until the first onSizeChanged, and onDraw returns early while it is null.
     */
    public RectF scanFrame;
    public String hintText;
    public String instructionText;
    public float textMarginX;
    /**
     * Latest animator value in the range 0 to 1, written by OverlayAnimatorListener.
     */
    public float animatedFraction;
    public TextPaint instructionPaint;

    static {
        DEFAULT_INDEX = 0;
    }

    public BankCardScanOverlayView(Context context) {
        super(context);
        initPaints();
    }

    public BankCardScanOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BankCardScanOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Multiplies by the display density, so 24 dp at density 3 gives 72 px.
     */
    public final float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    public final void initPaints() {
        borderPaint = new Paint(1); // ANTI_ALIAS_FLAG
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(3));
        borderPaint.setColor(0xFFE0E0E0);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);

        // 主提示文字
        hintPaint = new TextPaint(1);
        hintPaint.setColor(-1);
        // Text sizes use scaledDensity, so they follow the user's font size setting.
        hintPaint.setTextSize(16 * getContext().getResources().getDisplayMetrics().scaledDensity);
        hintPaint.setTextAlign(Paint.Align.LEFT);
        hintPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 副说明文字
        instructionPaint = new TextPaint(1);
        instructionPaint.setColor(-1);
        instructionPaint.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity);
        instructionPaint.setTextAlign(Paint.Align.LEFT);

        cornerRadius = dpToPx(14);
        cornerLength = dpToPx(30);
        textMarginX = dpToPx(60);

        // Both texts are looked up by key through n.i().getText, with the bundled string resource
        // passed as the second argument.
        hintText = n.i().getText(
                "api_payfe_back_card_ocr_hint_text",
                getContext().getString(StringRes2.scan_bank_card_hint));
        instructionText = n.i().getText(
                "api_payfe_back_card_ocr_instruction_text",
                getContext().getString(StringRes2.scan_bank_card_instruction));

        // A failed decode leaves scanFrameBitmap null, and onDraw then skips the moving image.
        try {
            scanFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes2.gp_ocr_scan_frame);
        } catch (Exception e) {
            scanFrameBitmap = null;
        }

        // One pass from 0 to 1 takes 2000 ms at constant speed and repeats until cancelled; the
        // animator is created here but runs only after startAnimation.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new OverlayAnimatorListener(this));
        animating = false;
    }

    public final void startAnimation() {
        if (animator != null && !animating) {
            animating = true;
            animator.start();
        }
    }

    public final void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Clearing animating before invalidate makes the next draw leave out the scan image.
        animating = false;
        invalidate();
    }

    public RectF getScanFrameRect() {
        return scanFrame;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A transparent background lets the preview show through the hole.
        setBackgroundColor(0);
        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        // After recycling, the field is set to null so that onDraw's null check keeps later draws
        // from touching the bitmap.
        if (scanFrameBitmap != null && !scanFrameBitmap.isRecycled()) {
            scanFrameBitmap.recycle();
            scanFrameBitmap = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanFrame == null) return;

        // The mask and its cutout are drawn into an offscreen layer so that DST_OUT erases only
        // the mask, and the preview behind the view shows through the hole once the layer is
        // restored.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        // 蒙版
        Paint maskPaint = new Paint(1);
        maskPaint.setColor(-1728053248);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        Paint erasePaint = new Paint(1);
        // DST_OUT removes layer content wherever the path is painted, which cuts the rounded hole
        // out of the mask.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        erasePaint.setColor(-1);
        Path cutoutPath = new Path();
        cutoutPath.addRoundRect(scanFrame, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(cutoutPath, erasePaint);
        canvas.restoreToCount(saveCount);

        // 四角高亮 L 形
        RectF sf = scanFrame;
        if (sf != null) {
            float l = sf.left;
            float t = sf.top;
            float r = sf.right;
            float b = sf.bottom;
            float cr = cornerRadius;

            // 左上角：水平线 → 圆弧（270°→180°）→ 垂直线
            Path p1 = new Path();
            p1.moveTo(l + cornerLength, t);
            p1.lineTo(l + cr, t);
            // arcTo with forceMoveTo false joins the arc to the current line, so each corner is
            // stroked as one continuous line.
            p1.arcTo(new RectF(l, t, l + cr * 2, t + cr * 2), 270, -90, false);
            p1.lineTo(l, t + cornerLength);
            canvas.drawPath(p1, borderPaint);

            // 右上角：水平线 → 圆弧（270°→360°）→ 垂直线
            Path p2 = new Path();
            p2.moveTo(r - cornerLength, t);
            p2.lineTo(r - cr, t);
            p2.arcTo(new RectF(r - cr * 2, t, r, t + cr * 2), 270, 90, false);
            p2.lineTo(r, t + cornerLength);
            canvas.drawPath(p2, borderPaint);

            // 左下角：垂直线 → 圆弧（180°→90°）→ 水平线
            Path p3 = new Path();
            p3.moveTo(l, b - cornerLength);
            p3.lineTo(l, b - cr);
            p3.arcTo(new RectF(l, b - cr * 2, l + cr * 2, b), 180, -90, false);
            p3.lineTo(l + cornerLength, b);
            canvas.drawPath(p3, borderPaint);

            // 右下角：垂直线 → 圆弧（0°→90°）→ 水平线
            Path p4 = new Path();
            p4.moveTo(r, b - cornerLength);
            p4.lineTo(r, b - cr);
            p4.arcTo(new RectF(r - cr * 2, b - cr * 2, r, b), 0, 90, false);
            p4.lineTo(r - cornerLength, b);
            canvas.drawPath(p4, borderPaint);
        }

        // 扫描图随动画进度在扫描框内上下移动
        if (animating && scanFrameBitmap != null && scanFrame != null) {
            float frameTop = scanFrame.top;
            // centerY comes from a_2.a, given the frame bottom, the frame top and
            // animatedFraction, and serves as the vertical centre of the image.
            float centerY = androidx.appcompat.graphics.drawable.a_2.a(scanFrame.bottom, frameTop, animatedFraction, frameTop);
            float frameWidth = scanFrame.width();
            // The bitmap is scaled to the frame width and keeps its aspect ratio; for example, a
            // 500 by 100 bitmap in a 936 px frame is drawn 187.2 px tall.
            float bitmapHeight = frameWidth / scanFrameBitmap.getWidth() * scanFrameBitmap.getHeight();
            float frameLeft = scanFrame.left;
            float bitmapTop = centerY - bitmapHeight / 2.0f;
            int save = canvas.save();
            Path clipPath = new Path();
            clipPath.addRoundRect(scanFrame, cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping to the same rounded frame hides whatever part of the image reaches above or
            // below the hole.
            canvas.clipPath(clipPath);
            Rect src = new Rect(0, 0, scanFrameBitmap.getWidth(), scanFrameBitmap.getHeight());
            RectF dst = new RectF(frameLeft, bitmapTop, frameWidth + frameLeft, bitmapHeight + bitmapTop);
            canvas.drawBitmap(scanFrameBitmap, src, dst, null);
            canvas.restoreToCount(save);
        }

        if (scanFrame != null) {
            float viewWidth = getWidth();
            float hintGap = dpToPx(36);
            float instructionGap = dpToPx(24);
            float frameTop = scanFrame.top;
            float frameBottom = scanFrame.bottom;
            float mainTextY = frameTop - hintGap;
            float instructionTextY = frameBottom + instructionGap;
            // The hint is drawn only when its bottom edge lies more than 16 sp below the view top;
            // its layout width is the view width minus textMarginX on each side, e.g. 1080 - 2 x
            // 180 = 720 px at density 3.
            if (mainTextY > 16 * getContext().getResources().getDisplayMetrics().scaledDensity) {
                Layout hintLayout = new StaticLayout(
                        hintText, hintPaint, (int) (viewWidth - textMarginX * 2),
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
                // Translating by hintY minus the layout height makes the text end at hintY, 36 dp
                // above the frame; if it would start above the view, its top is placed 16 dp below
                // the view top instead.
                float hintY = mainTextY - hintLayout.getHeight() < 0
                        ? hintLayout.getHeight() + dpToPx(16)
                        : mainTextY;
                canvas.save();
                canvas.translate(textMarginX, (hintY - hintLayout.getHeight()));
                hintLayout.draw(canvas);
                canvas.restore();
            }

            // The instruction text starts 24 dp below the frame and is drawn only when that start
            // lies more than 16 dp above the view bottom.
            if (instructionTextY < getHeight() - dpToPx(16)) {
                Layout instructionLayout = new StaticLayout(
                        instructionText, instructionPaint, (int) (viewWidth - textMarginX * 2),
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
                float instructionY = instructionTextY;
                // When the text would run past the view bottom, it is moved up so that its bottom
                // sits 16 dp above the edge.
                if (instructionY + instructionLayout.getHeight() > getHeight()) {
                    instructionY = getHeight() - instructionLayout.getHeight() - dpToPx(16);
                }
                canvas.save();
                canvas.translate(textMarginX, instructionY);
                instructionLayout.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The frame is the view width minus 24 dp on each side, with height equal to width / 1.58,
        // centred vertically; for example, 1080 by 1920 px at density 3 gives a frame about 936 by
        // 592.4 px with its top at about 663.8.
        float margin = dpToPx(24);
        float scanFrameWidth = width - margin * 2;
        float scanFrameHeight = (float) (scanFrameWidth / 1.58);
        float scanFrameTop = (height - scanFrameHeight) / 2.0f;
        RectF frame = new RectF(margin, scanFrameTop, margin + scanFrameWidth, scanFrameTop + scanFrameHeight);
        scanFrame = frame;
        // Every size change passes the new frame to the registered listener, by casting it to l
        // and calling b.
        if (listener != null) {
            ((l) listener).b(frame);
        }
    }

    public void setOnScanFrameChangedListener(OnScanFrameChangedListener listener) {
        this.listener = listener;
    }

    public interface OnScanFrameChangedListener {
    }
}
