/*
 * Checks `HomePageRequestValidity`, which decides whether a homepage request counts as a new
 * homepage load. `applyValidityFlag` stores a Boolean under "isValidHomepageRequest" in the
 * params' `extraMap`, and `markValidHomepageRequest` can overwrite it. `isValidHomepageRequest`
 * answers from a stored flag when one is present and otherwise from the event.
 */
package com.sankuai.sailor.homepage.k3.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sankuai.sailor.homepage.k3.model.MarketParams;

import org.junit.Test;

public class HomePageRequestValidityTest {

    @Test
    public void anOrderRefreshOrAPartialRequestIsNoNewHomepageRequestUntilMarkedValid() {
        MarketParams order = new MarketParams();
        // An order refresh is flagged false.
        HomePageRequestValidity.applyValidityFlag(order, RequestEvent.REFRESH_ORDER);
        assertEquals(Boolean.FALSE, order.extraMap.get("isValidHomepageRequest"));
        // The stored flag answers for the monitor, whatever event it is asked with.
        assertFalse(HomePageRequestValidity.isValidHomepageRequest(order, RequestEvent.FIRST_LOAD));
        // Marking overwrites the stored flag with true, so even the order refresh now counts as
        // valid.
        HomePageRequestValidity.markValidHomepageRequest(order);
        assertTrue(HomePageRequestValidity.isValidHomepageRequest(order, RequestEvent.REFRESH_ORDER));

        MarketParams partial = new MarketParams();
        // A non-empty front component list makes this a partial request, which is flagged false
        // even for a manual refresh.
        partial.frontComponentIdList = new String[]{"banner"};
        HomePageRequestValidity.applyValidityFlag(partial, RequestEvent.REFRESH_MANUAL);
        assertEquals(Boolean.FALSE, partial.extraMap.get("isValidHomepageRequest"));
    }

    @Test
    public void withoutAFlagTheMonitorWorksTheRuleOut() {
        MarketParams unflagged = new MarketParams();
        // With no flag, the event decides: a login counts and an order refresh does not.
        assertTrue(HomePageRequestValidity.isValidHomepageRequest(unflagged, RequestEvent.LOGIN_IN));
        assertFalse(HomePageRequestValidity.isValidHomepageRequest(unflagged, RequestEvent.REFRESH_ORDER));
        // Null params count as not valid rather than throwing.
        assertFalse(HomePageRequestValidity.isValidHomepageRequest(null, RequestEvent.DEFAULT));
    }
}
