/*
 * Turns an MRN page URL from a KNB JS call into a deep bundle preload and answers with an empty
 * success once the preload call returns. A missing url or context, or a URL without the MRN
 * parameters, fails instead.
 */
package com.meituan.android.mrn.module.jshandler;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.mrn.engine.MrnPreloader;

/**
 * MRN.preLoadByPageURL: preloads the bundle of an MRN page URL (mrn_biz, mrn_entry and
 * mrn_min_version), passing the URL's query parameters on as extras.
 */
public class MRNDeepPreLoadJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        String url = jsBean().argsJson != null ? jsBean().argsJson.optString("url") : null;
        Context context = jsHost() != null ? jsHost().getContext() : null;
        if (TextUtils.isEmpty(url) || context == null) {
            jsCallbackErrorMsg("url or context is empty");
            return;
        }
        Uri uri = Uri.parse(url);
        String biz = uri.getQueryParameter("mrn_biz");
        String entry = uri.getQueryParameter("mrn_entry");
        String version = uri.getQueryParameter("mrn_min_version");
        // mrn_min_version may be absent, in which case the preloader gets a null version.
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) {
            jsCallbackErrorMsg("not an mrn url");
            return;
        }
        Bundle extras = new Bundle();
        // Every query parameter, the mrn_ ones included, goes into the extras; for a repeated name
        // getQueryParameter gives only its first value.
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        // The bundle name is rn_<biz>_<entry>: mrn_biz=hotel and mrn_entry=home give
        // rn_hotel_home.
        MrnPreloader.preloadJsBundleDeep(context.getApplicationContext(), "rn_" + biz + "_" + entry, version, extras);
        jsCallback();
    }
}
