/*
 * Declares an empty listener interface that has no methods to implement.
 */
package com.meituan.android.recce.offline;

public interface RecceOfflineListener {
}
