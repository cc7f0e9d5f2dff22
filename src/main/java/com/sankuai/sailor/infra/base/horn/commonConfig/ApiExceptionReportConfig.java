/*
 * Gson-mapped shape of the common-config entry under KEY: a loganReport flag and a list of
 * ApiCheckRule. Each rule holds an api, a jsonPath and a list of value strings. Both classes carry
 * @Keep, so their field names survive for reflective mapping.
 */
package com.sankuai.sailor.infra.base.horn.commonConfig;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.compose.ui.graphics.n1;

import java.util.List;

@Keep
public class ApiExceptionReportConfig {
    public static final String KEY = "apiExceptionReport";

    public boolean loganReport;
    public List<ApiCheckRule> apiCheckRules;

    @Keep
    public static class ApiCheckRule {
        public String api;
        public String jsonPath;
        public List<String> value;
    }

    @NonNull
    @Override
    public String toString() {
        return n1.b(new StringBuilder("ApiExceptionReportConfig{loganReport=").append(loganReport)
                .append(", apiCheckRules="), apiCheckRules, '}');
    }
}
