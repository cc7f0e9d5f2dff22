package com.google.android.datatransport.runtime.time;

/**
 * Stand-in for the transport library's Clock: the current time in milliseconds.
 */
public interface a_2 {
    long getTime();
}
