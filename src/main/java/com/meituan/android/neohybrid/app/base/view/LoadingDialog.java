/*
 * Shows a modal, non-cancelable loading dialog whose spinner image turns in twelve 30-degree
 * steps, with an optional message under it. showWithMessage shows the dialog first, which runs
 * onCreate to bind the views, and then starts the spinner animator. The step index is static, so
 * every instance resumes spinning from the angle the last one reached. dismiss stops the animator.
 */
package com.meituan.android.neohybrid.app.base.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.internationalBase.R;

public class LoadingDialog extends Dialog {

    private String message;

    private LinearLayout container;

    private TextView messageView;

    private ImageView spinner;

    private ValueAnimator animator;

    /**
     * Last step index reached, shared by all instances. It can reach up to 22, so readers reduce
     * it modulo 12.
     */
    private static int frame = 0;

    public LoadingDialog(Context context) {
        super(context, R.style.neo_dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neo_loading_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        messageView = (TextView) findViewById(R.id.neo_loading_text);
        spinner = (ImageView) findViewById(R.id.neo_loading_img);
        container = (LinearLayout) findViewById(R.id.neo_loading_container);
    }

    private void startSpinner() {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            // Converts dp to pixels through the screen density. At density 2, 7.5 dp becomes 15
            // px.
            messageView.setPadding(0, (int) (messageView.getResources().getDisplayMetrics().density * 7.5), 0, 0);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            container.setPadding(0, (int) (messageView.getResources().getDisplayMetrics().density * 5.5), 0, 0);
        } else {
            spinner.setPadding(0, 0, 0, 0);
            messageView.setPadding(0, 0, 0, 0);
            // A text size of zero hides the view when there is no message.
            messageView.setTextSize(0);
        }
        // Keeps the start inside 0..11. For example, frame 15 gives start 3, so values run 3..14
        // (90° to 420°).
        int frameStart = frame % 12;
        // Twelve consecutive integers spread over 500 ms make one full turn per cycle.
        animator = ValueAnimator.ofInt(frameStart, 1 + frameStart, frameStart + 2, frameStart + 3, frameStart + 4, frameStart + 5, frameStart + 6, frameStart + 7, frameStart + 8, frameStart + 9, frameStart + 10, frameStart + 11);
        spinner.setRotation(30.0f * frameStart);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                updateRotation(valueAnimator);
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    private void updateRotation(ValueAnimator animation) {
        // Updates arrive on every animation frame, so the rotation is set only when the integer
        // step changes.
        if (frame != ((Integer) animation.getAnimatedValue()).intValue()) {
            frame = ((Integer) animation.getAnimatedValue()).intValue();
            spinner.setRotation(30.0f * frame);
        }
    }

    @Override
    @Deprecated
    public void show() {
        showWithMessage("");
    }

    public final void showWithMessage(final String message) {
        // Must come before startSpinner, because the first show runs onCreate, which binds the
        // views startSpinner uses.
        super.show();
        this.message = message;
        startSpinner();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null when the dialog was never shown.
        if (animator != null) {
            animator.cancel();
        }
    }
}
