package com.meituan.msi.api.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipherApiTest {

    @Test
    public void aesTextEncryptedByTheApiDecryptsBackWithTheSameKey() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        ContainerContext page = MsiCall.container(null, null, null);
        MsiCall calls = new MsiCall();
        CipherApi api = new CipherApi();

        EncryptParam encrypt = new EncryptParam();
        encrypt.encryptType = 0;
        encrypt.encryptStr = "order 42 paid";
        encrypt.encryptKey = "sailor-cart-key1";
        api.encrypt(encrypt, calls.from(page));
        String cipherText = calls.reply.get("data").getAsString();
        assertNotEquals("order 42 paid", cipherText);

        DecryptParam decrypt = new DecryptParam();
        decrypt.decryptType = 0;
        decrypt.decryptStr = cipherText;
        decrypt.decryptKey = "sailor-cart-key1";
        api.decrypt(decrypt, calls.from(page));
        assertEquals("order 42 paid", calls.reply.get("data").getAsString());
    }

    @Test
    public void unknownDecryptTypeIsRefused() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        MsiCall calls = new MsiCall();
        DecryptParam decrypt = new DecryptParam();
        decrypt.decryptType = 9;
        decrypt.decryptStr = "AAAA";
        decrypt.decryptKey = "k";

        new CipherApi().decrypt(decrypt, calls.from(MsiCall.container(null, null, null)));

        assertTrue(calls.failed);
    }
}
