// Simple XML's DocumentProvider (DOM) under the minified name the app's copy of ProviderFactory
// falls back to (the library's own class is not public).
package org.simpleframework.xml.stream;

public final class b extends DocumentProvider implements w {
}
