package com.google.android.datatransport.runtime.dagger.internal;

/**
 * Stand-in for the transport library's repackaged javax.inject.Provider: hands out an instance.
 */
public interface c<T> {
    T get();
}
