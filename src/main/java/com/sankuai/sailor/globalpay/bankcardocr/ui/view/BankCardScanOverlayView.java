/*
 * Draws the overlay shown above the camera preview during card scanning. It dims the whole view to
 * 60 percent black and cuts a rounded, transparent card frame out of it. It then strokes four
 * rounded corner guides, sweeps a scan-line bitmap down the frame and places hint and instruction
 * text above and below it. onSizeChanged computes scanFrame from the view size, and onDraw draws
 * nothing until that has happened. A repeating ValueAnimator moves animationProgress from 0 to 1;
 * it is started on attach and stopped on detach, which also recycles the bitmap.
 */
package com.sankuai.sailor.globalpay.bankcardocr.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.meituan.android.internationalBase.utils.I18nTextUtils;
import com.sankuai.sailor.globalpay.bankcardocr.DrawableRes;
import com.sankuai.sailor.globalpay.bankcardocr.StringRes;

public class BankCardScanOverlayView extends View {

    /**
     * The card-shaped rectangle in view pixels, null until the first onSizeChanged;
     * getScanFrameRect returns it, so callers also see null before layout.
     */
    public RectF scanFrame;
    /**
     * Used both for the rounded cut-out and for the arcs of the corner guides, so the guides
     * follow the edge of the hole exactly.
     */
    public float cornerRadius;
    /**
     * The length of each guide leg measured from the frame's outer edge, arc included.
     */
    public float cornerLength;
    /**
     * A horizontal inset used only for the text width and position, not for the frame.
     */
    public float sidePadding;

    public Paint cornerPaint;

    // 使用 TextPaint 以获得更多文本布局控制
    public TextPaint titlePaint;
    public TextPaint instructionPaint;

    public String hintText;
    public String instructionText;

    /**
     * Null when decoding fails or after detach; in both cases onDraw skips the sweep.
     */
    public Bitmap scanFrameBitmap;
    public ValueAnimator scanAnimator;
    /**
     * The fraction of the frame height, from 0 to 1, at which the centre of the sweep bitmap is
     * drawn.
     */
    public float animationProgress;
    /**
     * Guards startAnimation against starting the animator twice and gates the sweep drawing in
     * onDraw.
     */
    public boolean animating;

    public BankCardScanOverlayView(Context context) {
        super(context);
        initialize();
    }

    public BankCardScanOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BankCardScanOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    // 辅助函数：将 dp 转换为 px
    public final float dpToPx(float dp) {
        // For example, at density 3.0 the 3dp corner stroke becomes 9px.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    public final void initialize() {
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(dpToPx(3));
        cornerPaint.setColor(0xFFE0E0E0); // #E0E0E0
        cornerPaint.setStrokeCap(Paint.Cap.ROUND); // 让邻接的边看起来连贯

        // 标题文字样式设置
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.WHITE);
        // scaledDensity includes the user's font scale, so at 3.0 this is 48px and larger fonts
        // enlarge the title.
        titlePaint.setTextSize(16 * getContext().getResources().getDisplayMetrics().scaledDensity); // 16sp
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 说明文字样式设置
        instructionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        instructionPaint.setColor(Color.WHITE);
        instructionPaint.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity); // 14sp
        instructionPaint.setTextAlign(Paint.Align.LEFT);

        cornerRadius = dpToPx(14); // 14dp
        cornerLength = dpToPx(30); // 30dp
        sidePadding = dpToPx(60); // 60dp

        // Each text is looked up by key, with the bundled string resource passed as the second
        // argument.
        hintText = I18nTextUtils.getText("api_payfe_back_card_ocr_hint_text", getContext().getString(StringRes.scan_bank_card_hint));
        instructionText = I18nTextUtils.getText("api_payfe_back_card_ocr_instruction_text", getContext().getString(StringRes.scan_bank_card_instruction));
        // A thrown exception and a null return both leave scanFrameBitmap null, which disables
        // only the sweep.
        try {
            scanFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.gp_ocr_scan_frame);
        } catch (Exception e) { // 处理可能未找到资源或解码错误的情况
            scanFrameBitmap = null;
        }

        // Runs linearly from 0 to 1 over 2000 ms and repeats forever; each update stores the value
        // and invalidates, so onDraw moves the sweep.
        scanAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        scanAnimator.setDuration(2000L); // 2秒动画
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.addUpdateListener(animation -> {
            animationProgress = (float) animation.getAnimatedValue();
            invalidate(); // 请求重绘以更新动画位置
        });

        // 默认情况下不进行动画播放
        animating = false;
    }

    // 公共方法以开始/停止动画
    public final void startAnimation() {
        // The animating flag keeps a second call from restarting the running animator.
        if (scanAnimator != null && !animating) {
            animating = true;
            scanAnimator.start();
        }
    }

    public final void stopAnimation() {
        // The animator is cancelled only if it is running, but the flag is always cleared, and the
        // redraw removes the sweep from the screen.
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
        animating = false;
        invalidate(); // 重绘以移除动画位图
    }

    public RectF getScanFrameRect() {
        return scanFrame;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 确保此视图透明，以便相机预览可见
        setBackgroundColor(0x00000000); // 完全透明

        // 视图附加到窗口时开始动画
        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 视图从窗口分离时停止动画以释放资源
        stopAnimation();
        // The bitmap is recycled to free its pixels; nulling the field makes onDraw skip the sweep
        // from then on.
        if (scanFrameBitmap != null && !scanFrameBitmap.isRecycled()) {
            scanFrameBitmap.recycle();
            scanFrameBitmap = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (scanFrame == null) {
            return; // 如果帧矩形尚未设置则不绘制
        }

        // 使用 saveLayer 创建一个图层，以便使用 Xfermode DST_OUT 挖空扫描区域
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        // 使用 60% 不透明度的黑色填充整个叠加层
        Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(0x99000000); // 黑色，40% 透明度
        canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);

        // 使用透明 (Transparent) 绘制扫描区域
        Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination only where the source is transparent, so this opaque path
        // fully clears the dim inside the rounded frame.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(Color.WHITE); // 颜色不重要，只重要 Alpha
        Path clearPath = new Path();
        clearPath.addRoundRect(scanFrame, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(clearPath, clearPaint);

        // 恢复以将清除层合成到原始内容中
        canvas.restoreToCount(count);

        // 绘制四角导轨
        if (scanFrame != null) {
            float left = scanFrame.left;
            float top = scanFrame.top;
            float right = scanFrame.right;
            float bottom = scanFrame.bottom;
            float r = cornerRadius;

            // 角线长度
            float lineLen = cornerLength;

            // 左上角
            Path topLeft = new Path();
            // Each guide runs along one edge from cornerLength to the start of the arc, turns a
            // quarter circle of radius cornerRadius, then runs cornerLength along the other edge.
            // With 30dp and 14dp, each straight part is 16dp long.
            topLeft.moveTo(left + lineLen, top); // 从顶部线开始
            topLeft.lineTo(left + r, top); // 直到圆角
            // The arc starts at 270 degrees, the top of the oval, and sweeps -90 degrees,
            // counter-clockwise, to 180 degrees, its left side; forceMoveTo false joins it to the
            // previous line.
            topLeft.arcTo(new RectF(left, top, left + 2 * r, top + 2 * r), 270, -90, false); // 圆角
            topLeft.lineTo(left, top + lineLen); // 到左侧线
            canvas.drawPath(topLeft, cornerPaint);

            // 右上角
            Path topRight = new Path();
            topRight.moveTo(right - lineLen, top);
            topRight.lineTo(right - r, top);
            // Here the arc sweeps +90 degrees, clockwise, from the top at 270 degrees to the right
            // side at 0 degrees.
            topRight.arcTo(new RectF(right - 2 * r, top, right, top + 2 * r), 270, 90, false);
            topRight.lineTo(right, top + lineLen);
            canvas.drawPath(topRight, cornerPaint);

            // 左下角
            Path bottomLeft = new Path();
            bottomLeft.moveTo(left, bottom - lineLen);
            bottomLeft.lineTo(left, bottom - r);
            // The arc goes from the left side at 180 degrees to the bottom at 90 degrees.
            bottomLeft.arcTo(new RectF(left, bottom - 2 * r, left + 2 * r, bottom), 180, -90, false);
            bottomLeft.lineTo(left + lineLen, bottom);
            canvas.drawPath(bottomLeft, cornerPaint);

            // 右下角
            Path bottomRight = new Path();
            bottomRight.moveTo(right, bottom - lineLen);
            bottomRight.lineTo(right, bottom - r);
            // The arc goes from the right side at 0 degrees to the bottom at 90 degrees.
            bottomRight.arcTo(new RectF(right - 2 * r, bottom - 2 * r, right, bottom), 0, 90, false);
            bottomRight.lineTo(right - lineLen, bottom);
            canvas.drawPath(bottomRight, cornerPaint);
        }

        // 绘制扫描位图动画（如果正在动画播放）
        if (animating && scanFrameBitmap != null && scanFrame != null) {
            float bitmapHeight = scanFrameBitmap.getHeight();
            // The bitmap is stretched to the frame width, and its height is scaled by the same
            // factor. For example, a 328px-wide bitmap on a 984px frame gives a factor of 3, so a
            // 60px-tall bitmap is drawn 180px tall.
            float scalingFactor = scanFrame.width() / scanFrameBitmap.getWidth(); // 缩放位图以适应宽度

            // 计算动画位图的当前 Y 位置
            float top = scanFrame.top;
            float bottom = scanFrame.bottom;
            // For example, with top 874, bottom 1466 and progress 0.5, animatedY is 1170. Centring
            // the bitmap there means half of it lies outside the frame at progress 0 and at
            // progress 1.
            float animatedY = top + (bottom - top) * animationProgress;

            // 计算源矩形和目标矩形
            int srcLeft = 0;
            int srcTop = 0;
            int srcRight = scanFrameBitmap.getWidth();
            int srcBottom = scanFrameBitmap.getHeight();
            android.graphics.Rect src = new android.graphics.Rect(srcLeft, srcTop, srcRight, srcBottom);

            float dstLeft = scanFrame.left;
            float dstTop = animatedY - (bitmapHeight * scalingFactor / 2f); // 将其中心对准 animatedY
            float dstRight = dstLeft + scanFrame.width();
            float dstBottom = dstTop + (bitmapHeight * scalingFactor);
            RectF dst = new RectF(dstLeft, dstTop, dstRight, dstBottom);

            // --- 添加剪切路径 --- 
            int saveCount = canvas.save(); // 在剪切前保存画布状态
            Path clipPath = new Path();
            clipPath.addRoundRect(scanFrame, cornerRadius, cornerRadius, Path.Direction.CW); // 剪切到带圆角的矩形
            canvas.clipPath(clipPath); // 应用剪切
            // --- 剪切结束 ---

            canvas.drawBitmap(scanFrameBitmap, src, dst, null);

            canvas.restoreToCount(saveCount); // 恢复以移除剪切
        }

        // 在扫描框上下方绘制提示文字
        if (scanFrame != null) {
            // The text box is the view width minus 60dp on each side; at density 3 a 1080px view
            // gives 1080 - 360 = 720px.
            float availableWidth = getWidth() - (sidePadding * 2); // 使用静态侧边 padding
            float topMargin = dpToPx(36); // 提示文本底部与扫描框顶部的间距
            float bottomMargin = dpToPx(24); // 说明文本顶部与扫描框底部的间距

            // 计算起始Y坐标
            float hintTextY = scanFrame.top - topMargin;
            float instructionTextY = scanFrame.bottom + bottomMargin;

            // 绘制提示文本（如果足够空间）
            if (hintTextY > getContext().getResources().getDisplayMetrics().scaledDensity * 16) { // 仅当 Y 坐标不太靠近顶部时（至少 16sp 高度）
                StaticLayout hintLayout = new StaticLayout(hintText, titlePaint, (int) availableWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                // 如果文本顶部超出视图顶部，则调整 Y 以确保完全可见
                if (hintTextY - hintLayout.getHeight() < 0) {
                    hintTextY = hintLayout.getHeight() + dpToPx(16); // 向下推送到顶部以下
                }
                canvas.save();
                // 移动画布到文本应开始绘制的位置
                // 水平：静态区域边距
                // 垂直：从 hintTextY 减去文本的高度（以使文本底部在 hintTextY 处）
                canvas.translate(sidePadding, hintTextY - hintLayout.getHeight());
                hintLayout.draw(canvas);
                canvas.restore();
            }

            // 绘制说明文本（如果足够空间）
            if (instructionTextY < getHeight() - dpToPx(16)) { // 如果不太靠近底部，则绘制
                StaticLayout instructionLayout = new StaticLayout(instructionText, instructionPaint, (int) availableWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                // 如果文本底部超出视图底部，则调整 Y 以确保完全可见
                if (instructionTextY + instructionLayout.getHeight() > getHeight()) {
                    instructionTextY = getHeight() - instructionLayout.getHeight() - dpToPx(16); // 向上推到底部以上
                }
                canvas.save();
                // 移动画布到文本应开始绘制的位置
                // 水平：静态区域边距
                // 垂直：此文本的 instructionTextY 即文本顶部
                canvas.translate(sidePadding, instructionTextY);
                instructionLayout.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 基于新尺寸更新 scanFrame rect
        float framePadding = dpToPx(24); // 扫描框左右边距 24dp
        // The frame is inset 24dp on each side, and its height is the width divided by 1.58,
        // centred vertically. For example, w 1080 and h 2340 at density 3 give a width of 936, a
        // height of about 592.4 and a top of about 873.8.
        float frameWidth = w - (framePadding * 2);
        float frameHeight = (float) (frameWidth / 1.58); // 保持纵横比
        float left = framePadding;
        float top = (h - frameHeight) / 2f;
        scanFrame = new RectF(left, top, left + frameWidth, top + frameHeight);
    }
}
