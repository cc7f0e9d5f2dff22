package com.sankuai.globalpay.service.registry.net;

/**
 * Callback interface for request responses
 */
public interface ResponseCallback {

    /**
     * The response carries the status code, headers and body text built by
     * HttpResponse2.ResponseBuilder.
     */
    void onResponse(HttpResponse2 response);

    void onFailure(Throwable t);
}
