/*
 * Hosts the bank-card scanning screen around one BankCardOCRController. onCreate binds the layout
 * to the controller and passes it any business_params value from the launching URI. It also
 * registers listeners that close the page, open the app settings, retry, or return the recognised
 * card number to the caller. Each onResume logs a page view and then either starts scanning or
 * asks for camera permission. The permission callback starts the scan or reports the denial, and
 * onDestroy releases the controller.
 */
package com.sankuai.sailor.globalpay.bankcardocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.sankuai.sailor.globalpay.bankcardocr.BankCardOCRController;
import com.sankuai.sailor.globalpay.bankcardocr.ColorRes;
import com.sankuai.sailor.globalpay.bankcardocr.IdRes;
import com.sankuai.sailor.globalpay.bankcardocr.LayoutRes;
import com.sankuai.sailor.globalpay.bankcardocr.pipeline.BankCardResult;
import com.sankuai.sailor.globalpay.bankcardocr.util.PermissionUtils;
import com.rallavik.android.i18n.I18nUtils;

public class BankCardOCRActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE_CAMERA = 1001;
    /**
     * Created when the field is initialised, so attach, the listeners and the lifecycle callbacks
     * all work on one instance; onDestroy destroys it and sets the field to null.
     */
    public BankCardOCRController controller = new BankCardOCRController();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.gp_layout_bank_card_ocr);

        this.controller.attach(this);

        // 状态栏、导航栏及窗口背景均设为黑色
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setBackgroundDrawableResource(ColorRes.black);


        // 读取外部传入的 URI 中的 business_params 参数
        try {
            // Any exception while reading the intent URI is swallowed, and an empty parameter is
            // skipped, so a missing or malformed URI simply leaves the business params unset.
            Uri uri = getIntent().getData();
            if (uri != null) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("business_params"))) {
                    controller.setBusinessParams(uri.getQueryParameter("business_params"));
                }
            }
        } catch (Throwable e) {
            // do nothing
        }

        this.controller.setPermissionListener(new Object() {
            /**
             * 关闭页面
             */
            public void onCancel() {
                finish();
            }

            /**
             * 停止控制器并交由工具类处理当前页面
             */
            public void onOpenSettings() {
                // Scanning is stopped before the settings screen opens; on return, onResume checks
                // the permission again and restarts scanning if it has been granted.
                controller.stop();
                PermissionUtils.openAppSettings(BankCardOCRActivity.this);
            }
        });

        this.controller.setScanListener(new Object() {
            /**
             * 回调扫描结果
             *
             * @param bankCard
             */
            public void onResult(BankCardResult bankCard) {
                // A null result means recognition failed or was cancelled, so the caller gets
                // RESULT_CANCELED with no data intent.
                if (bankCard == null) {
                    setResult(Activity.RESULT_CANCELED); // 识别失败或取消操作
                    finish();
                    return;
                }
                // On success the caller gets RESULT_OK with EVENT_TYPE set to BANK_CARD_OCR and
                // the card number under extra_card_number; the extra_expiry_date key is present
                // but holds null.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("EVENT_TYPE", "BANK_CARD_OCR");
                resultIntent.putExtra("extra_card_number", bankCard.getCardNumber());
                String expiryDate = null;
                resultIntent.putExtra("extra_expiry_date", expiryDate);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }

            /**
             * 重新开始识别
             */
            public void onRetry() {
                controller.restartScan();
            }
        });

        ImageView btnBack = findViewById(IdRes.btn_back);
        if (btnBack != null) {

            // 从右到左布局时翻转返回按钮
            if (I18nUtils.isRtl(this)) {
                // A 180-degree turn makes the back arrow point right in right-to-left layouts.
                btnBack.setRotation(180);
            }
            btnBack.setOnClickListener(v -> finish());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.controller != null) {
            this.controller.destroy();
            this.controller = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1001 are handled. An empty grantResults array, which a
        // cancelled request yields, counts as a denial and goes to onPermissionDenied.
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，开始识别
                controller.startScan();
            } else {
                // 权限被拒绝，告知 Controller 处理
                controller.onPermissionDenied();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 上报页面 PV 日志
        Lx lx = Lx.create();
        lx.setLogType(Lx.LogType.PV);
        lx.put(this.controller.getBusinessParams(), "businessParams");
        lx.setCid("c_forex_pay_580rqim2");
        lx.send();
        // Checked on each resume, so a permission granted meanwhile in system settings takes
        // effect without recreating the activity.
        if (this.controller.hasCameraPermission()) {
            this.controller.startScan();
        } else {
            this.controller.requestCameraPermission();
        }
    }

    public final BankCardOCRController getController() {
        return this.controller;
    }

}
