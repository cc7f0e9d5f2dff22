/*
 * Handles a JS bridge share call. It registers itself with ShareManager, URL-encodes the call's
 * JSON arguments into a query parameter, prefixes that path with the provider's share domain, and
 * passes it with the host activity to a_2.i. It then installs a ShareDismissCallback bound to
 * itself so that closing the panel can report back. Activity results are forwarded by request code
 * to whatever callback ShareManager currently holds, and onDestroy clears ShareManager's current
 * handler.
 */
package com.sankuai.fooddelivery.share.jsbrige;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dianping.codelog.Utils.c;
import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.titans.js.DelegatedJsHandler;
import com.facebook.i;
import com.sankuai.fooddelivery.share.ShareManager;
import com.sankuai.fooddelivery.share.callback.ShareCallback;
import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;

import org.json.JSONObject;

public class SailorShareJsHandler
        extends DelegatedJsHandler<JSONObject, SailorShareResult> {

    @Override
    public final void exec() {
        ShareManager.getInstance().setJsHandler(this);
        final Activity activity = jsHost().getActivity();

        // open the DaltaVo share panel with the JS arguments
        String dataStr = jsBean().argsJson.toString();
        // Encoding keeps the JSON's braces, quotes and ampersands from breaking the query; for
        // example {"a":1} becomes %7B%22a%22%3A1%7D.
        dataStr = Uri.encode(dataStr);
        String shareForm = "/machproalert?bundle_name=mach_pro_sailor_mkt_share_main&data=";
        String serverDomain = AppUtils2.getProvider().getShareName();
        com.sankuai.waimai.router.a_2
                .i(activity, serverDomain + shareForm + dataStr);

        // The callback holds this handler, so a dismissal of the panel can fail this bridge call.
        AppUtils2.getProvider().setJsCallback(new ShareDismissCallback(this));
    }

    @Override
    public final String getSignature() {
        return "hXqACFqJ3ExWQFiKbcDZW6qcuA/ap7mpon6bAZ14RpVJyedJTPaFxM3zcp78FqTsas4kIofvIOkm3Nm97xy3QA==";
    }

    @Override
    public final int jsHandlerType() {
        return 1;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        c.i("onActivityResult, requestCode: {0}, resultCode: {1}", requestCode, resultCode);

        ShareCallbackWrapper wrapper = ShareManager.getInstance().getCurrentCallback();
        // With no pending share callback, the result is dropped once the superclass has seen it.
        if (wrapper == null) {
            return;
        }

        Object callback = wrapper.target;

        // Code 1000 goes with all three arguments to a callback of type i, and 1001 and 1002 pass
        // only the request code to a ShareCallback. Every other code, including 1003 and 1004, is
        // dropped.
        switch (requestCode) {
            case 1000: {
                if (callback instanceof i) {
                    ((i) callback).onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 1001:
            case 1002: {
                if (callback instanceof ShareCallback) {
                    ((ShareCallback) callback).handleResultCode(requestCode);
                }
                break;
            }
            case 1003:
            case 1004: {
                // nothing to forward for these request codes
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ShareManager.getInstance().destroyCurrentHandler();
    }
}
