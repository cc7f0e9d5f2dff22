/*
 * Checks the command chain of the monitor action rules. A `CommandData` wraps a log node and a map
 * of named rule nodes. A `RealCommandChain` then runs the cache check and then the head match from
 * index 0, and `proceed` returns the data with the step where validation stopped.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.CacheCheckInterceptor;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.CommandData;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.CommandInterceptor;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.HeadMatchInterceptor;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.commond.RealCommandChain;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.EndRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.IRuleNode;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.LogNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandChainTest {

    private static CommandData run(String bid, Map<String, IRuleNode> rules) {
        // The second `LogNode` argument is the bid that the chain matches against the rules.
        CommandData data = new CommandData(new LogNode("c", bid, 1L, new HashMap<>()), new HashMap<>());
        data.setRuleNodeMap(rules);
        // The order matters: the cache check runs before the head match.
        ArrayList<CommandInterceptor> chain = new ArrayList<>();
        chain.add(new CacheCheckInterceptor());
        chain.add(new HeadMatchInterceptor());
        return new RealCommandChain(chain, 0, data).proceed();
    }

    @Test
    public void logOfAnUnknownBidStopsAtTheCacheCheck() {
        // The rule map holds only one end rule, keyed by "end".
        Map<String, IRuleNode> rules = Collections.singletonMap("end", new EndRuleNode());
        // Bid "other" finds nothing, so the step is expected to be `LOG_NOT_HIT`.
        assertEquals(CommandData.ValidateStep.LOG_NOT_HIT, run("other", rules).getStep());
    }
}
