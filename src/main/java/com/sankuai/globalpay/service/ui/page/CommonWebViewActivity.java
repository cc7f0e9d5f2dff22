/*
 * Web container activity that supplies CommonContainerAdapter and applies the app theme after the
 * base onCreate. It then sends one b_pay_neo_common_sc event that records the scheme of the
 * launching intent's data URI.
 */
package com.sankuai.globalpay.service.ui.page;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.ui.theme.ThemeUtils;
import com.sankuai.titans.base.TitansWebActivity;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

public final class CommonWebViewActivity extends TitansWebActivity implements IContainerProvider {
    @NonNull
    @Override
    public final IContainerAdapter getIContainerAdapter() {
        return new CommonContainerAdapter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);

        // default is kept only when there is no intent or no data URI; a URI that has no scheme
        // makes this value null.
        String schema = "default";
        if(getIntent() != null) {
            if(getIntent().getData() != null) {
                schema = getIntent().getData().getScheme();
            }
        }
        Lx report = Lx.newInstance();
        report.setEvent("b_pay_neo_common_sc");
        report.putParam("CommonWebViewActivity","class_name");
        report.putParam(schema,"schema");
        report.send();
    }
}
