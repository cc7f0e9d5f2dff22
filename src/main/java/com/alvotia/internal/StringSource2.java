/*
 * Collectable string source whose collector is a LazyStringProvider over the given file reader,
 * paired with a StringCacheFactory. It is always enabled and returns a new NotEqualComparator on
 * each call.
 */
package com.alvotia.internal;

public final class StringSource2 implements Collectable<String> {
  public final LazyStringProvider handler;
  public final StringCacheFactory stateStore;
  public StringSource2(FileReader2 reader) {
    handler = new LazyStringProvider(reader);
    stateStore = new StringCacheFactory();
  }

  @Override
  public Collector getCollector() {
    return handler;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public CacheFactory getCacheFactory() {
    return stateStore;
  }

  @Override
  public Comparator2<String> getComparator() {
    return new NotEqualComparator<>();
  }
}
