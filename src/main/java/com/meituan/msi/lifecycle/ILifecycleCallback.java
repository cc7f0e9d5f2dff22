package com.meituan.msi.lifecycle;

/**
 * A lifecycle callback under the name the older containers use.
 */
public interface ILifecycleCallback extends LifecycleListener {
}
