/*
 * Converts DeviceInfo3 to and from a flat JSONObject whose keys are resolved once at class load
 * through CipherCodec. toJson writes only non-null fields and fromJson gives null for any key it
 * can't find, so nulls survive a round trip. Both methods pair each field with the same key, and
 * the locale travels as a language tag.
 */
package com.alvotia.internal;

import java.util.List;
import java.util.Locale;

import kotlin.text.w;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonMapper {
	/**
	 * Each constant pairs with the field shown in toJson, e.g. carrier under CACHE_KEY_ADDRESS and
	 * model under CACHE_KEY_CITY. Change a pairing in toJson and fromJson together, or values land
	 * in the wrong fields on read back.
	 */
	public static final String CACHE_KEY_LATITUDE = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_LONGITUDE = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_ADDRESS = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_CITY = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_REGION = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_COUNTRY = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_POSTAL_CODE = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_PROVIDER = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_ACCURACY = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_TIMESTAMP = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_SOURCE = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_EXTRA = CipherCodec.decryptToString(new byte[]{});
	public static final String CACHE_KEY_LOCALE = CipherCodec.decryptToString(new byte[]{});

	public static JSONObject toJson(DeviceInfo3 info) throws JSONException {
		JSONObject json = new JSONObject();

		// Latitude and longitude are stored as primitive doubles, and fromJson reads them back
		// with getDouble.
		if (info.latitude != null) {
			json.put(CACHE_KEY_LATITUDE, info.latitude.doubleValue());
		}

		if (info.longitude != null) {
			json.put(CACHE_KEY_LONGITUDE, info.longitude.doubleValue());
		}

		if (info.carrier != null) {
			json.put(CACHE_KEY_ADDRESS, info.carrier);
		}

		if (info.model != null) {
			json.put(CACHE_KEY_CITY, info.model);
		}

		if (info.osVersion != null) {
			json.put(CACHE_KEY_REGION, info.osVersion);
		}

		if (info.brand != null) {
			json.put(CACHE_KEY_COUNTRY, info.brand);
		}

		if (info.deviceName != null) {
			json.put(CACHE_KEY_POSTAL_CODE, info.deviceName);
		}

		if (info.timezone != null) {
			json.put(CACHE_KEY_PROVIDER, info.timezone);
		}

		if (info.locale != null) {
			json.put(CACHE_KEY_ACCURACY, info.locale);
		}

		if (info.region != null) {
			json.put(CACHE_KEY_TIMESTAMP, info.region);
		}

		if (info.language != null) {
			json.put(CACHE_KEY_SOURCE, info.language);
		}

		if (info.countryCode != null) {
			json.put(CACHE_KEY_EXTRA, info.countryCode);
		}

		if (info.deviceLocale != null) {
			// Stored as a language tag string; fromJson rebuilds a Locale from that text.
			json.put(CACHE_KEY_LOCALE, LocaleTagFormatter.toLanguageTag(info.deviceLocale));
		}

		// An info whose fields are all null yields an empty object.
		return json;
	}

	public static DeviceInfo3 fromJson(JSONObject json) throws JSONException {
		// isNull is true both for a missing key and for JSON null, so either case gives a null
		// field.
		Double latitude = !json.isNull(CACHE_KEY_LATITUDE) ? json.getDouble(CACHE_KEY_LATITUDE) : null;
		Double longitude = !json.isNull(CACHE_KEY_LONGITUDE) ? json.getDouble(CACHE_KEY_LONGITUDE) : null;
		String carrier = !json.isNull(CACHE_KEY_ADDRESS) ? json.getString(CACHE_KEY_ADDRESS) : null;
		String model = !json.isNull(CACHE_KEY_CITY) ? json.getString(CACHE_KEY_CITY) : null;
		String osVersion = !json.isNull(CACHE_KEY_REGION) ? json.getString(CACHE_KEY_REGION) : null;
		String brand = !json.isNull(CACHE_KEY_COUNTRY) ? json.getString(CACHE_KEY_COUNTRY) : null;
		String deviceName = !json.isNull(CACHE_KEY_POSTAL_CODE) ? json.getString(CACHE_KEY_POSTAL_CODE) : null;
		String timezone = !json.isNull(CACHE_KEY_PROVIDER) ? json.getString(CACHE_KEY_PROVIDER) : null;
		String locale = !json.isNull(CACHE_KEY_ACCURACY) ? json.getString(CACHE_KEY_ACCURACY) : null;
		String region = !json.isNull(CACHE_KEY_TIMESTAMP) ? json.getString(CACHE_KEY_TIMESTAMP) : null;
		String language = !json.isNull(CACHE_KEY_SOURCE) ? json.getString(CACHE_KEY_SOURCE) : null;
		String countryCode = !json.isNull(CACHE_KEY_EXTRA) ? json.getString(CACHE_KEY_EXTRA) : null;

		Locale deviceLocale = null;
		if (!json.isNull(CACHE_KEY_LOCALE)) {
			String localeTag = json.getString(CACHE_KEY_LOCALE);
			// A tag that passes the w.y check against "-" has its first two w.S entries used as
			// language and country. Any other tag becomes the language alone, with no country.
			if (w.y(localeTag, "-")) {
				List parts = w.S(localeTag, new String[]{"-"}, 2, 2);
				deviceLocale = new Locale((String) parts.get(0), (String) parts.get(1));
			} else {
				deviceLocale = new Locale(localeTag);
			}
		}

		return new DeviceInfo3(latitude, longitude, carrier, model, osVersion, brand, deviceName, timezone, locale, region, language, countryCode, deviceLocale);
	}
}
