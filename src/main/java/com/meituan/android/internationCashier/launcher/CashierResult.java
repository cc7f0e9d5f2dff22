/*
 * Carries a cashier outcome back to the integrating caller as an int status (0 cancel, 1 success,
 * 2 fail), a map of extra data and a JSON string in resultData. The no-argument factories build
 * resultData with Gson, holding a status word, a numeric code and the cashier type. The String
 * factories keep the caller's JSON only when it is non-empty and otherwise leave resultData null.
 * Only result(int, Map) validates the status, through checkAndHandleError.
 */
package com.meituan.android.internationCashier.launcher;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 收银台SDK对接方返回结果封装类。
 */
@Keep
public class CashierResult implements Serializable {
    /**
     * 用户取消支付&SDK退出
     */
    public static final int CASHIER_CANCEL = 0;
    /**
     * 用户支付成功
     */
    public static final int CASHIER_SUCCESS = 1;
    /**
     * 支付失败
     */
    public static final int CASHIER_FAIL = 2;

    /**
     * Key under which checkAndHandleError records an out-of-range status before turning it into
     * CASHIER_FAIL.
     */
    public static final String KEY_CHECK_ERROR_STATUS = "checkErrorStatus";

    public static final String KEY_ERROR_MESSAGE = "errorMessage";

    public static final String KEY_PAY_EXTRA_DATA = "pay_extra_data";

    /**
     * 记录结果状态:
     * 0:用户取消支付，SDK退出
     * 1:用户支付成功
     * 2:支付失败
     */
    private int status;

    /**
     * 附加数据
     */
    private Map<String, Object> data;

    /**
     * 携带支付结果原始数据的json字符串
     */
    private String resultData;

    /**
     * Private, so instances come only from the static factories. data starts as an empty map, so
     * getData is non-null unless setData is later given null.
     */
    private CashierResult() {
        this.data = new HashMap<>();
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getResultData() {
        return resultData;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取空结果，状态为用户取消
     */
    public static CashierResult emptyResult() {
        // Unlike payCancelResult, the cancel object is nested under "resultData" beside a
        // "resultCode" of -1, giving {"resultCode":-1,"resultData":{"status":"cancel",...}}.
        CashierResult result = new CashierResult();
        result.setStatus(CASHIER_CANCEL);
        JsonObject cancelData = new JsonObject();
        cancelData.add("resultCode", new JsonPrimitive(-1));
        JsonObject resultData = new JsonObject();
        resultData.add("status", new JsonPrimitive("cancel"));
        resultData.add("code", new JsonPrimitive(10001400));
        resultData.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        cancelData.add("resultData", resultData);
        result.setResultData(cancelData.toString());
        return result;
    }

    public static CashierResult paySuccessResult() {
        CashierResult result = new CashierResult();
        result.setStatus(CASHIER_SUCCESS);
        JsonObject resultData = new JsonObject();
        resultData.add("status", new JsonPrimitive("success"));
        resultData.add("code", new JsonPrimitive(10001200));
        resultData.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        result.setResultData(resultData.toString());
        return result;
    }

    public static CashierResult paySuccessResult(String resultData) {
        CashierResult result = new CashierResult();
        result.setStatus(CASHIER_SUCCESS);
        // A null or empty string leaves resultData null, not the default JSON that the no-argument
        // variant produces.
        if (!TextUtils.isEmpty(resultData)) {
            result.setResultData(resultData);
        }
        return result;
    }


    public static CashierResult payCancelResult() {
        CashierResult result = new CashierResult();
        result.setStatus(CASHIER_CANCEL);
        JsonObject resultData = new JsonObject();
        resultData.add("status", new JsonPrimitive("cancel"));
        resultData.add("code", new JsonPrimitive(10001400));
        resultData.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        result.setResultData(resultData.toString());
        return result;
    }

    public static CashierResult payCancelResult(String resultData) {
        CashierResult result = new CashierResult();
        result.setStatus(CASHIER_CANCEL);
        if (!TextUtils.isEmpty(resultData)) {
            result.setResultData(resultData);
        }
        return result;
    }

    public static CashierResult payFailResult() {
        CashierResult result = new CashierResult();
        result.setStatus(CASHIER_FAIL);
        JsonObject resultData = new JsonObject();
        resultData.add("status", new JsonPrimitive("fail"));
        resultData.add("code", new JsonPrimitive(10001401));
        resultData.add("cashierType", new JsonPrimitive("sailor_standard_cashier"));
        result.setResultData(resultData.toString());
        return result;
    }

    public static CashierResult payFailResult(String resultData) {
        CashierResult result = new CashierResult();
        result.setStatus(CASHIER_FAIL);
        if (!TextUtils.isEmpty(resultData)) {
            result.setResultData(resultData);
        }
        return result;
    }

    /**
     * The caller's map is stored first, then checkAndHandleError replaces it with a copy, so later
     * changes to the caller's map do not show up in the result.
     */
    public static CashierResult result(int status, Map<String, Object> resultData) {
        CashierResult result = new CashierResult();
        result.setStatus(status);
        //业务各结果返回的附加数据
        result.setData(resultData);
        result.checkAndHandleError();
        return result;
    }

    /**
     * Always swaps data for a new HashMap copy, with null data becoming an empty map. Example:
     * status 5 with {"a":1} ends as status 2 with {"a":1,"checkErrorStatus":5}, while status 1
     * keeps its value and gets an unchanged copy.
     */
    public void checkAndHandleError() {
        Map<String, Object> checkErrorStatus = data != null ? new HashMap<>(data) : new HashMap<>();
        // The range test relies on the three status constants being the consecutive values 0 to 2.
        if (status < CASHIER_CANCEL || status > CASHIER_FAIL) {
            checkErrorStatus.put(KEY_CHECK_ERROR_STATUS, status);
            status = CASHIER_FAIL;
        }
        data = checkErrorStatus;
    }

}
