package com.google.android.datatransport.runtime.time;

/**
 * Stand-in for the transport library's Clock (only its name is kept: the first commit's
 * VodVideoViewWrapper hands two to the creation context, and nothing reads the time).
 */
public interface a_2 {
}
