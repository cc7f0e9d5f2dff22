package com.sankuai.xm.integration.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.message.api.MediaInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaToolRegistryTest {

    @Test
    public void thePickerHandsBackTheItemsPickedInTheSystemPicker() {
        ServiceManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<MediaResult> picked = new ArrayList<>();
        MediaPickerBuilder builder = MediaPickerBuilder.create(host);
        builder.setMaxCount();
        builder.pick(new Callback<List<MediaResult>>() {
            @Override
            public void onSuccess(List<MediaResult> result) {
                picked.addAll(result);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

        Intent started = shadowOf(host).getNextStartedActivity();
        MediaPickActivity page = Robolectric.buildActivity(MediaPickActivity.class, started).setup().get();
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.parse("file:///sdcard/a.jpg"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/b.jpg")));
        data.setClipData(clip);
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, data);

        assertEquals(2, picked.size());
        assertEquals(Uri.parse("file:///sdcard/b.jpg"), picked.get(1).getUri());
        assertEquals(1, picked.get(0).getIndex());
    }

    @Test
    public void theVideoInfoServiceReadsDurationAndSize() {
        ServiceManager.getInstance().init();
        ShadowMediaMetadataRetriever.addMetadata("/v.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata("/v.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");

        Map<String, String> info = ServiceManager.getService(MediaInfoService.class).getVideoInfo("/v.mp4");

        assertEquals("3000", info.get("duration"));
        assertEquals("640", info.get("width"));
    }
}
