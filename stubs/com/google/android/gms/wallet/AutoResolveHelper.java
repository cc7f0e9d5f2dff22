// Stands in for Google Pay's AutoResolveHelper: once the task completes, its outcome comes back
// to the activity's onActivityResult under the request code (RESULT_ERROR with the Status when
// the task failed).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";
    static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.AutoResolveHelper.message";

    private AutoResolveHelper() {
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.API_NOT_CONNECTED),
                data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                Intent data = new Intent();
                int resultCode;
                if (done.isSuccessful()) {
                    resultCode = Activity.RESULT_OK;
                    Object value = done.getResult();
                    if (value instanceof PaymentData) {
                        data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) value).toJson());
                    }
                } else if (done.isCanceled()) {
                    resultCode = Activity.RESULT_CANCELED;
                } else {
                    // Every failure comes back as RESULT_ERROR here; Google Pay's helper instead
                    // starts the resolution of a ResolvableApiException, such as showing the
                    // payment sheet, and reports that outcome.
                    resultCode = RESULT_ERROR;
                    Exception e = done.getException();
                    Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                            : new Status(CommonStatusCodes.API_NOT_CONNECTED, String.valueOf(e));
                    data.putExtra(EXTRA_STATUS_CODE, status.getStatusCode());
                    data.putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
                }
                try {
                    PendingIntent result = activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT);
                    result.send(activity, resultCode, data);
                } catch (PendingIntent.CanceledException | RuntimeException ignored) {
                    // the activity is gone: nobody waits for the result
                }
            }
        });
    }
}
