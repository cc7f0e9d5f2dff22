/*
 * Runs when a backup racing task finishes. If racing produced connections while the core is not
 * yet ready, it swaps them in as the main pool. Under the pool's lock it resets and soft-closes
 * each old pooled connection, then resets each racing connection and binds it to the
 * AddressSource. It adds them to the pool, wakes waiting threads and fills connections if the pool
 * is still below the tunnel's retry count. It then clears the racing list and logs the old and new
 * addresses. Whether or not the swap ran, it reports the outcome to Analytics and clears the
 * started flag.
 */
package com.dianping.nvtunnelkit.kit;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.ext.NvRacingConnectionManager;
import com.dianping.nvtunnelkit.ext.RacingTask;

import java.util.ArrayList;
import java.util.List;

public final class BackupRacingTask implements RacingTask.Listener {
    public final AddressSource racingManager;
    public final List connections;

    public BackupRacingTask(AddressSource racingManager, List connections) {
        this.racingManager = racingManager;
        this.connections = connections;
    }

    @Override
    public void onFinished() {
        TunnelLogger.logTagged(racingManager.logTag, "finish racing task (backup): "
                + connections + ", " + !racingManager.connectionPool.isEmpty() + ", "
                + racingManager.racingList.size() + ", reason: "
                + NvRacingConnectionManager
                .BackupConnectionTriggerReason
                .HTTP_DNS_CHANGED.getCode());
        boolean success = false;
        // Skipped when racing produced nothing or the core is already ready; success then stays
        // false and only the report and flag reset run.
        if (!racingManager.racingList.isEmpty() && !racingManager.core.isReady()) {
            List<ConnectionHandle> oldConnections;
            synchronized (racingManager.connectionPool) {
                oldConnections = new ArrayList<>(racingManager.connectionPool);
                for (ConnectionHandle oldConnection : oldConnections) {
                    oldConnection.reset();
                    racingManager.softCloseConnection(oldConnection, 103);
                }
                for (ConnectionHandle connection : racingManager.racingList) {
                    connection.reset();
                    connection.bindTo(racingManager);
                }
                racingManager.connectionPool.addAll(racingManager.racingList);
                // notifyAll needs the pool's monitor, which the enclosing synchronized block
                // holds; without it this throws IllegalMonitorStateException.
                racingManager.connectionPool.notifyAll();
                racingManager.racingCounter = 0;
                if (racingManager.connectionPool.size()
                        < racingManager.tunnel.getRetryCount()) {
                    racingManager.fillConnections();
                }
            }
            racingManager.racingList.clear();
            TunnelLogger.logTagged(racingManager.logTag, "finish backup replace main: "
                    + AddressSource.formatIps(racingManager, oldConnections)
                    + " => "
                    + AddressSource.formatIps(racingManager,
                    racingManager.connectionPool)
                    + ", reason: "
                    + NvRacingConnectionManager.BackupConnectionTriggerReason
                    .HTTP_DNS_CHANGED.getCode());
            success = true;
        }
        Analytics.getInstance().pv4(0, "tn_async_racing_replacement", 0, 0,
                success ? 1 : 0, 0, 0, 0,
                "", "",
                racingManager.core.getSettings().isBackground());
        racingManager.started.set(false);
    }

    @Override
    public void onStarted() {
    }
}
