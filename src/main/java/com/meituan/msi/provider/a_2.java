package com.meituan.msi.provider;

import java.io.File;

/**
 * The file paths of a container under their short names: a() the msifile URL of a name, b() the
 * user directory, c() the temporary directory, e() the store directory, f() the local path of a
 * URL or path, g() the temporary file of a name.
 */
public interface a_2 extends FilePathProvider {
    String a(String name);

    String b();

    String c();

    File e();

    String f(String path);

    String g(String name);

    @Override
    default String getMsiFileUrl(String relativePath) {
        return a(relativePath);
    }

    @Override
    default String getUsrPath() {
        return b();
    }

    @Override
    default String getTempDirPath() {
        return c();
    }

    @Override
    default File getStoreDir() {
        return e();
    }

    @Override
    default String resolvePath(String filePath) {
        return f(filePath);
    }

    @Override
    default String getTempFilePath(String filePath) {
        return g(filePath);
    }
}
