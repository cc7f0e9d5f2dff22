/*
 * Declares what a UI service provides: a loading style as an int, and a pulsating-dot loading
 * dialog built for a given Context.
 */
package com.sankuai.globalpay.service.registry.service;

import android.content.Context;

import com.sankuai.globalpay.adapter.keeta.ui.loading.PulsatingDotLoadingServiceDialog;

public interface IGPUIService {
    int getLoadingStyle();

    // 创建 PulsatingDotLoadingServiceDialog 实例
    PulsatingDotLoadingServiceDialog createLoadingDialog(Context context);
}
