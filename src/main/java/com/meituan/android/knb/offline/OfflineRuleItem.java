package com.meituan.android.knb.offline;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * One resource of an offline bundle: the URL it answers, its MIME type and response headers, and
 * the file (fileName under the bundle's local path) that holds its body.
 */
public class OfflineRuleItem {

    private String mimeType;
    private String url;
    private HashMap headers;
    private String localPath;
    private String fileName;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Opens the resource's file; null when the bundle path or file name is missing or the file
     * cannot be read. The caller closes the stream.
     */
    public InputStream getResourceStream() {
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(localPath, fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "OfflineRuleItem{url=" + url + ", fileName=" + fileName + ", mimeType=" + mimeType + '}';
    }
}
