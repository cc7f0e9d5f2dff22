package com.meituan.android.common.weaver.impl;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;

import java.util.List;

/**
 * What the app hands the first-screen module at init: how its fragments name their pages, and the
 * view matchers of its own view kinds.
 */
public interface IShell {

    @NonNull
    PagePathHelper fragmentPathHelper(@NonNull Activity activity, @NonNull Object fragment, View view);

    List<AbstractViewMatcher> additionalViewMatcher(INativeEnd nativeEnd);

    AbstractViewMatcher newMRNRootFinder();
}
