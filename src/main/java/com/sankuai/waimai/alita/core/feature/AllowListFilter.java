/*
 * Base for filters that accept a string only when it equals one entry of the list a subclass
 * returns from getAllowed; subclasses also receive results through handleResult.
 */
package com.sankuai.waimai.alita.core.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.base.Filter;
import com.sankuai.waimai.alita.core.feature.repo.RepoCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AllowListFilter implements Filter {

    @Override
    public final boolean isAllowed(Object target) {
        String method = (String) target;
        if (!TextUtils.isEmpty(method)) {
            List<String> allowed = getAllowed();
            if (allowed != null) {
                for (String allowedMethod : allowed) {
                    if (allowedMethod != null && TextUtils.equals(allowedMethod, method)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    public abstract void handleResult(@NonNull String key, ArrayList<String> availableTableNames, @Nullable RepoCallback callback);

    public abstract ArrayList<String> getAllowed();
}
