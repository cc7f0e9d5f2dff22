/*
 * Builds the field maps for the OAuth calls and turns them into Call objects through OAuthApi,
 * using the passport base address plus "/api/". Each method returns the Call for the caller to
 * run, for example through RequestExecutor.setCall. The three login entry points all go through
 * oauthLoginFull and differ only in whether collect_email and skip_modify_email_page are added.
 */
package com.meituan.passport.oversea.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.a_2;

import com.meituan.passport.oversea.bean.AccessFrequencyResult;
import com.meituan.passport.oversea.bean.BindResult;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.meituan.passport.oversea.network.api.BaseApiClient;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

public final class OAuthNetworkService extends BaseApiClient {

    public static volatile OAuthNetworkService instance;

    /**
     * Lazy singleton with double-checked locking: the volatile field lets a thread that skips the
     * lock see a fully constructed instance.
     */
    public static OAuthNetworkService getInstance() {
        if (instance == null) {
            synchronized (OAuthNetworkService.class) {
                if (instance == null) {
                    instance = new OAuthNetworkService();
                }
            }
        }
        return instance;
    }


    @Override
    public final String buildBaseUrl() {
        return AuthReporter.getBaseUrl() + "/api/";
    }

    public final Call<User> bindEmail(
            @Nullable String ticket,
            @NonNull String verifyCode,
            @NonNull String thirdType,
            @NonNull String promoSubscription) {

        HashMap emailBindParams = a_2.a(
                "ticket", ticket,
                "verify_code", verifyCode);
        emailBindParams.put("promo_subscription", promoSubscription);

        Call<User> res;

        // third_type is not in the form body here; it only fills the {third_type} path segment.
        res = getRetrofit().e(OAuthApi.class).bindemail(emailBindParams, thirdType);

        return res;
    }

    public final Call<AccessFrequencyResult> bindEmailApply(
            @Nullable String ticket,
            @NonNull String email,
            @NonNull String thirdType) {

        HashMap bindEmailApplyParams = a_2.a(
                "ticket", ticket, "email", email);

        return getRetrofit().e(OAuthApi.class).bindemailapply(bindEmailApplyParams, thirdType);
    }


    public final Call<BindResult> bindThird(
            @NonNull String token,
            @NonNull String thirdType,
            @NonNull String access_token_json,
            @Nullable String state) {

        // bindthird has no path variable, so the platform goes in the body as third_type, next to
        // the token and the access token JSON; state may be null.
        HashMap bindThirdParams = a_2.a("token", token, "third_type", thirdType);
        bindThirdParams.put("access_token_json", access_token_json);
        bindThirdParams.put("state", state);

        return getRetrofit().e(OAuthApi.class).bindthird(bindThirdParams);
    }

    public final Call<User> oauthLogin2(
            @NonNull OAuthResult oAuthResult,
            @Nullable String ticket,
            @NonNull String requestCode,
            @NonNull String responseCode,
            @NonNull String promoSubscription) {
        // Plain login: no collect_email field, and the modify-email page is not skipped.
        return oauthLoginFull(oAuthResult, ticket, requestCode, responseCode, promoSubscription, null, false);
    }

    public final Call<User> oauthLoginWithCollectEmail(
            @NonNull OAuthResult oAuthResult,
            @Nullable String ticket,
            @NonNull String requestCode,
            @NonNull String responseCode,
            @NonNull String promoSubscription,
            @Nullable String collectEmail) {
        // Same as oauthLogin2 but forwards collectEmail; a null value still leaves the field out.
        return oauthLoginFull(oAuthResult, ticket, requestCode, responseCode, promoSubscription, collectEmail, false);
    }

    public final Call<User> oauthLoginFull(
            @NonNull OAuthResult oAuthResult,
            @Nullable String ticket,
            @NonNull String requestCode,
            @NonNull String responseCode,
            @NonNull String promoSubscription,
            @Nullable String collectEmail,
            boolean skipModifyEmail) {

        HashMap<String, Object> oauthLoginParams = new HashMap<>();
        // The OAuth type is sent both as the third_type field and, further down, as the path
        // segment, so the two always match.
        oauthLoginParams.put("third_type", oAuthResult.getOauthType());
        oauthLoginParams.put("access_token_json", oAuthResult.getAccessTokenJson());
        oauthLoginParams.put("state", oAuthResult.getState());
        oauthLoginParams.put("email", oAuthResult.getEmail());
        // token_id comes from the SDK manager's getSecretKey, not from the OAuth result.
        oauthLoginParams.put("token_id", PassportSdkManager.getInstance().getSecretKey());
        oauthLoginParams.put("ticket", ticket);
        oauthLoginParams.put("request_code", requestCode);
        oauthLoginParams.put("response_code", responseCode);
        oauthLoginParams.put("promo_subscription", promoSubscription);
        // Optional fields are added only when requested, so a request without them has no such
        // keys at all rather than empty values.
        if (collectEmail != null) {
            oauthLoginParams.put("collect_email", collectEmail);
        }
        // Neither wrapper in this class passes true, so only direct callers of oauthLoginFull can
        // send skip_modify_email_page=1.
        if (skipModifyEmail) {
            oauthLoginParams.put("skip_modify_email_page", "1");
        }

        Call<User> res;

        res = getRetrofit().e(OAuthApi.class).oauthLogin(oauthLoginParams, oAuthResult.getOauthType());

        return res;
    }



}
