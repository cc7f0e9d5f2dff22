// Stands in for react-native-gesture-handler's minified `b` (com.swmansion.gesturehandler; an npm
// package, not served by Maven): only the step `c()` that a shared posted runnable
// (BatteryCollectTask's default case) runs on its owner. No gesture system runs here.
package com.swmansion.gesturehandler;

public interface b {
    void c();
}
