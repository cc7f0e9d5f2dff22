/*
 * Holds the values a cashier launch needs. The nested Builder reads the business values from a
 * caller's map, while the constructor fills device, user and app values from CommonParams.
 * Builder.fromMap always creates a fresh instance first, so the constructor's values are set
 * before any map key is read, and the map only writes the business fields. Instances are
 * Serializable and can be copied with cloneCashierParams, which works because the class implements
 * Cloneable.
 */
package com.meituan.android.internationCashier.launcher;

import androidx.annotation.Keep;

import com.meituan.android.internationalBase.params.CommonParams;
import com.meituan.android.internationalBase.utils.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class CashierParams implements Serializable, Cloneable {
    private static final long serialVersionUID = 2281802607864321463L;
    /*外部传入参数start*/
    private String callbackUrl;
    private String payToken;
    private String merchantId;
    private String merchantNo;
    /**
     * Stays 0 when the forex key is absent, maps to null, or holds text that does not parse as a
     * long.
     */
    private long forexBizIdentity;
    private String tradeNo;
    private String extraData;
    public String payMethod;
    private String cashierType;
    /*外部传入参数end*/

    public String getPayMethod() {
        return payMethod;
    }

    /*跟业务无关参数start*/
    private String adyenChannel;
    private String language;
    private String locale;
    private String app;
    private String version;
    private String channel;
    private String deviceId;
    private String platform;
    private String fingerprint;
    private String userId;
    private String token;
    private String appVersion;
    private String imsi;
    private String osVersion;
    private String city;
    private String location;
    private String uuid;
    /*跟业务无关参数end*/

    public CashierParams() {
        super();
        // Runs on every construction, including the one inside Builder.fromMap, so even an empty
        // parameter map yields an instance whose device and user fields are filled.
        initNonBusinessParams();
    }

    /**
     * Each CommonParams value is read once, at construction, so later changes in CommonParams
     * reach neither this instance nor its clones. adyenChannel, version, appVersion and platform
     * are set from fixed literals rather than from CommonParams.
     */
    private void initNonBusinessParams() {
        //跟业务无关参数start
        adyenChannel = "Web";
        language = CommonParams.getLanguage();
        locale = CommonParams.getLocale();
        channel = CommonParams.getChannel();
        CommonParams.getVersion();
        version = "4.33.3";
        app = CommonParams.getApp();
        CommonParams.getAppVersion();
        appVersion = "3.8.312";
        city = CommonParams.getCity();
        CommonParams.getPlatform();
        platform = "android";
        uuid = CommonParams.getUuid();
        imsi = "";
        fingerprint = CommonParams.getFingerprint();
        osVersion = CommonParams.getOsVersion();
        deviceId = CommonParams.getDeviceId();
        location = CommonParams.getLocation();
        userId = CommonParams.getUserId();
        token = CommonParams.getToken();
        //跟业务无关参数end
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getAdyenChannel() {
        return adyenChannel;
    }

    public long getForexBizIdentity() {
        return forexBizIdentity;
    }

    public String getCashierType() {
        return cashierType;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocale() {
        return locale;
    }

    public String getChannel() {
        return channel;
    }

    public String getApp() {
        return app;
    }

    public String getVersion() {
        return version;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImsi() {
        return imsi;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 拷贝构造
     *
     * @return CashierParams
     */
    public CashierParams cloneCashierParams() {
        try {
            // Object.clone makes a field-by-field copy that shares the same String references.
            // Because every field is a String or a long, reassigning a field on one copy leaves
            // the other unchanged.
            CashierParams ret = (CashierParams) this.clone();
            return ret;
        } catch (CloneNotSupportedException e) {
            e.getMessage();
        }
        // Reached only when clone throws CloneNotSupportedException, in which case the caller
        // receives null.
        return null;
    }

    /**
     * Fills a CashierParams from a map of launch keys. The result is exposed both through the
     * public params field and through getParams.
     */
    public static final class Builder {

        private static final String ADYEN_CHANNEL = "Web";
        private static final String URI_KEY_EXTRA_DATA = "extra_data";
        private static final String URI_KEY_CALLBACK_URL = "callback_url";
        private static final String URI_KEY_PAY_TOKEN = "pay_token";
        private static final String URI_KEY_CASHIER_TYPE = "cashier_type";
        private static final String URI_KEY_TRADE_NO = "trade_number";
        private static final String URI_KEY_MERCHANT_ID = "merchant_id";
        private static final String URI_KEY_MERCHANT_NO = "merchant_no";
        private static final String URI_KEY_PAY_METHOD = "pay_method";
        private static final String URI_KEY_MERCHANT_NO_V2 = "merchantNo";
        private static final String URI_KEY_FOREX_BIZ_IDENTITY = "forex_biz_identity";
        public CashierParams params;

        /**
         * When CollectionUtils.isEmpty reports the map empty, the builder is returned holding only
         * the constructor's values. Otherwise every value read must be a String or absent, since
         * each one is cast to String.
         */
        public static Builder fromMap(final HashMap paramMap) {

            Builder builder = new Builder();

            builder.params = new CashierParams();
            CashierParams params = builder.params;

            if (CollectionUtils.isEmpty(paramMap)) {
                return builder;
            }

            // A missing key leaves the field null, and a non-String value throws
            // ClassCastException at the cast.
            params.tradeNo = (String) paramMap.get(URI_KEY_TRADE_NO);
            params.payToken = (String) paramMap.get(URI_KEY_PAY_TOKEN);
            params.extraData = (String) paramMap.get(URI_KEY_EXTRA_DATA);
            params.callbackUrl = (String) paramMap.get(URI_KEY_CALLBACK_URL);
            params.cashierType = (String) paramMap.get(URI_KEY_CASHIER_TYPE);
            params.payMethod = (String) paramMap.get(URI_KEY_PAY_METHOD);
            // The camel-case key wins when both are present: a map holding "merchantNo" as "A" and
            // "merchant_no" as "B" gives "A". With neither key present, merchantNo stays null.
            if (paramMap.containsKey(URI_KEY_MERCHANT_NO_V2)) {
                builder.params.merchantNo = (String) paramMap.get(URI_KEY_MERCHANT_NO_V2);
            } else if (paramMap.containsKey(URI_KEY_MERCHANT_NO)) {
                builder.params.merchantNo = (String) paramMap.get(URI_KEY_MERCHANT_NO);
            }
            if (paramMap.containsKey(URI_KEY_MERCHANT_ID)) {
                params.merchantId = (String) paramMap.get(URI_KEY_MERCHANT_ID);
            }
            if (paramMap.containsKey(URI_KEY_FOREX_BIZ_IDENTITY)) {
                // Example: "12345" parses to 12345, while "abc" parses to 0. A key mapped to null
                // also ends at 0, because Long.parseLong throws NumberFormatException for null.
                String forexBizIdentity = (String) paramMap.get(URI_KEY_FOREX_BIZ_IDENTITY);
                try {
                    params.forexBizIdentity = Long.parseLong(forexBizIdentity);
                } catch (NumberFormatException e) {
                    //转换异常
                    params.forexBizIdentity = 0;
                }

            }

            return builder;
        }

        /**
         * Returns the same instance the builder filled, not a copy.
         */
        public final CashierParams getParams() {
            return params;
        }
    }


}
