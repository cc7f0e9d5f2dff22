package com.sankuai.meituan.location.core.collect;

/**
 * The location collector's helper, found through the service loader under "locate.collectUtil".
 */
public interface ICollectUtil {
}
