/*
 * Loads rule configuration from HornConfig into a bid-keyed map of head and end rule nodes, then
 * acts as the chain step that attaches that map to each request. The constructor loads once, and
 * intercept retries only while ruleNodes is still null. registerRule reads defaultInterval and the
 * entries already in nodeMap. For that reason the interval is read before parsing, and head bids
 * are registered before the end bids that refer to them.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.horn.HornConfig;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.EndRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.HeadRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.RuleNode;
import com.sankuai.waimai.mach.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class HornRuleInterceptor implements CommandInterceptor {
    private static final String TAG = "MonitorManager_Event";

    /**
     * Raw map from bid to HeadRuleNode or EndRuleNode. Entries are only added, never removed, and
     * the same instance is handed to every request.
     */
    public final HashMap nodeMap = new HashMap();
    public List<RuleNode> ruleNodes;
    /**
     * Fallback interval used when a rule's own inner interval is 0.
     */
    public double defaultInterval;

    public HornRuleInterceptor() {
        loadHornRules();
    }

    @Override
    public CommandData intercept(@NonNull RealCommandChain chain) {
        CommandData data = chain.getData();
        if (ruleNodes == null) {
            loadHornRules();
        }
        // A loaded but empty list, or rules that registered no bids, also fail here.
        if (ruleNodes == null || ruleNodes.isEmpty() || nodeMap.isEmpty()) {
            data.setStep(CommandData.ValidateStep.HORN_CONFIG_FAILURE);
            return data;
        }
        data.setRuleNodeMap(nodeMap);
        return chain.proceed();
    }

    public final void loadHornRules() {
        try {
            defaultInterval = HornConfig.getInstance().getTimeInterval();
            String inevitableEventStr = HornConfig.getInstance().getInevitableEvent();
            // An empty config string leaves ruleNodes as it was, so on a first failure it stays
            // null and intercept retries on the next request.
            if (!TextUtils.isEmpty(inevitableEventStr)) {
                ruleNodes = GsonUtils.getGson().fromJson(inevitableEventStr, new RuleNodeListType().getType());
                if (ruleNodes == null) {
                    // Gson yields null for a JSON null literal; the empty list avoids reloading on
                    // every request.
                    ruleNodes = new ArrayList<>();
                }
                for (RuleNode ruleNode : ruleNodes) {
                    if (ruleNode != null) {
                        registerRule(ruleNode);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Parse or config errors are logged and swallowed; rules registered before the failure
            // stay in nodeMap.
            TunnelLogger.logRawTagged(TAG, "初始化horn配置异常，异常为: " + e);
        }
    }


    /**
     * Treats lxLinks as ordered groups: group 0 holds head bids, the last group holds end bids,
     * and middle groups are ignored. A rule with a single group registers nothing. For links
     * [[A,B],[X],[C]], A and B map to a HeadRuleNode and C maps to an EndRuleNode whose head set
     * is {A,B}.
     */
    public final void registerRule(@NonNull RuleNode ruleNode) {
        List<List<RuleNode.LxLinksBean>> links = ruleNode.getLxLinks();
        if (links == null) {
            return;
        }
        for (int i = 0; i < links.size(); i++) {
            List<RuleNode.LxLinksBean> bean = links.get(i);
            if (bean == null || links.size() == 1) {
                continue;
            }
            if (i == 0) {
                for (RuleNode.LxLinksBean lxLinksBean : bean) {
                    if (lxLinksBean == null) {
                        continue;
                    }
                    String ruleId = ruleNode.getRuleId();
                    String ruleType = ruleNode.getRuleType();
                    // An inner interval of exactly 0 means unset: 0 with a default of 30 gives 30,
                    // while 5 stays 5.
                    double timeInterval = ruleNode.getInnerInterval() == 0 ? defaultInterval : ruleNode.getInnerInterval();
                    if (TextUtils.isEmpty(ruleId) || TextUtils.isEmpty(ruleType)) {
                        TunnelLogger.logRawTagged(TAG, "ruleId或者ruleType没有配置，ruleId:" + ruleId + "ruleType:" + ruleType);
                        continue;
                    }
                    HeadRuleNode headRuleNode = new HeadRuleNode(ruleId, ruleType, timeInterval,
                            ruleNode.getLabDataExtraction(), ruleNode.getValidate(), ruleNode.getIgnoreValidate());
                    String bid = lxLinksBean.getValue();
                    if (!TextUtils.isEmpty(bid)) {
                        nodeMap.put(bid, headRuleNode);
                    }
                }
            } else if (i == links.size() - 1) {
                for (RuleNode.LxLinksBean lxLinksBean : bean) {
                    if (lxLinksBean == null) {
                        continue;
                    }
                    List<RuleNode.LxLinksBean> headLinksBeans = links.get(0);
                    String bid = lxLinksBean.getValue();
                    // If the end bid already maps to an EndRuleNode from another rule, its head
                    // set grows; if it maps to a HeadRuleNode, nothing changes.
                    if (nodeMap.containsKey(bid)) {
                        Object object = nodeMap.get(lxLinksBean.getValue());
                        if (object instanceof EndRuleNode) {
                            EndRuleNode endRuleNode = (EndRuleNode) object;
                            Set<String> headNodeSet = endRuleNode.getHeadNodeSet();
                            for (RuleNode.LxLinksBean headLinksBean : headLinksBeans) {
                                String headBid = headLinksBean.getValue();
                                if (!TextUtils.isEmpty(headBid) && nodeMap.containsKey(headBid)) {
                                    headNodeSet.add(headBid);
                                }
                            }
                        }
                    } else {
                        EndRuleNode endRuleNode = new EndRuleNode();
                        Set<String> headNodeSet = endRuleNode.getHeadNodeSet();
                        for (RuleNode.LxLinksBean headLinksBean : headLinksBeans) {
                            String headBid = headLinksBean.getValue();
                            // Only head bids already in nodeMap are linked, so a head skipped for
                            // a missing id or type never enters the set.
                            if (!TextUtils.isEmpty(headBid) && nodeMap.containsKey(headBid)) {
                                headNodeSet.add(headBid);
                            }
                        }
                        nodeMap.put(bid, endRuleNode);
                    }
                }
            }
        }
    }
}
