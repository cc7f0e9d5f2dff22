package com.meituan.msi.lifecycle;

/**
 * The lifecycle a container drives, see ApiPortal.getLifecycle.
 */
public interface LifecycleCallback extends LifecycleListener {
}
