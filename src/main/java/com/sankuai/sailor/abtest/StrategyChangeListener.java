package com.sankuai.sailor.abtest;

public interface StrategyChangeListener {

    /**
     * 策略改变的监听器
     *
     * @param strategy 获取到的策略
     */
    void onStrategyChanged(ABStrategy strategy);
}
