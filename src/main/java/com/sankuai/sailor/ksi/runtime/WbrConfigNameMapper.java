package com.sankuai.sailor.ksi.runtime;

import com.meituan.msi.util.i;

// Maps the MSI wbr config key to the KSI one; other keys pass through unchanged.
public final class WbrConfigNameMapper implements i {
    @Override
    public final String a(String str) {
        // Exact, case-sensitive match. A null key passes through because equals is called on the
        // literal.
        return "msi_wbr_config".equals(str) ? "ksi_wbr_config" : str;
    }
}
