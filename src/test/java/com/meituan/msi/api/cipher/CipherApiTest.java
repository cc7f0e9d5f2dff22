/*
 * Checks the cipher api's round trip: a text encrypted with type 0 and a key decrypts back with
 * the same key, and a decryption type the api does not know is refused. One MsiCall holds every
 * answer, so each assertion reads the reply or failure of the call just made.
 */
package com.meituan.msi.api.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipherApiTest {

    private final CipherApi cipher = new CipherApi();
    private final MsiCall answers = new MsiCall();

    @Test
    public void anAesTextDecryptsBackWithItsKeyAndAnUnknownTypeIsRefused() {
        EncryptParam encrypt = new EncryptParam();
        encrypt.encryptType = 0;
        encrypt.encryptStr = "card 4111";
        encrypt.encryptKey = "order-key";
        cipher.encrypt(encrypt, answers.from(MsiCall.container(null, null, null)));
        String sealed = answers.reply.get("data").getAsString();
        // The sealed text only has to differ from the input; its form is not checked.
        assertNotEquals("card 4111", sealed);

        DecryptParam decrypt = new DecryptParam();
        decrypt.decryptType = 0;
        decrypt.decryptStr = sealed;
        decrypt.decryptKey = "order-key";
        cipher.decrypt(decrypt, answers.from(MsiCall.container(null, null, null)));
        assertEquals("card 4111", answers.reply.get("data").getAsString());

        decrypt.decryptType = 9;
        cipher.decrypt(decrypt, answers.from(MsiCall.container(null, null, null)));
        assertTrue(answers.failed);
    }
}
