package com.meituan.android.mss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a bucket's listing: the objects under the prefix after the marker, at most
 * maxKeys of them, and whether more follow.
 */
public class ListBucketResult {
    public String name;
    public String prefix;
    public String marker;
    public String nextMarker;
    public long maxKeys;
    public boolean truncated;
    public List<ObjectSummary> contents = new ArrayList<>();

    public static class ObjectSummary {
        public String key;
        public String lastModified;
        public String eTag;
        public long size;
    }
}
