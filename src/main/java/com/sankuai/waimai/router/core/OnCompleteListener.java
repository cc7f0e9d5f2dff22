/*
 * Lets a listener be written against UriRequest: the default a and b pass the same request
 * straight on to onSuccess and onError.
 */
package com.sankuai.waimai.router.core;

/**
 * Completion listener written against UriRequest.
 */
public interface OnCompleteListener extends d {
    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);

    @Override
    default void a(i request) {
        onSuccess(request);
    }

    @Override
    default void b(i request, int resultCode) {
        onError(request, resultCode);
    }
}
