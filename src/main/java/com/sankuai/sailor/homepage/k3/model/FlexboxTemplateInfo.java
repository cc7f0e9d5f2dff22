/*
 * Immutable set of four strings that locate a Flexbox template by name, remote URL, version and
 * local path. FeedListItems.feedErrorItem reads all four to build its dynamic row.
 */
package com.sankuai.sailor.homepage.k3.model;

public final class FlexboxTemplateInfo {
    public static final FlexboxTemplateInfo EMPTY = new FlexboxTemplateInfo("", "", "", "");

    public final String templateName;
    public final String templateUrl;
    public final String templateVersion;
    public final String templateLocalPath;

    /**
     * The argument order is name, URL, version, local path. All four share one type, so positional
     * callers must keep this order, because a swap would not fail to compile.
     */
    public FlexboxTemplateInfo(final String templateName, final String templateUrl, final String templateVersion, final String templateLocalPath) {
        this.templateName = templateName;
        this.templateUrl = templateUrl;
        this.templateVersion = templateVersion;
        this.templateLocalPath = templateLocalPath;
    }

    @Override
    public String toString() {
        return "FlexboxTemplateInfo{" +
                "templateName='" + templateName + '\'' +
                ", templateUrl='" + templateUrl + '\'' +
                ", templateVersion='" + templateVersion + '\'' +
                ", templateLocalPath='" + templateLocalPath;
    }
}
