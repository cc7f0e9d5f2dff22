package com.facebook.react.modules.core;

/**
 * The handler that a React Native container hands the hardware back button to when the page
 * does not take it (React Native's back button handler, under its minified name).
 */
public interface b {
}
