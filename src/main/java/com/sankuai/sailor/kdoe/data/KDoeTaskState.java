/*
 * Mutable bundle of the flow context, the KDoeState at entry, the flags and a cold-start block
 * switch. StateManager2 builds it, and KDoeFlowManager passes it to RoutingManager and
 * KDoeExecutor. isColdStartFlow derives the cold-start decision from these fields.
 */
package com.sankuai.sailor.kdoe.data;

import android.text.TextUtils;

/**
 * KDOE任务状态
 * 描述构建任务链所需的流程上下文与状态
 */
public final class KDoeTaskState {
    /**
     * 流程上下文
     */
    public FlowContext flowContext;

    /**
     * 进入时的流程状态
     */
    public KDoeState state;

    /**
     * 进入时业务特征标记
     */
    public KDoeFlags flags;

    /**
     * 是否阻止冷启动流程
     */
    public boolean isColdStartBlocked;

    /**
     * 检查当前是否为冷启动Flow状态
     * 判断条件：
     * 1. 在营销通道中
     * 2. 未被阻塞（isColdStartBlocked为false）
     * 3. FlowContext的SchemeContext启动类型为cold_start
     *
     * @return true表示当前为冷启动Flow，false反之
     */
    public boolean isColdStartFlow() {
        // 检查基础条件：营销通道
        if (flags == null || !flags.isInMarketing) {
            return false;
        }

        // 检查是否被阻塞
        if (isColdStartBlocked) {
            return false;
        }

        // 检查启动类型
        if (flowContext == null || flowContext.getSchemeContext() == null) {
            return false;
        }

        // TextUtils.equals accepts a null launch type; for example, an unblocked new user whose
        // launch type is "hot_start" gets false.
        String launchType = flowContext.getSchemeContext().getLaunchType();
        return TextUtils.equals(launchType, "cold_start");
    }
}
