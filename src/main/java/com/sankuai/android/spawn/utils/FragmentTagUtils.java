/*
 * Builds a tag from an object's simple class name, walking up from a platform or AndroidX fragment
 * to its parent fragment, or to its activity when there is none, and recursing until a
 * non-fragment is reached.
 */
package com.sankuai.android.spawn.utils;

import android.app.Fragment;

import androidx.camera.core.c;

/**
 * Builds tags from the class names of a fragment and its parent fragments or activity.
 */
public final class FragmentTagUtils {

    public static String buildFragmentTag(Object obj) {
        String prefix = "";
        if (obj != null) {
            prefix += obj.getClass().getSimpleName();
        }

        // Both fragment types take the same path: the parent's tag is built first and passed to
        // c.a with this object's class name; a null parent or object yields an empty prefix.
        if (obj instanceof Fragment) {
            final Fragment fragment = (Fragment) obj;
            final Object parent = fragment.getParentFragment() != null
                    ? fragment.getParentFragment()
                    : fragment.getActivity();
            return c.a(buildFragmentTag(parent), prefix);
        } else if (obj instanceof androidx.fragment.app.Fragment) {
            final androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) obj;
            final Object parent = fragment.getParentFragment() != null
                    ? fragment.getParentFragment()
                    : fragment.getActivity();
            return c.a(buildFragmentTag(parent), prefix);
        }

        return prefix;
    }
}
