package com.meituan.android.dynamiclayout.utils;

import com.meituan.android.dynamiclayout.adapters.retrofit.AopApiClient;
import com.meituan.android.dynamiclayout.controller.http.HttpType;
import com.meituan.android.dynamiclayout.viewmodel.HttpActionModel;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.sailor.flash.dynamic.FlexboxResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a template's http action through the layout's retrofit client.
 */
public class LayoutController {

    /**
     * The query goes on the URL; a POST also sends the body map. The answer goes to the action's
     * success or failed event.
     */
    public static void sendRequest(String url, HttpType httpType, Map params, Map body,
                                   HttpActionModel.CallbackHolder callback) {
        HashMap query = params == null ? null : new HashMap(params);
        Call call;
        if (httpType == HttpType.post) {
            call = AopApiClient.getInstance().fetchPost(url, query, body == null ? null : new HashMap(body));
        } else {
            call = AopApiClient.getInstance().fetchGet(url, query);
        }
        call.enqueue(new FlexboxResponseCallback(callback));
    }
}
