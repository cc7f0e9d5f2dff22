/*
 * Draws three dots in a row and animates them by cycling a frame counter 1, 2, 3 every 300 ms on
 * the Handler created in the constructor. The dot that matches the frame is drawn white and
 * larger, and the others grey and smaller. The running flag decides whether each frame schedules
 * the next, so startAnimation, stopAnimation and setFlag share only that flag and the counter.
 */
package com.sankuai.globalpay.adapter.keeta.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class PulsatingRollingCircleDotView extends View {
    public static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
    public static final int GREY_COLOR = Color.parseColor("#BABABA");
    public final Handler handler;
    public final int smallRadius;
    public final int largeRadius;
    public final int dotSpacing;
    public final Paint paint;
    /**
     * Starts true, so a first startAnimation keeps rescheduling without a setFlag call.
     */
    public boolean running = true;
    /**
     * Starts at 1, so the left dot is highlighted before any frame runs; the first runnable
     * increments before redrawing, so the first animated frame highlights the middle dot.
     */
    public int frame = 1;

    public PulsatingRollingCircleDotView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Converts dp to pixels by adding 0.5 and truncating: at density 2.75 the radii become 8
        // and 11 px and the spacing 36 px.
        this.smallRadius = (int) (3.0F * context.getResources().getDisplayMetrics().density + 0.5f);
        this.largeRadius = (int) (4.0F * context.getResources().getDisplayMetrics().density + 0.5f);
        this.dotSpacing = (int) (13.0F * context.getResources().getDisplayMetrics().density + 0.5f);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        handler = new Handler();
    }

    /**
     * 启动动画
     */
    public final void startAnimation() {
        // Each call posts a new runnable, so calling it twice while running leaves two chains,
        // each advancing the frame every 300 ms.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The frame wraps after 3 (1→2→3→1), so each dot is highlighted in turn for one
                // 300 ms step.
                PulsatingRollingCircleDotView.this.frame++;
                if (PulsatingRollingCircleDotView.this.frame > 3) {
                    PulsatingRollingCircleDotView.this.frame = 1;
                }

                // 刷新视图
                PulsatingRollingCircleDotView.this.postInvalidate();

                // 如果动画仍在运行，继续安排下一帧
                if (PulsatingRollingCircleDotView.this.running) {
                    // Rescheduling is checked after the redraw request, so stopAnimation lets the
                    // current frame finish and only prevents the next one.
                    handler.postDelayed(this, 300);
                }
            }
        };

        // 提交Runnable到Handler的消息队列，启动动画
        handler.post(runnable);
    }

    /**
     * 停止动画
     */
    public final void stopAnimation() {
        this.running = false;
    }

    @Override
    public final void onDraw(Canvas rect) {
        super.onDraw(rect);
        // 获取视图宽度和高度
        final int screenWidth = this.getWidth();
        final int screenHeight = this.getHeight();

        // 设置画笔颜色
        this.paint.setColor(frame == 1 ? WHITE_COLOR : GREY_COLOR);

        // 计算圆圈圆点的水平间距和位置
        final float centerX = screenWidth / 2.0f;
        final float centerY = screenHeight / 2.0f;
        // The outer dots sit dotSpacing pixels left and right of the center; a 200 px wide view
        // with spacing 36 puts dots at x = 64, 100 and 136.
        final float dotOffset = (float) dotSpacing;

        // 绘制第一个圆圈圆点（左侧）
        rect.drawCircle(centerX - dotOffset, centerY, (frame == 1) ? largeRadius : smallRadius, this.paint);

        // 设置画笔颜色并绘制第二个圆圈圆点（中间）
        this.paint.setColor(frame == 2 ? WHITE_COLOR : GREY_COLOR);
        rect.drawCircle(centerX, centerY, (frame == 2) ? largeRadius : smallRadius, this.paint);

        // 设置画笔颜色并绘制第三个圆圈圆点（右侧）
        this.paint.setColor(frame == 3 ? WHITE_COLOR : GREY_COLOR);
        rect.drawCircle(centerX + dotOffset, centerY, (frame == 3) ? largeRadius : smallRadius, this.paint);
    }

    /**
     * Only sets running and posts nothing; startAnimation is still needed to begin frames.
     */
    public void setFlag(boolean flag) {
        this.running = flag;
    }

}
