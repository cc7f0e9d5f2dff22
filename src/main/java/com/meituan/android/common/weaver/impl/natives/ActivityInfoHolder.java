package com.meituan.android.common.weaver.impl.natives;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * What first-screen detection knows of one activity: the fragments that a click opened, and the
 * non-full-page fragments that started, each waiting for its view to be created. A fragment is
 * consumed once, so its page is detected once.
 */
public class ActivityInfoHolder {

    private final Set<String> clickJumpFragments = new HashSet<>();
    private final Set<String> nonFullPageFragments = new HashSet<>();

    public synchronized void appendClickJump2Fragment(@NonNull Object fragment) {
        clickJumpFragments.add(FFPUtil.idOfObj(fragment));
    }

    public synchronized void appendNonFullPageFragment(@NonNull Object fragment) {
        nonFullPageFragments.add(FFPUtil.idOfObj(fragment));
    }

    /**
     * Whether the fragment was opened by a click; true once only.
     */
    public synchronized boolean shouldConsumer(@NonNull Object fragment) {
        return clickJumpFragments.remove(FFPUtil.idOfObj(fragment));
    }

    /**
     * Whether the fragment started as a non-full page; true once only.
     */
    public synchronized boolean consumeNonFullPageFragment(@NonNull Object fragment) {
        return nonFullPageFragments.remove(FFPUtil.idOfObj(fragment));
    }
}
