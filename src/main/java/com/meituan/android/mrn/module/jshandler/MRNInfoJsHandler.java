/*
 * Answers a KNB JS call with the bundle name, biz, entry and component read from the query of the
 * intent data URI that started the host activity.
 */
package com.meituan.android.mrn.module.jshandler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.getBundleInfo: the bundle of the calling MRN page, read from the page's URL.
 */
public class MRNInfoJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        // A missing host, activity, intent or data URI leaves uri null, which then fails as not an
        // MRN page.
        Activity activity = jsHost() != null ? jsHost().getActivity() : null;
        Uri uri = activity != null && activity.getIntent() != null ? activity.getIntent().getData() : null;
        String biz = uri != null ? uri.getQueryParameter("mrn_biz") : null;
        String entry = uri != null ? uri.getQueryParameter("mrn_entry") : null;
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) {
            jsCallbackErrorMsg("not an mrn page");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // mrn_biz=hotel and mrn_entry=home give rn_hotel_home; component is left out when
            // mrn_component is absent, because put with a null value stores no key.
            result.put("bundleName", "rn_" + biz + "_" + entry);
            result.put("biz", biz);
            result.put("entry", entry);
            result.put("component", uri.getQueryParameter("mrn_component"));
        } catch (JSONException e) {
            jsCallbackErrorMsg(e.getMessage());
            return;
        }
        jsCallback(result);
    }
}
