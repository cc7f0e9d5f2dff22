package com.sankuai.fooddelivery.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import com.sankuai.waimai.machpro.module.builtin.MPKSIModule;

import java.io.File;
import java.io.FileOutputStream;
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
 * A page's share of a photo: to WhatsApp (KSI "share") the picture is saved in the cache and
 * handed to WhatsApp as a content URI of the app's share file provider; a photo that cannot be
 * loaded is answered once, with -999.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePhotoTest {

    /** The launch's Mach set-up gives the app its image loader. */
    private static Application setUpTheLaunchsMach() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        new MachImageLoadAdapter(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        return app;
    }

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void aPhotoSharedToWhatsAppGoesAsAContentUriOfTheShareProvider() throws Exception {
        Application app = setUpTheLaunchsMach();
        // WhatsApp is installed and takes shared pictures.
        ComponentName whatsApp = new ComponentName("com.lanvedor", "com.lanvedor.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, send);
        File picture = new File(app.getFilesDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new MPKSIModule(new MPContext(activity)).invoke("{\"name\":\"share\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\","
                + "\"args\":{\"channel\":11,\"type\":2,\"title\":\"Dish\",\"imageUrls\":[\"" + Uri.fromFile(picture) + "\"]}}",
                new MPJSCallBack("share", null, (name, result) -> { }));
        Intent chooser = null;
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(chooser);
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.sankuai.sailor.afooddelivery.share.fileprovider", shared.getAuthority());
    }

    @Test
    public void aPhotoThatCannotBeLoadedFailsTheShareOnce() throws Exception {
        Application app = setUpTheLaunchsMach();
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
