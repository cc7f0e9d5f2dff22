package com.meituan.android.cipstorage;

/**
 * A business's own clean-up of its stored files, registered with the storage through the service
 * loader under the business's name.
 */
public abstract class CIPSBusinessCleaner {

    public abstract void clean();
}
