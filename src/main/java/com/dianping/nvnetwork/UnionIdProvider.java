/*
 * Returns the union id from NVGlobal on each call, without caching it.
 */
package com.dianping.nvnetwork;

/**
 * 负责获取 UnionID 的工具类。
 */
public final class UnionIdProvider {

    public final String getUnionId() {
        return NVGlobal.unionId();
    }
}
