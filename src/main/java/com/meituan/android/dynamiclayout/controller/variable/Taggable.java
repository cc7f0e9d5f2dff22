/*
 * Exposes a map of tags attached to the implementing object.
 */
package com.meituan.android.dynamiclayout.controller.variable;

import java.util.HashMap;

public interface Taggable {

    public HashMap getTags();
}
