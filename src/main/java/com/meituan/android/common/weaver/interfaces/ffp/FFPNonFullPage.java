package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Marks a page that does not fill the screen (a half screen or floating page): its first-frame
 * path is its own bundle name, without the activity name in front.
 */
public interface FFPNonFullPage {
}
