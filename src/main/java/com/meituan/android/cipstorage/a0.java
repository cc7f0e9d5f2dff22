package com.meituan.android.cipstorage;

/**
 * The scope of a storage change, as listeners of the short form receive it.
 */
public abstract class a0 {
}
