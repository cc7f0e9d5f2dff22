/*
 * Holds one public static Object, progress_layout, null until some code assigns it.
 */
package com.sankuai.android.spawn;

public class Layouts {
    public static Object progress_layout;
}
