/*
 * A request that starts itself: p() hands this request to the router's j, which logs it and drops
 * it when no root handler is set.
 */
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;

import com.sankuai.waimai.router.core.i;

/**
 * A request that starts itself through the router.
 */
public class b extends i {

    public b(Context context, Uri uri) {
        super(context, uri);
    }

    public b(Context context, String uri) {
        super(context, uri);
    }

    public void p() {
        com.sankuai.waimai.router.a_2.j(this);
    }
}
