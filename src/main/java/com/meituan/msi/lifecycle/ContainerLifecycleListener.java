package com.meituan.msi.lifecycle;

/**
 * A protocol part (such as its metrics) that follows the container's lifecycle.
 */
public interface ContainerLifecycleListener extends LifecycleListener {
}
