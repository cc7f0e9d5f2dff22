package com.dianping.dataservice.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a relative path such as "Theme/sg/en/dark.json" from its directories and its file name.
 * Empty parts are left out.
 */
public final class UrlBuilder {
    private final List<String> segments = new ArrayList<>();
    private String file;

    private UrlBuilder() {
    }

    public static UrlBuilder create() {
        return new UrlBuilder();
    }

    public UrlBuilder appendPath(String segment) {
        if (segment != null && !segment.isEmpty()) {
            segments.add(segment);
        }
        return this;
    }

    /**
     * The file goes last, after every directory, whenever it is set.
     */
    public UrlBuilder appendFile(String name) {
        this.file = name;
        return this;
    }

    public String build() {
        StringBuilder builder = new StringBuilder();
        for (String segment : segments) {
            if (builder.length() > 0) {
                builder.append('/');
            }
            builder.append(segment);
        }
        if (file != null && !file.isEmpty()) {
            if (builder.length() > 0) {
                builder.append('/');
            }
            builder.append(file);
        }
        return builder.toString();
    }
}
