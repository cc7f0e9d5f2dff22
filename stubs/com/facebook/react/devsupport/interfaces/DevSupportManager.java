// Stands in for React Native's DevSupportManager: the developer support (red box, reload menu) of a React instance.
// The JS engine is not rebuilt here, so no developer support is offered; callers only pass it on.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
}
