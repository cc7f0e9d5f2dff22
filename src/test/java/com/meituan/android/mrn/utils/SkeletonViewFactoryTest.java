package com.meituan.android.mrn.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;


import com.meituan.android.mrn.component.skeleton.SkeletonView;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.router.MRNRouter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkeletonViewFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MRNBundleManager.instance = null;
    }

    private static MRNRouter router(String component) {
        return new MRNRouter(Uri.parse("sailorc://app.example/mrn?mrn_biz=food&mrn_entry=order&mrn_component=" + component));
    }

    private MRNBundle install(String version, String pictureName) throws Exception {
        File dir = folder.newFolder("rn_food_order_" + version);
        if (pictureName != null) {
            File skeletonDir = new File(dir, MRNBundle.SKELETON_DIR);
            skeletonDir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(skeletonDir, pictureName))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        MRNBundle bundle = new MRNBundle("rn_food_order", version, dir.getPath());
        MRNBundleManager.createInstance(context).addBundle(bundle);
        return bundle;
    }

    @Test
    public void newestBundleGivesTheSkeletonPictureNamedByTheModulesLastSegment() throws Exception {
        install("1.2", null);
        install("1.10", "detail");

        SkeletonView view = SkeletonViewFactory.createSkeletonView(context, router("order$detail"));

        assertFalse(view.disabled);
    }

    @Test
    public void bundleWithoutPictureGivesDisabledSkeleton() throws Exception {
        install("1.0", null);

        assertTrue(SkeletonViewFactory.createSkeletonView(context, router("order")).disabled);
    }

    @Test
    public void pageWithoutBundleNameGetsNoSkeleton() {
        assertNull(SkeletonViewFactory.createSkeletonView(context, new MRNRouter(Uri.parse("sailorc://app.example/mrn?mrn_component=order"))));
    }
}
