/*
 * Builds response bodies in the form MApiResponseParser reads: an archive that is gzipped,
 * zero-padded and encrypted with MapiCipher's transformation, key and IV. The tests then check the
 * parsed result. A well-formed two-object array yields two DPObjects that decode through an
 * ArchiveDecoder. A broken archive yields no result, an IllegalArgumentException as the error, and
 * a message that still carries the 200 status.
 */
package com.dianping.dataservice.mapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.dataservice.mapi.impl.MapiCipher;
import com.dianping.dataservice.mapi.utils.MApiResponseParser;
import com.dianping.model.SimpleMsg;
import com.dianping.nvnetwork.HttpResponse2;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MApiResponseParserTest {

    private static byte[] encrypt(byte[] archive) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(archive);
        }
        byte[] zipped = out.toByteArray();
        // Rounds the length up to a whole number of 16-byte blocks, filling with zero bytes. For
        // example, 20 bytes become (20 + 15) / 16 * 16 = 32, while a length already a multiple of
        // 16 stays as it is.
        byte[] padded = Arrays.copyOf(zipped, (zipped.length + 15) / 16 * 16);
        Cipher cipher = Cipher.getInstance(MapiCipher.CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MapiCipher.KEY, "AES"), new IvParameterSpec(MapiCipher.IV));
        return cipher.doFinal(padded);
    }

    @Test
    public void arrayBodyDecodesEachObjectByItsClassHash() throws Exception {
        byte[] archive = {'A', 0, 2, 0, 0, 0, 3, 'O', 0x12, 0x34, 0, 0, 0, 3, 'O', 0x00, 0x07};
        HttpResponse2 response = new HttpResponse2.Builder().statusCode(200).result(encrypt(archive)).build();

        BasicMApiResponse parsed = MApiResponseParser.parse(response);

        assertNull(parsed.error);
        DPObject[] objects = (DPObject[]) parsed.result();
        assertEquals(2, objects.length);
        // createInstance receives each object's class hash and passes it as the first SimpleMsg
        // argument; the statusCode assertions below rely on that.
        ArchiveDecoder<SimpleMsg> decoder = new ArchiveDecoder<SimpleMsg>() {
            @Override
            public SimpleMsg createInstance(int hash) {
                return new SimpleMsg(hash, null, null);
            }

            @Override
            public SimpleMsg[] createArray(int length) {
                return new SimpleMsg[length];
            }
        };
        SimpleMsg first = objects[0].decode(decoder);
        SimpleMsg second = objects[1].decode(decoder);
        assertEquals(0x1234, first.statusCode);
        assertEquals(7, second.statusCode);
    }

    @Test
    public void brokenArchiveBecomesTheResponseError() throws Exception {
        byte[] archive = {'A', 0, 1, 0, 0, 0, 9, 'O', 1, 2};
        HttpResponse2 response = new HttpResponse2.Builder().statusCode(200).result(encrypt(archive)).build();

        BasicMApiResponse parsed = MApiResponseParser.parse(response);

        assertNull(parsed.result());
        assertTrue(parsed.error instanceof IllegalArgumentException);
        // Even when parsing fails, the parsed message keeps the HTTP status of the response.
        assertEquals(200, parsed.message.statusCode);
    }
}
