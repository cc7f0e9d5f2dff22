/*
 * Generic contract taking a context and component in two calls, and releasing T content.
 */
package com.facebook.litho;

public interface f1<T> {
    Object b(ComponentContext componentContext, i component);

    void a(ComponentContext componentContext, i component);

    void release(T content);
}
