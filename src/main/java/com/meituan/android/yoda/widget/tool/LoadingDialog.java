/*
 * Builds a busy dialog in code, with no layout resource. The Builder only gathers a context and a
 * message, and build() passes both to the constructor, so each build() makes a new dialog, and
 * setting the message after build() leaves a dialog already made unchanged.
 */
package com.meituan.android.yoda.widget.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The verification pages' busy dialog: a spinner with a message, which the user cannot cancel.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        // With cancelling off, neither back nor an outside touch closes the dialog, so the page
        // that shows it must dismiss it itself.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        setContentView(layout);
    }

    public static final class Builder {
        public final Context context;
        public String message;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context, message);
        }
    }
}
