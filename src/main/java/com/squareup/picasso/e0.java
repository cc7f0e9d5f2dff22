package com.squareup.picasso;

/**
 * Listens to a request's outcome: {@link #b} on failure (true when it handled the failure, so the
 * target is not told), {@link #a} on success.
 */
public interface e0 {
    boolean b(Object model, boolean isFirstResource, Exception e);

    void a(Object model, Object target, boolean isFromMemoryCache, boolean isFirstResource);
}
