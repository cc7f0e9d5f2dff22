/*
 * Handles the confirm click of a boot agreement dialog: it reports consent when the dialog carries
 * a source, dismisses the dialog, then passes the same view on to the wrapped agree listener.
 */
package com.sankuai.sailor.shell;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.sailor.baseadapter.protocol.ProtocolConsentService;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class AgreementConfirmListener implements View.OnClickListener {
    public final BootAgreementDialog dialog;
    public final BootAgreeListener agreeListener;

    public AgreementConfirmListener(BootAgreementDialog dialog, BootAgreeListener agreeListener) {
        this.dialog = dialog;
        this.agreeListener = agreeListener;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        // Consent is reported only for a non-empty source. An empty or null source skips the
        // report, but the dialog is still dismissed and the click is still forwarded.
        if (!TextUtils.isEmpty(dialog.source)) {
            ProtocolConsentService.reportConsent(2, dialog.source, null);
        }
        dialog.dismiss();
        agreeListener.onClick(view);
    }
}
