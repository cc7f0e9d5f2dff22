package com.sankuai.sailor.infra.middleware.dd;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class CloseClickListener implements View.OnClickListener {

    public final UpgradeRemindDialog dialog;

    public CloseClickListener(UpgradeRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        // The close button is shown only for updates that are not forced, so it always dismisses.
        dialog.dismiss();
    }
}
