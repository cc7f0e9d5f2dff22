/*
 * Click handler that dismisses its dialog at once, without first checking whether it is showing.
 */
package com.sankuai.globalpay.service.ui.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final BasePayDialog dialog;

    public DismissClickListener(BasePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
