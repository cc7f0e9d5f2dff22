/*
 * Asks the DD loader of the named business to load a bundle with the NET_FIRST strategy. The
 * answer comes asynchronously from the loader's callback: success with the loaded resource's
 * version, or an error with the failure's message. The API method returns before the load ends.
 */
package com.meituan.msi.api.preload;

import com.meituan.met.mercury.load.core.DDLoadCallback;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Preloads a business's bundle through its resource loader, so that the page that needs it
 * opens from the device's copy.
 */
public class PreloadBizApi implements IMsiApi {

    @MsiApiMethod(name = "preloadBiz", request = PreloadBizParam.class, response = PreloadBizResponse.class)
    public void preloadBiz(PreloadBizParam param, ApiCallback callback) {
        // The anonymous callback captures param and callback, so each request answers its own
        // caller when its load ends.
        DDLoaderManager.getLoader(param.business).loadResource(param.bundleName, DDLoadStrategy.NET_FIRST,
                new DDLoadParams(0), new DDLoadCallback() {
                    @Override
                    public void onSuccess(DDResource resource) {
                        PreloadBizResponse response = new PreloadBizResponse();
                        // A null resource still counts as success, with a null version.
                        response.version = resource == null ? null : resource.getVersion();
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The error names the bundle and carries the loader's exception message.
                        callback.onError("preload of " + param.bundleName + " failed: " + e.getMessage(), ApiErrors.of(57998));
                    }
                });
    }
}
