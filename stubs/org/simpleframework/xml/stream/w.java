// Simple XML's Provider under the minified name the app's copy of ProviderFactory returns (the
// library's own interface is not public): what makes the event readers the XML parser reads.
package org.simpleframework.xml.stream;

public interface w extends Provider {
}
