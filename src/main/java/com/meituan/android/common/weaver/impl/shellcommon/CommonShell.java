package com.meituan.android.common.weaver.impl.shellcommon;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.impl.IShell;
import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The shell that apps hand the first-screen module: a fragment page is named by its activity and
 * its fragment's class, and the app's own view kinds come from a subclass's matchers. It knows no
 * React Native root view, so pages are not searched for one.
 */
public class CommonShell implements IShell {

    @NonNull
    @Override
    public PagePathHelper fragmentPathHelper(@NonNull Activity activity, @NonNull Object fragment, View view) {
        return new FragmentPathHelper(activity, fragment);
    }

    @Override
    public List<AbstractViewMatcher> additionalViewMatcher(INativeEnd nativeEnd) {
        return new ArrayList<>();
    }

    @Override
    public AbstractViewMatcher newMRNRootFinder() {
        return null;
    }

    /**
     * A fragment page: "<activity class>/<fragment class>".
     */
    public static class FragmentPathHelper extends PagePathHelper {

        public FragmentPathHelper(@NonNull Activity activity, @NonNull Object fragment) {
            super(activity);
            pagePath = getActivityClassName() + '/' + fragment.getClass().getName();
        }

        @Override
        public boolean hasSpecialPagePath() {
            return true;
        }
    }
}
