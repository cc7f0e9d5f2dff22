package com.meituan.msi.util;

/**
 * Maps the name of an MSI config to the name a protocol keeps it under.
 */
public interface i {
    String a(String configName);
}
