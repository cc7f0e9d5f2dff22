/*
 * Blocking dialog showing a title, a message and one ProgressButton. Views are built in onCreate,
 * so getButton() returns null until the dialog has been created. Any title, content or button text
 * that is empty keeps the layout's default text. Back presses and outside touches do not close it,
 * so the caller must dismiss it, for example from the button's listener.
 */
package com.meituan.android.internationalBase.dialog.progressdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meituan.android.internationalBase.BaseId;
import com.meituan.android.internationalBase.BaseLayout;
import com.meituan.android.internationalBase.BaseStyle;
import com.meituan.android.internationalBase.widgets.ProgressButton;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

public class CustomDialog extends Dialog {
    public final Activity activity;
    public final String title;
    public final String content;
    public final String buttonText;
    public ProgressButton button;

    public CustomDialog(Activity activity, String title, String content, String button) {
        super(activity, BaseStyle.mtibase__dialog_bg_style);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.buttonText = button;
    }

    /**
     * Only valid after onCreate has run; the field is assigned there.
     */
    public final ProgressButton getButton() {
        return this.button;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, BaseLayout.mtibase_custom_dialog, null);
        TextView tvTitle = view.findViewById(BaseId.custom_dialog_title_txt);
        String titleText = this.title;
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        }
        TextView content = view.findViewById(BaseId.custom_dialog_content_txt);
        String contentText = this.content;
        if (!TextUtils.isEmpty(contentText)) {
            content.setText(contentText);
        }
        button = view.findViewById(BaseId.custom_dialog_button);
        String button = this.buttonText;
        if (!TextUtils.isEmpty(button)) {
            this.button.setText(button);
        }
        // Content view is installed through this hook rather than calling setContentView directly.
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, view);
        Window window = getWindow();
        // 17 is Gravity.CENTER, so the dialog is centered vertically.
        window.setGravity(17);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog is full width and as tall as its
        // content.
        window.setLayout(-1, -2);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
