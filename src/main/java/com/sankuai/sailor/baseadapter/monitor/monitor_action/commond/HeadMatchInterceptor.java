/*
 * Final lookup for end logs. It takes the end rule node for the log's bid and scans the head cache
 * for a bid listed in that node's head set. The first cached element of the first such list
 * becomes the match. The step becomes MATCH_HEAD_SUCCESS or MATCH_HEAD_FAILURE, and the chain ends
 * here without calling proceed.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.EndRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.LogNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.NodeElement;

import java.util.List;
import java.util.Map;

/**
 * 为结束节点匹配缓存中的头节点
 */
public final class HeadMatchInterceptor implements CommandInterceptor {
    @Override
    public CommandData intercept(@NonNull RealCommandChain chain) {
        CommandData data = chain.getData();
        // 请求节点
        LogNode logNode = data.getLogNode();
        // 缓存中的头节点
        Map<String, List<NodeElement>> headCacheMap = data.getHeadNodeMap();
        // 匹配到的头节点
        NodeElement matchNodeElement = null;
        // The cast requires the bid's rule node to be an EndRuleNode, and the rule map and log
        // node must be non-null.
        EndRuleNode endRuleNode = (EndRuleNode) data.getRuleNodeMap().get(logNode.getBid());
        if (endRuleNode != null) {
            for (Map.Entry<String, List<NodeElement>> nodeEntry : headCacheMap.entrySet()) {
                String cacheBid = nodeEntry.getKey();
                if (!TextUtils.isEmpty(cacheBid) && endRuleNode.getHeadNodeSet().contains(cacheBid)) {
                    List<NodeElement> sortList = nodeEntry.getValue();
                    if (sortList != null && !sortList.isEmpty()) {
                        // Element 0 is the oldest head for that bid, since RuleValidateInterceptor
                        // appends to the list. It is not removed, and which bid wins among several
                        // depends on the map's iteration order.
                        matchNodeElement = sortList.get(0);
                        break;
                    }
                }
            }
        }
        if (matchNodeElement != null) {
            data.setMatchNode(matchNodeElement);
            data.setStep(CommandData.ValidateStep.MATCH_HEAD_SUCCESS);
        } else {
            data.setStep(CommandData.ValidateStep.MATCH_HEAD_FAILURE);
        }
        return data;
    }
}
