/*
 * Listener whose response and failure callbacks receive the call, request, and result or error,
 * but act on none of them.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;

public final class CallEventListener {
    public final void onResponse(Call call, RetrofitRequest retrofitRequest, Response response, long duration) {
        ArrayList list = ApiClient.emptyList;
    }

    public final void onFailure(Call call, RetrofitRequest retrofitRequest, Throwable error) {
        ArrayList list = ApiClient.emptyList;
    }
}
