/*
 * Declares the phone-number endpoints: forced binding, changing the number, SMS login, a risk
 * check, and binding after third-party login. Each apply call returns a
 * MobilePhoneVerifyCodeResult, and its matching bind or login call returns a User.
 * MobilePhoneApiClient fills the form maps and calls them. All are form-encoded POSTs with a UTF-8
 * Accept-Charset header and a 10000 timeout header.
 */
package com.meituan.passport.oversea.network.api;

import com.meituan.passport.pojo.MobilePhoneVerifyCodeResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;

import java.util.Map;

public interface MobilePhoneApi {

    /**
     * The bindmobile pair is driven by a bind_mobile_ticket, while the changemobile pair below
     * works from a login token and token_id.
     */
    @POST("bindmobile/v1/apply")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<MobilePhoneVerifyCodeResult> forceBindMobilePhone(@FieldMap Map<String, Object> params);

    @POST("bindmobile/v1/bind")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> forceMobilePhoneVerify(@FieldMap Map<String, Object> params);

    @POST("changemobile/v1/apply")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<MobilePhoneVerifyCodeResult> bindMobilePhone(@FieldMap Map<String, Object> params);

    @POST("changemobile/v1/bind")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> mobilePhoneVerify(@FieldMap Map<String, Object> params);

    @POST("mobilelogin/v1/mobilelogin")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> mobileLogin(@FieldMap Map<String, Object> params);

    @POST("mobilelogin/v1/mobileloginapply")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<MobilePhoneVerifyCodeResult> mobileLoginApply(@FieldMap Map<String, Object> params);

    /**
     * Shares the result type of the apply calls rather than having its own.
     */
    @POST("mobilelogin/v1/userriskcheck")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<MobilePhoneVerifyCodeResult> userRiskCheck(@FieldMap Map<String, Object> params);

    /**
     * third_type is substituted into the path, so one declaration serves every third-party type;
     * the client passes a string derived from an int.
     */
    @POST("thirdlogin/commonlogin/oauth2/bindemobileapply/{third_type}")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<MobilePhoneVerifyCodeResult> thirdForceBindMobilePhone(@FieldMap Map<String, Object> params, @Path("third_type") String thirdType);

    @POST("thirdlogin/commonlogin/oauth2/bindemobile/{third_type}")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> thirdForceMobilePhoneVerify(@FieldMap Map<String, Object> params, @Path("third_type") String thirdType);
}
