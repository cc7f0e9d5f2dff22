/*
 * Adapts a Gson response to the layout engine's callback by reparsing it as an org.json object.
 */
package com.sankuai.sailor.flash.dynamic;

import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.viewmodel.HttpActionModel;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

import org.json.JSONObject;

public final class FlexboxResponseCallback implements Callback<JsonObject> {
    public final HttpActionModel.CallbackHolder listener;

    public FlexboxResponseCallback(HttpActionModel.CallbackHolder callbackHolder) {
        this.listener = callbackHolder;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable e) {
        // Transport failures pass null, since there is no body to parse.
        this.listener.dispatchFailure(null);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JSONObject jsonObject = null;
        try {
            // A null body throws here and reaches the catch with jsonObject still null. If
            // dispatchSuccess itself throws, failure is dispatched with the already parsed object.
            jsonObject = new JSONObject(response.getBody().toString());
            this.listener.dispatchSuccess(jsonObject);
        } catch (Exception e) {
            this.listener.dispatchFailure(jsonObject);
        }
    }
}
