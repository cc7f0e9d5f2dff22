/*
 * Declares the hook that sends an HTTP request with headers, params and body, and reports the
 * outcome through a callback holder.
 */
package com.meituan.android.dynamiclayout.controller.http;

import com.meituan.android.dynamiclayout.viewmodel.HttpActionModel;

import java.util.HashMap;

public interface HttpRequester {

    void request(String url, HttpType httpType, HashMap headers, HashMap params, HashMap body, HttpActionModel.CallbackHolder callback);

}
