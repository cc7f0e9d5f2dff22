package com.google.android.datatransport.runtime.dagger.internal;

/**
 * Stand-in for the transport library's repackaged dagger Factory: a provider that Dagger's
 * generated code makes.
 */
public interface b<T> extends c<T> {
}
