package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of the file system manager's calls, as MSI paths of the container; each call
 * reads the fields it names.
 */
@MsiSupport
public class FileParam {
    public String path;
    public String filePath;
    public String dirPath;
    public String srcPath;
    public String destPath;
    public String oldPath;
    public String newPath;
    public String data;
    /**
     * "base64" for binary data; any other value reads and writes UTF-8 text.
     */
    public String encoding;
    public boolean recursive;
}
