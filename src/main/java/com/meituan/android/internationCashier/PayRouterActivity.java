package com.meituan.android.internationCashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.cashier.recce.RecceHandler;
import com.meituan.android.internationCashier.router.CashierRouter;
import com.meituan.android.internationalBase.activity.HalleyInitRequest;
import com.meituan.android.internationalBase.lifecycle.delegate.DelegateRegistry;
import com.meituan.android.internationalBase.neo.framework.builder.NeoSchemeBuilder;
import com.meituan.android.internationalBase.neo.framework.container.NeoFragment;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.lang.ref.WeakReference;

/**
 * Routes a deep link to a single NeoFragment. With target=neo the scheme comes from the URI or
 * saved state. Otherwise it is built from the URI path by CashierRouter.
 */
public class PayRouterActivity extends FragmentActivity implements HalleyInitRequest {


    public NeoFragment neoFragment;
    public String routerScheme;

    public PayRouterActivity() {
    }

    public final String getRouterScheme() {
        return routerScheme;
    }

    public boolean isRestored = false;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HalleyInitRequest.init(this);
        setContentView(CashierLayout.layout_router_activity);
        this.isRestored = savedInstanceState != null;

        Intent intent = this.getIntent();
        Uri uri = intent.getData();

        String target = uri != null ? uri.getQueryParameter("target") : null;

        String schemeFromParams = uri != null ? uri.getQueryParameter("scheme") : null;

        String scheme = schemeFromParams;

        // On recreation a non-empty saved scheme takes precedence over the one in the URI.
        if (this.isRestored && savedInstanceState != null) {

            if (savedInstanceState.containsKey("pay_router_scheme")) {
                String schemeFromState = savedInstanceState.getString("pay_router_scheme");
                if (!TextUtils.isEmpty(schemeFromState)) {
                    scheme = schemeFromState;
                }
            }
        }
        // routerScheme stays null when neither source gives a non-empty scheme.
        if (!TextUtils.isEmpty(scheme)) {
            this.routerScheme = scheme;
        }

        // This path shows the fragment even when the scheme is null or empty, and never registers
        // the activity in DelegateRegistry.
        if (TextUtils.equals(target, "neo")) {
            this.showNeoFragment(scheme);
            return;
        }

        Uri initUri = intent.getData();
        if (initUri == null) {
            return;
        }

        // CashierRouter is only consulted for URIs with a non-empty path. Otherwise the activity
        // shows an empty container.
        if (TextUtils.isEmpty(initUri.getPath())) {
            return;
        }

        CashierRouter cashierRouter = CashierRouter.from(this, initUri);
        if (cashierRouter == null) {
            return;
        }

        NeoSchemeBuilder paramsBuilder = new NeoSchemeBuilder(cashierRouter.getEntry());
        paramsBuilder.setBusiness(cashierRouter.getBusiness());

        paramsBuilder.setPageParams(cashierRouter.getPageParams());
        paramsBuilder.putConfig(CashierRouter.getUiConfig(), "ui");
        paramsBuilder.putConfig(CashierRouter.getLoadingConfig(), "loading");
        paramsBuilder.setBizParams(cashierRouter.getBizParams());
        paramsBuilder.setContextInfo(com.hihonor.push.sdk.b.b(this));
        // The same page key prefixes the registry key below.
        paramsBuilder.setPageKey("pix_copy_code");
        this.routerScheme = paramsBuilder.build();
        this.showNeoFragment(this.routerScheme);

        // Key example: page key plus "#" plus hashCode, such as "pix_copy_code#12345", so several
        // instances can coexist. The weak reference lets the activity be collected after it is
        // destroyed.
        DelegateRegistry.references.put("pix_copy_code" + "#" + hashCode(), new WeakReference<>(this));


    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for code 110 are handled only with a scheme, a result intent, and a fragment
        // that is not detached. An empty EVENT_TYPE is ignored.
        if (requestCode == 110 && !TextUtils.isEmpty(this.routerScheme) && data != null && this.neoFragment != null && !this.neoFragment.isDetached()) {
            String action = data.getStringExtra("EVENT_TYPE");
            if (!TextUtils.isEmpty(action)) {
                RecceHandler.of(action).handle(this.neoFragment.getRequestContext(), data);
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        c1.l("requestPermissionsResult");

    }

    @Override
    public final void finish() {
        super.finish();
        // The exit animation is overridden after super.finish, and only for fragments that were
        // pushed with an animation.
        if (this.neoFragment != null && this.neoFragment.isPushAnimation()) {
            this.overridePendingTransition(0, this.neoFragment.getSlideOutAnimation());
        }

    }


    @Override
    public final void onBackPressed() {
        // Without a fragment, back does nothing. With one, handleBackPress runs whether or not the
        // default back was performed.
        if (this.neoFragment != null) {
            if (!this.neoFragment.shouldInterceptBack()) {
                super.onBackPressed();
            }

            this.neoFragment.handleBackPress();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty scheme is saved, which matches the check on restore in onCreate.
        if (!TextUtils.isEmpty(this.routerScheme)) {
            outState.putString("pay_router_scheme", this.routerScheme);
        }

    }

    /**
     * After recreation the FragmentManager already holds the tagged fragment. It is reused, and
     * the scheme argument is then ignored.
     */
    public final void showNeoFragment(String scheme) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("neo_fragment");
        if (fragment instanceof NeoFragment) {
            this.neoFragment = (NeoFragment) fragment;
        } else {
            this.neoFragment = NeoFragment.newInstance(scheme);
            transaction.replace(CashierIds.fragment_container, this.neoFragment, "neo_fragment");
            // Allowing state loss lets the commit go through after state is saved, but such a
            // commit may not survive recreation.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Packs the result as {requestCode, permissions, grantResults}, with both arrays converted
        // to JSON arrays.
        JsonObject data = new JsonObject();
        data.addProperty("requestCode", requestCode);
        data.add("permissions", GlobalJsonUtils.toJsonTree(permissions));
        data.add("grantResults", GlobalJsonUtils.toJsonTree(grantResults));
        c1.i(data, "requestPermissionsResult", "globalPay");
    }


}
