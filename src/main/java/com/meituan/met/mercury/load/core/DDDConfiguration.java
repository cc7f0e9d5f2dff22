package com.meituan.met.mercury.load.core;

/**
 * What a host app tells the resource loader, found through the service loader
 * ("mercury_loadConfiguration").
 */
public interface DDDConfiguration {

    /** Threads of the local load pool of a business (the loader keeps it within 2..8). */
    int getLocalThreadPoolSize(String type);
}
