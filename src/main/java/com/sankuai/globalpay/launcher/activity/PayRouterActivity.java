/*
 * Turns a deep link into a NeoFragment page. On a fresh start, onCreate builds the fragment
 * arguments from the intent URI through PageSpec; on recreation it reads them from saved state. It
 * finishes at once when neither source gives a bundle. An existing fragment under the tag
 * neo_fragment is reused; otherwise one is created. neoFragment then receives back presses,
 * results for request code 110 and the exit animation. Permission results are stored through
 * ShellUtils and cleared on destroy.
 */
package com.sankuai.globalpay.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.launcher.IdResources;
import com.sankuai.globalpay.launcher.LayoutResources;
import com.sankuai.globalpay.launcher.router.PageSpec;
import com.sankuai.globalpay.service.container.neo.framework.container.NeoFragment;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ClosePageKeyTracker;
import com.sankuai.globalpay.service.container.neo.recce.RecceEventHandlers;
import com.sankuai.globalpay.service.ext.InputMode;
import com.sankuai.globalpay.service.ext.WindowUtils;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.sailor.shell.ShellUtils;

import java.lang.ref.WeakReference;

/**
 * 收银台路由入口
 */
public class PayRouterActivity extends FragmentActivity {

	public NeoFragment neoFragment;

	// whether the activity was recreated from a saved state
	public boolean restored = false;

	public String scheme;

	@Override
	public final void finish() {
		super.finish();
		// The fragment's exit animation replaces the default transition only when push animation
		// is enabled.
		if (neoFragment != null && neoFragment.isPushAnimationEnabled()) {
			overridePendingTransition(0, neoFragment.getExitAnimation());
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The EVENT_TYPE extra selects the handler, which receives the fragment's container
		// context and the result intent.
		if (requestCode == 110 && data != null
				&& neoFragment != null && !neoFragment.isDetached()) {
			String eventType = data.getStringExtra("EVENT_TYPE");
			if (!TextUtils.isEmpty(eventType)) {
				RecceEventHandlers.createEventHandler(eventType)
						.handleEvent(neoFragment.getContainerContext(), data);
			}
		}
	}

	@Override
	public final void onBackPressed() {
		if (neoFragment != null) {
			neoFragment.handleBackFinish();
			// handleBackFinish runs first, and default back handling follows only if the fragment
			// left the press unhandled. With no fragment, back does nothing.
			if (!neoFragment.isBackHandled()) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtils.makeTranslucent(this);
		WindowUtils.applyWindowAnimation(this);
		setContentView(LayoutResources.layout_router_activity);
		WindowUtils.setupEdgeToEdge(this, InputMode.adjustPan, false, false);
		//路由由深链intent触发毫无疑问是首次创建
		//从后台或者被系统回收再次恢复创建判断为恢复
		this.restored = savedInstanceState != null;

		this.scheme = null;
		Uri targetUri = getIntent().getData();
		if (targetUri != null) {
			this.scheme = targetUri.getQueryParameter("scheme");
		}
		Bundle bundle = null;
		// Both the arguments bundle and the scheme override are read from the saved key
		// pay_router_scheme. When no bundle is found there, the URI path runs, even during
		// recreation.
		if (savedInstanceState != null && (bundle = savedInstanceState.getBundle("pay_router_scheme")) != null) {
			String scheme = savedInstanceState.getString("pay_router_scheme");
			if (!TextUtils.isEmpty(scheme)) {
				this.scheme = scheme;
			}
		} else {
			Uri uri = getIntent().getData();
			if (uri != null) {
				PageSpec spec = PageSpec.create(this, uri);
				if (spec != null) {
					bundle = spec.buildBundle(this);
				}
			}
		}

		if (bundle == null) {
			finish();
			return;
		}

		// Checking the tag first keeps a fragment the manager still holds from being duplicated.
		// commitAllowingStateLoss lets the commit proceed even after state has been saved.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("neo_fragment");
		if (fragment instanceof NeoFragment) {
			neoFragment = (NeoFragment) fragment;
		} else {
			neoFragment = NeoFragment.newInstance(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(IdResources.fragment_container, neoFragment, "neo_fragment");
			transaction.commitAllowingStateLoss();
		}

		String scheme = bundle.getString("page_mode");
		if (!TextUtils.isEmpty(scheme)) {
			// The key joins page_mode and this activity's hashCode as mode#hash, so instances in
			// the same mode stay distinct. The weak reference does not keep a destroyed activity
			// alive.
			ClosePageKeyTracker.closePageKeys.put(scheme + "#" + this.hashCode(),
					new WeakReference<>(this));
		}
	}

	public final String getScheme() {
		return scheme;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ShellUtils.clearStoredKey("requestPermissionsResult");
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The request code, permissions and grant results are packed into one JSON object, which
		// onDestroy clears by the same key.
		JsonObject params = new JsonObject();
		params.addProperty("requestCode", requestCode);
		params.add("permissions", GlobalJsonUtils.toJsonTree(permissions));
		params.add("grantResults", GlobalJsonUtils.toJsonTree(grantResults));
		ShellUtils.putGlobalPay(params, "requestPermissionsResult");
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Drops the fragment state saved under android:support:fragments from this bundle before
		// it is kept.
		outState.remove("android:support:fragments");
	}
}
