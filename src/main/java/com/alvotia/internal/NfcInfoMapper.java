/*
 * Converts the platform's NfcAntennaInfo into a PageBatch. The batch holds each available antenna,
 * converted by AntennaConverter in the platform's order, together with the device height, width
 * and foldable flag.
 */
package com.alvotia.internal;

import android.nfc.AvailableNfcAntenna;
import android.nfc.NfcAntennaInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.p;

public final class NfcInfoMapper implements ConverterContract<NfcAntennaInfo, PageBatch> {
    public final AntennaConverter antennaConverter = new AntennaConverter();

    @Override
    public final PageBatch convert(NfcAntennaInfo item) {
        List<AvailableNfcAntenna> antennas = item.getAvailableNfcAntennas();
        ArrayList arrayList = new ArrayList(p.u(antennas, 10));
        for (AvailableNfcAntenna antenna : antennas) {
            arrayList.add(AntennaConverter.convert(antenna));
        }
        return new PageBatch(arrayList, item.getDeviceHeight(), item.getDeviceWidth(), item.isDeviceFoldable());
    }
}
