/*
 * Gives the payment service registry the current top activity, read from the running application
 * instance, which the cast requires to be an AuroraApplication.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.meituan.android.aurora.AuroraApplication;
import com.sankuai.globalpay.service.registry.service.IGPActivityService;

public class GPActivityServiceImpl implements IGPActivityService {
    @Nullable
    @Override
    public final Activity getActivity() {
        return ((AuroraApplication) AuroraApplication.getInstance()).getTopActivity();
    }
}
