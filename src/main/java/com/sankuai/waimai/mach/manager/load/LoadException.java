package com.sankuai.waimai.mach.manager.load;

import com.sankuai.waimai.mach.manager.cache.CacheException;

/**
 * A bundle load failed; it carries the cache error that says why.
 */
public class LoadException extends Exception {
    private final CacheException error;

    public LoadException(CacheException error) {
        super(error == null ? null : "bundle load failed: " + error.getErrorType(), error);
        this.error = error;
    }

    /** The cache error behind the failure. */
    public CacheException getError() {
        return error;
    }

    /** The cache error's type, the code callers report. */
    public int getCode() {
        return error == null ? 0 : error.getErrorType();
    }
}
