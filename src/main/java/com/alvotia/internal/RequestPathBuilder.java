/*
 * Builds two paths from one endpoint by passing basePath, ".", the endpoint, "." and a suffix to
 * a_2.d. primaryPath uses pathSuffixOne and secondaryPath uses pathSuffixTwo. The three constants
 * are read from LazyStrings once, at class load.
 */
package com.alvotia.internal;

import androidx.browser.browseractions.a_2;

public final class RequestPathBuilder {
    public static final String basePath = (String) LazyStrings.BASE_PATH.getValue();
    public static final String pathSuffixOne = (String) LazyStrings.PATH_SUFFIX_ONE.getValue();
    public static final String pathSuffixTwo = (String) LazyStrings.PATH_SUFFIX_TWO.getValue();
    public final String primaryPath;
    public final String secondaryPath;

    public RequestPathBuilder(String endpoint) {
        this.primaryPath = a_2.d(basePath, ".", endpoint, ".", pathSuffixOne);
        this.secondaryPath = a_2.d(basePath, ".", endpoint, ".", pathSuffixTwo);
    }
}
