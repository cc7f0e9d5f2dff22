package com.meituan.msi.page;

/**
 * A page view group under the name the Mach pages return.
 */
public interface ViewGroupHolder extends b {
}
