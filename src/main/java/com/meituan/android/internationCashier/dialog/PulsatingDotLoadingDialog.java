/*
 * Modal loading dialog showing a text label with a three-dot pulsing animation. show starts the
 * animation, and dismiss stops it. The content view and both child views are bound in onCreate, so
 * they stay null until the dialog is first shown, which is why setLoadingText shows the dialog
 * before setting text. Showing is skipped when the host context is missing, finishing or in an
 * invalid pay state.
 */
package com.meituan.android.internationCashier.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.CashierLayout;
import com.meituan.android.internationCashier.CashierStyles;
import com.meituan.android.internationalBase.common.activity.PayBaseActivity;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

public class PulsatingDotLoadingDialog extends Dialog {
    public final Context context;
    public TextView loadingTextView;
    /**
     * Holds the dot animation view bound in onCreate; null before the first show.
     */
    public PulsatingRollingCircleDotView loadingText;

    public PulsatingDotLoadingDialog(Context context) {
        super(context, CashierStyles.mtic__ProgressDialog);
        this.context = context;
    }

    public final void setLoadingText(String msg) {
        if (!isShowing()) {
            // On first use, show triggers onCreate, which binds loadingTextView before its text is
            // set.
            show();
        }
        loadingTextView.setText(msg);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // dismiss can run before onCreate has bound the view, hence the null check. Stopping only
        // clears a flag, so the pending frame ends after its next tick.
        if (loadingText != null) {
            loadingText.stopAnimation();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, CashierLayout.mtic__pulsating_dot_loading_dialog);
        loadingTextView = findViewById(CashierIds.loading_text);
        loadingText = findViewById(CashierIds.rollingCircleDotView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void show() {
        // Adding a dialog window to a finishing activity fails. So a null context, a finishing
        // activity, or a PayBaseActivity in an invalid state makes show do nothing.
        if (this.context == null || this.context instanceof Activity && ((Activity)this.context).isFinishing() || this.context instanceof PayBaseActivity && ((PayBaseActivity)this.context).isInvalidState()) {
            return;
        }
        try {
            super.show();
            if (this.loadingText != null) {
                // The flag is set again because an earlier dismiss cleared it; without this, a
                // reshown dialog would animate only one frame.
                this.loadingText.setFlag(true);
                this.loadingText.startAnimation();
            }
        } catch (Throwable throwable) {
            // Errors from showing are swallowed, and the throwable's message is sent under
            // error_message instead of propagating.
            Lx lx = android.support.v4.media.d.a("b_forex_pay_common_error_sc", "class_name", "PulsatingDotLoadingDialog");
            lx.put(throwable.getMessage(), "error_message");
            lx.send();
        }
    }
}
