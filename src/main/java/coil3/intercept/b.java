package coil3.intercept;

import com.sankuai.meituan.skyeye.library.core.SkyeyeManager;

import java.util.Map;

/**
 * Passport's business reports, under the short name that the passport monitors import: a
 * scene's success and its failures (with a describing text), in the passport business of the
 * business monitor.
 */
public final class b {
    public static final String BUSINESS = "biz_oversea_passport";

    public static void c(String module, String type, Map params) {
        SkyeyeManager.reportPassport(module, type, params);
    }

    public static void b(String module, String type, String describe, Map params) {
        SkyeyeManager.report(BUSINESS, module, type, describe, params);
    }
}
