/*
 * Keeps a bounded pool of tunnel connections and refills it by racing candidate addresses.
 * prepareConnections asks shouldStartRacing whether racing is needed, builds an address list from
 * the subclass's AddressSource, and hands it to startConnectionRacing. startConnectionRacing
 * applies the cooldown and a needed-connection count, then starts a task from createRacingTask.
 * addAll2 reconciles the pool with an RTT-sorted result list, and update reports what was replaced
 * and clears degraded marks. The connectionPool list is also the lock for all pool reads and
 * writes. The racingInProgress, fullRacing and lastRacingTimeMs fields carry racing state between
 * these calls.
 */
package com.dianping.nvtunnelkit.ext;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.dataservice.mapi.utils.AppStateUtils;
import com.dianping.nvtunnelkit.conn.NvBaseConnection;
import com.dianping.nvtunnelkit.core.ConnectionCollector;
import com.dianping.nvtunnelkit.core.ConnectionPool2;
import com.dianping.nvtunnelkit.kit.AddressSource;
import com.dianping.nvtunnelkit.kit.ConnectionHandle;
import com.dianping.nvtunnelkit.kit.TunnelConfig;
import com.dianping.nvtunnelkit.logger.LogTagUtils;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each `((AddressSource) this)` cast in this class assumes the concrete subclass also implements
 * AddressSource; otherwise those calls throw ClassCastException.
 */
public abstract class NvRacingConnectionManager<T extends NvBaseConnection> extends ConnectionCollector<T> implements ConnectionPool2<T> {

    static {
        LogTagUtils.withTunnelKitPrefix("NvRacingConnectionManager");
    }

    /**
     * May be null; every read of it below is guarded by a null check.
     */
    public TunnelConfig tunnel;
    /**
     * When true, closeRacingConnection uses softClose instead of close. Unless
     * fillConnectionEnabled is also set, onConnectSuccess then rejects a connection whose IP is
     * already pooled.
     */
    public boolean softCloseOnly = false;
    public int maxPoolSize = 2;
    /**
     * Zero or less disables the cooldown check in startConnectionRacing.
     */
    public long racingCooldownMs = 0;
    /**
     * Zero or less disables interval-triggered full racing in isFullRacingByInterval.
     */
    public long fullRacingIntervalMs = 0;
    /**
     * Set when a racing task is actually started. Zero means no racing has started yet, which also
     * disables both the cooldown and the interval checks.
     */
    public long lastRacingTimeMs = 0;
    /**
     * Set by prepareConnections only on its multi-connection path. It picks the candidate set in
     * addAll2 and is cleared in update.
     */
    public boolean fullRacing = false;
    public final ArrayList<T> connectionPool;
    /**
     * Set before a racing attempt begins. In the code shown, it is cleared only by
     * startConnectionRacing's early exits. While it is true, shouldStartRacing returns false.
     */
    public final AtomicBoolean racingInProgress = new AtomicBoolean(false);
    public final AtomicBoolean foregroundPreparePending = new AtomicBoolean(false);
    public final ArrayList<T> racingList = new ArrayList<>();
    public boolean multiConnectionEnabled;
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * 开启后按连接对象（而非 IP）维护连接池，并尽量补满至 maxPoolSize。
     */
    public boolean fillConnectionEnabled;

    public NvRacingConnectionManager() {
        // The returned list is cast to ArrayList, so getConnectionList must return an ArrayList or
        // construction fails.
        this.connectionPool = (ArrayList<T>) getConnectionList();
    }

    public void prepareConnections() {
        TunnelLogger.logTagged(getLogTag(), "prepareConnections....");
        // The whole decision and the start of racing run under the pool lock, so two callers
        // cannot both pass shouldStartRacing before racingInProgress is set.
        synchronized (connectionPool) {
            if (shouldStartRacing()) {
                int currentSize = connectionPool.size();
                ArrayList<SocketAddress> addressList = new ArrayList<>();
                List<SocketAddress> latestAddressList = ((AddressSource) this).getAddressList();
                TunnelLogger.logTagged(getLogTag(), "getAddressList: " + latestAddressList);
                if (latestAddressList != null && !latestAddressList.isEmpty()) {
                    // Example: maxPoolSize 4, one pooled connection, addresses [A,B]. The loop
                    // runs twice, giving [A,B,A,B], because size 2 is still below the 3 needed. If
                    // the pool is already full, the loop body never runs.
                    if (fillConnectionEnabled) {
                        // 重复填充地址，直到数量足以补满连接池
                        while (addressList.size() < maxPoolSize - currentSize) {
                            addressList.addAll(latestAddressList);
                        }
                    } else {
                        addressList.addAll(latestAddressList);
                    }
                }
                // With an empty pool in single-connection mode, racing starts directly with the
                // built list. This skips both interval and filter handling, and fullRacing is left
                // unchanged.
                if (currentSize == 0 && !multiConnectionEnabled) {
                    racingInProgress.set(true);
                    startConnectionRacing(addressList);
                    return;
                }
                // An interval-driven full race keeps every address, including those of healthy
                // pooled connections. Otherwise those addresses are filtered out.
                boolean fullRacingByInterval = currentSize > 0 && isFullRacingByInterval();
                if (currentSize > 0) {
                    if (fullRacingByInterval) {
                        TunnelLogger.logTagged(getLogTag(), "full racing triggered by interval.");
                    } else {
                        filterOutPooledAddresses(addressList);
                    }
                }
                // Nothing left to race, so racingInProgress is not set and a later call can try
                // again.
                if (addressList.isEmpty()) {
                    return;
                }
                racingInProgress.set(true);
                fullRacing = fullRacingByInterval;
                startConnectionRacing(addressList);
            }
        }
    }

    public final void setSoftCloseOnly(boolean softCloseOnly) {
        this.softCloseOnly = softCloseOnly;
    }

    public final void setFillConnectionEnabled(boolean enabled) {
        this.fillConnectionEnabled = enabled;
    }

    public final void setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public final int getMaxPoolSize() {
        return maxPoolSize;
    }

    public final void setMultiConnectionEnabled(boolean multiConnectionEnabled) {
        this.multiConnectionEnabled = multiConnectionEnabled;
    }

    /**
     * 池内是否需要开启 racing：
     * <ul>
     *   <li>已有 racing 进行中 → 返回 false</li>
     *   <li>满足 isFullRacingByInterval → 返回 true</li>
     *   <li>池中有已降级连接 → 返回 true</li>
     *   <li>池已满 → 返回 false</li>
     *   <li>池中已有连接且 multiConnectionEnabled=false → 返回 false</li>
     *   <li>筛除后的 getAddressList 为空 → 返回 false</li>
     *   <li>其余 → 返回 true</li>
     * </ul>
     */
    public final boolean shouldStartRacing() {
        // Checks run in order, so a degraded pooled connection triggers racing even when the pool
        // is full or single-connection mode already has a connection.
        synchronized (connectionPool) {
            if (racingInProgress.get()) {
                TunnelLogger.logConsoleTagged(getLogTag(), "connection racing task started.");
                return false;
            }
            if (isFullRacingByInterval()) {
                TunnelLogger.logConsoleTagged(getLogTag(), "need connection for full racing by interval.");
                return true;
            }
            for (T connection : connectionPool) {
                if (connection.isDegraded()) return true;
            }
            final int currentSize = connectionPool.size();
            if (currentSize >= maxPoolSize) {
                TunnelLogger.logConsoleTagged(getLogTag(), "max connection count reached.");
                return false;
            }
            if (currentSize > 0 && !multiConnectionEnabled) {
                TunnelLogger.logConsoleTagged(getLogTag(), "single connection is active.");
                return false;
            }
            // Builds a private copy of the address list so the filtering below never modifies the
            // AddressSource's list.
            final ArrayList<SocketAddress> addressList = new ArrayList<>();
            final List<SocketAddress> fromAddressSource = ((AddressSource) this).getAddressList();
            if (fromAddressSource != null) addressList.addAll(fromAddressSource);
            if (currentSize > 0 && !isFullRacingByInterval()) {
                filterOutPooledAddresses(addressList);
            }
            return !addressList.isEmpty();
        }
    }

    /**
     * 前台且 racing 进行中时标记 foregroundPreparePending。
     */
    public final void markForegroundPrepare() {
        // compareAndSet makes the mark and its log happen at most once until
        // startConnectionRacing's early exits or closeConnections reset the flag.
        synchronized (connectionPool) {
            if (tunnel != null && tunnel.isForegroundPrepareEnabled()
                    && AppStateUtils.getAppState() == 2
                    && racingInProgress.get()
                    && foregroundPreparePending.compareAndSet(false, true)) {
                TunnelLogger.logTagged(getLogTag(), "foregroundPreparePending mark");
            }
        }
    }

    /**
     * 筛除池内可复用连接的地址，仅保留缺失或可补连的地址。
     */
    public final void filterOutPooledAddresses(ArrayList<SocketAddress> addressList) {
        // With fill mode on, addresses are kept even if pooled, so duplicates built by
        // prepareConnections survive.
        if (fillConnectionEnabled) {
            return;
        }
        // Iterates connectionPool without locking, so callers must hold the pool lock; both
        // callers here do. Example: addresses [A,B], pool with healthy A and degraded B, result
        // [B].
        Iterator<SocketAddress> iterator = addressList.iterator();
        while (iterator.hasNext()) {
            SocketAddress socketAddress = iterator.next();
            for (T connection : connectionPool) {
                if (socketAddress.equals(connection.getAddress()) && !connection.isDegraded()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public final boolean isFullRacingByInterval() {
        // Example: interval 60000, last race at 100000, now 170000. The elapsed 70000 is at least
        // 60000, so the result is true.
        return fullRacingIntervalMs > 0 && lastRacingTimeMs > 0 &&
                (NetUtils.elapsedRealtimeMillis() - lastRacingTimeMs) >= fullRacingIntervalMs;
    }

    @Override
    public final void addAll2(ArrayList<T> sortedConnectionList) {
        if (com.bumptech.glide.n.l(sortedConnectionList)) {
            return;
        }
        // 跳过 IP 完全相同的刷新；fillConnection 开启时始终刷新
        boolean contentChanged = fillConnectionEnabled;
        if (!contentChanged) {
            synchronized (connectionPool) {
                final Set<String> currentIps = collectIps(connectionPool);
                // Example: maxPoolSize 2, pool IPs {A,B}, sorted list [B,A,C]. The top two give
                // {B,A}, which equals the pool's set, so the refresh is skipped.
                final int keepCount = Math.min(maxPoolSize, sortedConnectionList.size());
                contentChanged = !currentIps.equals(collectIps(new ArrayList<>(sortedConnectionList.subList(0, keepCount))));
            }
        }
        if (!contentChanged) {
            TunnelLogger.logTagged(getLogTag(), "refreshConnections: skip, pool IPs unchanged.");
            return;
        }
        // 取列表首个连接的 raceId，用于非 fullRacing 时筛出与该次 racing 有关的候选，而非整池
        final int raceId = sortedConnectionList.get(0).getRaceId();

        StringBuilder log = new StringBuilder();
        log.append("refreshConnections: raceId=").append(raceId)
                .append(" isFull=").append(fullRacing).append(" sortKey=adjustedRtt sortedByRtt=");
        for (T c : sortedConnectionList) {
            log.append(c.getIp())
                    .append("(rawRtt=").append(c.getFirstPingRtt())
                    .append("ms,isOriginServer=").append(c.isOriginServer())
                    .append(",firstPingCompleted=").append(c.isFirstPingCompleted())
                    .append(") ");
        }
        TunnelLogger.logTagged(getLogTag(), log.toString());
        synchronized (connectionPool) {
            // 仅对本次「参与 racing」的连接做剔除/补齐：fullRacing 用整池；否则用与该次 racing 有关的（已降级或 raceId==当前 raceId），避免把其他 raceId 的连接误剔除
            final ArrayList<T> candidates = new ArrayList<>();
            final Set<String> currentIps = collectIps(connectionPool);
            // Example: pool [A(race 1), B(race 2)] with the first sorted entry from race 2. The
            // candidates are just B, so A is neither compared nor removed.
            if (fullRacing) {
                candidates.addAll(connectionPool);
            } else {
                for (T c : connectionPool) {
                    if (c.isDegraded() || c.getRaceId() == raceId) {
                        candidates.add(c);
                    }
                }
            }
            StringBuilder candLog = new StringBuilder();
            candLog.append("refreshConnections: candidates=");
            for (T c : candidates) {
                candLog.append(c.getIp()).append("(raceId=").append(c.getRaceId())
                        .append(",degraded=").append(c.isDegraded()).append(") ");
            }
            TunnelLogger.logTagged(getLogTag(), candLog.toString());

            if (!candidates.isEmpty()) {
                // Keeps at most as many entries as there are candidates, taken from the sorted
                // front and skipping closed or closing connections, so the pool is not grown past
                // what racing replaced.
                int targetSize = Math.min(candidates.size(), sortedConnectionList.size());
                ArrayList<T> keep = new ArrayList<>();
                for (T c : sortedConnectionList) {
                    if (keep.size() >= targetSize) {
                        break;
                    }
                    if (!c.isClosed() && !c.isClosing()) {
                        keep.add(c);
                    }
                }
                Set<String> keepIps = collectIps(keep);
                // Continuing the example, sorted [C,B,A] gives keep [C]. B has finished its first
                // ping and is not in keep, so it is removed and soft-closed, and its IP is dropped
                // from currentIps.
                for (T candidate : candidates) {
                    // 首次 ping 尚未完成的连接不从池中移除
                    if (!candidate.isFirstPingCompleted()) {
                        TunnelLogger.logTagged(getLogTag(), "refreshConnections: skip remove, firstPing not done. ip=" + candidate.getIp()
                                + " firstPingRtt=" + candidate.getFirstPingRtt() + "ms isOriginServer=" + candidate.isOriginServer());
                        continue;
                    }
                    // Fill mode matches by connection object, so several connections to one IP can
                    // coexist. Otherwise matching is by IP.
                    boolean notInKeep = fillConnectionEnabled ? !keep.contains(candidate) : !keepIps.contains(candidate.getIp());
                    if (notInKeep) {
                        TunnelLogger.logTagged(getLogTag(), "refreshConnections: remove from pool. ip=" + candidate.getIp()
                                + " firstPingRtt=" + candidate.getFirstPingRtt() + "ms isOriginServer=" + candidate.isOriginServer() + " degraded=" + candidate.isDegraded());
                        connectionPool.remove(candidate);
                        currentIps.remove(candidate.getIp());
                        candidate.softClose(102);
                    }
                }
                for (T newConn : keep) {
                    if (connectionPool.size() >= maxPoolSize) {
                        break;
                    }
                    // In IP mode, currentIps.add both tests and records the IP, so two kept
                    // entries with the same IP add only the first. In the example, C's IP is new,
                    // so the pool becomes [A,C].
                    boolean alreadyInPool = fillConnectionEnabled ? connectionPool.contains(newConn) : !currentIps.add((newConn.getIp()));
                    if (!alreadyInPool && !newConn.isClosed() && !newConn.isClosing()) {
                        TunnelLogger.logTagged(getLogTag(), "refreshConnections: add to pool. ip=" + newConn.getIp()
                                + " firstPingRtt=" + newConn.getFirstPingRtt() + "ms isOriginServer=" + newConn.isOriginServer() + " poolSize=" + (connectionPool.size() + 1) + "/" + maxPoolSize);
                        connectionPool.add(newConn);
                    }
                }
            }
            // Fill mode then tops the pool up from the whole sorted list, not just keep, until
            // maxPoolSize is reached. Every pooled connection is notified in both branches.
            if (connectionPool.size() < maxPoolSize) {
                // fillConnection 开启时从 sortedConnectionList 补满连接池
                if (fillConnectionEnabled) {
                    for (T conn : sortedConnectionList) {
                        if (connectionPool.size() >= maxPoolSize) {
                            break;
                        }
                        if (!connectionPool.contains(conn) && !conn.isClosed() && !conn.isClosing()) {
                            TunnelLogger.logTagged(getLogTag(), "refreshConnections: fillConnection supplement. ip=" + conn.getIp() + " poolSize=" + (connectionPool.size() + 1) + "/" + maxPoolSize);
                            connectionPool.add(conn);
                        }
                    }
                }
                for (T conn : connectionPool) {
                    conn.onPoolRefreshed();
                }
            } else {
                for (T conn : connectionPool) {
                    conn.onPoolRefreshed();
                }
            }
        }
    }

    /**
     * Duplicate IPs collapse, so a pool of two connections to one IP has a one-element set.
     */
    public static HashSet<String> collectIps(ArrayList<? extends NvBaseConnection> connections) {
        HashSet<String> ips = new HashSet<>();
        for (NvBaseConnection connection : connections) {
            ips.add(connection.getIp());
        }
        return ips;
    }

    @Override
    public final void update(ArrayList<T> newConnectionList, List<T> connectionsBeforeRacing) {
        ArrayList<T> replacedConnectionList = new ArrayList<>();
        ArrayList<T> replacingConnectionList = new ArrayList<>();
        ArrayList<T> finalPoolSnapshot;
        // Only the snapshot is taken under the lock; the diffs below use it so they do not hold
        // the lock.
        synchronized (connectionPool) {
            finalPoolSnapshot = new ArrayList<>(connectionPool);
        }
        // replaced holds connections pooled before racing but absent after it. replacing holds the
        // reverse. Membership uses equals through contains.
        if (!com.bumptech.glide.n.l(connectionsBeforeRacing)) {
            for (T t : connectionsBeforeRacing) {
                if (!finalPoolSnapshot.contains(t)) {
                    replacedConnectionList.add(t);
                }
            }
            for (T t : finalPoolSnapshot) {
                if (!connectionsBeforeRacing.contains(t)) {
                    replacingConnectionList.add(t);
                }
            }
        }
        // 在清除 fullRacing 标记前记录本次是否为 fullRacing
        int isFullRacing = fullRacing ? 1 : 0;
        JSONArray racingConnections = new JSONArray();
        if (!com.bumptech.glide.n.l(newConnectionList)) {
            for (T connection : newConnectionList) {
                // Each entry is built in its own try, so one failing connection only drops its own
                // detail entry.
                try {
                    JSONObject item = new JSONObject();
                    item.put("ip", connection.getIp());
                    item.put("connectMs", toIntOrMinusOne(connection.getConnectMs()));
                    item.put("warmUpPingRtt", toIntOrMinusOne(connection.getWarmUpPingRtt()));
                    item.put("firstPingRtt", toIntOrMinusOne(connection.getFirstPingRtt()));
                    item.put("connectClientStatus", connection.getConnectClientStatus());
                    item.put("warmUpPingClientStatus", connection.getWarmUpPingClientStatus());
                    item.put("firstPingClientStatus", connection.getFirstPingClientStatus());
                    // 1=true,0=false
                    item.put("isConnected", connection.isConnected() ? 1 : 0);
                    // 1=true,0=false
                    item.put("inPoolBeforeFirstRefresh", !com.bumptech.glide.n.l(connectionsBeforeRacing) && connectionsBeforeRacing.contains(connection) ? 1 : 0);
                    // 1=true,0=false
                    item.put("waitFirstPingToEnterPool", connection.isWaitFirstPingToEnterPool() ? 1 : 0);
                    // 1=true,0=false
                    item.put("inFinalPool", !com.bumptech.glide.n.l(finalPoolSnapshot) && finalPoolSnapshot.contains(connection) ? 1 : 0);
                    // 1=true,0=false
                    item.put("isOriginServer", connection.isOriginServer() ? 1 : 0);
                    racingConnections.put(item);
                } catch (Exception e) {
                    TunnelLogger.logMessageWithThrowable(getLogTag(),
                            "build racing connection detail failed. ip=" + connection.getIp(), e);
                }
            }
        }
        final String racingConnectionsJson = racingConnections.toString();
        final ArrayList<String> degradedNotReplacedIps = new ArrayList<>();
        // Any pooled connection still degraded at this point survived racing without being
        // replaced. Its IP is reported and its mark cleared, so later shouldStartRacing calls no
        // longer see it.
        synchronized (connectionPool) {
            // 清除池内连接的降级标记
            for (T connection : connectionPool) {
                if (connection.isDegraded()) {
                    degradedNotReplacedIps.add(connection.getIp());
                    connection.clearDegraded();
                }
            }
            fullRacing = false;
        }
        final ArrayList<String> ackDegradedIps = new ArrayList<>();
        final ArrayList<String> hbDegradedIps = new ArrayList<>();
        final ArrayList<String> rttFailedIps = new ArrayList<>();
        // RTT-failed replacements are paired with replacing connections by list order. Example:
        // replaced [X(no reason, 35ms), Y("ack")] and replacing [Z(20ms)] give rttFailedIps
        // ["X(35ms)->Z(20ms)"] and ackDegradedIps [Y]. A replaced connection with no partner gets
        // "->?".
        int replacingIndex = 0;
        for (T connection : replacedConnectionList) {
            String ip = connection.getIp();
            String reason = connection.getDegradeReason();
            if (!reason.isEmpty()) {
                // 根据降级原因分别收集：ack 降级、hb 降级
                // 若 reason 不是预定义的类型，则同时归入 ack 和 hb 两个列表，确保不会丢失
                if ("ack".equalsIgnoreCase(reason)) {
                    ackDegradedIps.add(ip);
                } else if ("hb".equalsIgnoreCase(reason)) {
                    hbDegradedIps.add(ip);
                } else {
                    // 未知类型，保守策略：两个列表都添加，确保不会丢失
                    ackDegradedIps.add(ip);
                    hbDegradedIps.add(ip);
                }
            } else {
                // RTT 检测失败（降级原因为空）
                String rttInfo = connection.getFirstPingRtt() == Integer.MAX_VALUE ? "timeout" : connection.getFirstPingRtt() + "ms";
                if (replacingIndex < replacingConnectionList.size()) {
                    T replacingConnection = replacingConnectionList.get(replacingIndex);
                    // 将连接详细信息写入 rttFailedIps（IP(RTT值) -> 替换IP(RTT值)）
                    rttFailedIps.add(ip + "(" + rttInfo + ")->" + replacingConnection.getIp() + "(" + replacingConnection.getFirstPingRtt() + "ms)");
                    replacingIndex++;
                } else {
                    rttFailedIps.add(ip + "(" + rttInfo + ")->?");
                }
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        TunnelConfig currentTunnel = tunnel;
        params.put("tunnel", currentTunnel != null ? currentTunnel.getTunnelName() : "");
        // 本次 racing 被替换掉的连接数
        params.put("replacedConnectionCount", replacedConnectionList.size());
        params.put("isFullRacing", isFullRacing);
        params.put("ackDegradedIps", ackDegradedIps.toString());
        params.put("hbDegradedIps", hbDegradedIps.toString());
        // The key is rttSortingIps, but the value is the rttFailedIps list built above.
        params.put("rttSortingIps", rttFailedIps.toString());
        params.put("degradedNotReplacedIps", degradedNotReplacedIps.toString());
        params.put("racingConnectionDetails", racingConnectionsJson);
        Analytics.getInstance().report(0.0, "mobile.shark.racing.result", params);
    }

    public static int toIntOrMinusOne(long value) {
        // Examples: 35 gives 35, and -5 gives -1. Integer.MAX_VALUE also gives -1, so a timed-out
        // RTT reads as -1 in the JSON.
        if (value < 0 || value >= Integer.MAX_VALUE) {
            return -1;
        }
        return (int) value;
    }

    /**
     * @param addressList 参与本次 racing 的地址列表
     */
    public final void startConnectionRacing(ArrayList<SocketAddress> addressList) {
        long currentTime = NetUtils.elapsedRealtimeMillis();
        // Example: cooldown 30000, last race 100000, now 110000. The remaining 20000 ms is logged
        // and racing aborts. Both flags are cleared so a later call can retry.
        if (racingCooldownMs > 0 && lastRacingTimeMs > 0 &&
                (currentTime - lastRacingTimeMs) < racingCooldownMs) {
            TunnelLogger.logTagged(getLogTag(), "跑马冷却中，剩余: " + (racingCooldownMs - (currentTime - lastRacingTimeMs)) + "ms");
            racingInProgress.set(false);
            foregroundPreparePending.set(false);
            return;
        }
        // Example: multi mode, maxPoolSize 3, pool of two healthy and one degraded connection. The
        // count is 3 - 2 = 1. Degraded connections are not counted because racing is meant to
        // replace them.
        int needConnectCount = multiConnectionEnabled ? maxPoolSize : 1;
        int activeCount = 0;
        // Reads connectionPool without taking its lock. prepareConnections calls this while
        // already holding that lock.
        for (T connection : connectionPool) {
            if (!connection.isDegraded()) {
                activeCount++;
            }
        }
        needConnectCount -= activeCount;
        if (needConnectCount <= 0) {
            racingInProgress.set(false);
            foregroundPreparePending.set(false);
            TunnelLogger.logTagged(getLogTag(), "add connection needConnectCount is less 0.");
            return;
        }
        // Stamped before the task starts, so both the cooldown and the full-racing interval are
        // measured from the start of the race.
        lastRacingTimeMs = currentTime;
        // needConnectCount is at least 1 here, because the check above returns on zero or less.
        final AddressSource.RacingTask racingTask = createRacingTask(needConnectCount);
        racingTask.setCallback(this);
        // The handler receives the same address list the task races.
        racingTask.start(addressList,
                new RacingResultHandler(this, addressList));
    }

    public abstract AddressSource.RacingTask createRacingTask(
            int needConnectCount
    );

    public abstract void triggerBackupConnection(int reason);

    public abstract void refreshBackupConnections();

    public void softCloseConnection(ConnectionHandle connection, int closeReason) {
        boolean inPool;
        synchronized (connectionPool) {
            // ArrayList.remove matches by equals, and softClose runs even when the connection was
            // not pooled.
            inPool = connectionPool.remove(connection);
        }
        TunnelLogger.logTagged(getLogTag(), "softCloseConnection: remove from pool=" + inPool
                + " ip=" + connection.getIp() + " this=" + connection.hashCode());
        connection.softClose(closeReason);
    }

    public void closeRacingConnection(T connection) {
        // 如果当前连接不在连接池中，可以安全关闭
        synchronized (connectionPool) {
            // Only connections outside the pool are closed here; pooled ones are left untouched. A
            // log tag containing "quic" forces softClose as well.
            if (!connectionPool.contains(connection)) {
                boolean useSoftClose = (getLogTag() != null && getLogTag().contains("quic")) || softCloseOnly;
                TunnelLogger.logTagged(getLogTag(), "closeRacingConnection: not in pool, " + (useSoftClose ? "softClose" : "close") + " ip=" + connection.getIp() + " this=" + connection.hashCode());
                if (useSoftClose) {
                    connection.softClose(101);
                } else {
                    connection.close(101);
                }
            }
        }
    }

    public void closeConnections() {
        ArrayList<T> needSoftCloseList;
        synchronized (connectionPool) {
            // The pool is copied and cleared under the lock, and the soft closes run after the
            // lock is released, so it is not held during those calls.
            needSoftCloseList = new ArrayList<>(connectionPool);
            connectionPool.clear();
            foregroundPreparePending.set(false);
        }
        TunnelLogger.logTagged(getLogTag(), "closeConnections: softClose all, count=" + needSoftCloseList.size());
        for (T raceSuccessConnection : needSoftCloseList) {
            TunnelLogger.logTagged(getLogTag(), "closeConnections: softClose ip=" + raceSuccessConnection.getIp() + " this=" + raceSuccessConnection.hashCode());
            raceSuccessConnection.softClose(602);
        }
    }

    public final void onConnectSuccess(T connection) {
        // If no entry resolves to an InetSocketAddress with an address, latestIps stays empty and
        // the check is skipped instead of rejecting every connection.
        if (tunnel != null && tunnel.isAddressCheckEnabled()) {
            String ip = connection.getIp();
            List<SocketAddress> latestAddressList = ((AddressSource) this).getAddressList();
            Set<String> latestIps = new HashSet<>();
            if (!com.bumptech.glide.n.l(latestAddressList)) {
                for (SocketAddress address : latestAddressList) {
                    if (address instanceof InetSocketAddress) {
                        InetAddress inetAddress = ((InetSocketAddress) address).getAddress();
                        if (inetAddress != null) {
                            latestIps.add(inetAddress.getHostAddress());
                        }
                    }
                }
            }
            // IP 不在最新地址列表中时软关闭
            if (!latestIps.isEmpty() && !latestIps.contains(ip)) {
                TunnelLogger.logTagged(getLogTag(), "onConnectSuccess: ip not in latest address list, softClose. ip=" + connection.getIp());
                connection.softClose(112);
                return;
            }
        }
        synchronized (connectionPool) {
            // When the pool is full, the connection is only skipped here, not closed.
            if (connectionPool.size() >= maxPoolSize) {
                TunnelLogger.logTagged(getLogTag(), "onConnectSuccess: pool full, skip. ip=" + connection.getIp() + " poolSize=" + connectionPool.size() + "/" + maxPoolSize);
                return;
            }
            if (softCloseOnly && !fillConnectionEnabled) {
                T sameIpConnection = null;
                for (T conn : connectionPool) {
                    if (conn.getIp().equals(connection.getIp())) {
                        sameIpConnection = conn;
                        break;
                    }
                }
                if (sameIpConnection != null) {
                    TunnelLogger.logTagged(getLogTag(), "onConnectSuccess: sameIp in pool, skip. ip=" + connection.getIp());
                    return;
                }
            }
            TunnelLogger.logTagged(getLogTag(), "onConnectSuccess: add to pool. ip=" + connection.getIp() + " raceId=" + connection.getRaceId() + " poolSize=" + (connectionPool.size() + 1) + "/" + maxPoolSize);
            super.addConnection(connection);
        }
    }

    /**
     * Codes 0 to 3 are stored per constant and returned by getCode.
     */
    public enum BackupConnectionTriggerReason {
        UNKNOWN(0),
        HTTP_DNS_CHANGED(1),
        NETWORK_CHANGED(2),
        APP_STATE_CHANGED(3);

        public final int code;

        BackupConnectionTriggerReason(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    public void fillPoolInto(List<T> todo_connectionPool_fillPoolInto_delegate_targetList) {
        // Appends a snapshot of the pool taken under the lock. The target list is not cleared
        // first.
        synchronized (connectionPool) {
            todo_connectionPool_fillPoolInto_delegate_targetList.addAll(connectionPool);
        }
    }
}
