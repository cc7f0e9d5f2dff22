package com.sankuai.waimai.alita.core.feature.repo;

/**
 * Told about a repo's result when an allow list filter handles it; the filters of the tree ignore it.
 */
public interface RepoCallback {
}
