/*
 * Drives the FileInfo tree with currentFolder as a cursor: preVisitDirectory descends into a new
 * child node and postVisitDirectory climbs back through getParent, so the two must pair. Files
 * below the threshold, and folders that end up below it, go into the enclosing folder's others
 * entry.
 */
package com.meituan.android.cipstoragemetrics;

import androidx.compose.material3.internal.u0;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

public final class DirectoryTreeVisitor implements FileVisitor<Path> {
    public DirectorySizeCalculator.FileInfo currentFolder;
    public final double threshold;

    public DirectoryTreeVisitor(DirectorySizeCalculator.FileInfo rootDir, double threshold) {
        this.threshold = threshold;
        this.currentFolder = rootDir;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
        Path file = dir;
        if (file != null && file.getFileName() != null) {
            DirectorySizeCalculator.FileInfo fileInfo = new DirectorySizeCalculator.FileInfo(file.getFileName().toString(), 0, 0);
            this.currentFolder.addFile(fileInfo);
            this.currentFolder = fileInfo;
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        Path path = file;
        if (path != null && path.getFileName() != null) {
            long size = attrs.size();
            double mSize = DirectorySizeCalculator.toMegabytes(size);
            // Compared in rounded MB, so a file a few bytes under the threshold can round up and
            // keep its own node.
            if (mSize < threshold) {
                DirectorySizeCalculator.accumulateSmallFile(currentFolder, size, threshold);
            } else {
                DirectorySizeCalculator.FileInfo fileInfo = new DirectorySizeCalculator.FileInfo(path.getFileName().toString(), mSize, size);
                this.currentFolder.addFile(fileInfo);
            }
            // Each file, small or not, counts toward this folder and all ancestors.
            this.currentFolder.addOriginSize(size);
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
        Path path = file;
        DirectorySizeCalculator.getFailures().put(path.toString(), exc.getMessage());
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        u0.d(dir);
        DirectorySizeCalculator.FileInfo childSmallFile = null;
        // getSize already holds everything beneath this folder, added by addOriginSize.
        if (this.currentFolder.getSize() < this.threshold) {
            childSmallFile = this.currentFolder;
        }
        currentFolder = this.currentFolder.getParent();
        if (childSmallFile != null) {
            // The parent's total already has these bytes, so this only moves them into its others
            // entry before the child and its subtree are dropped.
            DirectorySizeCalculator.accumulateSmallFile(currentFolder, childSmallFile.getOriginSize(), threshold);
            currentFolder.getFiles().remove(childSmallFile);
        }
        return FileVisitResult.CONTINUE;

    }

}
