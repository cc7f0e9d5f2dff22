package com.meituan.android.internationalBase.dialog.progressdialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.internationalBase.BaseId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFailDialogTest {

    @Test
    public void theFailDialogKeepsItsCloseIconsPlaceButHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        View view = new PayFailDialog().onCreateView(LayoutInflater.from(activity), null, null);

        assertEquals(View.INVISIBLE, view.findViewById(BaseId.alert_close_icon).getVisibility());
    }
}
