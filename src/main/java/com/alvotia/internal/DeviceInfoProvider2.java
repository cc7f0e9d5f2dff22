package com.alvotia.internal;

/**
 * Gives the device fields (AppSignalPayload) that ErrorReporter's error reports, PayloadBuilder2's
 * event rows and RequestParamsBuilder's signed parameters carry. Nothing implements it yet: no
 * file shows where the SDK reads them.
 */
public interface DeviceInfoProvider2 {
    AppSignalPayload fetch();
}
