/*
 * Double-checked locking on the volatile field makes concurrent first get calls run create only
 * once; a null result is retried on the next get.
 */
package com.meituan.android.singleton;

public abstract class LazySingleton<T> {
    public volatile T instance;

    public abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
