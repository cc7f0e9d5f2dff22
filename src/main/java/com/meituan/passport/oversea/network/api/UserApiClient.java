/*
 * Sends account requests through ApiUserApi on the cached client, using AuthReporter's base URL
 * with /api/user/v1/ appended. The requests cover region switching, experiment lookup, token
 * refresh, logout reporting and applying for a password reset. Most bodies are built from the
 * given strings; getExperiment forwards a copy of the caller's map, and resetPassword also fills a
 * header map.
 */
package com.meituan.passport.oversea.network.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.passport.oversea.network.AuthReporter;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.pojo.ReportLogoutParams;
import com.meituan.passport.pojo.SwitchRegionResult;
import com.meituan.passport.pojo.TokenResult;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

/**
 * 请求网关client
 *
 */
public final class UserApiClient extends BaseApiClient {
    public static volatile UserApiClient instance;

    /**
     * When nothing is stored yet, a new client is created while holding the class lock, stored,
     * and then returned.
     */
    public static UserApiClient getInstance() {
        if (instance == null) {
            synchronized (UserApiClient.class) {
                instance = new UserApiClient();
            }
        }
        return instance;
    }

    @Override
    public final String buildBaseUrl() {
        return AuthReporter.getBaseUrl() + "/api/user/v1/";
    }

    /**
     * Switch User Region
     */
    public final Call<SwitchRegionResult> switchRegion(String token, String tokenId, String region) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("token", token,
                "token_id", tokenId);
        body.put("switch_region", region);
        // The context for the target region is always built, but it is sent only while
        // HornUtil.tokenStandardizationDisabled is false and TunnelHelper returns a non-empty
        // string.
        String tkContext = com.dianping.nvnetwork.tunnel.tool.TunnelHelper.buildTkContext(region);
        if(!HornUtil.tokenStandardizationDisabled && !TextUtils.isEmpty(tkContext)){
            body.put("switch_region_tk_context_plain", tkContext);
        }
        return getRetrofit().e(ApiUserApi.class).switchRegion(body);
    }


    public final Call getExperiment(HashMap hashMap) {
        // Copies into a String-keyed map, so later edits don't reach the caller's map.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(hashMap);
        return getRetrofit().e(ApiUserApi.class).experiment(params);
    }

    public final Call<TokenResult> refreshToken(String token, String tokenId) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("token", token,
                "token_id", tokenId);
        return getRetrofit().e(ApiUserApi.class).refreshToken(body);
    }

    /**
     * params must be non-null; token, type and detail are put as read, nulls included, and the
     * Void result means no response body is parsed.
     */
    public final Call<Void> reportLogout(@NonNull ReportLogoutParams params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", params.token);
        map.put("type", params.type);
        map.put("detail", params.detail);
        return getRetrofit().e(ApiUserApi.class).reportLogoutInfo(map);
    }

    public final Call<JsonObject> resetPassword(String sendMediaType, String token, String requestCode, String responseCode) {
        HashMap<String, Object> headers = new HashMap<>();
        HashMap<String, Object> body = new HashMap<>();
        // The value passed as sendMediaType goes into the email field, and the token travels as
        // the joinkey header rather than in the form.
        body.put("email", sendMediaType);
        headers.put("joinkey", token);
        // Codes are added only when non-empty, so with both empty the form holds email alone.
        if (!TextUtils.isEmpty(requestCode)) {
            body.put("request_code", requestCode);
        }
        if (!TextUtils.isEmpty(responseCode)) {
            body.put("response_code", responseCode);
        }
        return getRetrofit().e(ApiUserApi.class).resetPasswordApply(headers, body);
    }

}
