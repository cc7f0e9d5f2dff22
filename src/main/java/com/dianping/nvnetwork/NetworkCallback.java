package com.dianping.nvnetwork;

/**
 * The answer to a request executed with a callback.
 */
public interface NetworkCallback {
    void onSuccess(Request request, HttpResponse2 response);

    void onFailure(Request request, HttpResponse2 response);
}
