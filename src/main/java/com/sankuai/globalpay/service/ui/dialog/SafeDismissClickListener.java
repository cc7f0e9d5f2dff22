/*
 * Click handler that dismisses its dialog only while it is showing, so a click on a dialog that is
 * already closed changes nothing.
 */
package com.sankuai.globalpay.service.ui.dialog;

import android.view.View;

public final class SafeDismissClickListener implements View.OnClickListener {

    public final BasePayDialog dialog;


    public SafeDismissClickListener(BasePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
