/*
 * Holds three references used by two separate paths: onPermissionResult answers a web-view
 * permission request, and run registers a type handler in a TypeRegistry. The fields play
 * different roles on each path, so an instance is only usable on the path its constructor
 * arguments were chosen for.
 */
package com.alvotia.internal;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.PermissionUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.KnbWebViewDelegate;
import com.meituan.mtwebkit.MTPermissionRequest;

import java.util.Arrays;
import java.util.List;

public final class PermissionRequestTask implements DeferredTask {
    public final Object target;
    public final Object param;
    public final Object extra;

    public PermissionRequestTask(Object target, Object param, Object extra) {
        this.target = target;
        this.param = param;
        this.extra = extra;
    }

    public void onPermissionResult(boolean granted, int reason) {
        // On this path target is the web-view delegate, param the pending request and extra the
        // list of permissions asked for.
        List permissions = (List) this.extra;
        KnbContextImpl runtime = ((KnbWebViewDelegate) this.target).host;
        MTPermissionRequest request = (MTPermissionRequest) this.param;
        try {
            if (!granted) {
                KnbLog.k(runtime, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, not granted");
                // Denial ignores reason and the permission list; the request is answered with deny
                // alone.
                request.deny();
            } else {
                // Only the webkit resources this conversion yields are granted and logged, so
                // permissions it does not map are left out of the grant.
                String[] resources = PermissionUtils.toWebkitResources(permissions);
                KnbLog.g(runtime, "knb_core", "KnbWebViewDelegate",
                        "onPermissionRequest, permission request success: " + Arrays.toString(resources));
                request.grant(resources);
            }
        } catch (Exception e) {
            KnbLog.c(runtime, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, request exception", e);
        }
    }

    @Override
    public void run() {
        Class type = (Class) this.param;
        TypeHandler handler = (TypeHandler) this.extra;
        TypeRegistry.register((TypeRegistry) this.target, type, handler);
    }
}
