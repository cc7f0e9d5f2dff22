/*
 * An empty interface that declares no methods.
 */
package com.sankuai.titans.offline.titans.adapter.plugin;

public interface TitansOfflinePlugin {
}
