package com.sankuai.meituan.skyeye.library.core;

/**
 * The host's device and user facts that every business report carries.
 */
public interface e {
    /** The mobile network operator. */
    String a();

    /** The sign-in state, as text. */
    String b();

    /** Whether an HTTP proxy is set. */
    boolean c();

    /** The push permission state, as text. */
    String d();

    /** The push token. */
    String e();
}
