/*
 * A bundle failure that carries only a code; its description and exception message stay null.
 */
package com.sankuai.waimai.mach.manager.cache;

import com.sankuai.waimai.mach.manager.exception.BaseException;

public class CacheException extends BaseException {

    public CacheException() {
    }

    public CacheException(int errorType) {
        super(errorType, null);
    }
}
