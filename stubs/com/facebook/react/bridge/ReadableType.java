// Stands in for React Native's ReadableType (com.facebook.react, not served by Maven).
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
