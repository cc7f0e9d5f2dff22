/*
 * Ties one cashier activity to its launcher bridge and its parameters, and closes that activity
 * with a payment result. Each helper built with a non-null activity registers itself in a static
 * weak map keyed by that activity, so other code can look it up with find or findOrEmpty. EMPTY
 * stands in when nothing is registered. finishWithResult turns a CashierResult into an Intent that
 * is broadcast locally and set as the activity result before the activity finishes.
 */
package com.sankuai.globalpay.launcher.launcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.util.exception.CryptoHelper;
import com.sankuai.globalpay.launcher.activity.MTICashierLauncherActivity;
import com.sankuai.globalpay.service.container.neo.framework.container.NeoFragment;
import com.sankuai.globalpay.service.util.collection.CollectionUtils2;
import com.sankuai.globalpay.service.util.uri.UriHelper;

import java.util.List;
import java.util.WeakHashMap;

public final class CashierLauncherHelper {

    /**
     * 以key activity 存储CashierLauncherHelper实例对象
     */
    public static final WeakHashMap instances = new WeakHashMap();
    /**
     * Built with a null activity and launcher, so it is never registered. On it, callBridge
     * returns false, removeFragments and showFragment do nothing, and getIntent throws
     * NullPointerException.
     */
    public static final CashierLauncherHelper EMPTY = new CashierLauncherHelper(null, null);

    /**
     * 找不到时返回空实现
     */
    @NonNull
    public static CashierLauncherHelper findOrEmpty(Activity activity) {
        CashierLauncherHelper helper = (CashierLauncherHelper) instances.get(activity);
        return helper == null ? EMPTY : helper;
    }

    public static CashierLauncherHelper find(Activity activity) {
        return (CashierLauncherHelper) instances.get(activity);
    }

    public static void unregister(MTICashierLauncherActivity activity) {
        // WeakHashMap holds keys weakly, so an entry can also disappear by itself once its
        // activity is garbage collected.
        if (instances.get(activity) != null) {
            instances.remove(activity);
        }

    }

    public final MTICashierLauncherActivity activity;
    public final String processName;
    public final CashierLauncher jsBridge;
    public CashierParams cashierParams;

    public CashierLauncherHelper(MTICashierLauncherActivity activity, CashierLauncher launcher) {
        this.activity = activity;
        if (activity != null) {
            // Only a real activity is registered; a later helper for the same activity replaces
            // this one in the map.
            instances.put(activity, this);
        }

        // Each helper gets its own token from CryptoHelper.generateUuidToken, which getProcessName
        // returns as is.
        this.processName = CryptoHelper.generateUuidToken();
        this.jsBridge = launcher;
    }

    public final void setParams(CashierParams cashierParams) {
        this.cashierParams = cashierParams;
    }

    public final boolean callBridge(String tradeUrl, String extData) {
        // Without a launcher the switch is reported as not done; otherwise the launcher's
        // switchCashier answer is passed through.
        return this.jsBridge == null ? false : jsBridge.switchCashier(tradeUrl, extData);
    }

    public final void removeFragments() {
        if (this.getActivity() == null) {
            return;
        }

        List<Fragment> fragments = this.getActivity().getSupportFragmentManager().getFragments();
        if (CollectionUtils2.isListEmpty(fragments)) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Each fragment is removed in its own synchronously committed transaction, so all are
            // gone when the method returns. The state-loss variant avoids IllegalStateException
            // after the activity has saved its state.
            this.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    public final void showFragment(NeoFragment neoFragment) {
        if (this.getActivity() != null) {
            // The fragment replaces whatever is in the content container; the commit is
            // asynchronous and allows state loss.
            this.getActivity().getSupportFragmentManager().beginTransaction().replace(
                    com.sankuai.globalpay.launcher.IdResources.content,
                    neoFragment,
                    null).commitAllowingStateLoss();
        }
    }

    /**
     * params为空时返回新的默认参数
     */
    public final CashierParams getParams() {
        // The fallback is not stored. Each call made while params are unset builds a fresh object
        // from current host values, and any change made to it is lost.
        return cashierParams != null ? cashierParams : new CashierParams();
    }

    /**
     * @return 可能为空，由调用方判断
     */
    public final MTICashierLauncherActivity getActivity() {
        return activity;
    }

    public final Intent getIntent() {
        return activity.getIntent();
    }

    public final String getProcessName() {
        return processName;
    }

    public final void finishWithResult(CashierResult cashierResult) {
        // A null result is treated as emptyResult, which carries the cancel status.
        CashierResult resultValue = cashierResult == null ? CashierResult.emptyResult() : cashierResult;
        // Each branch builds an Intent with action StartPayResult, sends it through
        // LocalBroadcastManager, sets it as the activity result and finishes the activity. Cancel
        // and unknown statuses report RESULT_CANCELED. Success and fail both report RESULT_OK and
        // are told apart by the "result" extra.
        switch (resultValue.getStatus()) {
            case CashierResult.CASHIER_CANCEL:
                //支付取消
                Intent cancelIntent = new Intent();
                cancelIntent.putExtra("resultData", resultValue.getResultData());
                cancelIntent.putExtra("resultCode", Activity.RESULT_CANCELED);
                cancelIntent.setAction("StartPayResult");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(cancelIntent);
                activity.setResult(Activity.RESULT_CANCELED, cancelIntent);
                activity.finish();
                break;
            case CashierResult.CASHIER_SUCCESS:
                //支付成功
                Intent successIntent = new Intent();
                successIntent.putExtra("result", CashierResult.CASHIER_SUCCESS);
                // A missing key becomes the text "null" through String.valueOf.
                successIntent.putExtra(CashierResult.KEY_PAY_EXTRA_DATA, String.valueOf(resultValue.getData().get(CashierResult.KEY_PAY_EXTRA_DATA)));
                successIntent.putExtra("resultData", resultValue.getResultData());
                successIntent.putExtra("resultCode", Activity.RESULT_OK);
                successIntent.setAction("StartPayResult");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(successIntent);
                activity.setResult(Activity.RESULT_OK, successIntent);
                if (cashierParams != null) {
                    String uri = cashierParams.getCallbackUrl();
                    // The callback URL is opened before finish, and only on success when params
                    // were set and hold a non-empty URL.
                    if (!TextUtils.isEmpty(uri)) {
                        UriHelper.open(activity, uri);
                    }
                }
                activity.finish();
                break;
            case CashierResult.CASHIER_FAIL:
                //支付失败
                Intent failIntent = new Intent();
                failIntent.putExtra("result", CashierResult.CASHIER_FAIL);
                failIntent.putExtra(CashierResult.KEY_PAY_EXTRA_DATA, String.valueOf(resultValue.getData().get(CashierResult.KEY_PAY_EXTRA_DATA)));
                failIntent.putExtra("resultData", resultValue.getResultData());
                failIntent.putExtra("resultCode", Activity.RESULT_OK);
                failIntent.setAction("StartPayResult");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(failIntent);
                activity.setResult(Activity.RESULT_OK, failIntent);
                activity.finish();
                break;
            // Reached only when a status outside 0 to 2 was set without going through
            // CashierResult.result, which would have turned it into fail. For example,
            // setStatus(5) lands here and is reported as a cancel.
            default:
                //支付取消
                Intent defaultIntent = new Intent();
                defaultIntent.putExtra("resultData", resultValue.getResultData());
                defaultIntent.putExtra("resultCode", Activity.RESULT_CANCELED);
                defaultIntent.setAction("StartPayResult");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(defaultIntent);
                activity.setResult(Activity.RESULT_CANCELED, defaultIntent);
                activity.finish();
                break;
        }

    }

}
