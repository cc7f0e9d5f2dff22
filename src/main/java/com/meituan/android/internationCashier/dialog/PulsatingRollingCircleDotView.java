/*
 * Draws three horizontally spaced dots centred in the view and moves a highlight across them. A
 * Handler runnable advances frame through 1, 2 and 3 every 300 ms and requests a redraw. onDraw
 * then enlarges and whitens the dot matching frame and greys the others. The flag field decides
 * whether the runnable reschedules itself, which is how startAnimation and stopAnimation
 * cooperate.
 */
package com.meituan.android.internationCashier.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.internationalBase.utils.DisplayUtils;

/**
 * 三个点轮流放大高亮的加载动画
 */
public class PulsatingRollingCircleDotView extends View {
    public static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
    public static final int GRAY_COLOR = Color.parseColor("#BABABA");


    // 默认半径
    public final int smallRadius;
    // 高亮点的半径
    public final int mediumRadius;
    // 相邻两点圆心的间距
    public final int dotSpacing;
    public final Paint paint;
    public boolean flag = true;
    // 定义一个整型量，用于控制每次画面刷新的位置
    public int frame = 1;
    /**
     * Created in the constructor on the constructing thread's looper, so posted frames run on that
     * thread.
     */
    public final Handler handler;

    public PulsatingRollingCircleDotView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Radii and spacing are converted from dp to pixels once, so the dots keep their physical
        // size across screen densities.
        smallRadius = DisplayUtils.dp2px(context, 3.0F);
        mediumRadius = DisplayUtils.dp2px(context, 4.0F);
        dotSpacing = DisplayUtils.dp2px(context, 13.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        handler = new Handler();
    }

    public final void startAnimation() {
        // Each call posts a new self-rescheduling runnable. Two calls without a stop run two
        // loops, which advance frame twice per period.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ++frame;
                // frame wraps from 3 back to 1, so after the right dot the left dot lights again.
                if (frame > 3) {
                    frame = 1;
                }
                // postInvalidate requests a redraw whichever thread the handler runs on.
                postInvalidate();
                if (flag) {
                    handler.postDelayed(this, 300L);
                }
            }
        };
        handler.post(r);
    }

    public final void stopAnimation() {
        // Clearing the flag does not remove the pending runnable. It runs once more, advances one
        // frame, and then stops rescheduling.
        flag = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // All dots share the vertical centre and sit at width/2 minus dotSpacing, width/2, and
        // width/2 plus dotSpacing. For a 120 px wide view with 39 px spacing, the centres fall at
        // x 21, 60 and 99.
        super.onDraw(canvas);
        // 获取View的宽
        int width = getWidth();
        // 获取View的高
        int height = getHeight();
        // 当前帧对应的点用白色画笔，其余为灰色
        paint.setColor(frame == 1 ?WHITE_COLOR : GRAY_COLOR);
        // 左侧的点
        canvas.drawCircle(width/2F- dotSpacing, height/2F, this.frame == 1 ? mediumRadius : smallRadius, paint);
        paint.setColor(frame == 2 ?WHITE_COLOR : GRAY_COLOR);
        // 中间的点
        canvas.drawCircle(width/2F, height/2F, this.frame == 2 ? mediumRadius : smallRadius, paint);
        paint.setColor(frame == 3 ?WHITE_COLOR : GRAY_COLOR);
        // 右侧的点
        canvas.drawCircle(width/2F+ dotSpacing, height/2F, this.frame == 3 ? mediumRadius : smallRadius, paint);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
