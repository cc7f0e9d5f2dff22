/*
 * Holds descriptive data for one text package. The caller supplies the name, checksum and source,
 * and the constructor copies the version, locale and url from the TextPackage. active and
 * displayName stay mutable and start as false and null.
 */
package com.rallavik.android.i18n.monitor;

import com.rallavik.android.i18n.client.model.TextPackage;

public final class TextPackageInfo {
    public final String name;
    public final String checksum;
    public final String source;
    public final String locale;
    public final String version;
    public final String url;
    public boolean active;
    public String displayName;

    public TextPackageInfo(String name, String checksum, String source, TextPackage pkg) {
        this.name = name;
        this.checksum = checksum;
        this.source = source;
        // Concatenating with "" turns the version into text, so 3 becomes "3".
        this.version = pkg.getVersion() + "";
        this.locale = pkg.getLocale();
        this.url = pkg.getUrl();
    }
}
