/*
 * Declares no fields or methods, so it carries no state or behaviour.
 */
package com.sankuai.meituan.skyeye.library.core;

public final class CacheWriteCallback {
}
