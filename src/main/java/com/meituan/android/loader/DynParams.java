/*
 * Holds the lists of library and asset names for a download request, filled through
 * DynParamsBuilder.
 */
package com.meituan.android.loader;

import java.util.ArrayList;
import java.util.Arrays;

public final class DynParams {
    public ArrayList soFileParams;
    public ArrayList assetsFileParams;

    @Override
    public final String toString() {
        // Null lists print as empty, and the two whitelist labels print with no value; for
        // example, soFileParams [heif-jni] gives DynParams{soFileParams=[heif-jni],
        // assetsFileParams=, soUnzipWhiteList=, assetsUnzipWhiteList=}.
        StringBuilder append = new StringBuilder("DynParams{soFileParams=").append(this.soFileParams != null ? Arrays.toString(this.soFileParams.toArray()) : "").append(", assetsFileParams=").append(this.assetsFileParams != null ? Arrays.toString(this.assetsFileParams.toArray()) : "").append(", soUnzipWhiteList=").append(", assetsUnzipWhiteList=");
        append.append("}");
        return append.toString();
    }

    public static final class DynParamsBuilder {
        /**
         * build returns this same instance, so setters called after build still change it; lists
         * are stored by reference.
         */
        public final DynParams params = new DynParams();

        public final void setSoFileParams(ArrayList arrayList) {
            this.params.soFileParams = arrayList;
        }

        public final void setAssetsFileParams(ArrayList arrayList) {
            this.params.assetsFileParams = arrayList;
        }

        public final DynParams build() {
            return this.params;
        }
    }
}
