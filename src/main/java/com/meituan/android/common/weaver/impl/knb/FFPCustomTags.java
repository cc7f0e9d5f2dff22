/*
 * The checks run in order (activity, non-empty tags, page path), and the first that fails answers
 * the page with code -1 and stores nothing. Only a call that passes all three hands its tags to
 * JsCustomTagsManager as a map and calls back success.
 */
package com.meituan.android.common.weaver.impl.knb;

import android.app.Activity;
import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.common.weaver.impl.rfc.JsCustomTagsManager;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import org.json.JSONObject;

/**
 * "ffp.addCustomTags": the page's own tags ("customTags") for its first-screen report, kept for
 * its activity under its page path ("pagePath", else the page's URL).
 */
public class FFPCustomTags extends BaseJsHandler {

    @Override
    public void exec() {
        JsHost host = jsHost();
        Activity activity = host == null ? null : host.getActivity();
        if (activity == null) {
            jsCallbackError(-1, "no activity");
            return;
        }
        // A missing bean or argument object becomes an empty object, so the tag check below
        // reports the error.
        JSONObject args = jsBean() == null || jsBean().argsJson == null ? new JSONObject() : jsBean().argsJson;
        JSONObject tags = args.optJSONObject("customTags");
        if (tags == null || tags.length() == 0) {
            jsCallbackError(-1, "customTags is empty");
            return;
        }
        String pagePath = args.optString("pagePath");
        // optString gives an empty string for an absent key, so a missing pagePath falls back to
        // the host's URL.
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = host.getUrl();
        }
        if (TextUtils.isEmpty(pagePath)) {
            jsCallbackError(-1, "pagePath is empty");
            return;
        }
        JsCustomTagsManager.addJsCustomTags(activity, pagePath, FFPUtil.json2Map(tags));
        jsCallback();
    }
}
