/*
 * Filter for FileUtils2.sizeOfFiltered that rejects files whose canonical path matches an entry in
 * the excluded list, which keeps them from being deleted.
 */
package com.meituan.android.cipstorage;

import java.io.File;
import java.util.ArrayList;

public final class NotInListFilter implements FileUtils2.FileFilter2 {
    public final ArrayList excluded;

    public NotInListFilter(ArrayList arrayList) {
        this.excluded = arrayList;
    }

    @Override
    public final boolean accept(File file) {
        return !FileUtils2.isInList(file, this.excluded);
    }
}
