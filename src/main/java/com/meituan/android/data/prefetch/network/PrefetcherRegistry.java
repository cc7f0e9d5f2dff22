/*
 * Keeps a static map from business name to one IMtPrefetcher and returns the prefetcher that
 * matches a PrefetchConfig's business. The map is filled only by the holder's static block, which
 * runs on the first getInstance call. getPrefetcher reads the outer map directly and does not
 * touch the holder, so it returns null until getInstance has been called and a matching prefetcher
 * was put in.
 */
package com.meituan.android.data.prefetch.network;

import android.text.TextUtils;

import com.meituan.android.data.prefetch.protocol.IMtPrefetcher;
import com.meituan.android.data.prefetch.protocol.PrefetchConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PrefetcherRegistry {
  /**
   * Keyed by business string, shared by all callers, and written only from the holder's static
   * block.
   */
  public static final HashMap prefetchers = new HashMap();
  /**
   * A prefetcher is kept only when its getBusiness equals one of these entries; this list is
   * fixed-size.
   */
  public static final List<String> businesses = Arrays.asList(new String[]{"waimai", "sailor"});
  
  public static PrefetcherRegistry getInstance() {
    return PrefetcherRegistry.PrefetcherRegistryHolder.INSTANCE;
  }
  
  public static final class PrefetcherRegistryHolder {
    public static final PrefetcherRegistry INSTANCE = new PrefetcherRegistry();
    
    // Registers the loaded prefetchers whose business is one of the supported businesses.
    static {
      List<IMtPrefetcher> list = com.sankuai.meituan.serviceloader.c.load(IMtPrefetcher.class, "mtDataPrefetcher");
      if (list != null && !list.isEmpty()) {
        List<String> businessList = PrefetcherRegistry.businesses;
        if (businessList != null && !businessList.isEmpty())
          for (String business : PrefetcherRegistry.businesses) {
            // For each business the whole returned list is scanned, so when two prefetchers report
            // the same business, the later one in list order replaces the earlier one in the map.
            Iterator<IMtPrefetcher> iterator = list.iterator();
            while (iterator.hasNext()) {
              IMtPrefetcher prefetcher = iterator.next();
              if (prefetcher != null && TextUtils.equals(business, prefetcher.getBusiness()))
                PrefetcherRegistry.prefetchers.put(business, prefetcher);
            } 
          }  
      } 
    }
  }
  
  /**
   * Returns null when the map is empty or has no entry for the config's business. Config must be
   * non-null whenever the map has entries, because its business is read.
   */
  public static IMtPrefetcher getPrefetcher(PrefetchConfig config) {
    HashMap map = prefetchers;
    if (map != null && !map.isEmpty())
      return (IMtPrefetcher)map.get(config.getBusiness()); 
    return null;
  }
}
