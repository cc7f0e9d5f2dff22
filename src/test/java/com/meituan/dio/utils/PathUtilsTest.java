/*
 * Checks PathUtils.resolvePath. A relative child is appended to its parent after one slash. An
 * empty child keeps the parent's trailing slash but drops its leading one. A child starting with a
 * slash replaces the parent, without that slash.
 */
package com.meituan.dio.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathUtilsTest {

    @Test
    public void aRelativeChildIsJoinedToItsParentAndOtherPathsLoseTheirLeadingSeparators() {
        assertEquals("cache/dio/a.js", PathUtils.resolvePath("cache/dio", "a.js"));
        assertEquals("cache/dio/", PathUtils.resolvePath("/cache/dio/", ""));
        assertEquals("abs/a.js", PathUtils.resolvePath("cache", "/abs/a.js"));
    }
}
