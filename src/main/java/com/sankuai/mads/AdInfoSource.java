/*
 * Supplies a name and a raw parameter map, both declared non-null.
 */
package com.sankuai.mads;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface AdInfoSource {
    @NotNull
    HashMap getParams();

    @NotNull
    String getName();
}
