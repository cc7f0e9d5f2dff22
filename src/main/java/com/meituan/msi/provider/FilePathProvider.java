package com.meituan.msi.provider;

import java.io.File;

public interface FilePathProvider {

    String getUsrPath();

    String getTempDirPath();

    File getStoreDir();

    String getMsiFileUrl(String relativePath);

    String resolvePath(String filePath);

    String getTempFilePath(String filePath);

}
