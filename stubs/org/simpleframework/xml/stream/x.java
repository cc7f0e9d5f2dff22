// Simple XML's PullProvider (XML pull parser) under the minified name the app's copy of
// ProviderFactory tries second (the library's own class is not public).
package org.simpleframework.xml.stream;

public final class x extends PullProvider implements w {

    public x() throws Exception {
        super();
    }
}
