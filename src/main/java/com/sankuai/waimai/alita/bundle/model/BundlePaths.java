/*
 * Mutable holder for one bundle's strings: version, identifiers, checksum, URLs and file paths,
 * each with a plain getter and setter. Its two file checks look at the file system: hasUsableFile
 * accepts either the zip file or, failing that, the local file, while hasLocalFile looks only at
 * the local path.
 */
package com.sankuai.waimai.alita.bundle.model;

import android.text.TextUtils;

import java.io.File;

/**
 * 包的信息大全
 */
public final class BundlePaths {

    public String version;
    public String name;
    public String bundleId;
    public String checksum;
    public String url;
    public String entryName;
    public String signature;
    public String zipPath;
    public String localPath;
    public String backupPath;
    public String sourceUrl;

    public final String getName() {
        return this.name;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getBundleId() {
        return this.bundleId;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getEntryName() {
        return this.entryName;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getZipPath() {
        return this.zipPath;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final String getBackupPath() {
        return this.backupPath;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    /**
     * The zip path is tried first; if it is empty or does not name a usable file, the answer falls
     * back to hasLocalFile().
     */
    public final boolean hasUsableFile() {
        if (!TextUtils.isEmpty(zipPath)) {
            File zipFile = new File(zipPath);
            // A path counts only if it exists, is a regular file rather than a directory, and has
            // at least one byte; an empty zip fails and moves on to the local check.
            if (zipFile.exists() && zipFile.isFile() && zipFile.length() > 0) {
                return true;
            }
        }

        return hasLocalFile();
    }


    /**
     * Returns false straight away for a null or empty local path, without touching the file
     * system.
     */
    public final boolean hasLocalFile() {
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        File localFile = new File(localPath);
        // Uses the same three tests as the zip check, so a zero-length or directory path gives
        // false.
        return localFile.exists() && localFile.isFile() && localFile.length() > 0;
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setVersion(String str) {
        version = str;
    }

    public final void setBundleId(String str) {
        bundleId = str;
    }

    public final void setChecksum(String str) {
        checksum = str;
    }

    public final void setUrl(String str) {
        url = str;
    }

    public final void setEntryName(String str) {
        entryName = str;
    }

    public final void setSignature(String str) {
        signature = str;
    }

    public final void setZipPath(String str) {
        zipPath = str;
    }

    public final void setLocalPath(String str) {
        localPath = str;
    }

    public final void setBackupPath(String str) {
        backupPath = str;
    }

    public final void setSourceUrl(String str) {
        sourceUrl = str;
    }
}
