/*
 * Produces ids of the form "<currentTimeMillis>-<counter>", such as "123-0" and then "123-1". The
 * counter is static and atomic, so two calls in the same millisecond still get different ids.
 */
package com.meituan.android.data.prefetch.utils;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestIdGenerator {
  public static final AtomicLong counter = new AtomicLong(0L);
  
  public static String generateId() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(System.currentTimeMillis());
    stringBuilder.append("-");
    stringBuilder.append(counter.getAndIncrement());
    return stringBuilder.toString();
  }
}
