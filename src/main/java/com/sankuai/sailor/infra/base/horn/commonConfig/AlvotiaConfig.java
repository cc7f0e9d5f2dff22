/*
 * Gson-mapped shape of the common-config entry stored under KEY: an enable flag plus a list of
 * region strings. @Keep preserves the field names that reflective mapping matches.
 */
package com.sankuai.sailor.infra.base.horn.commonConfig;

import androidx.annotation.Keep;
import androidx.compose.ui.graphics.n1;

import java.util.List;

@Keep
public class AlvotiaConfig {
    public static final String KEY = "alvotia";

    public boolean enable;

    public List<String> regions;

    @Override
    public String toString() {
        return n1.b(new StringBuilder("AlvotiaConfig{enable=").append(enable).append(", regions="), regions, '}');
    }
}
