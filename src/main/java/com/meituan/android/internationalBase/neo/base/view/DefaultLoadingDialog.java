/*
 * Shows a modal loading dialog with a spinning image and an optional message, restarting the spin
 * on each showMessage call and cancelling it on dismiss.
 */
package com.meituan.android.internationalBase.neo.base.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.internationalBase.R;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

public class DefaultLoadingDialog extends Dialog {
    public ValueAnimator animator;
    public LinearLayout container;
    public String message;
    public TextView messageView;
    public ImageView spinnerView;

    /**
     * Static, so every instance shares it; showMessage reads it modulo 12 to pick the starting
     * step.
     */
    public static int rotationOffset;

    public DefaultLoadingDialog(Context context) {
        super(context, R.style.neo_dialog_loading);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The animator repeats indefinitely, so it keeps running until it is cancelled here after
        // the dialog closes.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, R.layout.neo_loading_layout);
        // Neither a touch outside nor the back key closes the dialog; only dismiss does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.messageView = (TextView) findViewById(R.id.neo_loading_text);
        this.spinnerView = (ImageView) findViewById(R.id.neo_loading_img);
        this.container = (LinearLayout) findViewById(R.id.neo_loading_container);
    }

    public final void showMessage(String str) {
        // show runs first so that onCreate has looked up the views before they are used below.
        super.show();
        this.message = str;
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
            // Paddings are pixels derived from density: at density 2 the text gets 15 px above it
            // and the container gets 11 px.
            this.messageView.setPadding(0, (int) (this.messageView.getResources().getDisplayMetrics().density * 7.5d), 0, 0);
            this.messageView.setTextSize(2, 14.0f);
            this.container.setPadding(0, (int) (this.messageView.getResources().getDisplayMetrics().density * 5.5d), 0, 0);
        } else {
            // With no message the text is shrunk to size 0 and the paddings are cleared, leaving
            // only the spinner.
            this.spinnerView.setPadding(0, 0, 0, 0);
            this.messageView.setPadding(0, 0, 0, 0);
            this.messageView.setTextSize(0.0f);
        }
        // Twelve rotation steps of 30 degrees, starting from the last shown step
        int i = rotationOffset % 12;
        // Twelve values from i to i+11; with rotationOffset 14, i is 2 and the spinner starts at
        // 60 degrees.
        this.animator = ValueAnimator.ofInt(i, i + 1, i + 2, i + 3, i + 4, i + 5, i + 6, i + 7, i + 8, i + 9, i + 10, i + 11);
        this.spinnerView.setRotation((float) (i * 30));
        this.animator.addUpdateListener(new LoadingRotationListener(this));
        // -1 is ValueAnimator.INFINITE and 1 is RESTART, so the 500 ms cycle repeats from its
        // first step until dismiss cancels it.
        this.animator.setRepeatCount(-1);
        this.animator.setRepeatMode(1);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(500);
        this.animator.start();
    }

    @Override
    @Deprecated
    public final void show() {
        // An empty message means a plain show displays the spinner alone.
        showMessage("");
    }
}
