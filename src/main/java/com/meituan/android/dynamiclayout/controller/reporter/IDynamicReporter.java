package com.meituan.android.dynamiclayout.controller.reporter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Báo cáo sự kiện của mô đun động.
 */
public interface IDynamicReporter {

    /**
     * @param reportMode chế độ báo cáo, xem {@link ReportMode}
     */
    void report(@ReportMode String reportMode, HashMap jsonBlock, Map bid);

    /**
     * Runtime retention keeps ReportMode visible through reflection. Each constant is the literal
     * mode string passed to report(), so renaming a value changes what gets reported. CUSTOM
     * variants cover custom views and AD variants cover ads. TAG modes report click tags rather
     * than clicks.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface ReportMode {

        //    Báo cáo sự kiện click / 模块点击上报
        String REPORT_MODE_CLICK = "moduleClick";

        //    Báo cáo sự kiện xuất hiện / 模块曝光上报
        String REPORT_MODE_SEE = "moduleView";

        //    Báo cáo chỉ báo sự kiện nhấp / 模块点击标识上报
        String REPORT_MODE_TAG = "moduleClickTag";

        //    Báo cáo sự kiện quảng cáo click / 广告模块点击上报
        String REPORT_MODE_AD_CLICK = "moduleAdClick";

        //    Báo cáo sự kiện xuất hiện quảng cáo / 广告模块曝光上报
        String REPORT_MODE_AD_SEE = "moduleAdView";

        //    Báo cáo sự kiện click customview / 自定义模块点击上报
        String REPORT_MODE_CUSTOM_CLICK = "moduleCustomClick";

        //    Báo cáo sự kiện xuất hiện của customview / 自定义模块曝光上报
        String REPORT_MODE_CUSTOM_SEE = "moduleCustomView";

        //    Báo cáo chỉ báo click customview / 自定义模块点击标识上报
        String REPORT_MODE_CUSTOM_TAG = "moduleCustomClickTag";
    }

}
