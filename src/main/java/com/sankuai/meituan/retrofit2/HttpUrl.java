package com.sankuai.meituan.retrofit2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An http or https URL.
 */
public final class HttpUrl {
    private final URI uri;

    private HttpUrl(URI uri) {
        this.uri = uri;
    }

    /** The URL, or null when the string is not an http or https URL with a host. */
    public static HttpUrl m(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || uri.getHost() == null) {
                return null;
            }
            return new HttpUrl(uri);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static HttpUrl parse(String url) {
        return m(url);
    }

    /** The URL as a URI. */
    public URI w() {
        return uri;
    }

    /** The path segments; a path ending in "/" ends with an empty segment. */
    public List<String> pathSegments() {
        String path = uri.getRawPath();
        if (path == null || path.isEmpty()) {
            return new ArrayList<>(Arrays.asList(""));
        }
        return new ArrayList<>(Arrays.asList(path.substring(1).split("/", -1)));
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
