package com.sankuai.waimai.router.core;

/**
 * Callback of one step of routing: a() hands the request on to the next interceptor or handler,
 * onComplete ends it with a result code.
 */
public interface f {
    int CODE_SUCCESS = 200;
    int CODE_REDIRECT = 301;
    int CODE_BAD_REQUEST = 400;
    int CODE_FORBIDDEN = 403;
    int CODE_NOT_FOUND = 404;
    int CODE_ERROR = 500;

    void a();

    void onComplete(int resultCode);
}
