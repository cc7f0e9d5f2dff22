/*
 * One chain step: return the data, or call proceed to continue.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

public interface CommandInterceptor {
    CommandData intercept(RealCommandChain chain);
}
