package com.alvotia.internal;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;

public final class RequestParamsBuilder {
	public RequestParamsBuilder(Logger3 clock, DeviceInfoProvider2 deviceInfo) {
		this.clock = clock;
		this.deviceInfo = deviceInfo;
	}

	public final Map<String, String> buildParams(byte[] bodyBytes) {
		AppSignalPayload payload = deviceInfo.getPayload();
		String timestamp = formatTimestamp();
		String deviceId = payload.manufacturer;
		String userId = payload.installationId;
		String accountId = String.valueOf(payload.apiLevel);
		String sessionToken = payload.deviceModel;
		String appVersion = payload.getUserAgent();
		String sdkVersion = payload.sdkVersion;
		String headerValue = LazyStrings.getCharsetName.getValue();
		byte[] macKey = expandKey(bodyBytes);
		MessageSigner manager = new MessageSigner(macKey);

		StringBuilder headerBuilder = new StringBuilder();
		headerBuilder.append(timestamp);
		headerBuilder.append(deviceId);
		headerBuilder.append(userId);
		headerBuilder.append(accountId);
		headerBuilder.append(sessionToken);
		headerBuilder.append(appVersion);
		headerBuilder.append(sdkVersion);
		String signedText = headerBuilder.toString();
		manager.update(bodyBytes);
		manager.update(signedText.getBytes(Charset.forName(headerValue)));

		// 16 bytes sampled from the signed text at positions length / 2 .. length / 17
		byte[] textBytes = signedText.getBytes(Charset.forName(headerValue));
		byte[] sampled;
		if (textBytes.length != 0) {
			sampled = new byte[16];
			int index = 2;
			do {
				sampled[index - 2] = textBytes[textBytes.length / index];
			} while (index++ != 17);
		} else {
			sampled = new byte[0];
		}
		manager.update(sampled);

		Map<String, String> result = kotlin.collections.f0.k(new Pair[] {
				kotlin.TuplesKt.to(LazyStrings.getSignatureKey.getValue(), Base64Helper.encodeToString(3, manager.sign())),
				kotlin.TuplesKt.to(LazyStrings.getVersionKey.getValue(), "3"),
				kotlin.TuplesKt.to(LazyStrings.getRevisionKey.getValue(), "4"),
				kotlin.TuplesKt.to(LazyStrings.getTimestampKey.getValue(), timestamp),
				kotlin.TuplesKt.to(LazyStrings.getDeviceIdKey.getValue(), deviceId),
				kotlin.TuplesKt.to(LazyStrings.getPlatformKey.getValue(), userId),
				kotlin.TuplesKt.to(LazyStrings.getRetryCountKey.getValue(), accountId),
				kotlin.TuplesKt.to(LazyStrings.getTokenKey.getValue(), sessionToken),
				kotlin.TuplesKt.to(LazyStrings.getUserAgentKey.getValue(), appVersion),
				kotlin.TuplesKt.to(LazyStrings.getSdkVersionKey.getValue(), sdkVersion)});
		return result;
	}

	public final String formatTimestamp() {
		String dateStr = (String) LazyStrings.dateFormat.getValue();
		SimpleDateFormat sdf = new SimpleDateFormat(dateStr, Locale.US);
		TimeZone tz = TimeZone.getTimeZone((String) LazyStrings.timeZone.getValue());
		sdf.setTimeZone(tz);
		long timestamp = System.currentTimeMillis();
		Date date = new Date(timestamp);
		return sdf.format(date);
	}

	// Builds the signing key: 32 base bytes followed by 32 bytes sampled from the input
	public static byte[] expandKey(byte[] key) {
		byte[] baseKey = {};
		int sampledSize;
		if (key.length == 0) {
			sampledSize = 0;
		} else {
			sampledSize = 32;
		}
		byte[] sampled = new byte[sampledSize];
		if (key.length != 0) {
			int index = 2;
			do {
				sampled[index - 2] = key[key.length / index];
			} while (index++ != 33);

		}

		int sampledLength = sampled.length;
		byte[] expanded = Arrays.copyOf(baseKey, sampledLength + 32);
		System.arraycopy(sampled, 0, expanded, 32, sampled.length);
		Arrays.fill(baseKey, (byte) 0);
		return expanded;
	}

	public final Logger3 clock;
	public final DeviceInfoProvider2 deviceInfo;
}
