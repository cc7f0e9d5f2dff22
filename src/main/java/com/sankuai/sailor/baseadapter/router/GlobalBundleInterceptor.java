/*
 * Replaces the request's Uri with the result of GlobalBundleUtils.toGlobalBundleUri and then
 * always calls chain.a(). A Uri whose bundle is not listed comes back unchanged.
 */
package com.sankuai.sailor.baseadapter.router;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

public final class GlobalBundleInterceptor implements h {

    @Override
    public void a(@NonNull i request, @NonNull f chain) {
        Uri sourceUri = request.i();
        Uri afterUri = GlobalBundleUtils.toGlobalBundleUri(sourceUri);
        request.o(afterUri);
        chain.a();
    }
}
