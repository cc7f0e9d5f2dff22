/*
 * Marker interface that adds nothing to the plugin interface it extends.
 */
package com.meituan.android.recce;

public interface ReccePlugin extends com.meituan.android.recce.plugin.ReccePlugin {

}
