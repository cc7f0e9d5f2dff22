/*
 * Runs a third-party account verification page: it loads which external accounts the user may
 * verify with, shows a row for each, and sends the sign-in token back to be checked. onCreate
 * reads the request code from the arguments, decides from the request's verify data whether other
 * methods are offered, and builds the text provider and loading dialog. onViewCreated binds the
 * views, sets the localized texts and calls callInfoApi, whose success path parses accountInfo,
 * shows the matching rows, creates the sign-in managers and only then attaches click listeners.
 * Sign-in results arrive in onActivityResulted, which passes the token to callVerifyApi and opens
 * the loading dialog; the verify-state callbacks close it. requestCode, isCombined, accountInfo
 * and the two dialogs are shared by all these steps.
 */
package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.activity.VerifyCallback;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.ActivityCallback;
import com.meituan.android.yoda.data.YodaDataManager;
import com.meituan.android.yoda.data.YodaVerifyData;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.VerifyStateListener;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.monitor.report.YodaReporter;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.third.FacebookOauthManager;
import com.meituan.android.yoda.third.GoogleOauthManager;
import com.meituan.android.yoda.util.I18nTextProvider;
import com.meituan.android.yoda.util.ViewTreeUtils;
import com.meituan.android.yoda.widget.tool.CommonDialog;
import com.meituan.android.yoda.widget.tool.LoadingDialog;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.android.yoda.widget.view.BaseTextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the host activity as a VerifyStateListener, so outcomes of requests sent
 * by callVerifyApi come back through the verify-state methods below, which close the loading
 * dialog and show messages.
 */
public class ThirdPartyVerifyFragment extends BaseFragment implements VerifyStateListener {
    private static final String TAG = "ThirdPartyVerifyFragment";

    // UI components
    public BaseTextView titleView;
    /**
     * View references are assigned in onViewCreated and are null before then, which is why
     * configCombinedVerifyUI and updateAccountDisplay null-check them.
     */
    public BaseTextView googleUsernameView;
    public BaseTextView facebookUsernameView;
    public BaseTextView orTextView;
    public BaseTextView switchMethodView;
    public LinearLayout orLayout;
    public RelativeLayout googleLayout;
    public RelativeLayout facebookLayout;

    // State
    public String requestCode;
    /**
     * True when the verify data for requestCode reports more than one verification type; it
     * decides whether the divider and switch-method link are shown.
     */
    public boolean isCombined = false;
    /**
     * Holds the parsed accountInfo array from the info response, each element an object with
     * thirdType, nickName and appId; it stays null when the response carries no usable
     * accountInfo.
     */
    public JSONArray accountInfo = null;

    // Sign-in managers
    public GoogleOauthManager googleSignIn;
    /**
     * Both managers are built in updateAccountDisplay from an account entry's appId;
     * facebookSignIn stays null unless a "facebook" entry was seen, and onActivityResulted skips
     * forwarding results to it in that case.
     */
    public FacebookOauthManager facebookSignIn;

    // Loading dialog
    public LoadingDialog loadingDialog;

    // Error dialog
    public CommonDialog.DialogBuilder errorDialog;

    // i18n
    public I18nTextProvider textProvider;

    // Callback listener
    public ActivityCallback callbackListener;

    // ----------------------------------------------------------------
    // BaseFragment method implementations
    // ----------------------------------------------------------------

    @Override
    public final boolean isCancelable() {
        // Fixed answers for this page: not cancelable, an empty scene and list index 0, the same
        // index logged in onVerifyListSwitch.
        return false;
    }

    @Override
    public final String getRequestScene() {
        return "";
    }

    @Override
    public final int getListIndex() {
        return 0;
    }

    // ----------------------------------------------------------------
    // Verify state callbacks
    // ----------------------------------------------------------------

    @Override
    public final void onProtectedVerify(String requestCode) {
        YodaLogger.logInfo(TAG, "onProtectedVerify, requestCode = " + requestCode);
        // Each verify-state callback closes the loading dialog opened by callVerifyApi; the
        // isShowing check avoids dismissing a dialog that is not on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onNextVerify(int nextType, String requestCode) {
        YodaLogger.logInfo(TAG, "onNextVerify, requestCode = " + requestCode + ", nextType = " + nextType);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Left empty, so a reset keeps the current rows, click listeners and requestCode as they are.
     */
    @Override
    public final void onVerifyReset() {
    }

    @Override
    public final void onVerifySuccess(String requestCode, String responseCode) {
        YodaLogger.logInfo(TAG, "onVerifySuccess, requestCode = " + requestCode + ", responseCode = " + responseCode);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onVerifyError(String requestCode, Error error) {
        // The null check inside the message lets a null error still be logged before the early
        // return below.
        YodaLogger.logInfo(TAG, "onVerifyError, requestCode = " + requestCode
                + ", error = " + (error != null ? error.message : "null"));
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // With no error there is nothing to show, so the dialog is only closed.
        if (error == null) {
            return;
        }
        if (isRetryableError(error)) {
            // The toast is raised only when the fragment still has an activity that is not
            // finishing; the same guard precedes every toast in this class.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ViewTreeUtils.showToast(getActivity(), error.message);
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ViewTreeUtils.showToast(getActivity(), error.message);
            }
        }
    }

    @Override
    public final void onVerifyListSwitch(@Nullable Bundle bundle, String requestCode) {
        YodaLogger.logInfo(TAG, "onVerifyListSwitch, requestCode = " + requestCode + ", listIndex = 0");

        // Update request code
        if (!TextUtils.isEmpty(requestCode)) {
            // An empty requestCode leaves requestCode, isCombined and the layout untouched;
            // otherwise isCombined is recomputed for the new request, e.g. a typeChecker reporting
            // 2 types sets it true, and it falls back to false when the verify data or typeChecker
            // is missing.
            this.requestCode = requestCode;
            YodaVerifyData yodaVerifyData = YodaDataManager.getVerifyData(requestCode);
            if (yodaVerifyData != null && yodaVerifyData.typeChecker != null) {
                isCombined = yodaVerifyData.typeChecker.getTypeCount() > 1;
            } else {
                isCombined = false;
            }
            YodaLogger.logInfo(TAG, "onVerifyListSwitch, isCombined = " + isCombined);
            // Applied at once so the divider and link follow the new value; if this arrives before
            // onViewCreated the null-checked views are simply skipped.
            configCombinedVerifyUI();
        }
    }

    // ----------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityCallback; any other context makes this cast
        // throw ClassCastException.
        this.callbackListener = (ActivityCallback) context;
        this.callbackListener.registerVerifyListener(this);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // The request code comes only from the "request_code" argument; with no arguments it
            // stays null and onViewCreated skips the info call.
            requestCode = getArguments().getString("request_code");
            YodaLogger.logInfo(TAG, "onCreate, requestCode = " + requestCode);
        }
        if (!TextUtils.isEmpty(requestCode)) {
            YodaVerifyData yodaVerifyData = YodaDataManager.getVerifyData(requestCode);
            // Unlike onVerifyListSwitch there is no else branch, so isCombined keeps its default
            // false when the verify data or typeChecker is missing.
            if (yodaVerifyData != null && yodaVerifyData.typeChecker != null) {
                isCombined = yodaVerifyData.typeChecker.getTypeCount() > 1;
            }
        }

        // onViewCreated and every later message read textProvider, so it must exist before the
        // view is created; String.valueOf(182) is the same value sent as "id" by both API calls.
        textProvider = new I18nTextProvider(requestCode, String.valueOf(182));
        LoadingDialog.Builder builder = LoadingDialog.Builder.create(getActivity());
        builder.setMessage(textProvider.getText("YODFaceVerifying"));
        loadingDialog = builder.build();

        YodaLogger.logInfo(TAG, "onCreate, requestCode = " + requestCode + ", isCombined = " + isCombined);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_third_party_verify, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The launch event is reported on each view creation, before any network request.
        reportEvent("yoda_third_part_launch", null);

        titleView = (BaseTextView) view.findViewById(R.id.tv_party_title);

        googleLayout = (RelativeLayout) view.findViewById(R.id.rl_google_third_party_verify);
        BaseImageView googleAccountIcon =
                (BaseImageView) view.findViewById(R.id.iv_google_third_party_verify);
        BaseTextView googleAccountText = (BaseTextView) view.findViewById(R.id.tv_google_third_party);
        googleUsernameView = (BaseTextView) view.findViewById(R.id.tv_google_username_third_party);

        facebookLayout = (RelativeLayout) view.findViewById(R.id.rl_facebook_third_party_verify);
        BaseImageView facebookAccountIcon =
                (BaseImageView) view.findViewById(R.id.iv_facebook_third_party_verify);
        BaseTextView facebookAccountText = (BaseTextView) view.findViewById(R.id.tv_facebook_third_party);
        facebookUsernameView = (BaseTextView) view.findViewById(R.id.tv_facebook_username_third_party);

        orLayout = (LinearLayout) view.findViewById(R.id.ll_or_third_party);
        orTextView = (BaseTextView) view.findViewById(R.id.tv_or_third);
        switchMethodView = (BaseTextView) view.findViewById(R.id.tv_another_waymethod);

        setPageTitle(textProvider.getText("YODFacePageTitle"));
        orTextView.setText(textProvider.getText("YODFaceSplitlineText"));
        switchMethodView.setText(textProvider.getText("YODFaceSwitchVerifyMethod"));
        titleView.setText(textProvider.getText("YODFaceThirdPartyPageSubtitle"));

        // Applies the isCombined value from onCreate now that the views exist; an earlier call
        // would have found only null views.
        configCombinedVerifyUI();

        // The rows get click listeners only after the info request succeeds, so with no request
        // code nothing on the page can start a sign-in.
        if (!TextUtils.isEmpty(requestCode)) {
            callInfoApi();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closing the dialog is wrapped so any exception during teardown is logged rather than
        // thrown out of onDestroy.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            YodaLogger.logInfo(TAG, "onDestroy e:" + e.getMessage());
        }
    }

    // ----------------------------------------------------------------
    // Network calls
    // ----------------------------------------------------------------

    public final void callInfoApi() {
        YodaLogger.logInfo(TAG, "callInfoApi, requestCode = " + requestCode);

        // Repeats the empty check from onViewCreated so a direct caller without a request code
        // gets a log line and no request.
        if (TextUtils.isEmpty(requestCode)) {
            YodaLogger.logInfo(TAG, "callInfoApi failed, requestCode is empty");
            return;
        }

        // The same three base parameters are built in callVerifyApi: the fixed id, the request
        // code and source "4".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(182));
        params.put("request_code", requestCode);
        params.put("source", "4");

        requestInfo(params, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(@NonNull YodaResult yodaResult, String requestCode) {
                YodaLogger.logInfo(TAG, "info.onSuccess, requestCode = " + requestCode);
                // Order matters here: parse, show rows, validate, then attach listeners and report
                // status. A null data, or an exception in any step, falls through to the
                // not-supported toast after the try block.
                if (yodaResult.data != null) {
                    try {
                        JSONObject dataObj = new JSONObject(yodaResult.data);
                        parseAccountInfo(dataObj);
                        updateAccountDisplay();
                        // A failed validation has already shown the exit dialog, so returning
                        // leaves both rows without click listeners.
                        if (!validateAvailableVerifyMethods(requestCode)) {
                            return;
                        }
                        googleLayout.setOnClickListener(new GoogleVerifyClickListener(ThirdPartyVerifyFragment.this));
                        facebookLayout.setOnClickListener(new FacebookVerifyClickListener(ThirdPartyVerifyFragment.this));
                        reportStatus("yoda_third_part_launch_status", null);
                        // Returning skips the not-supported toast that follows the try block.
                        return;
                    } catch (Exception e) {
                        YodaLogger.logInfo(TAG, "parse account info error: " + e.getMessage());
                        // A parse or UI failure is reported as a failed launch status before the
                        // toast below.
                        reportStatusFailure(752, "yoda_third_part_launch_status", null);
                    }
                }
                // Reached when data is null or the try block threw.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ViewTreeUtils.showToast(getActivity(),
                            textProvider.getText("YODFaceThirdPartyMethodNotSupportError"));
                }
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                YodaLogger.logInfo(TAG, "info.onError, requestCode = " + requestCode
                        + ", error = " + error.message);
                // Retryable errors get a dialog with retry and exit buttons; other errors get the
                // exit-only dialog for code 121094, or otherwise a toast, two status reports and
                // the error forwarded to verifyCallback.
                if (isRetryableError(error)) {
                    // The builder is created on first need and shared with showErrorDialog; a
                    // dialog already on screen is dismissed first so only one is visible.
                    if (errorDialog == null) {
                        errorDialog = new CommonDialog.DialogBuilder(getActivity());
                    }
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                    CommonDialog.DialogBuilder dialogBuilder = errorDialog;
                    CommonDialog.MODE mode = CommonDialog.MODE.CONFIRM;
                    dialogBuilder.setMode(getContext(), mode);
                    dialogBuilder.setMessage(error.message);
                    dialogBuilder.setTitleVisibility(8);
                    String retryText = textProvider.getText("YODFaceRetryBtn");
                    dialogBuilder.setPositiveButton(new ThirdPartyRetryClickListener(ThirdPartyVerifyFragment.this), retryText);
                    String exitText = textProvider.getText("YODFaceExitBtn");
                    dialogBuilder.setNegativeButton(new ThirdPartyErrorClickListener(ThirdPartyVerifyFragment.this, requestCode, error), exitText);
                    dialogBuilder.show();
                } else {
                    if (error.code == 121094) {
                        showErrorDialog(requestCode, error);
                    } else {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ViewTreeUtils.showToast(getActivity(), error.message);
                        }
                        reportStatusFailure(752, "yoda_third_part_launch_status", null);
                        reportStatus("yoda_third_part_launch_status", null);
                        // The error is copied into a new Error with the same code and message
                        // before going to verifyCallback, and nothing is forwarded when that
                        // callback is null.
                        VerifyCallback mtfCallBack = verifyCallback;
                        if (mtfCallBack != null) {
                            Error newError = new Error(error.code, error.message);
                            mtfCallBack.onError(requestCode, newError);
                        }
                    }
                }
            }
        });
    }

    public final void callVerifyApi(String thirdType, String token) {
        YodaLogger.logInfo(TAG, "callVerifyApi, thirdType = " + thirdType + ", requestCode = " + requestCode);
        YodaLogger.logInfo(TAG, "");

        // Without a request code or token nothing is sent: the user sees the not-supported message
        // and the loading dialog is never opened.
        if (TextUtils.isEmpty(requestCode) || TextUtils.isEmpty(token)) {
            YodaLogger.logInfo(TAG, "callVerifyApi failed, requestCode or code is empty");
            if (getActivity() != null && !getActivity().isFinishing()) {
                ViewTreeUtils.showToast(getActivity(),
                        textProvider.getText("YODFaceThirdPartyMethodNotSupportError"));
            }
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(182));
        params.put("request_code", requestCode);
        params.put("source", "4");

        // The token key depends on the type: "facebook" sends accessToken and "google" sends
        // idToken; any other type sends neither key but still sends thirdType.
        if ("facebook".equals(thirdType)) {
            params.put("accessToken", token);
        } else if ("google".equals(thirdType)) {
            params.put("idToken", token);
        }
        params.put("thirdType", thirdType);

        // This dialog stays up until a verify-state callback closes it; the isShowing check
        // prevents showing it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The outcome is handled by the callback from getVerifyCallback, not by a local handler
        // like the one in callInfoApi.
        requestVerify(params, getVerifyCallback());
    }

    // ----------------------------------------------------------------
    // Data parsing
    // ----------------------------------------------------------------

    private void parseAccountInfo(JSONObject dataObj) {
        try {
            // accountInfo arrives as a JSON string inside the data object, so it is parsed a
            // second time into an array. A missing key or empty string leaves the field as it was,
            // and a malformed string is logged and also leaves it unchanged, since the constructor
            // throws before the assignment.
            if (dataObj.has("accountInfo")) {
                String accountInfoStr = dataObj.getString("accountInfo");
                YodaLogger.logInfo(TAG, "parseAccountInfo, accountInfoStr = " + accountInfoStr);
                if (!TextUtils.isEmpty(accountInfoStr)) {
                    accountInfo = new JSONArray(accountInfoStr);
                    YodaLogger.logInfo(TAG, "parseAccountInfo success, accountInfo count = " + accountInfo.length());
                }
            }
        } catch (JSONException e) {
            YodaLogger.logInfo(TAG, "parseAccountInfo error: " + e.getMessage());
        }
    }

    private void updateAccountDisplay() {
        // A null or empty list hides both rows and creates no sign-in managers;
        // validateAvailableVerifyMethods then rejects the same state.
        if (accountInfo == null || accountInfo.length() == 0) {
            YodaLogger.logInfo(TAG, "updateAccountDisplay, no account info");
            if (googleLayout != null) {
                googleLayout.setVisibility(8);
            }
            if (facebookLayout != null) {
                facebookLayout.setVisibility(8);
            }
            return;
        }

        boolean hasGoogle = false;
        boolean hasFacebook = false;

        try {
            for (int i = 0; i < accountInfo.length(); i++) {
                JSONObject info = accountInfo.getJSONObject(i);
                // optString turns a JSON null into the text "null", so the isNull checks are what
                // catch explicit nulls; appId falls back to an empty string in that case.
                String thirdType = info.optString("thirdType");
                String nickName = info.optString("nickName");
                String appId = info.optString("appId");
                if (info.isNull("appId")) {
                    appId = "";
                }

                YodaLogger.logInfo(TAG, "updateAccountDisplay, thirdType = " + thirdType + ", nickName = " + nickName);

                // Entries without a usable type are skipped, e.g. {"thirdType":null} yields "null"
                // from optString but isNull is true, so the entry is ignored.
                if (TextUtils.isEmpty(thirdType) || info.isNull("thirdType")) {
                    YodaLogger.logInfo(TAG, "updateAccountDisplay, thirdType is empty, skipping");
                    continue;
                }

                if (TextUtils.isEmpty(nickName) || info.isNull("nickName")) {
                    nickName = "";
                }

                // A matching row is shown, its nickname line shown with the name or hidden when
                // the name is empty, and a sign-in manager built from the entry's appId; if two
                // entries share a type, the later one overwrites the nickname and the manager.
                if ("google".equals(thirdType)) {
                    hasGoogle = true;
                    if (googleLayout != null && googleUsernameView != null) {
                        if (TextUtils.isEmpty(nickName)) {
                            googleUsernameView.setVisibility(8);
                        } else {
                            googleUsernameView.setVisibility(0);
                            googleUsernameView.setText(nickName);
                        }
                        googleLayout.setVisibility(0);
                    }
                    googleSignIn = new GoogleOauthManager(getActivity(), appId);

                } else if ("facebook".equals(thirdType)) {
                    hasFacebook = true;
                    if (facebookLayout != null && facebookUsernameView != null) {
                        if (TextUtils.isEmpty(nickName)) {
                            facebookUsernameView.setVisibility(8);
                        } else {
                            facebookUsernameView.setVisibility(0);
                            facebookUsernameView.setText(nickName);
                        }
                        facebookLayout.setVisibility(0);
                    }
                    facebookSignIn = new FacebookOauthManager(getContext(), appId);
                }
            }

            // Rows for types not found are hidden after the loop, e.g. a list holding only a
            // "facebook" entry leaves the google row hidden.
            if (!hasGoogle && googleLayout != null) {
                googleLayout.setVisibility(8);
            }
            if (!hasFacebook && facebookLayout != null) {
                facebookLayout.setVisibility(8);
            }

        } catch (JSONException e) {
            // A non-object element makes getJSONObject throw: the loop stops, the hiding step
            // above is skipped, rows and managers set earlier stay as they are, and a toast is
            // shown.
            YodaLogger.logInfo(TAG, "updateAccountDisplay error: " + e.getMessage());
            if (getActivity() != null && !getActivity().isFinishing()) {
                ViewTreeUtils.showToast(getActivity(),
                        textProvider.getText("YODFaceThirdPartyErrorNoPresentingVc"));
            }
        }
    }

    private boolean validateAvailableVerifyMethods(String requestCode) {
        boolean hasGoogle = false;
        boolean hasFacebook = false;
        boolean hasApple = false;
        // Only "google", "facebook" and "apple" are counted; other types neither enable nor block
        // the page, so a list with only unrecognized types passes. The page is rejected only for
        // an empty list or one whose sole recognized type is "apple"; e.g. apple plus google
        // passes.
        boolean isEmpty = accountInfo == null || accountInfo.length() == 0;

        if (isEmpty) {
            YodaLogger.logInfo(TAG, "validateAvailableVerifyMethods, no account info");
        } else {
            try {
                for (int i = 0; i < accountInfo.length(); i++) {
                    JSONObject info = accountInfo.getJSONObject(i);
                    String thirdType = info.optString("thirdType");
                    if (TextUtils.isEmpty(thirdType) || info.isNull("thirdType")) {
                        continue;
                    }
                    if ("google".equals(thirdType)) {
                        hasGoogle = true;
                    } else if ("facebook".equals(thirdType)) {
                        hasFacebook = true;
                    } else if ("apple".equals(thirdType)) {
                        hasApple = true;
                    }
                }
            } catch (JSONException e) {
                // A malformed element stops the scan, and the flags gathered up to that point
                // decide the result.
                YodaLogger.logInfo(TAG, "validateAvailableVerifyMethods error: " + e.getMessage());
            }
        }

        // Apple-only case, or empty list: not supported
        boolean appleOnly = !hasGoogle && !hasFacebook && hasApple;
        if (appleOnly || isEmpty) {
            YodaLogger.logInfo(TAG, "validateAvailableVerifyMethods, only Apple available, show error");
            // Code 1000 and the localized message are wrapped in an Error so the shared exit-only
            // dialog can display it.
            Error updateError = new Error(1000,
                    textProvider.getText("YODFaceThirdPartyErrorAppleIosVersionRequired"));
            showErrorDialog(requestCode, updateError);
            return false;
        }

        return true;
    }

    // ----------------------------------------------------------------
    // UI helpers
    // ----------------------------------------------------------------

    public final void configCombinedVerifyUI() {
        // The divider, its text and the switch link are shown together when isCombined and hidden
        // together otherwise; each view is null-checked, so calls before onViewCreated change
        // nothing.
        YodaLogger.logInfo(TAG, "configCombinedVerifyUI, isCombined = " + isCombined);
        if (isCombined) {
            if (orLayout != null) {
                orLayout.setVisibility(0);
            }
            if (orTextView != null) {
                orTextView.setVisibility(0);
            }
            if (switchMethodView != null) {
                switchMethodView.setVisibility(0);
                // A new listener replaces any earlier one on every call while combined; the hidden
                // branch clears it so a hidden link holds no handler.
                switchMethodView.setOnClickListener(new AnotherWayClickListener(this));
            }
        } else {
            if (orLayout != null) {
                orLayout.setVisibility(8);
            }
            if (orTextView != null) {
                orTextView.setVisibility(8);
            }
            if (switchMethodView != null) {
                switchMethodView.setVisibility(8);
                switchMethodView.setOnClickListener(null);
            }
        }
    }

    public final void showErrorDialog(String requestCode, @NonNull Error error) {
        // Exit-only form of the dialog built in onError, reusing the same errorDialog builder: an
        // open dialog is dismissed, the negative button hidden and the close listener cleared
        // before showing.
        if (errorDialog == null) {
            errorDialog = new CommonDialog.DialogBuilder(getActivity());
        }
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        CommonDialog.DialogBuilder dialogBuilder = errorDialog;
        CommonDialog.MODE mode = CommonDialog.MODE.CONFIRM;
        dialogBuilder.setMode(getContext(), mode);
        dialogBuilder.setMessage(error.message);
        dialogBuilder.setTitleVisibility(8);
        String exitText = textProvider.getText("YODFaceExitBtn");
        dialogBuilder.setPositiveButton(new com.meituan.android.recce.views.base.viewmanager.b(this, requestCode, error, 1), exitText);
        dialogBuilder.hideNegativeButton();
        dialogBuilder.setOnCloseListener(null);
        dialogBuilder.show();
    }

    @Override
    public final void onActivityResulted(int requestCode, int resultCode, Intent data) {
        YodaLogger.logInfo(TAG, "onActivityResulted requestCode:"
                + requestCode + ",resultCode:" + resultCode + ",data:" + data);

        // Every activity result goes to facebookSignIn when it exists, before the filter below, so
        // its results are not dropped by the Google check.
        if (facebookSignIn != null) {
            facebookSignIn.forwardActivityResult(requestCode, resultCode, data);
        }

        // Google sign-in result
        if (requestCode != 1001) {
            // Only request code 1001 is handled as a Google sign-in result; any other code ends
            // after the forwarding above.
            return;
        }

        GoogleSignInAccount account = null;
        String idToken = null;

        try {
            // getResult throws ApiException when the sign-in task failed, sending failures to the
            // catch block; a null account or empty idToken is handled below as a token failure
            // instead.
            account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);

            if (account != null) {
                idToken = account.getIdToken();

                // Only whether the token is empty is logged, never the token itself.
                YodaLogger.logInfo(TAG, "onActivityResulted idToken:"
                        + (TextUtils.isEmpty(idToken) ? "empty" : "<redacted>"));
                if (!TextUtils.isEmpty(idToken)) {
                    callVerifyApi("google", idToken);
                    // Reports use this.requestCode, the fragment's field, because the method
                    // parameter named requestCode here is the activity request code.
                    YodaReporter.reportResult(700,
                            "yoda_third_part_callback_google", this.requestCode, null, null);
                } else {
                    YodaReporter.reportResult(701,
                            "yoda_third_part_callback_google", this.requestCode, "idToken is empty", "google_token_empty");

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ViewTreeUtils.showToast(getActivity(),
                                textProvider.getText("YODFaceThirdPartyErrorGoogleTokenFailed"));
                    }
                }
            } else {
                YodaLogger.logInfo(TAG, "onActivityResulted account is null");

                YodaReporter.reportResult(701,
                        "yoda_third_part_callback_google", this.requestCode, "account is null", "google_account_null");

                if (getActivity() != null && !getActivity().isFinishing()) {
                    ViewTreeUtils.showToast(getActivity(),
                            textProvider.getText("YODFaceThirdPartyErrorGoogleTokenFailed"));
                }
            }

        } catch (ApiException e) {
            // 12501: the user cancelled the Google sign-in
            if (e.getStatusCode() == 12501) {
                // Cancellation gets its own message and its own result code, separate from real
                // failures.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ViewTreeUtils.showToast(getActivity(),
                            textProvider.getText("YODFaceThirdPartyErrorUserCancelledGoogle"));
                }

                YodaLogger.logInfo(TAG, "onActivityResulted CommonStatusCodes.CANCELED");

                YodaReporter.reportResult(702,
                        "yoda_third_part_callback_google", this.requestCode, "user cancelled", "google_user_cancelled");

            } else {
                // Other status codes are reported twice, as a result whose reason embeds the
                // status code and as an error keyed by it, and the user sees the token-failure
                // toast.
                YodaLogger.logInfo(TAG, "onActivityResulted e:" + e.getMessage());

                YodaReporter.reportResult(701,
                        "yoda_third_part_callback_google", this.requestCode, e.getMessage(),
                        "google_api_exception:" + e.getStatusCode());

                YodaReporter.reportError(this.requestCode, String.valueOf(e.getStatusCode()));

                if (getActivity() != null && !getActivity().isFinishing()) {
                    ViewTreeUtils.showToast(getActivity(),
                            textProvider.getText("YODFaceThirdPartyErrorGoogleTokenFailed"));
                }
            }
        }
    }
}
