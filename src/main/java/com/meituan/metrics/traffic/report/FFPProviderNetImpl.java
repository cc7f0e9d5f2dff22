/*
 * Gives the metrics SDK the current page as a map, read from the page stacker singleton on each
 * call.
 */
package com.meituan.metrics.traffic.report;

import com.meituan.android.common.weaver.impl.PageStacker;
import com.meituan.metrics.FFPProvider;

import java.util.Map;

public class FFPProviderNetImpl implements FFPProvider {

    @Override
    public Map<String, Object> getCurrentPage() {
        return PageStacker.getInstance().getCurrentPage();
    }
}
