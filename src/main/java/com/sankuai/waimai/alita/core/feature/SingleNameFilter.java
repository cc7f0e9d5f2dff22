/*
 * Allow-list filter that accepts exactly one name, used to register a repo for a single table on
 * demand; results handed to it are ignored.
 */
package com.sankuai.waimai.alita.core.feature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.feature.repo.RepoCallback;

import java.util.ArrayList;

public final class SingleNameFilter extends AllowListFilter {

    @NonNull
    public final String name;

    public SingleNameFilter(@NonNull String name) {
        this.name = name;
    }

    @Override
    public final void handleResult(@NonNull String key, ArrayList<String> availableTableNames, @Nullable RepoCallback callback) {
        //ignore
    }

    @Override
    public final ArrayList<String> getAllowed() {
        // A new one-element list holding the name is built on every call.
        ArrayList<String> single = new ArrayList<>();
        single.add(name);
        return single;
    }
}
