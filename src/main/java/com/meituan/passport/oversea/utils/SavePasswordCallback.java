package com.meituan.passport.oversea.utils;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.mrn.utils.SuccessCallback;

/**
 * Notes in the passport log that the signed-in account's password was saved to the device's
 * credentials after a sign-in.
 */
public final class SavePasswordCallback implements SuccessCallback<String> {

    @Override
    public void onSuccess(String result) {
        MiscUtils.logPassport("LoadingManager.savePassword", "success", "true");
    }
}
