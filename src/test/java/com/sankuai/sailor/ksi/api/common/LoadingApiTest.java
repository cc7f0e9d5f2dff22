/*
 * Shows the loading dialog through LoadingApi on a Robolectric activity and checks that calling
 * onPause dismisses it.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingApiTest {

    @Test
    public void theLoadingShownOnThePageClosesWhenThePagePauses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(MsiCall.container(null, activity, null));
        LoadingApi loading = new LoadingApi();

        // A default ShowLoadingParam is enough here; the reply goes to a throwaway MsiCall.
        loading.showLoading(new LoadingApi.ShowLoadingParam(), new KsiApiContext(null, request, new MsiCall()));
        // The dialog is read from the loadingDialog field, which holds the one currently shown.
        AlertDialog shown = loading.loadingDialog;
        assertTrue(shown.isShowing());
        // Called directly in place of a lifecycle event; it closes the open dialog.
        loading.onPause();
        assertFalse(shown.isShowing());
    }
}
