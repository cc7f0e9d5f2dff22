package com.meituan.android.yoda.widget.tool;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The verification pages' message dialog: a title, a message and up to two buttons, laid out one
 * under the other.
 */
public final class CommonDialog {

    public enum MODE {
        /** A message with a positive and a negative button. */
        CONFIRM
    }

    /**
     * Holds one dialog at a time: setMode makes a new one for the given context, and the setters
     * fill it in before show().
     */
    public static final class DialogBuilder {
        public Context context;
        public Dialog dialog;
        public TextView titleView;
        public TextView messageView;
        public TextView positiveButton;
        public TextView negativeButton;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public final boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public final void dismiss() {
            if (isShowing()) {
                dialog.dismiss();
            }
        }

        public final DialogBuilder setMode(Context context, MODE mode) {
            if (context != null) {
                this.context = context;
            }
            dialog = new Dialog(this.context);
            dialog.setCancelable(false);
            LinearLayout layout = new LinearLayout(this.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            titleView = addText(layout);
            messageView = addText(layout);
            positiveButton = addText(layout);
            negativeButton = addText(layout);
            dialog.setContentView(layout);
            return this;
        }

        private TextView addText(LinearLayout layout) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
            return textView;
        }

        public final DialogBuilder setTitle(String title) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        /** The title's visibility, as View.VISIBLE or View.GONE (0 or 8). */
        public final DialogBuilder setTitleVisibility(int visibility) {
            titleView.setVisibility(visibility);
            return this;
        }

        public final DialogBuilder setMessage(String message) {
            messageView.setText(message);
            return this;
        }

        public final DialogBuilder setPositiveButton(View.OnClickListener listener, String text) {
            positiveButton.setText(text);
            positiveButton.setOnClickListener(listener);
            return this;
        }

        public final DialogBuilder setNegativeButton(View.OnClickListener listener, String text) {
            negativeButton.setText(text);
            negativeButton.setOnClickListener(listener);
            negativeButton.setVisibility(View.VISIBLE);
            return this;
        }

        /** A dialog with the positive button only. */
        public final DialogBuilder hideNegativeButton() {
            negativeButton.setVisibility(View.GONE);
            return this;
        }

        /** The dialog built here has no close button, so there is no close to listen to. */
        public final DialogBuilder setOnCloseListener(View.OnClickListener listener) {
            return this;
        }

        public final void show() {
            dialog.show();
        }
    }
}
