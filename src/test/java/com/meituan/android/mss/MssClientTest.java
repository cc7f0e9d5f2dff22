package com.meituan.android.mss;

import static org.junit.Assert.assertEquals;

import com.meituan.android.mss.model.MssUploadOptions;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.net.sign.UserTokenAuthProvider;
import com.meituan.android.mss.upload.UploadConfig;
import com.meituan.android.mss.upload.UploadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MssClientTest {

    @Test
    public void uploadOfMissingFileFailsWithoutSending() {
        MssUploadOptions.Builder builder = new MssUploadOptions.Builder();
        builder.setVenusType();
        builder.setEndpoint("https://storage.example");
        builder.setAuthProvider(new UserTokenAuthProvider("courier", "token", UserTokenAuthProvider.Type.USERCENTER));
        MssClient client = MssClient.create(RuntimeEnvironment.getApplication(), builder.build());

        final List<UploadResult> failures = new ArrayList<>();
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg").getPath();
        client.uploader.upload(new UploadRequest("courier"), path, new TypedPair<UploadConfig, UploadResult>() {
            @Override
            public void onSuccess(UploadConfig result) {
                throw new AssertionError("uploaded a missing file");
            }

            @Override
            public void onFailure(UploadResult error) {
                failures.add(error);
            }
        });

        assertEquals(1, failures.size());
        assertEquals("待上传文件不存在", failures.get(0).clientException.getThrowable().getMessage());
        assertEquals(0, client.uploader.uploadingCells.size());
    }
}
