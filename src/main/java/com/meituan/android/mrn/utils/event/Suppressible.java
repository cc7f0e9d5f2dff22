package com.meituan.android.mrn.utils.event;

/**
 * <p>Listeners implementing this interface can be annotated to be {@link Suppressible}.
 * Errors will be suppressed if either the {@link EventHandler} or the listener is annotated to be {@link Suppressible}.</p>
 * <p/>
 * <p>实现该接口标记的事件监听器是Suppressible的。 只要{@link EventHandler}或监听器(listener)之一是Suppressible的，就允许在分发事件时吞掉异常。</p>
 */
public interface Suppressible {

    boolean isSuppressible();
}
