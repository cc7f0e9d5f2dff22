/*
 * The Horn debug home screen. It initialises Horn, shows the SDK version in a toast, and wires
 * buttons that open in-app URIs for the config list, recent configs, focus configs and the
 * uninitialised list. The network monitor buttons call NetworkMonitorFloatWindow. The open button
 * first checks overlay permission: when it is missing, the user is sent to system settings, and
 * onActivityResult checks again on return before calling NetworkMonitorFloatWindow.a. hronObtain
 * turns on Horn debug and registers config callbacks.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.devtools.R;
import com.sankuai.meituan.dev.horn.networkmonitor.NetworkMonitorStore;
import com.sankuai.meituan.dev.horn.view.NetworkMonitorFloatWindow;

import java.util.HashMap;

public class HornConfigActivity extends Activity {

    public TextView debugEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Horn is initialised with this activity on every create, before the layout is set and
        // before getSdkVersion is read at the end of onCreate.
        Horn.init(this);
        setContentView(R.layout.activity_horn_debug_main);
        debugEdit = (TextView) findViewById(R.id.horn_debug_edit);

        findViewById(R.id.btn_open_network_monitor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings.canDrawOverlays exists only from API 23, so on older releases this tap
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without permission, the settings screen is opened for a result under
                    // requestCode and a toast asks the user to enable the floating window.
                    if (!Settings.canDrawOverlays(HornConfigActivity.this)) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivityForResult(intent, requestCode);
                        Toast.makeText(HornConfigActivity.this, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                    } else {
                        NetworkMonitorFloatWindow.a(HornConfigActivity.this);
                    }
                }
            }
        });

        findViewById(R.id.btn_close_network_monitor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkMonitorFloatWindow.c(HornConfigActivity.this);
            }
        });

        // Each navigation fires ACTION_VIEW on an app URI. setPackage limits resolution to this
        // app, and FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
        // target instead of stacking a new copy on top.
        debugEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recentConfigintent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/dev/hornconfiglist"));
                recentConfigintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                recentConfigintent.setPackage(getPackageName());
                startActivity(recentConfigintent);
            }
        });

        findViewById(R.id.btn_network_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recentConfigintent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/dev/recentconfig"));
                recentConfigintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                recentConfigintent.setPackage(getPackageName());
                startActivity(recentConfigintent);
            }
        });

        findViewById(R.id.btn_focus_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recentConfigintent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/dev/focusconfig"));
                recentConfigintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                recentConfigintent.setPackage(getPackageName());
                startActivity(recentConfigintent);
            }
        });

        findViewById(R.id.btn_network_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recentConfigintent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/dev/recentconfig"));
                recentConfigintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                recentConfigintent.setPackage(getPackageName());
                startActivity(recentConfigintent);
            }
        });

        //init异常监测界面
        if (NetworkMonitorStore.d() != null && NetworkMonitorStore.d().size() > 0) {
            // This runs only when NetworkMonitorStore.d() is non-null and non-empty. For example,
            // three entries make the label end in "(3)"; otherwise the text from the layout stays.
            TextView textView = (TextView) findViewById(R.id.btn_uninitialied_list);
            textView.setText("Horn初始化异常监视(" + NetworkMonitorStore.d().size() + ")");
        }
        findViewById(R.id.btn_uninitialied_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent uninitializedFaultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/dev/uninitialized"));
                uninitializedFaultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                uninitializedFaultIntent.setPackage(getPackageName());
                startActivity(uninitializedFaultIntent);
            }
        });

        // The version toast is shown on every create, including after a rotation.
        Toast.makeText(this, "sdkVer:" + Horn.getSdkVersion(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Field initialisers run at construction, so this is already 1 before any click handler reads
     * it, even though it is declared after onCreate.
     */
    public int requestCode = 1;

    /**
     * Only the overlay settings result with matching requestCode is handled. If permission is
     * still denied, nothing happens and no message is shown.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            boolean granted = Settings.canDrawOverlays(HornConfigActivity.this);
            if (granted) {
                NetworkMonitorFloatWindow.a(this);
            }
        }
    }

    /**
     * Takes a View so that a layout onClick attribute can call it. It enables Horn debug for both
     * the application and the activity, then registers two print-only callbacks for the
     * "babel-config" key.
     */
    public void hronObtain(View view) {
        Horn.debug(this.getApplication(), true);
        HashMap ids = new HashMap<>();
        ids.put("cid", "1");
        Horn.debug(this, true);
        Horn.register("babel-config", new BabelConfigCallback());
        Horn.register("babel-config", new AidConfigCallback());
    }
}
