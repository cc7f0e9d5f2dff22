/*
 * Each call gets an IJSHandlerDelegate that the implementation answers through successCallback,
 * failCallback or, for lasting calls, actionCallback; with a DelegatedJsHandler as the delegate,
 * the result's JSON reaches the page with that status. Typed arguments come as Titans api model
 * objects, the others as raw JSONObject.
 */
package com.dianping.titansadapter;

import android.content.Intent;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;

import org.json.JSONObject;

/**
 * The host app's answers to the bridge's built-in calls: the user, sign-in, city and location,
 * fingerprint, payment, sharing and photo upload.
 */
public interface IJSBPerformer {
    /**
     * A generic entry chosen by a numeric type, answered with a JsBridgeResult whose extra
     * properties are written beside the common fields.
     */
    void onPerform(int type, JSONObject args, IJSHandlerDelegate<JsBridgeResult> delegate);

    /**
     * The method name travels with the activity result so the implementation can tell which call
     * it belongs to.
     */
    void onActivityResult(String method, int requestCode, int resultCode, Intent data, IJSHandlerDelegate<? extends TTResult> delegate);

    /**
     * The two support checks answer at once as booleans, unlike the calls that answer through a
     * delegate.
     */
    boolean isPerformerApiSupported(int api);

    boolean isCommonSupported(int api);

    void getUserInfo(IJSHandlerDelegate<TTUserInfo> delegate);

    void getCityInfo(IJSHandlerDelegate<TTCityInfo> delegate);

    void getLocation(JSONObject args, IJSHandlerDelegate<JsBridgeResult> delegate);

    /**
     * Takes no delegate, so stopping gives the page no answer of its own.
     */
    void stopLocating();

    void getFingerprint(GetFingerprintTitans args, IJSHandlerDelegate<TTFingerprint> delegate);

    void login(IJSHandlerDelegate<TTResult> delegate);

    void logout(IJSHandlerDelegate<TTResult> delegate);

    void bind(BindTitans args, IJSHandlerDelegate<TTBind> delegate);

    void pay(PayTitans args, IJSHandlerDelegate<TTPay> delegate);

    void share(ShareTitans args, IJSHandlerDelegate<TTShare> delegate);

    void shareImage(JSONObject args, IJSHandlerDelegate<TTShare> delegate);

    void uploadPhoto(UploadPhotoTitans args, IJSHandlerDelegate<TTUploadPhoto> delegate);
}
