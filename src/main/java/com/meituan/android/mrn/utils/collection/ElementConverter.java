package com.meituan.android.mrn.utils.collection;

/**
 * Turns the elements of a stored collection into the strings it keeps, and back.
 */
public interface ElementConverter {
    Object decode(String value);

    String encode(Object element);
}
