/*
 * Contract for running a Request synchronously and returning its HttpResponse2.
 */
package com.dianping.nvlbservice;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

public interface SyncHttpExecutor {
    HttpResponse2 execSync(Request request);
}
