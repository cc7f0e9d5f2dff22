package com.sankuai.waimai.mach;

public class ITagProcessor {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
