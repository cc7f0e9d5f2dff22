// Stands in for React Native's NativeModule: a native module exposed to JS.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
