package com.dianping.dataservice.mapi;

import com.dianping.util.MapInputStream;

import java.util.HashMap;

/**
 * Payload built from alternating key and value strings.
 */
public final class KeyValueMap extends MapInputStream {
  public KeyValueMap(String... kvs) {
    super(toMap(kvs));
  }

  // Pairs consecutive entries as key and value; a trailing unpaired entry is ignored.
  private static HashMap toMap(String[] kvs) {
    // For example ("a","1","b","2","c") gives {a=1, b=2}. A repeated key keeps its last value, and
    // the input order is not kept.
    int count = kvs.length / 2;
    HashMap map = new HashMap(count);

    for (int i = 0; i < count; ++i) {
      String key = kvs[i * 2];
      String value = kvs[i * 2 + 1];
      map.put(key, value);
    }

    return map;
  }
}
