/*
 * Callback that applies a loaded image result to an ImageTarget. An ImageTarget pairs a render
 * node with normal, active and disabled keys and an optional loader.
 */
package com.sankuai.waimai.mach;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.waimai.mach.imageloader.ImageLoadResult;
import com.sankuai.waimai.mach.imageloader.ImageLoaders;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.Arrays;
import java.util.Objects;

public interface ImageLoadListener {

    final class ImageTarget {
        public RenderNode<?> node;
        public ImageTarget.ImageKey normalKey, activeKey, disabledKey;
        @Nullable
        public ImageLoaders.Loader loader;

        public static final class ImageKey {
            public int type;
            public String name;
            @Nullable
            public int[] values;
            public boolean enabled;
            public int position;
            public int order = -1;

            /**
             * A key is valid when it is non-null and has a non-empty name; no other field is
             * checked.
             */
            public static boolean isValid(@Nullable ImageKey key) {
                return key != null && !TextUtils.isEmpty(key.name);
            }

            /**
             * Equality uses only order, name and the contents of values, so type, enabled and
             * position are ignored; two null values arrays count as equal.
             */
            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }

                if (o == null || ImageKey.class != o.getClass()) {
                    return false;
                }

                ImageKey imageKey = (ImageKey) o;
                return order == imageKey.order &&
                       Objects.equals(name, imageKey.name) &&
                       Arrays.equals(values, imageKey.values);
            }

            /**
             * Hashes the same three fields that equals compares, so equal keys always share a
             * hash. Example: keys named "bg" with order -1 and values {1, 2} but types 0 and 3 are
             * equal and hash alike.
             */
            @Override
            public final int hashCode() {
                return Objects.hash(name, order) * 31 + Arrays.hashCode(values);
            }
        }
    }

    void applyImage(ImageTarget imageTarget, ImageLoadResult imageLoadResult);
}
