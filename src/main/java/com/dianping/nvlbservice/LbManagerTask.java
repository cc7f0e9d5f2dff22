/*
 * A Runnable that does one of two jobs, chosen by the type code: type 0 runs one load-balancer
 * address refresh on an LbManager, and any other type refreshes an ImageComponent. The refresh
 * waits until the manager's nextRequestTime and builds a single request from the manager's url. It
 * then offers that request to each executor in order and stops at the first response that
 * handleResponse accepts. On every exit the running flag is cleared and each refresh callback
 * learns whether a response was accepted.
 */
package com.dianping.nvlbservice;

import android.text.TextUtils;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.NvUtils;
import com.dianping.nvnetwork.Request;
import com.sankuai.waimai.daltavo.component.image.ImageComponent;

import dianping.com.nvlinker.NVLinker;

public final class LbManagerTask implements Runnable {
    public final int type;
    public final Object target;

    public LbManagerTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LbManager lbManager = (LbManager) this.target;
                long start = System.currentTimeMillis();
                boolean hasResult = false;
                try {
                    // 未到下次请求时间时先等待
                    if (start < lbManager.nextRequestTime) {
                        Thread.sleep(lbManager.nextRequestTime - start);
                    }

                    String url = lbManager.url;
                    if (TextUtils.isEmpty(url)) {
                        NvlbUtils.logWarn("LBManagerService", "nvnetwork_lb url is empty");
                        // Returning here still runs the finally block, so running is reset and the
                        // callbacks receive false.
                        return;
                    }

                    // 尝试请求新地址
                    Request queryRequest = lbManager.createRequest(url);
                    int reqSize = NvUtils.requestByteSize(queryRequest);
                    int resSize;
                    for (SyncHttpExecutor executor : lbManager.executors) {
                        // A null response moves on to the next executor. A non-null response goes
                        // to the monitor before it is judged, so rejected responses are reported
                        // too.
                        HttpResponse2 httpResponse = executor.execSync(queryRequest);
                        if (httpResponse != null) {
                            resSize = NvUtils.responseByteSize(httpResponse);
                            String toHostPath = NvlbUtils.toHostPath(queryRequest.fullUrl());
                            if (lbManager.unionIdMonitor == null) {
                                // Created lazily on the first non-null response, then kept on the
                                // manager and reused by later runs.
                                lbManager.unionIdMonitor = new UnionIdMonitor(lbManager.context, NVLinker.getAppID(), NVLinker.getAppversion());
                            }
                            lbManager.unionIdMonitor.pv4(0L, toHostPath, 0, httpResponse.tunnel, httpResponse.statusCode(), reqSize, resSize, (int)(System.currentTimeMillis() - start), httpResponse.ip, String.valueOf(httpResponse.error), 33);
                            if (lbManager.handleResponse(httpResponse)) {
                                hasResult = true;
                                break;
                            }
                        }
                    }

                    if (!hasResult) {
                        return;
                    }

                    // Only an accepted response reaches this line, and setting the time to now
                    // means the next run does not sleep on its own account.
                    lbManager.nextRequestTime = System.currentTimeMillis();
                } catch (Throwable th) {
                    NvlbUtils.logStackTrace("LBManagerService", th);
                } finally {
                    // Cleared on every exit path, including the early returns and any caught
                    // exception.
                    lbManager.running.set(false);
                    for (LbService.RefreshCallback callback : lbManager.refreshCallbacks) {
                        callback.onRefreshed(hasResult);
                    }
                }

                return;
            default:
                ((ImageComponent) this.target).refresh();
                break;
        }
    }
}
