package com.meituan.passport.process;

import android.os.Handler;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.PassportRouter;

import java.util.HashMap;

/**
 * Opens the account info collection page after a sign-up, under the passport base URL with the
 * user's token, region and city.
 */
public final class CollectionPageLauncher {
    /**
     * Posts rather than runs, so the page opens on the main thread from any caller.
     */
    public static void launch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", UserCenter.getInstance(SecurityHelper.getContext()).getToken());
                params.put("region", PassportSdkManager.getInstance().getRegion());
                params.put("cityId", PassportSdkManager.getInstance().getCityId());
                params.put("service", "consumer");
                PassportRouter.openPage(SecurityHelper.getContext(),
                        PassportRouter.getBaseUrl() + "/pc/account-info-collection", params);
            }
        });
    }
}
