/*
 * Builds its content in code rather than from a layout: a vertical, centered column holding the
 * dot indicator and a text view for the tip.
 */
package com.meituan.android.internationalBase.dialog.progressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.internationalBase.utils.DisplayUtils;

/**
 * Progress dialog of the payment pages: the three-dot indicator, with the tip below it when there
 * is one.
 */
public class MTProgressDialog extends Dialog {
    public final String tip;
    public TextView tipView;

    public MTProgressDialog(Activity activity, String tip) {
        super(activity);
        this.tip = tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The dot view is sized 60 × 20 dp, converted to pixels for the current screen.
        root.addView(new RollingCircleDotView(getContext(), null),
                new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 60f), DisplayUtils.dp2px(getContext(), 20f)));
        // Assigned only in onCreate, so it stays null until the dialog is first created.
        tipView = new TextView(getContext());
        tipView.setText(tip);
        // A null or empty tip hides the text view as GONE, so it takes no room under the dots.
        tipView.setVisibility(TextUtils.isEmpty(tip) ? TextView.GONE : TextView.VISIBLE);
        root.addView(tipView);
        setContentView(root);
        // Touches outside don't close it; back may still cancel it, as a Dialog is cancelable by
        // default.
        setCanceledOnTouchOutside(false);
    }
}
