/*
 * Adds synchronous execution and aborting of a Request to HttpExecutor.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.http.HttpExecutor;

public interface SyncRequestClient extends HttpExecutor {

    void abort(Request request);

    HttpResponse2 execSync(Request request);

}
