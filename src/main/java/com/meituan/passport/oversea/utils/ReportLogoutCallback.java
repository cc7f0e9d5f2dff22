/*
 * Handles the result of the logout report request sent by LogoutReporter. Both outcomes reset the
 * compass register region to an empty string. Only a successful response with a non-null body
 * clears the stored caller info; after a failure it stays set, and the exception message is
 * logged.
 */
package com.meituan.passport.oversea.utils;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.plugin.PassportCompassManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

public final class ReportLogoutCallback implements PassportBaseCallback<Void> {

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        PassportCompassManager compass = PassportCompassManager.getInstance();
        compass.setRegisterRegion("");
        if (response.getBody() != null && response.isSuccessful()) {
            LogoutUtils.getInstance().setCallerInfo(null);
        }
    }

    @Override
    public void onFail(Call<Void> call, @Nullable ApiException apiException) {
        PassportCompassManager compass = PassportCompassManager.getInstance();
        compass.setRegisterRegion("");
        MiscUtils.logPassport("ReportLogInfoUtils.reportUserLogoutInfo.onFailed", "exception is: ",
                apiException != null ? apiException.getMessage() : "");
    }
}
