package com.meituan.android.recce.common.bridge.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;
import com.meituan.android.recce.common.bridge.request.utils.RequestTypeUtils;
import com.meituan.android.recce.utils.GsonUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one Recce bridge request through RequestClient's RecceRequestService and hands the answer
 * to a RecceRequestCallback, converted to the callback's result type.
 */
public final class CommonRequestRetrofitService {

    /** The operation id that RecceGeneralNetworkRequestApi's callback answers to. */
    public static final int OPERATION_ID = 11189196;

    public static final int METHOD_POST = 1;

    public static Builder newBuilder(RecceRequestCallback<?> callback) {
        return new Builder(callback);
    }

    public static final class Builder {
        public final RecceRequestCallback callback;
        public boolean enableShark;
        public String url;
        public Map<String, String> headers;
        public Integer method;
        public JsonElement jsonBody;
        public Map<String, String> formParams;
        public long timeout;

        public Builder(RecceRequestCallback<?> callback) {
            this.callback = callback;
        }

        public void init() {
            enableShark = true;
            headers = new HashMap<String, String>();
            formParams = new HashMap<String, String>();
            timeout = -1L;
        }

        public void setEnableShark(boolean enableShark) {
            this.enableShark = enableShark;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        public void setMethod(Integer method) {
            this.method = method;
        }

        public void setJsonBody(JsonElement jsonBody) {
            this.jsonBody = jsonBody;
        }

        public void setFormParams(Map<String, String> formParams) {
            this.formParams = formParams;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        /** GET unless the method is POST; a POST sends the JSON body when one is set, else the form. */
        public void send() {
            RecceRequestService service =
                    RequestClient.SingletonHolder.instance.client.create(RecceRequestService.class);
            Map<String, String> query = new HashMap<String, String>();
            final Call<ErrorBody> call;
            if (method == null || method != METHOD_POST) {
                call = service.getData(url, query, headers);
            } else if (jsonBody != null) {
                call = service.postJson(url, query, headers, jsonBody);
            } else {
                call = service.postForm(url, query, headers, new HashMap<String, Object>(formParams));
            }
            call.enqueue(new Callback<ErrorBody>() {
                @Override
                public void onResponse(Call<ErrorBody> c, Response<ErrorBody> response) {
                    if (!response.isSuccessful()) {
                        callback.onRequestFail(OPERATION_ID, new RecceRequestException(null, response));
                        return;
                    }
                    if (response.getBody() == null) {
                        callback.onRequestFail(OPERATION_ID, new RecceRequestException(url));
                        return;
                    }
                    String text = response.getBody().string();
                    Type type = RequestTypeUtils.getCallbackResultType(callback);
                    Object result = type == null || type == String.class
                            ? text : GsonUtils.getGson().fromJson(text, type);
                    callback.onRequestSucc(OPERATION_ID, response.getHeaders(), response.getCode(), result);
                }

                @Override
                public void onFailure(Call<ErrorBody> c, Throwable t) {
                    callback.onRequestFail(OPERATION_ID, new RecceRequestException(t, null));
                }
            });
            if (timeout > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        call.cancel();
                    }
                }, timeout);
            }
        }
    }
}
