/*
 * Answers the launcher's Compass task AB-test check by reading I18nOpt.INSTANCE.isEnabled() on
 * each call.
 */
package com.sankuai.sailor.baseadapter.utils;

import com.sankuai.sailor.baseadapter.locate.i18n.I18nOpt;
import com.sankuai.sailor.infra.launcher.I18nCompassTaskAbTest;

/**
 * Compass Task AB测试配置类
 */
public class I18nRequestABTest implements I18nCompassTaskAbTest {

    @Override
    public final boolean isEnabled() {
        return I18nOpt.INSTANCE.isEnabled();
    }
}
