package com.sankuai.sailor.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sankuai.meituan.serviceloader.ServiceInfo2;
import com.sankuai.meituan.serviceloader.ServiceTable;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.mach.module.UserAddressModule;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.base.component.anim.GifSurfaceView;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.view.dialog.DisclosureDialog;
import com.sankuai.sailor.homepage.view.tab.TabHolder;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;
import com.sankuai.waimai.machpro.module.MPModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The start command (`mvn -B -Pstart test`): starts the program as Android would on a first run and
 * goes on as a new user would. The manifest's application is created (attachBaseContext, onCreate),
 * then the launcher activity from the launcher intent, taken through its lifecycle with the main
 * looper run; the privacy agreement is accepted, each started activity is followed, and in the main
 * screen each tab is tapped. Each activity reached and each dialog shown is printed, and each screen
 * is saved as a PNG in target/screens. Where the program stops, what stopped it is printed; the run
 * itself does not fail then. The screen is a phone's, 360 by 640 dp at xhdpi (720 by 1280 pixels).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheProgram {
    /** How long the main looper's clock is run on after each step, so that posted and delayed work goes on. */
    private static final Duration SETTLE = Duration.ofSeconds(5);
    /** How long the runner waits, on the looper's clock, for the main screen's splash to end. */
    private static final Duration SPLASH_WAIT = Duration.ofSeconds(15);
    /** A guard against two activities that start each other without end. */
    private static final int MAX_ACTIVITIES = 10;

    /** The Mach Pro bundle of the location pick (LocationChangeRouter). */
    private static final String LOCATION_PICK_BUNDLE = "mach_pro_sailor_choose_location_page";
    /**
     * The place the runner picks on the location pick: a plain point, Central in Hong Kong, named in
     * the region of the bundled compass config (GG).
     */
    private static final String PICKED_NAME = "Central";
    private static final String PICKED_ADDRESS = "Central, Hong Kong";
    private static final String PICKED_LATITUDE = "22.2819";
    private static final String PICKED_LONGITUDE = "114.1581";
    /** The region that the page's place detail names (handleCoreParamsFailure reads it): the bundled one. */
    private static final String PICKED_REGION = "GG";

    private final File screens = new File("target/screens");
    private final List<File> pictures = new ArrayList<>();
    private final Set<Dialog> seenDialogs = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void startTheProgram() {
        prepareScreensDir();
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName() + " created (attachBaseContext, onCreate)");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        try {
            for (int count = 0; intent != null && count < MAX_ACTIVITIES; count++) {
                if (previous != null) {
                    previous.pause();
                }
                ActivityController<? extends Activity> controller = start(app, intent);
                Activity activity = controller.get();
                say("activity " + activity.getClass().getName() + " reached");
                if (previous != null) {
                    leave(previous);
                }
                previous = controller;
                saveScreen(activity.getClass().getSimpleName(), activity, null);
                if (activity instanceof MainTabActivity) {
                    tapEachTab((MainTabActivity) activity);
                }
                answerDialogs(activity);
                if (activity instanceof SailorMPActivity && isLocationPick(intent)) {
                    pickLocation((SailorMPActivity) activity);
                }
                intent = shadowOf(app).getNextStartedActivity();
            }
            say(intent == null ? "no further activity was started" : "stopped after " + MAX_ACTIVITIES + " activities");
        } catch (Throwable t) {
            sayStop(t);
        }
        say(pictures.size() + " pictures in " + screens.getPath() + ":");
        for (File picture : pictures) {
            say("  " + picture.getName());
        }
    }

    /**
     * Creates, starts and resumes the activity that the intent names (or that resolves it), the
     * way the system would, and runs the main looper.
     */
    private ActivityController<? extends Activity> start(Application app, Intent intent) throws ClassNotFoundException {
        String className;
        if (intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity resolves " + intent);
            }
            className = info.activityInfo.name;
        }
        say("starting " + className + " for " + intent);
        Class<? extends Activity> activityClass = Class.forName(className).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        settle();
        return controller;
    }

    /**
     * The activity left behind is stopped, and destroyed where it finished.
     */
    private void leave(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        controller.stop();
        if (activity.isFinishing()) {
            controller.destroy();
            say("activity " + activity.getClass().getName() + " finished");
        }
        settle();
    }

    /**
     * Prints and pictures each dialog shown over the activity; the privacy agreement is accepted
     * through its continue button, as a new user does.
     */
    private void answerDialogs(Activity activity) {
        for (int round = 0; round < MAX_ACTIVITIES; round++) {
            Dialog dialog = nextShownDialog();
            if (dialog == null) {
                return;
            }
            say("dialog " + dialog.getClass().getName() + " shown over " + activity.getClass().getSimpleName());
            saveScreen(activity.getClass().getSimpleName() + "-" + dialog.getClass().getSimpleName(), activity, dialog);
            if (dialog instanceof DisclosureDialog) {
                say("tapping continue on the privacy agreement");
                ((DisclosureDialog) dialog).continueButton.performClick();
                settle();
            }
        }
    }

    /** The location pick is the Mach Pro page that LocationChangeRouter opens from the splash. */
    private static boolean isLocationPick(Intent intent) {
        Uri data = intent.getData();
        return data != null && LOCATION_PICK_BUNDLE.equals(data.getQueryParameter("mach_bundle_name"));
    }

    /**
     * The location pick's page is a JS bundle that cannot run here, so the runner does what the page
     * does when a new user picks a place on its map: it calls the page's native modules as the page
     * would. SLUserAddress.didSelectLocation stores the picked place and asks for the region's core
     * params (is_change_region true: the pick is made on the region page, SimpleAddressInfo's
     * isFromRegionPage); then the page leaves for the home page through its Router module, with the
     * app's own home URL (UriProps.buildSchemeHome, the router's "/home": MainTabActivity).
     */
    private void pickLocation(SailorMPActivity activity) throws Exception {
        MPContext context = pageContext(activity);
        MachMap place = new MachMap();
        place.put("name", PICKED_NAME);
        place.put("address", PICKED_ADDRESS);
        place.put("latitude", PICKED_LATITUDE);
        place.put("longitude", PICKED_LONGITUDE);
        place.put("region", PICKED_REGION);
        place.put("is_change_region", true);
        say("on the location pick, as the page does when the user picks a place: SLUserAddress.didSelectLocation("
                + place.getJavaMap() + ")");
        ((UserAddressModule) module("SLUserAddress", context)).didSelectLocation(place);
        settle();
        String home = BaselineState.getProps().uriProps().buildSchemeHome();
        say("then, as the page does to go on: Router.openUri(" + home + ")");
        ((WMRouterModule) module("Router", context)).openUri(home, null, null);
        settle();
    }

    /**
     * The page's own Mach context, that its render delegate's instance holds. Where the page has
     * none (MPActivity finishes at once while the Mach engine is not set up), one is made for the
     * page as its render delegate makes it (MPRenderDelegate: an MPInstance on an MPContext of the
     * page), and that is printed.
     */
    private static MPContext pageContext(SailorMPActivity activity) throws Exception {
        AbstractRenderDelegate delegate = activity.getRenderDelegate();
        MPInstance instance = null;
        if (delegate != null) {
            Field field = AbstractRenderDelegate.class.getDeclaredField("mInstance");
            field.setAccessible(true);
            instance = (MPInstance) field.get(delegate);
        }
        if (instance == null) {
            say("the location pick has no Mach instance (Mach engine set up: "
                    + (MPGlobalConfig.getInstance().getDebugConfig() != null) + ", page finishing: "
                    + activity.isFinishing() + "); its modules get a Mach context of the page, as MPRenderDelegate makes it");
            instance = new MPInstance(new MPContext(activity));
        }
        return instance.getContext();
    }

    /**
     * The native module registered under the name the page calls it by (DaltaVoTask registers
     * the service loader's MPModule entries by name), made for the page's context.
     */
    private static MPModule module(String name, MPContext context) throws Exception {
        Class<?> moduleClass = MPGlobalConfig.getInstance().modules.get(name);
        if (moduleClass == null) {
            for (ServiceInfo2<?> info : ServiceTable.find(MPModule.class)) {
                if (name.equals(info.serviceName)) {
                    moduleClass = info.serviceClass;
                }
            }
        }
        if (moduleClass == null) {
            throw new IllegalStateException("no Mach module named " + name);
        }
        return (MPModule) moduleClass.getConstructor(MPContext.class).newInstance(context);
    }

    private Dialog nextShownDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && seenDialogs.add(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Taps each bottom tab in order, as a user does, and pictures the screen each shows.
     */
    private void tapEachTab(MainTabActivity activity) {
        waitForSplashEnd(activity);
        for (TabHolder tab : new ArrayList<>(activity.tabManager.tabs)) {
            String key = tab.getTabInfo().key;
            say("tapping tab " + key);
            try {
                tab.itemView.performClick();
                settle();
            } catch (Throwable t) {
                // A tab whose page stops is printed and pictured as it is left; the next tab is tapped.
                sayStop(t);
            }
            Object fragment = activity.tabManager.getCurrentFragment();
            say("tab " + activity.tabManager.getCurrentTabId() + " shows "
                    + (fragment == null ? "no fragment" : fragment.getClass().getName()));
            saveScreen(activity.getClass().getSimpleName() + "-tab-" + key, activity, null);
        }
    }

    /**
     * The main screen's own splash covers the tabs until its full-screen container is removed; the
     * clock runs on, a second at a time, as a user waits, for at most SPLASH_WAIT. On a first run
     * the splash plays the default GIF (GifSurfaceView, asset fullscreen_gif_default.gif), which
     * cannot play here: no surface is made and the tree holds no such asset. Where it still shows,
     * the runner ends it as the GIF's last frame does (GifSurfaceView.drawFrame calls
     * MainTabActivity.notifyAppear), and prints that.
     */
    private void waitForSplashEnd(MainTabActivity activity) {
        long waited = 0;
        while (splashShows(activity) && waited < SPLASH_WAIT.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waited += 1000;
        }
        if (splashShows(activity)) {
            View gif = activity.fullScreenContainer.findViewById(HomepageViewIds.splash_gif_surface_view);
            if (gif instanceof GifSurfaceView && gif.getVisibility() == View.VISIBLE) {
                say("the main screen's splash still shows its default GIF after " + SPLASH_WAIT.getSeconds()
                        + " s (it cannot play here); ending it as the GIF's end does: MainTabActivity.notifyAppear()");
                activity.notifyAppear();
                settle();
            }
        }
        say(splashShows(activity)
                ? "the main screen's splash still shows after " + SPLASH_WAIT.getSeconds() + " s"
                : "the main screen's splash has ended");
    }

    private static boolean splashShows(MainTabActivity activity) {
        return activity.fullScreenContainer != null && activity.fullScreenContainer.getParent() != null
                && activity.fullScreenContainer.getVisibility() == View.VISIBLE;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(SETTLE);
    }

    /**
     * Draws the activity's window, and the dialog's window over it where its gravity places it,
     * into a bitmap and saves it as a numbered PNG.
     */
    private void saveScreen(String name, Activity activity, Dialog dialog) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        if (width == 0 || height == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.getWindow() != null) {
            drawDialog(canvas, dialog.getWindow(), width, height);
        }
        File file = new File(screens, String.format("%02d-%s.png", pictures.size() + 1, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            say("could not save " + file + ": " + e);
            return;
        }
        pictures.add(file);
        say("saved " + file.getPath() + " (" + width + "x" + height + ")");
    }

    private static void drawDialog(Canvas canvas, Window window, int width, int height) {
        WindowManager.LayoutParams params = window.getAttributes();
        if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0 && params.dimAmount > 0) {
            canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
        }
        View decor = window.getDecorView();
        int dialogWidth = decor.getWidth();
        int dialogHeight = decor.getHeight();
        int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int top = vertical == Gravity.BOTTOM ? height - dialogHeight : vertical == Gravity.TOP ? 0 : (height - dialogHeight) / 2;
        canvas.save();
        canvas.translate((width - dialogWidth) / 2f, top);
        decor.draw(canvas);
        canvas.restore();
    }

    private void prepareScreensDir() {
        screens.mkdirs();
        File[] old = screens.listFiles((dir, name) -> name.endsWith(".png"));
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
    }

    /**
     * Prints what stopped the program: each cause with the frames nearest to where it was thrown.
     */
    private static void sayStop(Throwable t) {
        say("the program stopped here:");
        for (Throwable cause = t; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
            say("  " + (cause == t ? "" : "caused by ") + cause);
            StackTraceElement[] frames = cause.getStackTrace();
            for (int i = 0; i < Math.min(8, frames.length); i++) {
                say("      at " + frames[i]);
            }
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
