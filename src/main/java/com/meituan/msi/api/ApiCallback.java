package com.meituan.msi.api;

/**
 * The callback a container hands to ApiPortal.invokeAsync; it gets the reply JSON.
 */
public interface ApiCallback<T> extends c<T> {
}
