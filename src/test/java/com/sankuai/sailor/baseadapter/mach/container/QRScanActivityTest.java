package com.sankuai.sailor.baseadapter.mach.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.android.edfu.mbar.view.QRScanView;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler;
import com.sankuai.sailor.baseadapter.extension.api.ScanQrCodeHandler;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.components.f;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRScanActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        // The page's texts come from the i18n client, which reads the compass that the launch
        // sets up first, over its providers.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
    }

    @After
    public void tearDown() {
        PassportAnalytics.compassTask = null;
        RouterTask.setRouterDelegate(null);
        AppRouter.router = null;
        a_2.h(null);
        f.c(null);
    }

    @Test
    public void aCodeInTheCameraPreviewIsSentBackAndClosesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final List<String> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("result_url"));
            }
        }, new IntentFilter("com.sankuai.sailor.scan.LOCAL_BROADCAST"));

        QRScanActivity activity = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        showCode(activity, "https://www.example.com/order?id=1");

        assertEquals(1, results.size());
        assertEquals("https://www.example.com/order?id=1", results.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWebPageThatAsksForTheCodeGetsItFromTheScanPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The launch's router, and the scan launcher that ModuleRegistrar registers.
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
        ServiceRegistryHolder.getInstance().putService(ScanQRCodeJsHandler.ScanLauncher.class, new ScanQrCodeHandler());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> answers = new ArrayList<>();
        ScanQRCodeJsHandler handler = new ScanQRCodeJsHandler();
        handler.init(new JsBean("scanQRCode", "{\"needResult\":1}", "1"), new ActivityJsHost(page), answers::add);
        handler.exec();

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, started.intent).setup().get();
        showCode(scan, "https://www.example.com/order?id=1");
        handler.onActivityResult(started.requestCode, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        assertEquals("https://www.example.com/order?id=1", answers.get(0).getString("scanResult"));
    }

    @Test
    public void aCodeOutsideTheCallersSchemesIsRefusedWithADialogAndTheScreenStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Intent start = new Intent(app, QRScanActivity.class).putExtra("schemes", "sailorc");
        QRScanActivity activity = Robolectric.buildActivity(QRScanActivity.class, start).setup().get();
        showCode(activity, "https://www.example.com/order?id=1");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("QR code scan failed", shadowOf(dialog).getMessage().toString());
        assertEquals("Check", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aRefusedCameraOffersTheSettingsInADialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);

        QRScanActivity activity = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        // The system answers the privacy guard's request: the user refused.
        Fragment request = activity.getFragmentManager().findFragmentByTag("privacy_permission_Camera");
        request.onRequestPermissionsResult(0x5A17, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission denied", shadowOf(dialog).getMessage().toString());
        assertEquals("Go to settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    /** Shows the camera preview one frame holding text as a QR code. */
    private static void showCode(QRScanActivity activity, String text) throws Exception {
        int size = 200;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        ((QRScanView) activity.findViewById(ViewIds.scan_view)).onPreviewFrame(frame, camera);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
