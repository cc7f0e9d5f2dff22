package com.sankuai.sailor.abtest;

import com.sankuai.sailor.task.ABStrategyLogger;

/**
 * 标记接口
 *
 * <p>What the host hands the A/B strategy requests: the call factory's service name, the request
 * URL and the logger.
 */
public interface ABStrategyMarker {
    String getCallFactoryName();

    String getRequestUrl();

    ABStrategyLogger createLogger();
}
