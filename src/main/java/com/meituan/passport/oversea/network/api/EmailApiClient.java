/*
 * Builds the form bodies for email checking, login, registration, code requests and verification,
 * and sends them through EmailApi on the cached client from BaseApiClient. The base URL is
 * AuthReporter's base URL with an email-login path appended, so a change of that host rebuilds the
 * client on the next call. The two login methods add request_code and response_code only when
 * non-empty. checkEmail and reportEmailVerify put both codes every time, even when null.
 */
package com.meituan.passport.oversea.network.api;

import android.text.TextUtils;

import com.meituan.passport.oversea.encryption.RsaEncryptUtil;
import com.meituan.passport.oversea.network.AuthReporter;
import com.meituan.passport.pojo.EmailVerifyCodeResult;
import com.meituan.passport.pojo.PreCheckResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

/**
 * 请求网关client
 *
 */
public final class EmailApiClient extends BaseApiClient {
    /**
     * Set lazily by getInstance; volatile makes a client stored by one thread visible to others.
     */
    public static volatile EmailApiClient instance;

    public static EmailApiClient getInstance() {
        // When nothing is stored yet, a new client is created while holding the class lock,
        // stored, and then returned.
        if (instance == null) {
            synchronized (EmailApiClient.class) {
                instance = new EmailApiClient();
            }
        }
        return instance;
    }

    @Override
    public final String buildBaseUrl() {
        return AuthReporter.getBaseUrl() + "/api/emaillogin/v1/";
    }

    /**
     * 邮箱检查
     */
    public final Call<PreCheckResult> checkEmail(String email, String token, String requestCode, String responseCode) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("email", email, "token_id", token);
        // Both codes are stored even when null or empty, unlike the login methods below.
        body.put("request_code", requestCode);
        body.put("response_code", responseCode);
        return getRetrofit().e(EmailApi.class).checkEmail(body);
    }

    /**
     * 邮箱密码登陆
     */
    public final Call<User> emailPasswordLogin(String userTicket, String password, String requestCode, String responseCode) {
        HashMap<String, Object> params = androidx.concurrent.futures.a_2.a("user_ticket", userTicket, "password", password);
        // With requestCode null and responseCode empty, neither request_code nor response_code is
        // sent.
        if (!TextUtils.isEmpty(requestCode)) {
            params.put("request_code", requestCode);
        }
        if (!TextUtils.isEmpty(responseCode)) {
            params.put("response_code", responseCode);
        }
        return getRetrofit().e(EmailApi.class).emailPasswordLogin(params);
    }

    /**
     * 邮箱验证码登录
     */
    public final Call<User> emailLogin(String userTicket, String code, String serialNumber, String requestCode, String responseCode) {
        HashMap<String, Object> params = androidx.concurrent.futures.a_2.a("user_ticket", userTicket, "email_code", code);
        // serial_number is put unconditionally, null included, while the two codes stay optional.
        params.put("serial_number", serialNumber);
        if (!TextUtils.isEmpty(requestCode)) {
            params.put("request_code", requestCode);
        }
        if (!TextUtils.isEmpty(responseCode)) {
            params.put("response_code", responseCode);
        }
        return getRetrofit().e(EmailApi.class).emailLogin(params);
    }

    /**
     * 邮箱注册
     */
    public final Call<User> emailRegister(String userTicket, String password, String username,
                                          String code, String serialNumber, String subscribe) {
        HashMap<String, Object> params = androidx.compose.ui.graphics.colorspace.b.b("user_ticket", userTicket);
        params.put("password", RsaEncryptUtil.encryptIfPossible(password));
        params.put("username", username);
        params.put("email_code", code);
        params.put("serial_number", serialNumber);
        // subscribe is forwarded exactly as the caller formats it, under promo_subscription.
        params.put("promo_subscription", subscribe);
        return getRetrofit().e(EmailApi.class).emailRegister(params);
    }

    /**
     * 邮箱验证码获取
     */
    public final Call<EmailVerifyCodeResult> emailLoginApply(String userTicket) {
        // Needs only the user ticket; the serial number that emailLogin and emailRegister send is
        // expected back in the EmailVerifyCodeResult.
        HashMap<String, Object> params = androidx.compose.ui.graphics.colorspace.b.b("user_ticket", userTicket);
        return getRetrofit().e(EmailApi.class).emailLoginApply(params);
    }

    /**
     * 邮箱验证登陆
     */
    public final Call<EmailVerifyCodeResult> reportEmailVerify(String userTicket, String password,
                                                               String username, String requestCode, String responseCode) {
        HashMap<String, Object> params = androidx.compose.ui.graphics.colorspace.b.b("user_ticket", userTicket);
        // As in emailRegister, the password is passed through RsaEncryptUtil.encryptIfPossible
        // before it enters the form.
        params.put("password", RsaEncryptUtil.encryptIfPossible(password));
        params.put("username", username);
        params.put("request_code", requestCode);
        params.put("response_code", responseCode);
        return getRetrofit().e(EmailApi.class).reportEmailVerify(params);
    }
}
