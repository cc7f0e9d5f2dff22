/*
 * Builds a LocationInfo from a Location, filling the text and the extra value only when each one's
 * settings flag is on; both flags default to off. Any failure while reading a field becomes null
 * for that field instead of an exception.
 */
package com.alvotia.internal;

import android.location.Location;

import kotlin.Result;

public final class LocationInfoCollector {

    public final LocationClient locationApi;

    public final SettingsReader settings;

    public LocationInfoCollector(
            LocationClient locationApi, SettingsReader settings) {
        this.locationApi = locationApi;
        this.settings = settings;
    }

    public final LocationInfo collect(Location location) {
        // A null location yields null, not a LocationInfo with empty fields.
        if (location == null) {
            return null;
        }
        String locationText = null;
        Integer extraValue = null;

        if (this.settings.getBoolean((String) LazyStrings.locationTextEnabledKey.getValue(), false)) {
            Object textResult;
            try {
                // If locationApi is null, this call throws NullPointerException. The catch turns
                // that into a failure, which leaves the field null.
                this.locationApi.getClass();
                textResult = location.toString();
            } catch (Throwable error) {
                // The failure is wrapped as a Result failure and then replaced by null on the next
                // check, so no exception escapes from reading the text.
                textResult = kotlin.ResultKt.createFailure(error);
            }
            if (Results.isFailure(textResult)) {
                textResult = null;
            }
            locationText = (String) textResult;
        }

        if (this.settings.getBoolean((String) LazyStrings.locationExtraEnabledKey.getValue(), false)) {
            Object extraResult;
            try {
                this.locationApi.getClass();

                // Same pattern as the text: a throw here or a null locationApi leaves extraValue
                // null.
                extraResult = LocationClient.extractValue(location);
            } catch (Throwable error) {
                extraResult = kotlin.ResultKt.createFailure(error);
            }
            if (Results.isFailure(extraResult)) {
                extraResult = null;
            }
            extraValue = (Integer) extraResult;
        }

        return new LocationInfo(locationText, extraValue);
    }
}
