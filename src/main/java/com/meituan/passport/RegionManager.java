/*
 * Switches the account's region on the server and stores the token the server returns.
 * switchRegion reports success at once when the region already matches the current one, and fails
 * with -999 when there is no user or token. Otherwise it sends the current token, the SDK secret
 * key and the region through UserApiClient and answers the callback later from the response
 * handler. A changed token and its tkContext are written onto the same User object read at the
 * start, then saved through UserCenter.updateUserInfo. Access goes through a lazily created
 * singleton.
 */
package com.meituan.passport;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.api.PassportCallback;
import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.network.api.UserApiClient;
import com.meituan.passport.oversea.plugin.PassportCompassManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.SwitchRegionResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

/**
 * 切换区域管理类
 * <p>
 * 用户登录时切换地域会换取新的token并更新到账户中
 */
public final class RegionManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance.
     */
    public static volatile RegionManager instance = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RegionManager getInstance() {
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    /***
     * 切换地域，已登录时向服务端换取新的token
     * @param region 地域
     * @param callback 切换回调
     */
    public void switchRegion(@NonNull final String region, @NonNull final PassportCallback callback) {
        // region相同，直接回调 success
        if (TextUtils.equals(region, PassportCompassManager.getInstance().getRegion())) {
            MiscUtils.logPassport("RegionManager.switchRegion",
                    "switchRegion equals current region: " + region,
                    "success");
            callback.onSuccess();
            return;
        }

        final User user = UserCenter.getInstance(SecurityHelper.getContext()).getUser();
        if (user == null || TextUtils.isEmpty(user.token)) {
            MiscUtils.logPassport("RegionManager.switchRegion", "user is null or token is empty", "return");
            callback.onFailed(-999, "User not logged in");
            return;
        }

        // Captured before the request so the response handler can compare it with the token the
        // server returns.
        final String oldToken = user.token;
        String secretKey = PassportSdkManager.getInstance().getSecretKey();
        MiscUtils.logPassport("RegionManager.switchRegion", "switching to region", region);
        UserApiClient.getInstance().switchRegion(oldToken, secretKey, region).enqueue(new PassportBaseCallback<SwitchRegionResult>() {
            @Override
            public void onResponse(final Call<SwitchRegionResult> call,
                                   final Response<SwitchRegionResult> response) {
                MiscUtils.logPassport("RegionManager.switchRegion", "request succeed", null);
                // A non-successful status or an empty body is reported as -999 here rather than
                // going through onFail.
                if (!response.isSuccessful() || response.getBody() == null) {
                    callback.onFailed(-999, "Invalid response");
                    return;
                }

                SwitchRegionResult body = response.getBody();

                String newToken = body.token;
                if (TextUtils.isEmpty(newToken)) {
                    callback.onFailed(-999, "No token returned");
                    return;
                }

                // Storage is written only when the server issued a different token; success is
                // reported in both cases.
                if (!TextUtils.equals(newToken, oldToken)) {
                    updateToken(newToken, body.tkContext, user);
                }

                callback.onSuccess();
            }

            @Override
            public void onFail(final Call<SwitchRegionResult> call, @Nullable final ApiException exception) {
                MiscUtils.logPassport("RegionManager.switchRegion", "switchRegion failed, exception message = ", exception != null ? exception.getMessage() : "");
                if (exception == null) {
                    callback.onFailed(-999, "Unknown error");
                } else {
                    // The server's own error code and message are passed through; only a missing
                    // exception is mapped to -999.
                    callback.onFailed(exception.code, exception.getMessage());
                }
            }
        });
    }

    /**
     * Changes the passed User in place before saving it, so the object captured in switchRegion
     * also carries the new token and tkContext. The empty-token branch only logs; switchRegion
     * already rejects an empty token before calling this.
     */
    private void updateToken(String token, String tkContext, User user) {
        if (TextUtils.isEmpty(token)) {
            MiscUtils.logPassport("RegionManager.updateToken", "user is null or token is empty", "return");
        } else {
            user.token = token;
            user.tkContext = tkContext;
            MiscUtils.logPassport("RegionManager.updateToken", "token updates successfully after region switch", "");
            UserCenter.getInstance(SecurityHelper.getContext()).updateUserInfo(user);
        }

    }
}
