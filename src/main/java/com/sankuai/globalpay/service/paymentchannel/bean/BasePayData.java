/*
 * Plain holder for a payment's order number, idempotentId, normal and app-link URLs, an action
 * JSON object and extra key-value data.
 */
package com.sankuai.globalpay.service.paymentchannel.bean;

import androidx.annotation.Keep;

import java.util.Map;

import org.json.JSONObject;

@Keep
public class BasePayData {

    public String payOrderNo;
    public String idempotentId;
    public String normalUrl;
    public String appLinkUrl;
    public JSONObject actionObj;
    public Map<String, Object> extendData;

}
