package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

/**
 * The request type that interceptors and handlers receive; every request the router dispatches
 * is one of these.
 */
public class i extends UriRequest {

    public i(Context context, Uri uri) {
        super(context, uri);
    }

    public i(Context context, String uri) {
        super(context, uri);
    }

    public i(Context context, String uri, HashMap<String, Object> fields) {
        super(context, uri, fields);
    }

    public i(Context context, Uri uri, HashMap<String, Object> fields) {
        super(context, uri, fields);
    }
}
