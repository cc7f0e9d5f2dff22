/*
 * Cancel-click handler that dismisses the boot agreement dialog, then passes the view to the
 * disagree listener, which finishes the splash activity. No consent is reported or stored on this
 * path.
 */
package com.sankuai.sailor.shell;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class BootAgreementCancelListener implements View.OnClickListener {
    public final BootAgreementDialog dialog;
    public final BootDisagreeListener cancelListener;

    public BootAgreementCancelListener(BootAgreementDialog dialog, BootDisagreeListener cancelListener) {
        this.dialog = dialog;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        dialog.dismiss();
        cancelListener.onClick(view);
    }
}
