/*
 * Defines a fixed, ordered array of error key strings exposed as one public static field.
 */
package com.meituan.android.cipstorage;

public abstract class CipsErrorKeys {
    public static final String[] errorKeys = new String[]{
            "err_load_so", "err_mmap", "err_crc", "err_write", "err_read", "err_object", "err_thread_lock", "err_file_lock", "err_malloc", "err_enlarge", "total_enlarge"
    };
}
