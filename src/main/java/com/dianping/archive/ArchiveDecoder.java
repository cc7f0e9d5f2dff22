package com.dianping.archive;

/**
 * Makes the model objects of type T that an archived (DPObject) response decodes into.
 */
public interface ArchiveDecoder<T> {
    T createInstance(int hash);

    T[] createArray(int length);
}
