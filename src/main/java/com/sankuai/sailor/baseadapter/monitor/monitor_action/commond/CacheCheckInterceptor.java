/*
 * Stops the chain with LOG_NOT_HIT unless the log node carries a non-empty bid that is a key of
 * the rule node map; on a hit it passes the same CommandData on through proceed.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.IRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.LogNode;

import java.util.Map;

public final class CacheCheckInterceptor implements CommandInterceptor {
    @Override
    public CommandData intercept(@NonNull RealCommandChain chain) {
        CommandData data = chain.getData();
        LogNode logNode = data.getLogNode();
        Map<String, IRuleNode> ruleNodeMap = data.getRuleNodeMap();
        if (logNode == null
                || ruleNodeMap == null
                || TextUtils.isEmpty(logNode.getBid())
                || !ruleNodeMap.containsKey(logNode.getBid())) {
            // Returning here ends the chain, so later interceptors never see a log whose bid has
            // no rule.
            data.setStep(CommandData.ValidateStep.LOG_NOT_HIT);
            return data;
        }
        return chain.proceed();
    }
}
