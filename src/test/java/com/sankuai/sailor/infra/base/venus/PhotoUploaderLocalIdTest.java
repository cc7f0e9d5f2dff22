package com.sankuai.sailor.infra.base.venus;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.sailor.baseline.BaselineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A page's photo upload hands the uploader the local id of the picked picture; a picture whose
 * file name holds a '#' is still found and goes on to the upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoUploaderLocalIdTest {

    @Test
    public void aPictureWithAHashInItsNameIsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        File photo = new File(app.getCacheDir(), "photo #1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        String localId = new LocalIdUtils.Builder(photo.getAbsolutePath()).appendToken("scene").build();
        VenusResult[] result = new VenusResult[1];

        new PhotoUploader("", localId, "", "courier", "scene").upload(r -> result[0] = r);

        assertNotNull(result[0]);
        assertNotEquals(String.valueOf(result[0]), "invalid localId", result[0].errorInfo);
    }
}
