/*
 * Holder for one container flag, enabled, which is false until it is set.
 */
package com.meituan.android.knb.protocol;

public final class ContainerSettings {
    public boolean enabled;
}
