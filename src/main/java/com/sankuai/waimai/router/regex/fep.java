package com.sankuai.waimai.router.regex;

import com.sankuai.waimai.router.core.g;

/**
 * Hands out the handler of a regex route.
 */
public interface fep {
    g a();
}
