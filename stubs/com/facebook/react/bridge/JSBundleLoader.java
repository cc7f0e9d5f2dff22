// Stands in for React Native's JSBundleLoader: loads a bundle into a delegate and names its source URL.
package com.facebook.react.bridge;

public abstract class JSBundleLoader {
    public abstract String loadScript(JSBundleLoaderDelegate delegate);

    public abstract String getBundleSourceURL();
}
