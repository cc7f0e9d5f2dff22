package com.squareup.picasso;

/**
 * Stands in for the image library's request listener: b() hears a failure, a() a ready resource.
 * A true answer from b() means the listener handled the failure, and the target is not told.
 */
public interface e0 {
    boolean b(Object model, boolean isFirstResource, Exception e);

    void a(Object model, Object target, boolean isFromMemoryCache, boolean isFirstResource);
}
