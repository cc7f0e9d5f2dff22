package com.meituan.android.cipstorage;

import android.system.ErrnoException;
import android.system.StructStat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Robolectric's stat leaves a file's access time at 0, as if never read; the device gives the time
 * of the last access, which the storage's clean-ups age files by (DioAccessTracker). This stat
 * gives the file's access time as the host's file system keeps it.
 */
@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
public class ShadowLinuxAccessTime extends ShadowLinux {
    @Override
    @Implementation
    public StructStat stat(String path) throws ErrnoException {
        StructStat stat = super.stat(path);
        long accessed;
        try {
            accessed = Files.readAttributes(Paths.get(path), BasicFileAttributes.class).lastAccessTime().toMillis() / 1000;
        } catch (IOException e) {
            return stat;
        }
        return new StructStat(stat.st_dev, stat.st_ino, stat.st_mode, stat.st_nlink, stat.st_uid, stat.st_gid,
                stat.st_rdev, stat.st_size, accessed, stat.st_mtime, stat.st_ctime, stat.st_blksize, stat.st_blocks);
    }
}
