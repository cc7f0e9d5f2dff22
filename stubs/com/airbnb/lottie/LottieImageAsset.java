// Stands in for Lottie's LottieImageAsset: an image that an animation refers to.
package com.airbnb.lottie;

/**
 * Keeps size, file and folder only; Lottie's asset also carries an id and a bitmap.
 */
public class LottieImageAsset {
    private final int width;
    private final int height;
    private final String fileName;
    private final String dirName;

    public LottieImageAsset(int width, int height, String fileName, String dirName) {
        this.width = width;
        this.height = height;
        this.fileName = fileName;
        this.dirName = dirName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDirName() {
        return dirName;
    }
}
