/*
 * Checks which URLs fall under the risk check once a JSON config of white hosts, black hosts and
 * black URL prefixes is loaded. A URL counts only when its host falls under a white host and
 * neither its host nor its prefix is black-listed. A subdomain of the white host counts, the
 * black-listed subdomain does not, a URL under the black prefix does not, and an unlisted host
 * does not.
 */
package com.meituan.android.risk.mapi.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiskStrategyManagerTest {

    @Test
    public void onlyWhiteHostsOutsideTheBlackListsFallUnderTheRiskCheck() {
        RiskStrategyManager manager = new RiskStrategyManager();
        assertTrue(manager.updateConfig("{\"white_host\":[\"example.com\"],"
                + "\"black_host\":[\"pay.example.com\"],"
                + "\"black_url\":[\"https://api.example.com/open/\"]}"));

        assertTrue(manager.isRiskDomainUrl("https://api.example.com/order/submit"));
        assertFalse(manager.isRiskDomainUrl("https://pay.example.com/cashier"));
        assertFalse(manager.isRiskDomainUrl("https://api.example.com/open/list"));
        assertFalse(manager.isRiskDomainUrl("https://other.org/order"));
    }
}
