/*
 * Turns script arguments into a WarmRequest and passes it to the shared MPWarmManager. A bundle
 * name plus file URLs uses the BUNDLE strategy, and a string map uses the GUNDAM strategy. Both
 * methods may run on the script thread. Neither returns a result or reports completion to the
 * caller.
 */
package com.sankuai.waimai.machpro.module.builtin;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.warmup.MPWarmManager;
import com.sankuai.waimai.machpro.warmup.WarmRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SupportJSThread
public class MPPreloadModule extends MPModule {

    public MPPreloadModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "preload")
    @SupportJSThreadMethod
    public void preload(String bundleName, MachArray fileUrls) {
        WarmRequest warmRequest = new WarmRequest();
        warmRequest.bundleName = bundleName;

        // With a null array, urls stays as a new WarmRequest holds it. Entries that are not
        // strings are skipped, so ["a.js", 3, "b.js"] yields ["a.js", "b.js"].
        if (fileUrls != null) {
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < fileUrls.size(); i++) {
                Object fileUrl = fileUrls.get(i);
                if (fileUrl instanceof String) {
                    urlList.add((String) fileUrl);
                }
            }
            warmRequest.urls = urlList;
        }
        MPWarmManager.getInstance().warmUp(warmRequest, MPWarmManager.Strategy.BUNDLE);
    }

    @JSMethod(methodName = "preloadGundam")
    @SupportJSThreadMethod
    public void preloadGundam(MachMap params) {
        // A null map, or a null underlying Java map, ends the call with no warm-up request sent.
        if (params == null) {
            return;
        }
        Map<String, Object> jsMap = params.getJavaMap();
        if (jsMap != null) {
            WarmRequest warmRequest = new WarmRequest();
            warmRequest.gundamParams = new HashMap<>();
            for (Map.Entry<String, Object> entry : jsMap.entrySet()) {
                // Only string values are copied, so a number or nested map under a key is dropped.
                if (entry.getValue() instanceof String) {
                    warmRequest.gundamParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            MPWarmManager.getInstance().warmUp(warmRequest, MPWarmManager.Strategy.GUNDAM);
        }
    }
}
