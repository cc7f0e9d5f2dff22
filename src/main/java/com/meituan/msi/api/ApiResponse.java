/*
 * Builds the reply of an API call and turns it into JSON. The factories copy name, scope and
 * callbackId from the request, which stay null when the request is null, and set the status, data
 * and error. notifyPositiveResult and notifyNegativeResult serialize the reply with toJson and
 * pass it to the callback's onSuccess or onFail. A reply counts as a success only when its status
 * code is 200.
 */
package com.meituan.msi.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meituan.msi.bean.ApiException;

/**
 * The reply to one API call, sent to the container as JSON: the request's name, scope and
 * callback id, a status code and message, the data, and for failures the MSI error code and kind.
 */
public final class ApiResponse<T> {
    /**
     * These are the status codes written to statusCode; isSuccess accepts only OK.
     */
    public static final int OK = 200;
    public static final int NOT_FUND = 404;
    public static final int API_EXCEPTION = 500;
    public static final int NOT_IMPLEMENT = 501;

    public enum InvokeType {
        /**
         * The reply is the value of a synchronous call.
         */
        returnValue,
        /**
         * The reply goes to the request's callback.
         */
        callbackValue
    }

    /**
     * Null fields of data stay in the JSON, and characters such as < and & are written unescaped.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public String name;
    public String scope;
    public String callbackId;
    public int statusCode;
    public String statusMsg;
    public T data;
    public IError error;
    /**
     * Like innerData, this is not written by toJson.
     */
    public InvokeType invokeType;
    /**
     * Data kept on the native side only; it is not part of the JSON.
     */
    public Object innerData;

    private static <T> ApiResponse<T> of(ApiRequest<?> request, int code, String msg, T data, InvokeType invokeType, IError error) {
        ApiResponse<T> response = new ApiResponse<>();
        if (request != null) {
            response.name = request.getName();
            response.scope = request.getScope();
            response.callbackId = request.getCallbackId();
        }
        response.statusCode = code;
        response.statusMsg = msg;
        response.data = data;
        response.invokeType = invokeType;
        response.error = error;
        return response;
    }

    public static <T> ApiResponse<T> positiveResponse(ApiRequest<?> request, T data, InvokeType invokeType) {
        return of(request, OK, "ok", data, invokeType, null);
    }

    public static <T> ApiResponse<T> negativeResponse(ApiRequest<?> request, int code, String msg, T data, InvokeType invokeType, IError error) {
        return of(request, code, msg, data, invokeType, error);
    }

    public static ApiResponse<Object> negativeResponse(ApiRequest<?> request, int code, String msg, InvokeType invokeType) {
        return of(request, code, msg, null, invokeType, null);
    }

    /**
     * The exception's own error takes precedence over the error passed in, and its code and
     * message become the status code and status message.
     */
    public static ApiResponse<Object> negativeResponse(ApiRequest<?> request, ApiException e, InvokeType invokeType, IError error) {
        return of(request, e.code, e.getMessage(), null, invokeType, e.error != null ? e.error : error);
    }

    /**
     * Hands a failure to the container's callback, when there is one.
     */
    @SuppressWarnings("unchecked")
    public static void notifyNegativeResult(c callback, ApiResponse<?> response) {
        // When the callback or the reply is null, nothing is sent.
        if (callback != null && response != null) {
            callback.onFail(response.toJson());
        }
    }

    @SuppressWarnings("unchecked")
    public static void notifyPositiveResult(c callback, ApiResponse<?> response) {
        if (callback != null && response != null) {
            callback.onSuccess(response.toJson());
        }
    }

    public boolean isSuccess() {
        return statusCode == OK;
    }

    public void setInnerData(Object innerData) {
        this.innerData = innerData;
    }

    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("scope", scope);
        json.addProperty("callbackId", callbackId);
        json.addProperty("statusCode", statusCode);
        json.addProperty("statusMsg", statusMsg);
        JsonElement dataJson;
        // Null data is written as JSON null, a JsonElement is added as it is, and any other object
        // is converted by GSON.
        if (data == null) {
            dataJson = JsonNull.INSTANCE;
        } else if (data instanceof JsonElement) {
            dataJson = (JsonElement) data;
        } else {
            dataJson = GSON.toJsonTree(data);
        }
        json.add("data", dataJson);
        // Only replies that carry an error get errno and errType; for example, ApiErrors.of(58997)
        // adds errno 58997 and errType 1.
        if (error != null) {
            json.addProperty("errno", error.a());
            json.addProperty("errType", error.b());
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // Gives the same JSON that is sent to the callback.
        return toJson();
    }
}
