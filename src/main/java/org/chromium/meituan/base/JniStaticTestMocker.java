package org.chromium.meituan.base;

/**
 * Installs a Java stand-in for a class's native methods in tests.
 */
public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
