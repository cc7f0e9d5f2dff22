package com.dianping.monitor;

/**
 * A reporter that a caller may hand along with a request for its results; the app hands none,
 * and no member of it is called.
 */
public interface Monitor {
}
