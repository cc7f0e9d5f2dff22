package com.meituan.msi.lifecycle;

/**
 * An MSI part that follows the container's lifecycle.
 */
public interface MsiLifecycleObserver extends LifecycleListener {
}
