/*
 * Reads bundleName and mode from the call's arguments, asks the OfflineBundleManager singleton to
 * load the bundle and answers from its ResourceCallback, so the reply comes whenever the manager
 * calls back. A missing or empty name fails at once with -1, and a null resource fails with -1 and
 * a message naming the requested bundle.
 */
package com.dianping.titans.offline.bridge;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.knb.offline.OfflineBundleManager;
import com.meituan.android.knb.offline.OfflineUtils;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "getOfflineBundle": loads the offline bundle named by "bundleName" (with the load "mode" the
 * KNB offline config uses, local_first when absent) and answers its name, version and local path.
 */
public class GetOfflineBundleJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject args = jsBean() == null ? null : jsBean().argsJson;
        // A null fallback makes an absent key give null, and TextUtils.isEmpty rejects both null
        // and an empty name.
        final String bundleName = args == null ? null : args.optString("bundleName", null);
        if (TextUtils.isEmpty(bundleName)) {
            jsCallbackError(-1, "bundleName is empty");
            return;
        }
        // The mode text is passed as it is, even when null; OfflineUtils turns it into the load
        // strategy.
        DDLoadStrategy strategy = OfflineUtils.parseLoadStrategy(args.optString("mode", null));
        OfflineBundleManager.getInstance().loadOfflineBundle(bundleName, strategy, null,
                new OfflineBundleManager.ResourceCallback<DDResource>() {
                    @Override
                    public void onResult(DDResource resource) {
                        if (resource == null) {
                            // bundleName is final so this callback can use it in the message.
                            jsCallbackError(-1, "offline bundle not found: " + bundleName);
                            return;
                        }
                        JSONObject result = new JSONObject();
                        try {
                            // The answered name is read from the loaded resource, not copied from
                            // the request.
                            result.put("bundleName", resource.getName());
                            result.put("version", resource.getVersion());
                            result.put("localPath", resource.getLocalPath());
                        } catch (JSONException ignored) {
                            // sent with what was put
                        }
                        jsCallback(result);
                    }
                });
    }
}
