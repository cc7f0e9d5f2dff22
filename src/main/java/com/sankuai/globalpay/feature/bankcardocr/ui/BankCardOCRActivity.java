/*
 * Hosts bank card scanning and hands all camera and recognition work to a BankCardOcrController.
 * onCreate paints an edge-to-edge black window, attaches the controller, copies the
 * business_params query value into it and registers listeners. onResume then starts recognition or
 * asks for camera permission, and the permission callback either starts recognition or falls back
 * to startScan. A recognized result goes back to the caller as a card number extra with RESULT_OK,
 * a null result finishes with RESULT_NONE, and onDestroy detaches and drops the controller.
 */
package com.sankuai.globalpay.feature.bankcardocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.request.target.f;
import com.sankuai.globalpay.feature.bankcardocr.BankCardOcrController;
import com.sankuai.globalpay.feature.bankcardocr.ColorRes;
import com.sankuai.globalpay.feature.bankcardocr.IdRes2;
import com.sankuai.globalpay.feature.bankcardocr.LayoutRes2;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;
import com.sankuai.globalpay.feature.bankcardocr.util.CameraPermissionDialogs;
import com.sankuai.globalpay.service.ext.InputMode;
import com.sankuai.globalpay.service.ext.WindowUtils;
import com.sankuai.globalpay.service.report.type.Log;
import com.sankuai.globalpay.service.report.type.Lx;

/**
 * @classname BankCardOCRActivity
 * @description UI 层
 */
public class BankCardOCRActivity extends AppCompatActivity {

    /**
     * Created in the constructor, so it exists before onCreate. It is set to null in onDestroy,
     * after which getPresenter also returns null.
     */
    public BankCardOcrController presenter;

    /**
     * Same value as Activity.RESULT_CANCELED; it is returned with no data intent when recognition
     * yields nothing.
     */
    private static final int RESULT_NONE = 0;

    public BankCardOCRActivity() {
        presenter = new BankCardOcrController();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the back button is looked up further down.
        setContentView(LayoutRes2.gp_layout_bank_card_ocr);

        // 沉浸式沟槽：状态栏、导航栏
        WindowUtils.setupEdgeToEdge(this, InputMode.adjustResize, true, true);

        // 状态栏、导航栏、背景
        Window window = getWindow();
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
        window.setBackgroundDrawableResource(ColorRes.black);
        // 图标：状态栏、导航栏
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Passing false asks for light icons, which stay visible over the black bars.
        controller.setAppearanceLightNavigationBars(false);
        controller.setAppearanceLightStatusBars(false);

        presenter.attach(this);

        // A malformed intent is only reported; the screen still opens without a card number.
        try {
            Uri uri = getIntent().getData();
            // A missing or empty query value leaves the controller's card number untouched.
            if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("business_params"))) {
                String cardId = uri.getQueryParameter("business_params");
                presenter.setCardNumber(cardId);
            }
        } catch (Exception e) {
            Log.report("BANK_CARD_OCR", e.toString());
        }

        presenter.setResultListener(new BankCardOcrController.ResultListener() {
            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onPermissionDenied() {
                // Recognition is paused before leaving for the settings screen, and onResume
                // checks the permission again on return.
                presenter.pause();
                CameraPermissionDialogs.openAppSettings(BankCardOCRActivity.this);
            }
        });

        presenter.setStateListener(new BankCardOcrController.StateListener() {
            @Override
            public void onRelease() {
                presenter.release();
            }

            @Override
            public void onResult(RecognitionResult result) {
                if (result == null) {
                    setResult(RESULT_NONE);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("EVENT_TYPE", "BANK_CARD_OCR");
                    intent.putExtra("extra_card_number", result.getCardNumber());
                    // The expiry date extra is always written as null, so callers receive only the
                    // card number.
                    intent.putExtra("extra_expiry_date", (String) null);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        ImageView backButton = findViewById(IdRes2.btn_back);
        // The back button is optional; if it is absent, no click handler is installed.
        if (backButton != null) {
            if (f.f(this)) {
                backButton.setRotation(180);
            }
            backButton.setOnClickListener(new BackButtonListener(this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled here. An empty grantResults array counts as denied and
        // leads to startScan.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startRecognition();
            } else {
                presenter.startScan();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A page view is reported on every resume, not only on first creation.
        Lx reportBuilder = Lx.create();
        reportBuilder.setLogType(Lx.LogType.PV);
        reportBuilder.putParam(presenter.getCardNumber(), "businessParams");
        reportBuilder.setCid("c_forex_pay_580rqim2");
        reportBuilder.send();
        // Runs on each resume, so recognition restarts whenever the activity returns to the
        // foreground.
        if (presenter.hasCameraPermission()) {
            presenter.startRecognition();
        } else {
            presenter.requestCameraPermission();
        }
    }

    public final BankCardOcrController getPresenter() {
        return presenter;
    }

}
