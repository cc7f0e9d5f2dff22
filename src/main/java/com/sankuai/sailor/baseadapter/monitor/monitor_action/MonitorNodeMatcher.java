/*
 * Runs each LogNode through a fixed chain of four interceptors over a shared map of pending nodes.
 * When the chain's result ends at step 6, the first pending node for the matched bid is reported
 * as a success and removed. After every non-null result, all pending nodes are swept, and those
 * older than their interval are reported as failures and dropped. The map is not synchronized, so
 * handleLogNode calls must not overlap.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.CacheCheckInterceptor;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.CommandData;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.HeadMatchInterceptor;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.HornRuleInterceptor;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.RealCommandChain;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.RuleValidateInterceptor;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.LogNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.NodeElement;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.ReportNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public final class MonitorNodeMatcher {
    public final ArrayList commands;
    /**
     * Keyed by bid, each value a List of NodeElement. Lists left empty by either removal path are
     * removed with their key.
     */
    public final HashMap pendingNodes;
    public final ReportCallback reporter;

    public MonitorNodeMatcher(HashMap pendingNodes, ReportCallback reporter) {
        ArrayList commandList = new ArrayList();
        this.commands = commandList;
        this.pendingNodes = pendingNodes;
        this.reporter = reporter;
        // The order of these adds is the order of the list handed to RealCommandChain, starting at
        // index 0.
        commandList.add(new HornRuleInterceptor());
        commandList.add(new CacheCheckInterceptor());
        commandList.add(new RuleValidateInterceptor());
        commandList.add(new HeadMatchInterceptor());
    }

    public final void handleLogNode(LogNode logNode) {
        HashMap nodes = this.pendingNodes;
        try {
            CommandData commandData = new CommandData(logNode, nodes);
            commandData.setStep(0);
            CommandData result = new RealCommandChain(this.commands, 0, commandData).proceed();
            if (result != null) {
                // Only step 6 counts as a match. Other steps leave the pending nodes to the expiry
                // sweep below.
                if (result.getStep() == 6) {
                    NodeElement matchNode = result.getMatchNode();
                    this.reporter.onMatchSucceeded(buildReportNode(matchNode, result));
                    String bid = matchNode.getBid();
                    List list = (List) nodes.get(bid);
                    if (list != null && !list.isEmpty()) {
                        // The head of the bid's list is removed, and an emptied list takes its key
                        // out of the map.
                        list.remove(0);
                        if (list.isEmpty()) {
                            nodes.remove(bid);
                        }
                    }
                }
                // Runs after every non-null chain result, matched or not. A null result skips the
                // sweep.
                reportExpiredNodes();
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(MonitorManager2.LOG_TAG, "配置有问题, 请检查配置", e);
        }
    }

    /**
     * With no CommandData, builds a failure report (status 0) with no log-side cid, bid or bundle,
     * and a duration of now minus entry time. Otherwise builds status 1 with log-side fields, a
     * duration of log time minus node entry time, and lab params read from the log node's map
     * after biz_line is copied into it. Example: entry at 1000 ms and log at 3500 ms give 2500.
     */
    public static ReportNode buildReportNode(@Nonnull NodeElement nodeElement, CommandData commandData) {
        if (commandData == null) {
            return new ReportNode(0, nodeElement.getCid(), null, nodeElement.getBid(), null, nodeElement.getRuleId(), nodeElement.getRuleType(), NodeUtils.buildLabParams(nodeElement.getLab(), nodeElement.getMachMap()), System.currentTimeMillis() - nodeElement.getEnterTime(), nodeElement.getBundleId(), nodeElement.getBundleVersion(), null, null);
        }
        LogNode logNode = commandData.getLogNode();
        NodeUtils.copyBizLine(nodeElement.getMachMap(), logNode.getMachMap());
        String buildLabParams = NodeUtils.buildLabParams(nodeElement.getLab(), logNode.getMachMap());
        double enterTime = logNode.getEnterTime() - nodeElement.getEnterTime();
        return new ReportNode(1, nodeElement.getCid(), logNode.getCid(), nodeElement.getBid(), logNode.getBid(), nodeElement.getRuleId(), nodeElement.getRuleType(), buildLabParams, enterTime, nodeElement.getBundleId(), nodeElement.getBundleVersion(), logNode.getBundleId(), logNode.getBundleVersion());
    }

    public final void reportExpiredNodes() {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap nodes = this.pendingNodes;
        Iterator entryIterator = nodes.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            List list = (List) entry.getValue();
            Iterator nodeIterator = list.iterator();
            while (nodeIterator.hasNext()) {
                NodeElement nodeElement = (NodeElement) nodeIterator.next();
                // Age is in seconds while entry times are in milliseconds. A node entered 4500 ms
                // ago has age 4.5, which expires it if its interval is 3.
                double enterTime = (currentTimeMillis - nodeElement.getEnterTime()) / 1000.0d;
                double intervalTime = nodeElement.getIntervalTime();
                TunnelLogger.logRawTagged(MonitorManager2.LOG_TAG, "当前间隔时间: " + enterTime + "当前Map集合大小: " + nodes.size());
                if (enterTime >= intervalTime) {
                    this.reporter.onMatchFailed(buildReportNode(nodeElement, null));
                    // Removal goes through the iterators so the loops can keep running. The map
                    // entry is removed once its list is empty.
                    nodeIterator.remove();
                    if (list.isEmpty()) {
                        entryIterator.remove();
                    }
                }
            }
        }
    }
}
