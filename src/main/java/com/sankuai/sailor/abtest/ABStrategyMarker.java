package com.sankuai.sailor.abtest;

/**
 * 标记接口
 */
public interface ABStrategyMarker {
}
