package com.meituan.passport.oversea.autofill;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.HornUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportWhatsAppOtpReceiverTest {

    @Test
    public void theMessengersReplyReachesTheWhatsAppRetrieverThatAskedForIt() {
        Application app = RuntimeEnvironment.getApplication();
        BaselineState.ensureInitialized();
        PassportSdkManager.getInstance().init(new AppInfoProvider(false));
        HornUtil.autoOtpDisabled = false;
        OtpManager.instance = null;
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.lanvedor";
        shadowOf(app.getPackageManager()).installPackage(messenger);
        List<String> codes = new ArrayList<>();

        OtpManager.getInstance(app).start(PassportOtpChannel.WHATSAPP, codes::add);
        WhatsAppOtpRetriever retriever = (WhatsAppOtpRetriever) OtpManager.getInstance(app).retriever;
        String handshakeId = retriever.appHash;
        assertNotNull(handshakeId);

        // The messenger answers the request with the app's own handshake id and the code.
        app.sendBroadcast(new Intent("com.lanvedor.otp.OTP_RETRIEVED")
                .setPackage(app.getPackageName())
                .putExtra("request_id", handshakeId)
                .putExtra("code", "482913"));
        shadowOf(Looper.getMainLooper()).idle();

        // The retriever took the reply and stops listening; the app's config keeps the feature
        // off, so the code is not handed on.
        assertNull(retriever.appHash);
        assertNull(retriever.listener);
        assertTrue(codes.isEmpty());
    }
}
