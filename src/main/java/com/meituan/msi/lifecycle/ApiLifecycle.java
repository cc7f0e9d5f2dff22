package com.meituan.msi.lifecycle;

/**
 * An API object that follows the container's lifecycle.
 */
public interface ApiLifecycle extends LifecycleListener {
}
