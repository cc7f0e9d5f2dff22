/*
 * Lazily builds one value per holder through the subclass's create, using double-checked locking
 * on the holder itself. reset clears the value so the next get builds a new one.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

public abstract class LazyHolder<T> {
    /**
     * Volatile, so a thread that reads the value without taking the lock still sees a fully
     * published object.
     */
    public volatile T value;

    /**
     * 线程安全的实例获取方法
     */
    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }

    /**
     * 由子类定义具体的创建逻辑
     */
    public abstract T create();

    public final synchronized void reset() {
        if (value != null) {
            value = null;
        }
    }
}
