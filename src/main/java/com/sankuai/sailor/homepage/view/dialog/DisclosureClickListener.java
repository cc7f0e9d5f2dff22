/*
 * Handles a press on the disclosure dialog's continue button. After the shared click hook, it
 * reports consent for the dialog's report page when one is set, runs the agree action, and then
 * sends a tracking event.
 */
package com.sankuai.sailor.homepage.view.dialog;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.sailor.baseadapter.protocol.ProtocolConsentService;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.market.marketing.AdjustUtil;
import com.sankuai.sailor.shell.DisclosureAgreeListener;

public final class DisclosureClickListener implements View.OnClickListener {
    public final DisclosureDialog dialog;
    public final DisclosureAgreeListener action;

    public DisclosureClickListener(DisclosureDialog dialog, DisclosureAgreeListener action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        // No report is sent when setReportPage was never called or was given an empty string.
        if (!TextUtils.isEmpty(dialog.reportPage)) {
            ProtocolConsentService.reportConsent(2, dialog.reportPage, null);
        }
        // action must not be null. The tracking event is sent only after the action returns
        // without throwing.
        action.onClick(view);
        AdjustUtil.trackEvent("bvn25v");
    }
}
