/*
 * Builds the request-side description of an MRN bundle: its resolved id plus one nested entry for
 * each dependency that exists locally and resolves. Ids come from the BundleResolverCallback, and
 * without a callback, or when it yields an empty id, no entry is produced. Nesting is one level
 * deep, because dependency entries are always created with null meta. @Keep stops code shrinking
 * from removing or renaming the class and its members.
 */
package com.meituan.android.mrn.update;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RequestBundleInfo {
    public final String id;
    /**
     * Null, not empty, when the bundle has no dependency list or an empty one. It can be an empty
     * list when every dependency was dropped.
     */
    public final List<RequestBundleInfo> meta;

    public RequestBundleInfo(String id, List<RequestBundleInfo> metas) {
        this.id = id;
        this.meta = metas;
    }

    public static RequestBundleInfo fromMRNBundle(MRNBundle bundle, BundleResolver.BundleResolverCallback resolverCallback) {
        if (bundle == null) {
            return null;
        }

        final ArrayList<MRNBundle.MRNBundleDependency> dependencies = bundle.dependencies;
        List<RequestBundleInfo> metas = null;
        // Dependencies are resolved before the bundle's own id, so their lookups run even when the
        // bundle itself then yields null.
        if (dependencies != null && dependencies.size() > 0) {
            metas = new ArrayList<>();
            for (MRNBundle.MRNBundleDependency dependency : dependencies) {
                final RequestBundleInfo info = fromMRNBundleDependency(dependency, resolverCallback);
                if (info != null) {
                    metas.add(info);
                }
            }
        }

        if (resolverCallback != null) {
            // resolve must not return null here. Its id alone decides whether the whole entry,
            // with its dependencies, is kept.
            final String id = resolverCallback.resolve(bundle.name, bundle.version).getId();
            if (!TextUtils.isEmpty(id)) {
                return new RequestBundleInfo(id, metas);
            }
        }

        return null;
    }

    public static RequestBundleInfo fromMRNBundleDependency(MRNBundle.MRNBundleDependency dependency, BundleResolver.BundleResolverCallback resolverCallback) {
        if (dependency == null) {
            return null;
        }
        // Looks up the exact name and version in the shared MRNBundleManager. A dependency that is
        // not present locally is left out of the parent's meta.
        final MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(dependency.name, dependency.version);
        if (bundle == null) {
            return null;
        }
        if (resolverCallback != null) {
            final String id = resolverCallback.resolve(bundle.name, bundle.version).getId();
            if (!TextUtils.isEmpty(id)) {
                return new RequestBundleInfo(id, null);
            }
        }

        return null;
    }
}
