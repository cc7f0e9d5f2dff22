/*
 * First-stage rule node (NodeType.FIRST) carrying one rule's id, type, interval, lab list and the
 * validate and ignoreValidate maps. The fields are final, but the list and maps are kept as
 * passed, not copied, so later edits by their owner show through the getters.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.node;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class HeadRuleNode implements IRuleNode{

    private final String ruleId;

    private final String ruleType;

    private final double intervalTime;

    private final List<String> labString;

    private final Map <String, List<Object>> validate;

    private final Map <String, List<Object>> ignoreValidate;

    /**
     * intervalTime is a double here, while RuleNode keeps innerInterval as a long, so a value such
     * as 3 arrives here as 3.0.
     */
    public HeadRuleNode(String ruleId, String ruleType, double intervalTime, List<String> labString, Map<String, List<Object>> validate, Map<String, List<Object>> ignoreValidate) {
        this.ruleId = ruleId;
        this.ruleType = ruleType;
        this.intervalTime = intervalTime;
        this.labString = labString;
        this.validate = validate;
        this.ignoreValidate = ignoreValidate;
    }

    public Map<String, List<Object>> getIgnoreValidate() {
        return ignoreValidate;
    }

    public double getIntervalTime() {
        return intervalTime;
    }

    public List<String> getLabString() {
        return labString;
    }

    @Override
    public int getNodeType() {
        return NodeType.FIRST;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getRuleType() {
        return ruleType;
    }

    public Map<String, List<Object>> getValidate() {
        return validate;
    }
}
