/*
 * Holds one FilePathProvider so it can be passed around as a single value.
 */
package com.meituan.msi.provider;

public final class FilePathHolder {

    public final FilePathProvider pathProvider;

    public FilePathHolder(FilePathProvider pathProvider) {
        this.pathProvider = pathProvider;
    }

}
