package com.meituan.dio.easy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file of a bundle, addressed by its path. A bundle directory may carry the ".dio" suffix
 * (".../rn_xxx.dio/index.js"); its entries are read from that directory on disk.
 */
public class DioFile {

    private final File file;

    public DioFile(String path) {
        this.file = new File(path);
    }

    public DioFile(String parent, String child) {
        this.file = new File(parent, child);
    }

    public DioFile(File file) {
        this.file = file;
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public String getPath() {
        return file.getPath();
    }

    public String getName() {
        return file.getName();
    }

    public long length() {
        return file.length();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public byte[] readBytes() throws IOException {
        try (InputStream in = getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** a readable file of the bundle */
    public boolean n() {
        return file.isFile() && file.canRead();
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
