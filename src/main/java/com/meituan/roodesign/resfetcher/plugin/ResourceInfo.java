package com.meituan.roodesign.resfetcher.plugin;

/**
 * One remote copy of a named image: its URL, its size in pixels and the density bucket it was
 * drawn for. The generated resource maps list one per density.
 */
public final class ResourceInfo {
    private final String url;
    private final int width;
    private final int height;
    private final int density;

    public ResourceInfo(String url, int width, int height, int density) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDensity() {
        return density;
    }
}
