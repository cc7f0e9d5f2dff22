/*
 * Collectable string source that wraps the given TextSignalReader in a TextSignalSource collector
 * and pairs it with a StringCacheFactory. It is always enabled and creates a new
 * NotEqualComparator on each call.
 */
package com.alvotia.internal;

public final class TextStringSource implements Collectable<String> {
  public final StringCacheFactory stateStore;

  public final TextSignalSource handler;

  public TextStringSource(TextSignalReader reader) {
    handler = new TextSignalSource(reader);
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
