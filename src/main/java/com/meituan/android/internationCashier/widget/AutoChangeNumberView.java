/*
 * Animates a float from a start to an end value and shows each frame as formatted text. startPlay
 * saves the format and builds an ObjectAnimator on the number property, so every frame lands in
 * setNumber, which stores the value and rewrites the text. A listener supplied by the caller is
 * told when a run ends.
 */
package com.meituan.android.internationCashier.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.android.internationalBase.utils.MTPaySuppressFBWarnings;

/**
 * 组件：数字变化动画view，继承TextView，在TextView中间加减数字
 * 目前效果：
 * 1.数字float类型
 * 2.可设置数字规则format
 * 3.可设置数字变化的时间
 */
public class AutoChangeNumberView extends AppCompatTextView {

    private ObjectAnimator objectAnimator;
    /**
     * Format strings for String.format, with the value as argument one: 12.7 shows as 13 here,
     * 3.14159 shows as 3.14 with two decimals, and 7.26 shows as 7.3 with one.
     */
    public static final String FORMAT_INTEGER = "%1$01.0f";
    public static final String FORMAT_TWO_DECIMAL = "%1$01.2f";
    public static final String FORMAT_ONE_DECIMAL = "%1$01.1f";
    private String format;

    public AutoChangeNumberView(Context context) {
        super(context);
    }

    public AutoChangeNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float number;

    public float getNumber() {
        return number;
    }

    /**
     * The animator calls this on each frame through the number property; until a format has been
     * set, the value is stored but the text is left unchanged.
     */
    public void setNumber(float number) {
        this.number = number;
        if (!TextUtils.isEmpty(format)) {
            setText(String.format(format, number));
        }
    }

    public interface OnAnimationEnd {
        void onAnimationEnd(Animator animation);
    }

    @MTPaySuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
    public void startPlay(float start, float end, String format, int time, int delayTime, final OnAnimationEnd listener) {
        this.format = format;
        // Listeners are removed before end() so the earlier run's end callback does not fire;
        // end() still jumps that run to its final value, which is formatted with the new format
        // saved above.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.removeAllListeners();
            objectAnimator.end();
        }
        objectAnimator = ObjectAnimator.ofFloat(this, "number", new float[]{start, end});
        objectAnimator.setDuration(time);
        // Linear timing keeps the value proportional to elapsed time: 0 to 100 over 1000 ms reads
        // 25 at 250 ms.
        objectAnimator.setInterpolator(new LinearInterpolator());
        if (delayTime > 0) {
            objectAnimator.setStartDelay(delayTime);
        }
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
