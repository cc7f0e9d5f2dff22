package com.sankuai.fooddelivery.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.MsiContext;
import com.sankuai.fooddelivery.share.module.ShareModule;
import com.sankuai.sailor.baseadapter.mach.image.MachImageLoadAdapter;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page's share of a photo that cannot be loaded is answered once, with -999.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareMissingPhotoTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void aPhotoThatCannotBeLoadedFailsTheShareOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        new MachImageLoadAdapter(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MachArray images = new MachArray();
        images.add(Uri.fromFile(new File(app.getFilesDir(), "gone.png")).toString());
        MachMap args = new MachMap();
        args.put("channel", 13);
        args.put("type", 2);
        args.put("title", "Dish");
        args.put("imageUrls", images);
        List<Object> answers = new ArrayList<>();

        new ShareModule(new MPContext(activity)).share(args, new MPJSCallBack("share", null, (id, result) -> answers.add(result)));
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, answers.size());
        assertEquals(-999, ((MachMap) answers.get(0)).get("code"));
    }
}
