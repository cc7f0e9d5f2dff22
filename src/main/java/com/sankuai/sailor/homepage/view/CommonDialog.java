/*
 * Shows a dialog that fills the window, cannot be cancelled by the user, and has an optional title
 * and up to two labelled buttons. The Builder collects the title, labels and listeners, and
 * build() copies them into the public fields of a new dialog. onCreate reads those fields once to
 * find the views, hide the empty parts and wire the clicks, so they must be set before the dialog
 * is first shown. onStart then resizes the window each time the dialog starts.
 */
package com.sankuai.sailor.homepage.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.StyleIds;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public class CommonDialog extends AppCompatDialog {
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * These fields are read only in onCreate, so changing them after the dialog has been created
     * does not change the views on screen.
     */
    public String title;
    public String positiveText;
    public String negativeText;
    /**
     * Either listener may be null; the button still shows, and a click then only reaches the click
     * hook.
     */
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;


    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, HomepageLayoutIds.common_dialog_content_layout);
        // These lookups assume the content layout holds all four ids; a missing id would leave a
        // null view, and the visibility calls below would throw.
        titleView = findViewById(HomepageViewIds.tv_dialog_title);
        messageView = findViewById(HomepageViewIds.tv_dialog_message);
        positiveButton = findViewById(HomepageViewIds.btn_dialog_positive);
        negativeButton = findViewById(HomepageViewIds.btn_dialog_negative);
        // A null or empty title removes the title row with GONE instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // no message text is ever set, so the message view stays hidden
        if (TextUtils.isEmpty(null)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(null);
        }
        // A button with no label is hidden and gets no click handler, so a null label from the
        // builder drops that button even when a listener was given.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The click reaches the shared hook first. The listener then gets the dialog
                    // itself and BUTTON_POSITIVE, and must dismiss it itself, because nothing here
                    // does.
                    AopHelper.onViewClick(v);
                    if (positiveListener != null) {
                        positiveListener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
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
                public final void onClick(View v) {
                    // The same path as the positive button, but the listener gets BUTTON_NEGATIVE.
                    AopHelper.onViewClick(v);
                    if (negativeListener != null) {
                        negativeListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }
        // The back key and taps outside cannot close the dialog, so closing it is left to the
        // button listeners or to other callers of dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // This runs in onStart, when the window exists, so each start sets the size and
            // centering again over whatever the theme gave.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // gravity 表示弹框位置，默认在中间
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public static final class Builder {
        public final MainTabActivity activity;
        public String title;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;

        /**
         * The activity is the Context passed to every dialog this builder creates.
         */
        public Builder(MainTabActivity activity) {
            this.activity = activity;
        }

        /**
         * The setters return void, so calls cannot be chained.
         */
        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
        }

        public final void setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
        }

        public final CommonDialog build() {
            // Each build() creates a new dialog from the builder's current values; later changes
            // to the builder do not reach dialogs already built.
            CommonDialog dialog = new CommonDialog(activity, StyleIds.SailorCDialogTheme);
            dialog.title = title;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.positiveListener = positiveListener;
            dialog.negativeListener = negativeListener;
            return dialog;
        }
    }
}
