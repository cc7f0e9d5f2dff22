/*
 * Marker interface; QueryPluginModule enables these plugins only while its params switch is on.
 */
package com.meituan.android.knb.plugin;

public interface GatedPlugin extends IKnbPlugin {
}
