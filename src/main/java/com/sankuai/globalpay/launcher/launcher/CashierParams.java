/*
 * Holds the input for one cashier session. Business fields come from a launch parameter map;
 * device and host fields are captured from PayParams and the PayBaseConfig provider when the
 * object is constructed. ParamsBuilder.fromMap is the path that fills the business fields, mapping
 * the URI keys below onto fields. Everything is then read through getters, and cloneCashierParams
 * gives an independent copy.
 */
package com.sankuai.globalpay.launcher.launcher;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.util.collection.CollectionUtils2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 收银台SDK入参
 */
@Keep
public class CashierParams implements Serializable, Cloneable {

    // 支付token字段
    private static final String URI_KEY_PAY_TOKEN = "pay_token";

    //申请单号(映射到参数applyOrderNo)
    private static final String URI_KEY_APPLY_ORDER_NO = "apply_order_no";

    //商户号
    private static final String URI_KEY_MERCHANT_NO_V2 = "merchantNo";

    // 商品订单号(映射到参数orderNo)
    private static final String URI_KEY_TRADE_NO = "trade_number";

    // 业务申请单结果页回调地址
    private static final String URI_KEY_CALLBACK_URL = "callback_url";

    // 商户号
    private static final String URI_KEY_MERCHANT_NO = "merchant_no";

    //附加数据
    private static final String URI_KEY_EXTRA_DATA = "extra_data";

    //收银台类型
    private static final String URI_KEY_CASHIER_TYPE = "cashier_type";

    //商户ID
    private static final String URI_KEY_MERCHANT_ID = "merchant_id";

    private static final String URI_KEY_FOREX_BIZ_IDENTITY = "forex_biz_identity";
    private static final String URI_KEY_BIZ_NAME = "biz_name";

    // 接入方指定支付方式
    private static final String URI_KEY_PAY_METHOD = "pay_method";

    //(非必需) 页面展示模式
    private static final String URI_KEY_PAGE_MODE = "page_mode";

    //产品码
    private static final String URI_KEY_PRODUCT_CODE = "product_code";

    /**
     * Every instance reports this value as adyenChannel; it is not taken from the provider's Adyen
     * channel.
     */
    private static final String ADYEN_CHANNEL = "Web";

    /**
     * Kept fixed so Java serialization does not reject data written before a compatible field
     * change.
     */
    private static final long serialVersionUID = 2281802607864321463L;

    private String adyenChannel;
    private String app;
    private String appVersion;
    private String city;
    private String channel;
    private String deviceId;
    private String fingerprint;
    private String imsi;
    private String language;
    private String locale;
    private String location;
    private String osVersion;
    private String platform;
    private String userId;
    private String uuid;
    private String token;
    private String version;

    private String payToken;
    private String applyOrderNo;
    private String tradeNo;
    private String merchantNo;
    private String callbackUrl;
    private String extraData;
    private String cashierType;
    private long forexBizIdentity;
    private String merchantId;
    public String payMethod;
    /**
     * Starts as the empty string, and fromMap replaces a null value with it, so getBizName never
     * returns null.
     */
    private String bizName = "";
    private String pageMode;
    private String productCode;


    public CashierParams() {
        // Device and host values are read once here and do not follow later changes in PayParams
        // or the provider.
        initNonBusinessParams();
    }

    /**
     * Holds the params built by fromMap; getParams returns that same instance.
     */
    public static final class ParamsBuilder {
        public CashierParams params;

        /**
         * A map that CollectionUtils2.isMapEmpty reports empty yields params with only the
         * constructor's values. Every value read is cast to String, so a non-string value throws
         * ClassCastException.
         */
        public static ParamsBuilder fromMap(HashMap map) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.params = new CashierParams();
            if (CollectionUtils2.isMapEmpty(map)) {
                return builder;
            }
            // Keys absent from the map leave their fields null.
            builder.params.tradeNo = (String) map.get(URI_KEY_TRADE_NO);
            builder.params.applyOrderNo = (String) map.get(URI_KEY_APPLY_ORDER_NO);
            builder.params.payToken = (String) map.get(URI_KEY_PAY_TOKEN);
            builder.params.extraData = (String) map.get(URI_KEY_EXTRA_DATA);
            builder.params.callbackUrl = (String) map.get(URI_KEY_CALLBACK_URL);
            builder.params.cashierType = (String) map.get(URI_KEY_CASHIER_TYPE);
            builder.params.payMethod = (String) map.get(URI_KEY_PAY_METHOD);
            builder.params.pageMode = (String) map.get(URI_KEY_PAGE_MODE);

            //1.先判断 merchantNo 参数
            if (map.containsKey(URI_KEY_MERCHANT_NO_V2)) {
                // merchantNo wins over merchant_no. The test is containsKey, so a merchantNo key
                // mapped to null still wins and leaves merchantNo null even when merchant_no has a
                // value.
                builder.params.merchantNo = (String) map.get(URI_KEY_MERCHANT_NO_V2);
            } else if (map.containsKey(URI_KEY_MERCHANT_NO)) {
                builder.params.merchantNo = (String) map.get(URI_KEY_MERCHANT_NO);
            }
            if (map.containsKey(URI_KEY_MERCHANT_ID)) {
                builder.params.merchantId = (String) map.get(URI_KEY_MERCHANT_ID);
            }
            // A missing key leaves 0. A non-numeric or null value also gives 0, because
            // Long.parseLong throws NumberFormatException for both; for example "abc" gives 0
            // while "42" gives 42.
            if (map.containsKey(URI_KEY_FOREX_BIZ_IDENTITY)) {
                String forexBizIdentity = (String) map.get(URI_KEY_FOREX_BIZ_IDENTITY);
                try {
                    builder.params.forexBizIdentity = Long.parseLong(forexBizIdentity);
                } catch (NumberFormatException e) {
                    builder.params.forexBizIdentity = 0L;
                }
            }
            if (map.containsKey(URI_KEY_BIZ_NAME)) {
                // 业务方标识
                String bizName = (String) map.get(URI_KEY_BIZ_NAME);
                // A present key with a null value keeps the empty-string default.
                builder.params.bizName = bizName == null ? "" : bizName;
            }
            if (map.containsKey(URI_KEY_PRODUCT_CODE)) {
                String productCode = (String) map.get(URI_KEY_PRODUCT_CODE);
                builder.params.productCode = productCode;
            }
            return builder;
        }

        public final CashierParams getParams() {
            return params;
        }
    }

    private void initNonBusinessParams() {
        this.adyenChannel = ADYEN_CHANNEL;
        this.language = PayParams.getLanguage();
        this.locale = PayBaseConfig.getProvider().getLocale();
        this.channel = PayParams.getChannel();
        // version, appVersion, platform and imsi are set from literals. The PayParams and provider
        // calls next to the first three do not supply these values.
        PayParams.getVersion();
        this.version = "4.38.7";
        this.app = PayParams.getAppId();
        PayParams.getAppVersion();
        this.appVersion = "3.12.411";
        this.city = PayBaseConfig.getProvider().getCity();
        PayBaseConfig.getProvider().getPlatform();
        this.platform = "android";
        this.uuid = PayParams.getUuid();
        this.imsi = "";
        this.fingerprint = PayParams.getFingerprint();
        this.osVersion = PayParams.getOsVersion();
        this.deviceId = PayParams.getDeviceId();
        this.location = PayParams.getLocation();
        this.userId = PayParams.getUserId();
        this.token = PayBaseConfig.getProvider().getToken();
    }

    /**
     * Object.clone copies every field. The fields are Strings and a long, so the copy shares
     * nothing mutable with the original.
     */
    public CashierParams cloneCashierParams() {
        try {
            return (CashierParams) this.clone();
        } catch (CloneNotSupportedException e) {
            e.getMessage();
        }
        return null;
    }

    public String getAdyenChannel() {
        return adyenChannel;
    }

    public String getApp() {
        return app;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getApplyOrderNo() {
        return applyOrderNo;
    }

    public String getBizName() {
        return bizName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCashierType() {
        return cashierType;
    }

    public String getChannel() {
        return channel;
    }

    public String getCity() {
        return city;
    }

    public String getDeviceId() {
        return deviceId;
    }
    public String getExtraData(){
        return extraData;
    }
    public String getFingerprint() {
        return fingerprint;
    }

    public long getForexBizIdentity() {
        return forexBizIdentity;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocale() {
        return locale;
    }

    public String getLocation() {
        return location;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPageMode() {
        return pageMode;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getToken() {
        return token;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

}
