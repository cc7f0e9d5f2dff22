/*
 * Shows a loading dialog with a text label and the three-dot pulsing view that ignores touches
 * outside it. onCreate inflates the layout through the edge-to-edge hook and looks up both views.
 * showLoading then sets the text, shows the dialog and starts the dot animation, and dismiss stops
 * it.
 */
package com.sankuai.globalpay.adapter.keeta.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sankuai.globalpay.adapter.GlobalPayDialogAnimIds;
import com.sankuai.globalpay.adapter.GlobalPayDialogIds;
import com.sankuai.globalpay.adapter.GlobalPayViewIds;
import com.sankuai.globalpay.service.registry.service.DialogControl;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

public class PulsatingDotLoadingServiceDialog extends Dialog implements DialogControl {
    public final Context context;
    public TextView loadingText;
    public PulsatingRollingCircleDotView dotView;

    public PulsatingDotLoadingServiceDialog(Context context) {
        super(context, GlobalPayDialogIds.globalpay_dialog);
        this.context = context;
    }

    public final void showLoading(String str) {
        // A call while the dialog is already showing does nothing, so the label is not updated on
        // a visible dialog.
        if (!isShowing()) {
            this.loadingText.setText(str);
            // Showing is skipped when the context is null or is a finishing Activity, while
            // non-Activity contexts pass; the text is still set in the skipped case.
            if (context != null && (!(context instanceof Activity) || !((Activity) context)
                    .isFinishing())) {
                super.show();
                if (dotView != null) {
                    // setFlag(true) re-arms the running flag that an earlier dismiss cleared;
                    // without it the restarted animation would draw one frame and stop.
                    dotView.setFlag(true);
                    dotView.startAnimation();
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        // Stopping only clears the running flag, so a frame already queued still runs once and
        // then stops rescheduling.
        super.dismiss();
        if (dotView != null) {
            dotView.stopAnimation();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, GlobalPayDialogAnimIds.mtic__pulsating_dot_loading_dialog);
        this.loadingText = (TextView) findViewById(GlobalPayViewIds.loading_text);
        this.dotView = (PulsatingRollingCircleDotView) findViewById(GlobalPayViewIds.rollingCircleDotView);
        setCanceledOnTouchOutside(false);
    }
}
