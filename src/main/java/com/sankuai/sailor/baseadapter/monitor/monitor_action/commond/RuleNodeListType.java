/*
 * Captures the generic type List<RuleNode> so Gson can deserialize the rule list.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

import com.google.gson.reflect.TypeToken;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.RuleNode;

import java.util.List;

class RuleNodeListType extends TypeToken<List<RuleNode>> {
}
