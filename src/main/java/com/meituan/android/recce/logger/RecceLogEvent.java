package com.meituan.android.recce.logger;

/**
 * An error log of the Recce runtime as it is reported: the project it belongs to, its category
 * and sub-category, level, kind, the bundle (web) version and the message.
 */
public class RecceLogEvent {
    public final String project;
    public final int category;
    public final String webVersion;
    public final String secCategory;
    public final int level;
    public final int type;
    public final String content;

    public RecceLogEvent(String project, int category, String webVersion, String secCategory,
            int level, int type, String content) {
        this.project = project;
        this.category = category;
        this.webVersion = webVersion;
        this.secCategory = secCategory;
        this.level = level;
        this.type = type;
        this.content = content;
    }
}
