/*
 * Orders bundles by ascending score, so a priority queue built with it returns the lowest score
 * first.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;

import java.util.Comparator;

/**
 * Bundle得分优先级比较器
 */
public final class BundleScoreComparator implements Comparator<GundamBundle> {
    @Override
    public final int compare(GundamBundle gundamBundle, GundamBundle other) {
        double scoreThis = gundamBundle.score;
        double scoreOther = other.score;
        // Comparing values avoids truncating fractional differences; a NaN score compares equal to
        // everything.
        return scoreThis > scoreOther ? 1 : scoreThis < scoreOther ? -1 : 0;
    }
}
