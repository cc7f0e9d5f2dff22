package com.sankuai.meituan.mapfoundation.starship;

import java.io.IOException;

/**
 * Runs a call exchange of the starship interceptor and gives its response.
 */
public interface StarShipExecutor {
    HttpResponse2 intercept(CallExchange exchange) throws IOException;
}
