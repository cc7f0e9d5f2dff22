/*
 * Builds form bodies for forced binding, changing the number, SMS login and risk checks, and sends
 * them through MobilePhoneApi on the cached client, using AuthReporter's base URL with /api/
 * appended. The apply calls that trigger a code go through addChannelParams. It adds the send
 * channel under a key each caller chooses, then either a WhatsApp backfill flag for channel "1"
 * when that channel is enabled or, for any other channel, the app signature hash. The third-party
 * variants send the same bodies as the forced-binding ones and differ only in the path segment
 * built from the int type.
 */
package com.meituan.passport.oversea.network.api;

import android.text.TextUtils;

import com.meituan.passport.oversea.autofill.AppSignatureHelper;
import com.meituan.passport.oversea.autofill.PassportOtpChannel;
import com.meituan.passport.oversea.network.AuthReporter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.MobilePhoneVerifyCodeResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

/**
 * 请求网关client
 *
 */
public final class MobilePhoneApiClient extends BaseApiClient {
    /**
     * Set lazily by getInstance; volatile makes a client stored by one thread visible to others.
     */
    public static volatile MobilePhoneApiClient instance;

    public static MobilePhoneApiClient getInstance() {
        // When nothing is stored yet, a new client is created while holding the class lock,
        // stored, and then returned.
        if (instance == null) {
            synchronized (MobilePhoneApiClient.class) {
                instance = new MobilePhoneApiClient();
            }
        }
        return instance;
    }

    @Override
    public final String buildBaseUrl() {
        return AuthReporter.getBaseUrl() + "/api/";
    }

    /**
     * 手机验证触发验证码
     */
    public final Call<MobilePhoneVerifyCodeResult> forceBindMobilePhone(String token, String mobilePhone, String countryCode, String requestCode, String responseCode, String channel) {
        HashMap<String, Object> body = buildBindParams(token, mobilePhone, countryCode, requestCode, responseCode);
        // The channel key is send_channel here but sendChannel in mobileLoginApply; each is sent
        // exactly as spelled.
        addChannelParams("send_channel", channel, body);
        return getRetrofit().e(MobilePhoneApi.class).forceBindMobilePhone(body);
    }

    /**
     * 手机验证
     */
    public final Call<User> forceMobilePhoneVerify(String token, String mobilePhone, String countryCode, String code) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("bind_mobile_ticket", token, "mobile", mobilePhone);
        body.put("country_code", countryCode);
        body.put("sms_code", code);
        return getRetrofit().e(MobilePhoneApi.class).forceMobilePhoneVerify(body);
    }

    /**
     * bind mobile phone
     */
    public final Call<MobilePhoneVerifyCodeResult> bindMobilePhone(
            String token, String tokenId, String phoneNumber,
            String countryCode, String requestCode, String responseCode) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("token", token, "token_id", tokenId);
        body.put("mobile", phoneNumber);
        body.put("country_code", countryCode);
        body.put("request_code", requestCode);
        body.put("response_code", responseCode);
        // from_login is put as a Boolean, not a string.
        body.put("from_login", true);
        // With a null channel no channel key is written, and since null isn't "1" the hash branch
        // runs, adding backFillAppHash when a hash is available.
        addChannelParams(null, null, body);
        return getRetrofit().e(MobilePhoneApi.class).bindMobilePhone(body);
    }


    /**
     * mobile phone verify
     */
    public final Call<User> mobilePhoneVerify(
            String token, String mobileTicket, String phoneNumber,
            String countryCode, String code) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("token", token, "change_mobile_ticket", mobileTicket);
        body.put("mobile", phoneNumber);
        body.put("country_code", countryCode);
        body.put("sms_code", code);
        body.put("from_login", true);
        return getRetrofit().e(MobilePhoneApi.class).mobilePhoneVerify(body);
    }

    /**
     * 手机登录
     */
    public final Call<User> mobileLogin(String uuid, String mobilePhone, String countryCode, String code, String requestCode, String responseCode) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("user_ticket", uuid, "mobile", mobilePhone);
        body.put("country_code", countryCode);
        body.put("sms_code", code);
        // set_cookie is fixed to false, and unlike the apply calls no channel parameters are
        // added.
        body.put("set_cookie", false);
        body.put("request_code", requestCode);
        body.put("response_code", responseCode);
        return getRetrofit().e(MobilePhoneApi.class).mobileLogin(body);
    }

    /**
     * 手机登录 触发验证码
     */
    public final Call<MobilePhoneVerifyCodeResult> mobileLoginApply(String uuid, String mobilePhone, String countryCode, String tokenid, String channel) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("user_ticket", uuid, "mobile", mobilePhone);
        body.put("country_code", countryCode);
        body.put("token_id", tokenid);
        // For channel "1" this puts sendChannel=1 and, when WHATSAPP is enabled,
        // whatsAppBackfill=true; for "2" it puts sendChannel=2 plus backFillAppHash when a hash
        // exists.
        addChannelParams("sendChannel", channel, body);
        return getRetrofit().e(MobilePhoneApi.class).mobileLoginApply(body);
    }

    /**
     * user risk check
     */
    public final Call<MobilePhoneVerifyCodeResult> userRiskCheck(
            String mobilePhone, String countryCode, String tokenId,
            String requestCode, String responseCode
    ) {
        // No channel or hash is added here, even though the result type matches the apply calls.
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("mobile", mobilePhone, "country_code", countryCode);
        body.put("token_id", tokenId);
        body.put("request_code", requestCode);
        body.put("response_code", responseCode);
        return getRetrofit().e(MobilePhoneApi.class).userRiskCheck(body);
    }

    /**
     * third party bind mobile phone
     */
    public final Call<MobilePhoneVerifyCodeResult> thirdForceBindMobilePhone(int type, String token, String mobilePhone, String countryCode, String requestCode, String responseCode, String sendChannel) {
        HashMap<String, Object> body = buildBindParams(token, mobilePhone, countryCode, requestCode, responseCode);
        addChannelParams("send_channel", sendChannel, body);
        // The body matches forceBindMobilePhone's; only the third_type path segment, obtained from
        // g.b with the int type, differs.
        return getRetrofit().e(MobilePhoneApi.class).thirdForceBindMobilePhone(body, com.facebook.react.uimanager.events.g.b(type));
    }

    /**
     * third party bind mobile phone verify
     */
    public final Call<User> thirdForceMobilePhoneVerify(int type, String token, String mobilePhone, String countryCode, String code) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("bind_mobile_ticket", token, "mobile", mobilePhone);
        body.put("country_code", countryCode);
        body.put("sms_code", code);
        // Same keys as forceMobilePhoneVerify, sent to the third-party path for the given type.
        return getRetrofit().e(MobilePhoneApi.class).thirdForceMobilePhoneVerify(body, com.facebook.react.uimanager.events.g.b(type));
    }

    /**
     * Shared by both forced-binding apply calls: starts from the ticket and phone passed to a_2.a,
     * then adds country_code and both codes, null included.
     */
    public static HashMap buildBindParams(String token, String mobilePhone, String countryCode, String requestCode, String responseCode) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("bind_mobile_ticket", token, "mobile", mobilePhone);
        body.put("country_code", countryCode);
        body.put("request_code", requestCode);
        body.put("response_code", responseCode);
        return body;
    }

    /**
     * The channel is stored under the caller's key only when non-empty, but the second step runs
     * in every case. Only the exact string "1" takes the backfill-flag branch; every other value,
     * null and empty included, takes the app-hash branch.
     */
    public static void addChannelParams(String sendChannelKey, String sendChannel, HashMap body) {
        if (!android.text.TextUtils.isEmpty(sendChannel)) {
            body.put(sendChannelKey, sendChannel);
        }
        // Calling equals on the literal keeps a null channel from throwing.
        if ("1".equals(sendChannel)) {
            // channel "1": request WhatsApp backfill when that channel is enabled
            if (PassportSdkManager.getInstance().isChannelEnabled(PassportOtpChannel.WHATSAPP)) {
                body.put("whatsAppBackfill", Boolean.TRUE);
            }
        } else {
            // The hash comes from AppSignatureHelper for the context SecurityHelper provides; a
            // null or empty hash adds nothing.
            String backFillHash = AppSignatureHelper.getInstance(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext()).getHash();
            if (!TextUtils.isEmpty(backFillHash)) {
                body.put("backFillAppHash", backFillHash);
            }
        }
    }
}
