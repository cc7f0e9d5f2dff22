package com.sankuai.waimai.machpro.bundle;

/**
 * How a page's bundle is to be loaded: the lowest version the page accepts, or null for any.
 */
public class BundleLoadOptions {
    public String minVersion;
}
