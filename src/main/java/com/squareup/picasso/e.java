package com.squareup.picasso;

/**
 * Stands in for the image library's load report: one finished request, its url, where the image
 * came from, how long it took and whether it failed.
 */
public class e {
    public final String url;
    public final Picasso.LoadedFrom from;
    public final long costMillis;
    public final boolean success;
    /** Extra failure detail that decoders append to the report. */
    public String H = "";

    public e(String url, Picasso.LoadedFrom from, long costMillis, boolean success) {
        this.url = url;
        this.from = from;
        this.costMillis = costMillis;
        this.success = success;
    }
}
