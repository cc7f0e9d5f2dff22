package com.sankuai.waimai.router.core;

/**
 * The step callback that UriHandler subclasses receive.
 */
public interface UriCallback extends f {
}
