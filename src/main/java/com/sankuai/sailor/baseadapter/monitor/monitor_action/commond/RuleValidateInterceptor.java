/*
 * Routes a log by the kind of rule node its bid maps to. A head log is filtered by the rule's
 * ignore and validate lists against the log's mach map. If it passes, it is appended to the head
 * cache and the chain ends with ENTER_HEAD_CACHE. An end log gets type 2 and moves on to the next
 * step, and a missing or other rule node ends with ERROR.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.DeepEquality;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.EndRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.HeadRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.LogNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.NodeElement;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class RuleValidateInterceptor implements CommandInterceptor {
    private static final String TAG = "MonitorManager_Event";

    @Override
    public CommandData intercept(@NonNull RealCommandChain chain) {
        CommandData data = chain.getData();
        // 请求节点
        LogNode logNode = data.getLogNode();
        // 关系配置节点
        Object object = data.getRuleNodeMap().get(logNode.getBid());
        if (object == null) {
            data.setStep(CommandData.ValidateStep.ERROR);
            return data;
        }
        if (object instanceof HeadRuleNode) {
            HeadRuleNode headRuleNode = (HeadRuleNode) object;

            LogNode logNodeData = data.getLogNode();
            Map<String, List<Object>> validate = headRuleNode.getValidate();
            Map<String, List<Object>> ignoreValidate = headRuleNode.getIgnoreValidate();
            Map<String, Object> logMach = logNodeData.getMachMap();
            // With no mach map, both filters are skipped and the log is cached.
            if (logMach != null) {
                // Ignore wins over validate: one matching value rejects the log even if validate
                // would accept it.
                if (ignoreValidate != null && matchesAnyValidate(ignoreValidate, logMach)) {
                    TunnelLogger.logRawTagged(TAG, "当前节点面中忽略逻辑" + data);
                    data.setStep(CommandData.ValidateStep.LIST_VALIDATE_FAILURE);
                    return data;
                }
                // A validate map needs at least one matching value; a null validate map accepts
                // every log.
                if (validate != null && !matchesAnyValidate(validate, logMach)) {
                    data.setStep(CommandData.ValidateStep.LIST_VALIDATE_FAILURE);
                    return data;
                }
            }
            Map<String, List<NodeElement>> headNodeMap = data.getHeadNodeMap();
            LogNode logNode1 = data.getLogNode();
            NodeElement nodeElement = new NodeElement(logNode1.getCid(), logNode1.getBid(),
                    headRuleNode.getRuleId(), headRuleNode.getRuleType(),
                    logNode1.getEnterTime(), headRuleNode.getIntervalTime(),
                    headRuleNode.getLabString(), logNode1.getMachMap(),
                    logNode1.getBundleId(), logNode1.getBundleVersion());
            String bid = logNode1.getBid();
            // Each bid keeps a list in arrival order, created on first use or when the stored list
            // is null, so HeadMatchInterceptor's element 0 is the oldest head.
            if (headNodeMap.containsKey(bid)) {
                List<NodeElement> nodeElements = headNodeMap.get(bid);
                if (nodeElements == null) {
                    nodeElements = new LinkedList<>();
                }
                nodeElements.add(nodeElement);
                headNodeMap.put(logNode1.getBid(), nodeElements);
            } else {
                List<NodeElement> nodeElements = new LinkedList<>();
                nodeElements.add(nodeElement);
                headNodeMap.put(logNode1.getBid(), nodeElements);
            }
            data.setType(CommandData.ValidateStep.ENTER_LOG);
            data.setStep(CommandData.ValidateStep.ENTER_HEAD_CACHE);
            return data;
        } else if (object instanceof EndRuleNode) {
            data.setType(2);
        } else {
            data.setStep(CommandData.ValidateStep.ERROR);
            return data;
        }
        return chain.proceed();
    }

    // 日志参数中是否有任一值命中校验列表
    public static boolean matchesAnyValidate(Map<String, List<Object>> validate, @NonNull Map<String, Object> logMach) {
        for (Map.Entry<String, Object> logEntry : logMach.entrySet()) {
            String logKey = logEntry.getKey();
            if (validate.containsKey(logKey)) {
                List<Object> validateList = validate.get(logKey);
                if (validateList == null) {
                    continue;
                }
                for (Object validateObject : validateList) {
                    if (DeepEquality.deepEquals(validateObject, logEntry.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
