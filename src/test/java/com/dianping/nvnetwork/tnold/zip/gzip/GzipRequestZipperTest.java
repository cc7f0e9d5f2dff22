/*
 * Gzips a tunnel request body, then unzips it with the JDK's GZIPInputStream to check that the
 * bytes survive. It also checks that the codec info records the sizes before and after
 * compression.
 */
package com.dianping.nvnetwork.tnold.zip.gzip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dianping.nvnetwork.TunnelRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

public class GzipRequestZipperTest {

    @Test
    public void bodyIsSentAsGzipAndSizesAreRecorded() throws Exception {
        TunnelRequest request = new TunnelRequest();
        request.body = "{\"poi\":1,\"poi\":1,\"poi\":1,\"poi\":1}".getBytes(StandardCharsets.UTF_8);
        GzipRequestZipper zipper = new GzipRequestZipper();

        byte[] zipped = zipper.encodeRequest(request, true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            byte[] buf = new byte[256];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        assertArrayEquals(request.body, out.toByteArray());
        // inputSize is the raw body length, and outputSize is the length of the gzip bytes
        // returned.
        assertEquals(request.body.length, zipper.getCodecInfo().inputSize);
        assertEquals(zipped.length, zipper.getCodecInfo().outputSize);
    }
}
