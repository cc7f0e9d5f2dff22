package com.sankuai.sailor.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.mach.image.ImageLoadAdapterWrapper;
import com.sankuai.sailor.baseadapter.mach.image.MachImageLoadAdapter;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class DaltaVoTaskTest {

    @Test
    public void theTaskGivesDaltaVoTheImageLoaderThatLoadsStyledImagesThroughMtImageLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the launch's InfraTask sets up first, for the task's start report.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new DaltaVoTask().onExecute(app);
        ImageLoadAdapter loader = MPGlobalConfig.getInstance().getImageLoader();
        assertTrue(loader instanceof ImageLoadAdapterWrapper);

        File file = new File(app.getCacheDir(), "icon@style.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoadAdapter.ImageDescriptor descriptor = new ImageLoadAdapter.ImageDescriptor();
        descriptor.url = file.getPath();
        descriptor.sourceType = 2;
        final ImageDrawableHolder[] loaded = new ImageDrawableHolder[1];
        loader.loadImage(descriptor, new ImageLoadAdapter.ImageLoadListener() {
            @Override
            public void onLoadSuccess(ImageDrawableHolder holder) {
                loaded[0] = holder;
            }

            @Override
            public void onLoadFailed(Exception e) {
            }

            @Override
            public void onPlaceHolderLoadComplete(ImageDrawableHolder holder) {
            }

            @Override
            public void onLoadErrorComplete(ImageDrawableHolder holder) {
            }

            @Override
            public MachMap onLoadClipInfo(Bitmap bitmap) {
                return null;
            }

            @Override
            public int onLoadBlurInfo(Bitmap bitmap) {
                return 0;
            }
        });
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The @style image was answered by the Mach loader, not the plain Sailor one.
        assertTrue(loaded[0] instanceof MachImageLoadAdapter.WMImageDrawableHolder);
        assertNotNull(loaded[0].getDrawable());
    }
}
