package com.meituan.android.mss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a multipart upload that the storage service holds so far.
 */
public class ListPartsResult {
    public String bucket;
    public String key;
    public String uploadId;
    public List<Part> parts = new ArrayList<>();

    public static class Part {
        public int partNumber;
        public String lastModified;
        public String eTag;
        public long size;
    }
}
