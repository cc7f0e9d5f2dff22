/*
 * An alert dialog built in two steps. Builder collects the title, message, two button texts with
 * their listeners, the cancel flags and a window animation, and create copies them into a new
 * dialog through the private constructor. On first show, onCreate inflates the content layout and
 * shows each text view or button only when its text is non-empty, and shows the gap between the
 * buttons only when both are present. onStart then makes the window fill the screen and applies
 * the animation if one was set.
 */
package com.sankuai.sailor.infra.commons.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.sankuai.sailor.afooddelivery.R;

/**
 * 封装AlertDialog框架
 */

public class SailorAlertDialog extends AppCompatDialog {

    /**
     * Zero means no override, and onStart then leaves the theme's window animation in place.
     */
    private static final int DEFAULT_ANIM = 0;

    private String title;
    private int windowAnimations;
    private String message;

    private String positiveText;
    private String negativeText;
    private Button positiveButton;
    private Button negativeButton;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private TextView titleView;
    private TextView messageView;
    private Space buttonSpace;

    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    /**
     * Private, so Builder.create is the only way in and every field below comes from a Builder.
     */
    private SailorAlertDialog(Context context) {
        super(context, R.style.SailorDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sailor_dialog_content_layout);

        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        positiveButton = (Button) findViewById(R.id.btn_dialog_positive);
        negativeButton = (Button)findViewById(R.id.btn_dialog_negative);
        buttonSpace = (Space) findViewById(R.id.space_between_button);

        // TextUtils.isEmpty treats null and empty text alike, so a title that was never set hides
        // the view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            // The click handler only forwards the click to the listener with BUTTON_POSITIVE and
            // does not dismiss the dialog, so the listener must dismiss it if it should close.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(SailorAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(SailorAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }

        // Uses the same emptiness test as the buttons, so the gap appears exactly when both of
        // them do.
        if (TextUtils.isEmpty(positiveText) || TextUtils.isEmpty(negativeText)) {
            buttonSpace.setVisibility(View.GONE);
        } else {
            buttonSpace.setVisibility(View.VISIBLE);
        }

        // Applied here and not in create, so the flags take effect when the dialog is first shown;
        // both are false unless the builder's fields were assigned.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            if (windowAnimations != DEFAULT_ANIM) {
                window.setWindowAnimations(windowAnimations);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            // MATCH_PARENT in both directions makes the window cover the screen, and the content
            // layout handles where the visible body sits.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    public static class Builder {

        /**
         * title, message, windowAnimations and the two cancel flags are public fields; the flags
         * have no setters, so cancelable and canceledOnTouchOutside stay false unless assigned
         * directly.
         */
        public String title;
        public int windowAnimations;//DEFAULT:0
        private Context context;
        public String message;
        private String positiveText;
        private String negativeText;
        /**
         * OnClickListener here resolves to DialogInterface.OnClickListener, inherited through
         * Dialog, which matches the dialog's own listener fields.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;


        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final Builder setWindowAnimations(int windowAnimations) {
            this.windowAnimations = windowAnimations;
            return this;
        }

        /**
         * The left button is the negative one and the right button the positive one.
         */
        public final Builder setLeftButton(String text, final OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public final Builder setRightButton(String text, final OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /**
         * First maps to left and so to the negative button; second maps to right, which is the
         * positive button.
         */
        public final Builder setFirstButton(String text, final OnClickListener listener) {
            return setLeftButton(text, listener);
        }

        public final Builder setSecondButton(String text, final OnClickListener listener) {
            return setRightButton(text, listener);
        }


        /**
         * Left, right, first and second all end here or in setNegativeButton, so the last call for
         * a side wins.
         */
        public final Builder setPositiveButton(String text, final OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public final Builder setNegativeButton(String text, final OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }


        /**
         * Builds a new dialog on each call and copies the values into it, so builder changes made
         * afterwards do not reach dialogs that were already created.
         */
        public final SailorAlertDialog create() {
            SailorAlertDialog dialog = new SailorAlertDialog(context);
            dialog.title = title;
            dialog.message = message;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.positiveListener = positiveListener;
            dialog.negativeListener = negativeListener;
            dialog.cancelable = cancelable;
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            dialog.windowAnimations = windowAnimations;
            return dialog;
        }
    }
}
