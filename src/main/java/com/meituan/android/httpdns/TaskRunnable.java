/*
 * Runs one of three jobs on target, chosen by taskType. Type 0 probes the IPv4 and IPv6 scheduling
 * hosts of an HttpDnsCore and records the resulting ip stack. Type 1 deletes a stored install file
 * once the app's version has caught up, then forgets the stored install version. Any other value
 * sets the seqid of session rows and of cached sessions to Long.MAX_VALUE. Each branch casts
 * target, so the caller must pair each type with the matching target class.
 */
package com.meituan.android.httpdns;

import android.text.TextUtils;
import android.content.ContentValues;

import androidx.camera.camera2.internal.n2;

import com.dianping.nvnetwork.tnold.zip.hpack.RemoteConfigStore;
import com.facebook.react.uimanager.events.g;
import com.meituan.android.upgrade.UpgradeContext;
import com.meituan.android.uptodate.util.VersionUtils;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.SessionCache;
import com.sankuai.xm.im.cache.bean.DBSession;

import java.io.File;
import java.util.Map;

/**
 * A wrong pairing of taskType and target fails with ClassCastException only when run executes, not
 * at construction.
 */
public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public TaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                HttpDnsCore httpDnsCore = (HttpDnsCore) this.target;
                // Only while initializing may remote config replace the scheduling hosts; an empty
                // or missing value keeps the current address, and each write happens under the
                // core's lock.
                if (httpDnsCore.initializing) {
                    RemoteConfigStore remoteConfigStore = httpDnsCore.remoteConfigStore;
                    if (remoteConfigStore != null) {
                        String ipv4Config = remoteConfigStore.getString("httpdns_ipv4");
                        if (!TextUtils.isEmpty(ipv4Config)) {
                            Object lock = httpDnsCore.lock;
                            synchronized (lock) {
                                HttpDnsCore.ipv4Address = ipv4Config;
                            }
                        }
                        String ipv6Config = ((HttpDnsCore) this.target).remoteConfigStore.getString("httpdns_ipv6");
                        if (!TextUtils.isEmpty(ipv6Config)) {
                            Object lock = ((HttpDnsCore) this.target).lock;
                            synchronized (lock) {
                                ((HttpDnsCore) this.target).ipv6Address = ipv6Config;
                            }
                        }
                    }
                    // If the DnsConfig ip type is still -1 or DNS is disabled, the thread waits
                    // five seconds before probing; an interrupt only ends the wait early.
                    if (DnsConfig.getInstance().getIpType() == -1 || !DnsConfig.getInstance().isEnabled()) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    httpDnsCore.log("初始化阶段的ip stack:" + HttpDnsCore.ipStack);
                }
                // The stack from before probing is kept so that a change can be detected and
                // logged afterwards.
                int previousIpStack = HttpDnsCore.ipStack;
                String ipv4Host = HttpDnsCore.ipv4Address;
                boolean ipv6Reachable = false;
                boolean ipv4Reachable = false;
                int ipv4Attempt = 0;
                // At most three connect attempts, 5 ms apart, and the first success stops the
                // loop; failing twice then succeeding costs about 10 ms of sleep and sets
                // ipv4Reachable.
                while (true) {
                    if (ipv4Attempt >= 3) {
                        break;
                    } else if (IpReachabilityChecker.canConnect(0, ipv4Host)) {
                        ipv4Reachable = true;
                        break;
                    } else {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException ignored) {
                        }
                        ipv4Attempt++;
                    }
                }
                // The same three-attempt probe, against the IPv6 host held on the core instance.
                String ipv6Host = httpDnsCore.ipv6Address;
                String currentStackLabel = "\u5f53\u524dip stack:";
                int ipv6Attempt = 0;
                while (true) {
                    if (ipv6Attempt >= 3) {
                        break;
                    } else if (IpReachabilityChecker.canConnect(0, ipv6Host)) {
                        ipv6Reachable = true;
                        break;
                    } else {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException ignored) {
                        }
                        ipv6Attempt++;
                    }
                }
                // 2: both reachable, 1: only IPv6 reachable, 0: otherwise
                if (ipv4Reachable && ipv6Reachable) {
                    HttpDnsCore.ipStack = 2;
                } else if (ipv4Reachable) {
                    HttpDnsCore.ipStack = 0;
                } else if (ipv6Reachable) {
                    HttpDnsCore.ipStack = 1;
                } else {
                    HttpDnsCore.ipStack = 0;
                }
                httpDnsCore.log("ipv4\u8c03\u5ea6\u5730\u5740" + HttpDnsCore.ipv4Address + "\u8fde\u63a5" + (ipv4Reachable ? "\u6210\u529f" : "\u5931\u8d25") + ", ipv6\u8c03\u5ea6\u5730\u5740" + httpDnsCore.ipv6Address + "\u8fde\u63a5" + (ipv6Reachable ? "\u6210\u529f" : "\u5931\u8d25") + ", " + currentStackLabel + HttpDnsCore.ipStack);
                // A change is logged only after initialization, so the first probe never counts as
                // a change; going from 0 to 2 later logs both values.
                if (previousIpStack != HttpDnsCore.ipStack) {
                    HttpDnsCore core = (HttpDnsCore) this.target;
                    if (!core.initializing) {
                        core.log(n2.a(previousIpStack, "ip stack\u53d8\u66f4,\u53d8\u66f4\u524d\u72b6\u6001:",
                                ", \u53d8\u66f4\u540e\u72b6\u6001:").append(HttpDnsCore.ipStack).toString());
                    }
                }
                // Both flags are cleared only after ipStack holds the new value.
                httpDnsCore.initializing = false;
                httpDnsCore.checking = false;
                return;
            case 1:
                UpgradeContext upgradeContext = (UpgradeContext) this.target;
                try {
                    // The file is deleted only when a positive install version is stored and the
                    // app's version code is at least that value: stored 120 with current 121
                    // deletes it, while current 119 keeps it.
                    File file = new File(g.e(upgradeContext.context));
                    if (file.exists()) {
                        long installVersionCode = upgradeContext.getStorage().getLong("install_version_code", -1L);
                        if (installVersionCode > 0) {
                            long version_code = upgradeContext.versionCode;
                            // A non-positive version code on the context falls back to the one
                            // read from the app context.
                            if (version_code <= 0) {
                                version_code = VersionUtils.getVersionCode(upgradeContext.context);
                            }
                            if (version_code >= installVersionCode) {
                                file.delete();
                            }
                        }
                    }
                    // The stored key is removed whether or not a file existed or was deleted; any
                    // exception skips this removal and ends the task quietly.
                    upgradeContext.getStorage().remove("install_version_code");
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                DatabaseHandle database = ((SessionCache) this.target).dbManager.getDatabase();
                ContentValues contentValues = new ContentValues();
                // The update passes a null where clause and sets seqid on the session table.
                contentValues.put("seqid", (Long) Long.MAX_VALUE);
                ((SysDBDatabase) database).update("session", contentValues, null, null);
                SessionCache sessionCache = (SessionCache) this.target;
                // Cached sessions change only when the cache is enabled and loaded, under the
                // cache lock; otherwise only the database is updated.
                if (IMClient.getInstance().isCacheEnabled() && sessionCache.isLoaded()) {
                    Object lock = sessionCache.lock;
                    synchronized (lock) {
                        for (Map.Entry<String, DBSession> entry : sessionCache.sessions.entrySet()) {
                            entry.getValue().setMsgSeqid((long) Long.MAX_VALUE);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
