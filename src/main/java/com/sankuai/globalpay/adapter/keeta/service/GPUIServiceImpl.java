/*
 * Supplies the loading UI: the style value comes from LoadingDialogs, and each createLoadingDialog
 * call returns a new PulsatingDotLoadingServiceDialog bound to the given context.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import android.content.Context;

import com.sankuai.globalpay.adapter.keeta.ui.loading.PulsatingDotLoadingServiceDialog;
import com.sankuai.globalpay.service.registry.service.IGPUIService;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

public class GPUIServiceImpl implements IGPUIService {
    @Override
    public final int getLoadingStyle() {
        return LoadingDialogs.getLoadingStyle();
    }

    @Override
    public final PulsatingDotLoadingServiceDialog createLoadingDialog(Context context) {
        return new PulsatingDotLoadingServiceDialog(context);
    }
}
