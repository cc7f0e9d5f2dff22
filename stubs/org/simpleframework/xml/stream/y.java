// Simple XML's StreamProvider (StAX) under the minified name the app's copy of ProviderFactory
// tries first (the library's own class is not public).
package org.simpleframework.xml.stream;

public final class y extends StreamProvider implements w {
}
