package com.meituan.android.raptor.linker;

import java.util.HashMap;

/**
 * A point a web page marks on its timeline: its name, when it was made, and its tags.
 */
public class WebPointInfo {
    public String name;
    public long createMs;
    public HashMap<String, Object> tags;

    public String getName() {
        return name;
    }

    public long getCreateMs() {
        return createMs;
    }

    public HashMap<String, Object> getTags() {
        return tags;
    }
}
