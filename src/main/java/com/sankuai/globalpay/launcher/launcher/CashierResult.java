/*
 * Carries the outcome the cashier reports back: an int status (cancel 0, success 1, fail 2), a
 * JSON result string and a map of extra data. The fixed-JSON factories fill resultData themselves,
 * while the String overloads pass the caller's text through. result(int, Map) is the only path
 * that checks the status range. CashierLauncherHelper.finishWithResult reads all three parts.
 */
package com.sankuai.globalpay.launcher.launcher;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 收银台回调给接入方的内容
 */
@Keep
public class CashierResult implements Serializable {

    /**
     * Key looked up in data to fill the pay_extra_data extra of success and fail intents.
     */
    public static final String KEY_PAY_EXTRA_DATA = "pay_extra_data";
    public static final String KEY_ERROR_MESSAGE = "errorMessage";
    public static final String KEY_CHECK_ERROR_STATUS = "checkErrorStatus";

    /**
     * 支付结果-取消
     */
    public static final int CASHIER_CANCEL = 0;

    /**
     * 支付结果-成功
     */
    public static final int CASHIER_SUCCESS = 1;

    /**
     * 支付结果-失败
     */
    public static final int CASHIER_FAIL = 2;
    /**
     * 支付结果
     */
    private int status;

    /**
     * 支付结果,为json string
     */
    private String resultData;

    /**
     * 接入方需要数据
     */
    private Map<String, Object> data = new HashMap<>();

    /**
     * Private, so code outside the class gets instances only through the factories, each of which
     * sets a status.
     */
    private CashierResult() {
    }

    /**
     * 用户未成功打开收银台，回调的结果
     */
    public static CashierResult emptyResult() {
        CashierResult result = new CashierResult();

        result.setStatus(CASHIER_CANCEL);
        // Unlike payCancelResult(), the cancel payload here is nested under resultData beside a
        // resultCode of -1, as {"resultCode":-1,"resultData":{"status":"cancel",...}}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("resultCode", new JsonPrimitive(-1));
        JsonObject resultDataObj = new JsonObject();
        resultDataObj.add("status", new JsonPrimitive("cancel"));
        resultDataObj.add("code", new JsonPrimitive(10001400));
        resultDataObj.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        jsonObject.add("resultData", resultDataObj);
        result.setResultData(jsonObject.toString());

        return result;
    }

    /**
     * 支付取消
     */
    public static CashierResult payCancelResult(String payExtraData) {
        CashierResult result = new CashierResult();

        result.setStatus(CASHIER_CANCEL);
        // Empty or null text leaves resultData null, and the same holds for the success and fail
        // overloads.
        if (!TextUtils.isEmpty(payExtraData)) {
            result.setResultData(payExtraData);
        }

        return result;
    }

    /**
     * 支付取消
     */
    public static CashierResult payCancelResult() {
        CashierResult result = new CashierResult();

        result.setStatus(CASHIER_CANCEL);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("status", new JsonPrimitive("cancel"));
        jsonObject.add("code", new JsonPrimitive(10001400));
        jsonObject.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        result.setResultData(jsonObject.toString());

        return result;
    }

    /**
     * 支付成功
     */
    public static CashierResult paySuccessResult(String payExtraData) {
        CashierResult result = new CashierResult();

        result.setStatus(CASHIER_SUCCESS);
        if (!TextUtils.isEmpty(payExtraData)) {
            result.setResultData(payExtraData);

        }

        return result;
    }

    /**
     * 支付成功
     */
    public static CashierResult paySuccessResult() {
        CashierResult result = new CashierResult();

        result.setStatus(CASHIER_SUCCESS);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("status", new JsonPrimitive("success"));
        jsonObject.add("code", new JsonPrimitive(10001200));
        jsonObject.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        result.setResultData(jsonObject.toString());
        return result;
    }

    /**
     * 支付失败原因
     */
    public static CashierResult payFailResult(String payExtraData) {
        CashierResult result = new CashierResult();

        result.setStatus(CASHIER_FAIL);
        if (!TextUtils.isEmpty(payExtraData)) {
            result.setResultData(payExtraData);

        }

        return result;
    }

    /**
     * 支付失败原因
     */
    public static CashierResult payFailResult() {
        CashierResult result = new CashierResult();

        result.setStatus(CASHIER_FAIL);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("status", new JsonPrimitive("fail"));
        jsonObject.add("code", new JsonPrimitive(10001401));
        jsonObject.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        result.setResultData(jsonObject.toString());

        return result;
    }

    /**
     * Copies data first, so the later put never writes into the map the caller passed to setData;
     * a null map becomes an empty one.
     */
    public void checkAndHandleError() {
        if (data != null) {
            data = new HashMap<>(data);
        } else {
            data = new HashMap<>();
        }
        // A status outside 0 to 2 is kept under checkErrorStatus, the value of
        // KEY_CHECK_ERROR_STATUS, and replaced by fail. For example, status 7 becomes 2, and data
        // holds checkErrorStatus=7.
        if (status < CASHIER_CANCEL || status > CASHIER_FAIL) {
            data.put("checkErrorStatus", status);
            status = CASHIER_FAIL;
        }
    }

    public static CashierResult result(int status, Map<String, Object> data) {
        CashierResult result = new CashierResult();
        result.setStatus(status);

        // resultData is never set here and stays null. The check runs after setData, so the copy
        // and the range rule apply to the caller's map and status.
        result.setData(data);
        result.checkAndHandleError();

        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getResultData() {
        return resultData;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
