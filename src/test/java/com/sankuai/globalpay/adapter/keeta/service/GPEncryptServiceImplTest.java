/*
 * Checks that GPEncryptServiceImpl refuses to encrypt card fields when it has no server public
 * key. It must throw with a fixed message instead of returning output.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sankuai.globalpay.service.registry.service.IGPEncryptService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GPEncryptServiceImplTest {

    @Test
    public void cardDataIsNotSentWithoutTheServersPublicKey() {
        IGPEncryptService service = new GPEncryptServiceImpl();
        try {
            // The arguments are a uuid, a millisecond timestamp string and the card fields to be
            // encrypted.
            service.encrypt("uuid", "1700000000000", new String[] {"4111111111111111", "12/30", "123"});
            fail("encrypted without a server key");
        } catch (Exception e) {
            // The exact message is pinned, so any change to its wording fails this test.
            assertEquals("server public key unavailable", e.getMessage());
        }
    }
}
