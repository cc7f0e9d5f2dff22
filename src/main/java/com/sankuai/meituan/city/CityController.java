package com.sankuai.meituan.city;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.base.CityLocateListener;
import com.sankuai.meituan.model.dao.City;

/**
 * The chosen city and the last located city. Both are kept in the app's preferences ("city_id",
 * "city_name", "locate_city_id", "locate_city_name"); -1 stands for no city.
 */
public class CityController {

    private static final String PREFS = "city_controller";

    private final SharedPreferences preferences;

    public CityController(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public long getCityId() {
        return preferences.getLong("city_id", -1L);
    }

    public String getCityName() {
        return preferences.getString("city_name", "");
    }

    public long getLocateCityId() {
        return preferences.getLong("locate_city_id", -1L);
    }

    /** The chosen or the located city of that id; null for any other. */
    public City getCity(long cityId) {
        String name;
        if (cityId == -1L) {
            return null;
        } else if (cityId == getCityId()) {
            name = getCityName();
        } else if (cityId == getLocateCityId()) {
            name = preferences.getString("locate_city_name", "");
        } else {
            return null;
        }
        City city = new City();
        city.id = cityId;
        city.name = name;
        return city;
    }

    /**
     * Answers from the last located city. This build has no service that turns a location into a
     * city, so without one (or without a scene token to locate under) the locate fails.
     */
    public void requestLocateCity(Activity activity, String sceneToken, CityLocateListener listener) {
        if (listener == null) {
            return;
        }
        if (getLocateCityId() != -1L) {
            listener.onUseCachedLocateCity();
            return;
        }
        listener.onLocateFailed();
    }
}
