/*
 * Start hook used by navigateLinkForResult. Each intent is passed to the API context's
 * startActivityForResult together with a RouterResultCallback built from this object, and the hook
 * then returns true.
 */
package com.sankuai.sailor.ksi.api.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.lang.ref.WeakReference;

public final class SLRouterApi$ActivityResultCallback implements com.sankuai.waimai.router.activity.d {
    public final KsiApiContext apiContext;
    /**
     * Weak reference that trackCallback returned for the same context; this class only stores it.
     */
    public final WeakReference reference;

    public SLRouterApi$ActivityResultCallback(KsiApiContext apiContext, WeakReference reference) {
        this.apiContext = apiContext;
        this.reference = reference;
    }

    @Override
    public final boolean a(@NonNull Intent intent, @NonNull com.sankuai.waimai.router.core.i chain)
            throws ActivityNotFoundException, SecurityException {
        RouterResultCallback resultCallback = new RouterResultCallback(this);
        this.apiContext.startActivityForResult(intent, resultCallback);
        return true;
    }
}
