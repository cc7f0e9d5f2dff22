// The app's own holder merged by the minified build under this JsonPath name, by kind: 2 the neo
// web kernel's configuration over the page's lifecycle dispatcher, which hands the kernel's
// errors to the page's observers (c); 3 the image loader's downloader over the app's OkHttp client.
// It stays out of the build with the neo container's lifecycle dispatcher.
package com.jayway.jsonpath.internal;

import com.sankuai.globalpay.service.container.neo.framework.lifecycle.WebPageLifecycleDispatcher;

public final class d {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The kernel reported an error: its code and message go to the page's observers. */
    public void c(int code, String message) {
        if (kind == 2) {
            ((WebPageLifecycleDispatcher) target).dispatchError(code, message);
        }
    }
}
