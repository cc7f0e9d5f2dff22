package com.sankuai.waimai.mach;

/**
 * A custom template tag that the service registry adds to Mach, known by its tag name.
 */
public interface ITagProcessor {

    String getTagName();
}
