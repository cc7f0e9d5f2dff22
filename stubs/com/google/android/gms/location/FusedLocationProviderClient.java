// Stands in for Google Play services' FusedLocationProviderClient. Fused location runs in Play
// services, which this host does not run: every request fails with API_NOT_CONNECTED.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    FusedLocationProviderClient(Context context) {
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
