/*
 * Shows H5 pages in a Titans web activity set up by CommonContainerAdapter; onCreate applies the
 * theme after the super call, then sends an Lx record holding this class name and the launch
 * intent's URI scheme.
 */
package com.meituan.android.internationalBase.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.sankuai.globalpay.service.ui.theme.ThemeUtils;
import com.sankuai.titans.base.TitansWebActivity;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

/**
 * 用于MTPay的H5Activity
 */
public final class CommonWebViewActivity extends TitansWebActivity implements IContainerProvider {

    @Override
    @NonNull
    public final IContainerAdapter getIContainerAdapter() {
        return new CommonContainerAdapter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        // Stays "default" when the intent or its data URI is missing, so a launch without a URI
        // reports default.
        String scheme = "default";
        if (getIntent() != null && getIntent().getData() != null) {
            scheme = getIntent().getData().getScheme();
        }
        // 打开页面时上报类名与scheme
        Lx lx = Lx.create();
        lx.setBid("b_pay_neo_common_sc");
        lx.put("CommonWebViewActivity", "class_name");
        lx.put(scheme, "schema");
        lx.send();
    }
}
