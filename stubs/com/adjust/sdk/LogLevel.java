// Stands in for Adjust's LogLevel (com.adjust.sdk, not served by Maven).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
