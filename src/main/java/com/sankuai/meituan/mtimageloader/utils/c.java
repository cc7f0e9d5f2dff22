/*
 * Declares an interface that has no members.
 */
package com.sankuai.meituan.mtimageloader.utils;

public interface c {
}
