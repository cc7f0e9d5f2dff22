/*
 * Checks that sailor.getVideoFrame reads a frame from a video named by a local ID and answers with
 * that frame as the local ID of a jpg file. It also checks that a videoId given as a plain path is
 * rejected with errCode -1001. The handler may answer from another thread, so call polls a
 * thread-safe list. The shadow maps getFrameAtIndex onto Robolectric's time-keyed frames, so the
 * frame added at time 2 is what index 2 returns.
 */
package com.sankuai.sailor.infra.contianer.knb.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.utils.LocalIdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = GetVideoFrameJsHandlerTest.ShadowIndexedRetriever.class)
public class GetVideoFrameJsHandlerTest {

    /** Robolectric's retriever keeps frames by time only: frame n here is the one added at time n. */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowIndexedRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getFrameAtIndex(int frameIndex) {
            // The index is used as the time, with OPTION_CLOSEST.
            return getFrameAtTime(frameIndex, MediaMetadataRetriever.OPTION_CLOSEST);
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A CopyOnWriteArrayList lets the handler add results while the test thread polls the list.
     */
    private final List<JSONObject> results = new CopyOnWriteArrayList<>();

    private JSONObject call(String args) throws Exception {
        GetVideoFrameJsHandler handler = new GetVideoFrameJsHandler();
        handler.init(new JsBean("sailor.getVideoFrame", args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        // Waits at most 200 times 10 ms, about two seconds; if no result arrived, get(0) throws.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
        }
        return results.get(0);
    }

    @Test
    public void thePageGetsTheFrameOfItsVideoAsALocalId() throws Exception {
        File video = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Writes a few bytes so the file exists and is not empty; the frame itself comes from
            // the shadow, not from the file.
            out.write(new byte[] {0, 0, 0, 24});
        }
        // Registers a 4x4 frame at time 2 for this path, which the shadow returns for index 2.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 2, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // videoId must be a local ID built from the path, and index 2 selects the frame added
        // above.
        JSONObject result = call(new JSONObject().put("videoId", new LocalIdUtils.Builder(video.getAbsolutePath()).build()).put("index", 2).toString());

        // The whole result is used as the failure message.
        assertEquals(result.toString(), 0, result.getInt("errCode"));
        // The frame local ID resolves back to a file, which must be a non-empty jpg.
        File frame = LocalIdUtils.getFile(result.getJSONObject("data").getString("frame"), "");
        assertTrue(frame.getName().endsWith(".jpg") && frame.length() > 0);
    }

    @Test
    public void aVideoIdThatIsNoLocalIdIsRejected() throws Exception {
        assertEquals(-1001, call("{\"videoId\":\"/sdcard/clip.mp4\"}").getInt("errCode"));
    }
}
