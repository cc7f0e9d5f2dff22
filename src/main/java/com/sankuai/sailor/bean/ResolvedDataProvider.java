/*
 * Exposes two string-keyed data maps, one resolved and one raw.
 */
package com.sankuai.sailor.bean;

import java.util.Map;

public interface ResolvedDataProvider {

    Map<String, Object> getResolvedData();

    Map<String, Object> getRawData();
}
