/*
 * Deferred RxJava action that, when invoked, appends the given data to a fixed popup route URL and
 * opens that route from the stored activity.
 */
package com.sankuai.sailor.homepage.k3.module;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.waimai.foundation.router.RouterHelper;

import rx.functions.Action0;

public final class OpenRegionPopupAction implements Action0 {
    public final FragmentActivity activity;
    public final String encodedData;

    public OpenRegionPopupAction(FragmentActivity activity, String encodedData) {
        this.activity = activity;
        this.encodedData = encodedData;
    }

    @Override
    public final void call() {
        // The data is appended without encoding, so callers must pass it already URL-encoded;
        // String.concat throws NullPointerException if it is null.
        String url = "sailorc://app.example/machproalert?bundle_name=mach_pro_sailor_c_address_change_region_popup&level=0&data=".concat(encodedData);
        RouterHelper.open(activity, url);
    }
}
