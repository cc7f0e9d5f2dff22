/*
 * Handles the "other" choice in the send-code bottom sheet. The click goes to AopHelper, the
 * fragment's SendCodeListener (if set) receives SendMethod.OTHER, and the sheet is dismissed.
 */
package com.meituan.passport.oversea.view;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class OtherOptionClickListener implements View.OnClickListener {

    public final SendCodeBottomSheetDialogFragment fragment;

    public OtherOptionClickListener(SendCodeBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        SendCodeBottomSheetDialogFragment.SendMethod method = SendCodeBottomSheetDialogFragment.SendMethod.OTHER;
        SendCodeBottomSheetDialogFragment.SendCodeListener sendCodeListener = fragment.sendCodeListener;
        if (sendCodeListener != null) {
            sendCodeListener.onSendCodeSelected(method);
        }
        // The sheet is dismissed even when no listener is set, so it closes on every click, after
        // the listener has run.
        fragment.dismiss();
    }
}
