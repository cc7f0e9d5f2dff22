package com.sankuai.waimai.alita.core.feature.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.base.NamedHolder;
import com.sankuai.waimai.alita.core.feature.AllowListFilter;
import com.sankuai.waimai.alita.core.feature.FeatureCallback;
import com.sankuai.waimai.alita.core.feature.FeatureConfig;
import com.sankuai.waimai.alita.core.feature.FeatureRequest;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * One feature table of a business, kept in memory under the table's name: written features are
 * merged into it, a load answers a copy of it.
 */
public final class FeatureRepo extends NamedHolder<AllowListFilter> {
    public final String bizName;
    private JSONObject table = new JSONObject();

    public FeatureRepo(@NonNull String bizName, @NonNull String tableName, AllowListFilter filter) {
        super(tableName, filter);
        this.bizName = bizName;
    }

    /**
     * Answers the table as it stands; a table that has nothing yet answers an empty object.
     */
    public final void load(FeatureConfig config, @Nullable FeatureCallback callback) {
        JSONObject copy;
        try {
            synchronized (this) {
                copy = new JSONObject(table.toString());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(copy);
        }
    }

    /**
     * Puts each feature of the request into the table, replacing a feature of the same key.
     */
    public final synchronized void insert(@NonNull FeatureRequest request) {
        if (request.features == null) {
            return;
        }
        Iterator<String> keys = request.features.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                table.put(key, request.features.opt(key));
            } catch (Exception e) {
                // a value JSON cannot hold is left out
            }
        }
    }

    /**
     * Replaces each feature of the request that the table already holds. The keys it does not
     * hold are left out and answered, comma-separated (null when every key was held).
     */
    @Nullable
    public final synchronized String update(@NonNull FeatureRequest request) {
        if (request.features == null) {
            return null;
        }
        StringBuilder failKeys = new StringBuilder();
        Iterator<String> keys = request.features.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!table.has(key)) {
                if (failKeys.length() > 0) {
                    failKeys.append(',');
                }
                failKeys.append(key);
                continue;
            }
            try {
                table.put(key, request.features.opt(key));
            } catch (Exception e) {
                // a value JSON cannot hold is left out
            }
        }
        return failKeys.length() > 0 ? failKeys.toString() : null;
    }

    public final synchronized void clear() {
        table = new JSONObject();
    }
}
