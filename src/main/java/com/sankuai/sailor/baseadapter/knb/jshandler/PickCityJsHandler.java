/*
 * Opens the app's own city picker for a JS caller and returns the chosen city. exec reads options
 * from the call's arguments and encodes them as URI query parameters and intent extras. It then
 * starts the picker for a result under a fixed request code, and onActivityResult answers the same
 * JS call with the city name and id, or with an error when no data comes back.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.TTPickCity;

/**
 * 提供选择城市的能力
 */
public class PickCityJsHandler extends BaseJsHandler {

    private static final int PICK_CITY_REQUEST_CODE = 8;

    @Override
    public final void exec() {

        Activity activity = jsHost().getActivity();

        if (null == activity) {
            // 没有 activity 无法启动界面
            return;
        }

        // With the default type 2 no mode parameter is added, so only 0 and 1 restrict the list;
        // needResult takes effect only when it is exactly 1.
        int type = jsBean().argsJson.optInt("type", 2);
        int needResult = jsBean().argsJson.optInt("needResult", 0);
        boolean showDistrict = jsBean().argsJson.optBoolean("showDistrict", true);
        boolean hiddenLookingCity = jsBean().argsJson.optBoolean("hiddenLookingCity", false);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri.Builder uriBuilder = Uri.parse("iapp://www.shop.example/city").buildUpon();

            if (needResult == 1) {
                uriBuilder.appendQueryParameter("extra_city_data", "city_data_only");
            }

            if (type == 0) {
                uriBuilder.appendQueryParameter("mode", "domestic_only");
            } else if (type == 1) {
                uriBuilder.appendQueryParameter("mode", "oversea_only");
            }

            // The flag is inverted, so showDistrict true, the default, sends extra_hide_city_area
            // false.
            intent.putExtra("extra_hide_city_area", !showDistrict);
            intent.putExtra("extra_hidden_looking_city", hiddenLookingCity);

            // Limiting the intent to this app's package keeps the URI from resolving to another
            // app; if nothing here handles it, the ActivityNotFoundException below becomes a JS
            // error.
            intent.setPackage(activity.getPackageName());
            intent.setData(uriBuilder.build());
            activity.startActivityForResult(intent, PICK_CITY_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            jsCallbackErrorMsg(e.getMessage());
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_CITY_REQUEST_CODE) {
            if (data != null) {
                TTPickCity result = new TTPickCity();
                result.cityName = data.getStringExtra("extra_city_name");
                // A missing id extra falls back to -1, so JS then gets the string "-1"; resultCode
                // is never checked, only whether data is present.
                result.cityId = String.valueOf(data.getLongExtra("extra_city_id", -1L));
                jsCallback(result.writeToJSON());
            } else {
                jsCallbackErrorMsg("cancel or select nothing.");
            }
        }
    }
}
