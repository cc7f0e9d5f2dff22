package com.meituan.mtwebkit;

/**
 * An error that loading a web resource met.
 */
public abstract class MTWebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
