/*
 * Last-stage rule node (NodeType.LAST) holding a string set; getHeadNodeSet returns the live set,
 * so callers fill it directly.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.node;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

@Keep
public class EndRuleNode implements IRuleNode{

    private final  Set<String> set = new HashSet<>();

    public Set<String> getHeadNodeSet() {
        return set;
    }

    @Override
    public int getNodeType() {
        return NodeType.LAST;
    }
}
