/*
 * Builds a tree of FileInfo nodes with megabyte sizes for a directory, folding files and folders
 * below a threshold into a per-folder "others" entry. scanDirectory creates the root node and
 * hands it, in a DirectoryTreeVisitor, to t0.d; the visitor calls back into accumulateSmallFile
 * and toMegabytes. Errors from both land in the shared failures map.
 */
package com.meituan.android.cipstoragemetrics;

import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.compose.material3.internal.t0;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DirectorySizeCalculator {

    /**
     * Maps a path string to its exception message; filled by scanDirectory and by the visitor via
     * getFailures, and not cleared by this class.
     */
    public static final HashMap failures = new HashMap<>();

    /**
     * Rounds to two decimals: 1572864 bytes gives 157286400 / 1048576 = 150, then 150 / 100 = 1.5
     * MB.
     */
    public static double toMegabytes(double bytes) {
        // 1024 * 1024.0
        return (double) Math.round(bytes * 100.0 / 1048576.0) / 100.0;
    }

    /**
     * Once an others child exists, bytes go straight into it; before that they build up in
     * smallFileSize until reaching threshold, when others is created holding all of them. With
     * threshold 1.0 and two 614400-byte files: the first leaves 0.59 MB, so no entry; the second
     * makes 1228800 bytes, which is 1.17 MB, so others starts at 1228800.
     */
    public static void accumulateSmallFile(DirectorySizeCalculator.FileInfo currentFolder, long originSize, double threshold) {
        boolean addedSmallFile = false;
        if (currentFolder.getFiles() != null) {
            for (FileInfo file : currentFolder.getFiles()) {
                if (file.getName().equals("others")) {
                    // Only this node changes, since the caller adds the same bytes to the folder
                    // and its ancestors itself.
                    file.addOriginSizeForCurrentFolder(originSize);
                    addedSmallFile = true;
                    break;
                }
            }
        }
        currentFolder.addSmallFileSize(originSize);
        if (!addedSmallFile && toMegabytes(currentFolder.getSmallFileSize()) >= threshold){
            FileInfo smallFile = new FileInfo("others", toMegabytes(currentFolder.getSmallFileSize()), currentFolder.getSmallFileSize());
            currentFolder.addFile(smallFile);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static FileInfo scanDirectory(Path file, double threshold) {
        // A path with no file name, such as a file-system root, yields an empty unnamed node.
        if (file == null || file.getFileName() == null) {
            return new FileInfo("", 0, 0);
        }
        final FileInfo rootDir = new FileInfo(file.getFileName().toString(), 0, 0);
        try {
            t0.d(file, new DirectoryTreeVisitor(rootDir, threshold));
        } catch (IOException e) {
            // The partly built tree is still returned.
            failures.put(file.toString(), e.getMessage());
        }

        return rootDir;
    }

    public static HashMap getFailures() {
        return failures;
    }

    /**
     * Transient fields are left out of serialization, so only name, size and files are written,
     * and parent links cannot form a cycle.
     */
    @androidx.annotation.Keep
    public static class FileInfo {
        // 文件/文件夹名字
        private String name;
        // 文件/文件夹大小，单位MB
        private double size;
        // 累计小于阈值的文件大小
        private transient long smallFileSize;
        // 用于计算总大小
        private transient long originSize;
        // 父文件夹
        private transient FileInfo parent;

        public String getName() {
            return name;
        }

        public long getOriginSize() {
            return originSize;
        }

        public double getSize() {
            return size;
        }

        public List<FileInfo> getFiles() {
            return files;
        }

        public FileInfo getParent() {
            return this.parent;
        }

        public long getSmallFileSize() {
            return this.smallFileSize;
        }

        /**
         * Null until the first addFile, so getFiles returns null for a node with no children.
         */
        private List<FileInfo> files;

        public FileInfo(String name, double size, long originSize) {
            this.name = name;
            this.size = size;
            this.originSize = originSize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent(FileInfo fileInfo) {
            this.parent = fileInfo;
        }

        public void addFile(FileInfo fileInfo) {
            if (this.files == null) {
                this.files = new ArrayList<>();
            }
            this.files.add(fileInfo);
            fileInfo.setParent(this);
        }

        /**
         * Adds bytes to this node and each ancestor, recomputing every MB size on the way up.
         */
        public void addOriginSize(long size) {
            originSize += size;
            this.size = toMegabytes(originSize);
            if (this.parent != null) {
                this.parent.addOriginSize(size);
            }
        }

        public void addOriginSizeForCurrentFolder(long size) {
            originSize += size;
            this.size = toMegabytes(originSize);
        }

        public void addSmallFileSize(long size) {
            smallFileSize += size;
        }

    }

}
