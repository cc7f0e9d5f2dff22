/*
 * Serves jumpToLink by handing the link to the app's router on the UI thread. The caller is
 * answered only from the completion listener, so success or failure reflects what the router
 * reports rather than just that the request was sent.
 */
package com.meituan.msi.api.router;

import android.content.Context;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.i;

public class RouterApi implements IMsiApi {

    /**
     * Opens the link through the app's router; the reply waits for the router's outcome.
     */
    @MsiApiMethod(name = "jumpToLink", request = JumpToLinkParam.class, onUiThread = true)
    public void jumpToLink(JumpToLinkParam param, final ApiCallback callback) {
        // The activity is preferred so the router starts the target from the caller's page;
        // without an activity the plain context is used instead.
        Context context = callback.getActivity() != null ? callback.getActivity() : callback.getContext();
        i request = new i(context, param.url);
        request.setCompleteListener(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {
                callback.onSuccess(EmptyResponse.INSTANCE);
            }

            @Override
            public void onError(UriRequest request, int resultCode) {
                // The router's result code is carried in the message, e.g. a code of 3 gives
                // "jumpToLink failed, code 3: " followed by the request's text.
                callback.onError("jumpToLink failed, code " + resultCode + ": " + request.c(), ApiErrors.of(20004));
            }
        });
        // The listener is attached before dispatch, so it is in place whenever the router reports.
        a_2.j(request);
    }
}
