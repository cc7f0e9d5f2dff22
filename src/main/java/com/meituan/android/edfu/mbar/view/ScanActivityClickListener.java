package com.meituan.android.edfu.mbar.view;

import android.view.View;

import com.sankuai.sailor.baseadapter.mach.container.QRScanActivity;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class ScanActivityClickListener implements View.OnClickListener {
    public final QRScanActivity activity;

    public ScanActivityClickListener(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Reports the click to the AOP helper before the scan page's button closes it.
        AopHelper.onViewClick(view);
        this.activity.finish();
    }
}
