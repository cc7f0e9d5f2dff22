package com.sankuai.sailor.infra.provider;

import java.util.HashMap;

/**
 * Returns a raw HashMap, so callers get no key or value types.
 */
public interface ParamsProvider {
    HashMap getParams();
}
