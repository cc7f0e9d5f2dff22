package com.meituan.android.mss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The body that completes a multipart upload: each uploaded part by its number and tag, in order.
 */
public class CompleteMultipartUpload {
    public List<Part> parts = new ArrayList<>();

    public static class Part {
        public int partNumber;
        public String eTag;
    }
}
