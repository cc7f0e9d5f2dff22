/*
 * Handles the result of a token refresh request. On a usable response it writes the new token into
 * the stored user, reports success to the monitor and analytics, and records the outcome on the
 * TokenManager. On failure it reports the error code, and for auth error codes it starts a
 * negative logout through UserCenter.
 */
package com.meituan.passport;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.api.PassportSuccessCallback;
import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.monitor.MonitorFactory;
import com.meituan.passport.oversea.monitor.module.RefreshTokenMonitor;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.pojo.TokenResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

public final class TokenRefreshCallback implements PassportBaseCallback<TokenResult> {
    /**
     * Receives a refreshStatus string on every reported success and on every failure.
     */
    public final TokenManager tokenUpdater;
    /**
     * The token the refresh was started with. It is compared with the user's current token so that
     * a token changed in the meantime is not overwritten.
     */
    public final String oldToken;
    public final Long passportId,bizId;
    public TokenRefreshCallback(TokenManager tokenUpdater, String oldToken, Long passportId, Long bizId) {
        this.tokenUpdater = tokenUpdater;
        this.oldToken = oldToken;
        this.passportId = passportId;
        this.bizId = bizId;
    }

    @Override
    public void onResponse(Call<TokenResult> call, Response<TokenResult> response) {
        MiscUtils.logPassport("TokenManager.refreshToken", "request succeed", null);
        // A non-successful HTTP response or an empty body returns without any report and leaves
        // refreshStatus unchanged.
        if (response.isSuccessful() && response.body() != null) {
            TokenResult tokenResult = response.body();
            // Only status 1 with a non-empty token counts. Anything else also returns silently,
            // with no success or failure report.
            if (tokenResult.status != 1 || TextUtils.isEmpty(tokenResult.token)) {
                return;
            }
            User user = UserCenter.getInstance(SecurityHelper.getContext()).getUser();
            if (user == null) {
                return;
            }
            String currentToken = user.token;
            // If the user's token no longer equals oldToken, nothing is written, but the code
            // below still reports the refresh as successful.
            if (TextUtils.equals(oldToken, currentToken)) {
                String newToken = tokenResult.token;
                String tkContext = tokenResult.tkContext;
                // 写入新 token 并同步用户信息
                if (TextUtils.isEmpty(newToken)) {
                    MiscUtils.logPassport("TokenManager.updateToken", "user is null", "return");
                } else {
                    user.token = newToken;
                    user.tkContext = tkContext;
                    MiscUtils.logPassport("TokenManager.updateToken", "token updates successfully", null);
                    // The user is saved to PassportStorage first and then pushed to UserCenter, so
                    // both hold the new token and tkContext.
                    PassportStorage.saveUser(user);
                    UserCenter.getInstance(SecurityHelper.getContext()).updateUserInfo(user);
                }
            }
            RefreshTokenMonitor handler = (RefreshTokenMonitor) MonitorFactory.getInstance().forScene("refreshToken");
            handler.reportRefreshSuccess();
            // "-999" stands in for the error code on success, the same value onFail uses when the
            // exception is null.
            PassportAnalytics.reportRefreshToken("成功","-999",passportId,bizId);
            tokenUpdater.refreshStatus = "刷新成功";
        }
    }

    @Override
    public void onFail(Call<TokenResult> call, @Nullable ApiException e) {
        MiscUtils.logPassport("TokenManager.refreshToken", "refreshToken failed, exception message = ", e != null ? e.getMessage() : "");
        RefreshTokenMonitor handler = (RefreshTokenMonitor) MonitorFactory.getInstance().forScene("refreshToken");
        // The failure is always reported to the monitor and analytics, including when the
        // exception is null.
        handler.reportRefreshFailure(e);
        PassportAnalytics.reportRefreshToken("失败",e!=null?String.valueOf(e.code):"-999",passportId,bizId);
        tokenUpdater.refreshStatus = "刷新失败";
        // With no exception there is no code to check, so a failure without one never leads to a
        // logout.
        if (e == null) {
            return;
        }
        if (LoginUtils.isAuthErrorCode(e.code)) {
            // The LogoutInfo carries data taken from the failed request together with the error
            // code, so the logout records why it happened.
            LogoutInfo.NativeUrlData nativeUrlData = new LogoutInfo.NativeUrlData(call.request().l(), e.code);
            LogoutInfo logoutInfo = new LogoutInfo("com.meituan.passport.oversea.library", nativeUrlData, null);
            UserCenter.getInstance(SecurityHelper.getContext())
                    .negativeLogout(logoutInfo, new EmptySuccessCallback());
        }
    }

    /**
     * Used when the caller has nothing to do after the negative logout succeeds.
     */
    private static final class EmptySuccessCallback implements PassportSuccessCallback {

        @Override
        public void onSuccess() {
            // do nothing
        }
    }
}
