/*
 * Drives the interceptors in list order. proceed hands the interceptor at index a new chain
 * positioned at index + 1, so an interceptor that calls proceed on its chain runs the next one.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.commond;

import java.util.ArrayList;

public final class RealCommandChain {
    public final ArrayList<CommandInterceptor> interceptors;
    public final int index;
    public final CommandData data;

    public RealCommandChain(ArrayList<CommandInterceptor> interceptors, int index, CommandData data) {
        this.interceptors = new ArrayList<>(interceptors);
        this.index = index;
        this.data = data;
    }

    public final CommandData proceed() {
        // Calling proceed past the last interceptor throws, so the last step must return without
        // proceeding.
        if (index >= interceptors.size()) {
            throw new RuntimeException("配置错误, 请检查RealCommandChain");
        }
        // 指向下一个拦截器的责任链
        RealCommandChain next = new RealCommandChain(interceptors, index + 1, data);
        CommandInterceptor interceptor = interceptors.get(index);
        // 调用当前拦截器
        return interceptor.intercept(next);
    }

    public final CommandData getData() {
        return data;
    }
}
