/*
 * Mutable request object passed along the interceptor chain. The constructor fixes the incoming
 * log node and a caller-supplied head cache. Interceptors then fill in the rule map, the matched
 * head element, the type, and the step that reports where the chain stopped. Step and type stay 0
 * until an interceptor sets them.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.IRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.LogNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.NodeElement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * 责任链模式：将处理请求的责任分解给不同的处理对象.
 * CommandInterceptor是接收者的抽象. CommandData是请求的抽象.
 */

@Keep
public class CommandData {
    /**
     * Not copied: interceptors add head elements to this very map, so the caller's map object
     * holds the cache, and it must be non-null and mutable for head logs.
     */
    private final Map<String, List<NodeElement>> headNodeMap;
    private final LogNode logNode;
    // 参考责任链校验步骤
    private int step;
    // 参考责任链校验类型
    private int type;
    /**
     * Null until HornRuleInterceptor sets it; later steps look the log's bid up in it.
     */
    private Map<String, IRuleNode> ruleNodeMap;
    /**
     * Set only when HeadMatchInterceptor finds a cached head for an end log.
     */
    private NodeElement matchNode;

    public CommandData(LogNode logNode, Map<String, List<NodeElement>> headNodeMap) {
        this.logNode = logNode;
        this.headNodeMap = headNodeMap;
    }

    public Map<String, List<NodeElement>> getHeadNodeMap() {
        return headNodeMap;
    }

    public LogNode getLogNode() {
        return logNode;
    }

    public NodeElement getMatchNode() {
        return matchNode;
    }

    public void setMatchNode(NodeElement matchNode) {
        this.matchNode = matchNode;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, IRuleNode> getRuleNodeMap() {
        return ruleNodeMap;
    }

    public void setRuleNodeMap(Map<String, IRuleNode> ruleNodeMap) {
        this.ruleNodeMap = ruleNodeMap;
    }

    @Override
    @NonNull
    public String toString() {
        return "---当前阶段:" + step + ",节点类型" + type + ",日志原始数据:" + logNode + "---";
    }

    /**
     * Source-retained, so these values are checked only by lint where the annotation is applied.
     * Steps 1, 2, 4, 5 and 7 end the chain early, 3 means a head log was cached, and 6 means an
     * end log matched a head.
     */
    @IntDef({
            ValidateStep.ENTER_LOG, ValidateStep.HORN_CONFIG_FAILURE,
            ValidateStep.LOG_NOT_HIT, ValidateStep.ENTER_HEAD_CACHE,
            ValidateStep.LIST_VALIDATE_FAILURE, ValidateStep.MATCH_HEAD_FAILURE,
            ValidateStep.MATCH_HEAD_SUCCESS, ValidateStep.ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValidateStep {
        int ENTER_LOG = 0;
        int HORN_CONFIG_FAILURE = 1;
        int LOG_NOT_HIT = 2;
        int ENTER_HEAD_CACHE = 3;
        int LIST_VALIDATE_FAILURE = 4;
        int MATCH_HEAD_FAILURE = 5;
        int MATCH_HEAD_SUCCESS = 6;
        int ERROR = 7;
    }
}
