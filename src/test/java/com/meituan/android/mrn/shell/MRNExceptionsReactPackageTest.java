package com.meituan.android.mrn.shell;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRNExceptionsReactPackageTest {

    @Test
    public void aFatalJsExceptionReachesEachPageHandlerOnce() {
        MRNInstance instance = new MRNInstance("rn_food_cart", null);
        MRNExceptionsManagerModule module = (MRNExceptionsManagerModule) new MRNExceptionsReactPackage(instance)
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        final List<String> told = new ArrayList<>();
        JSCallExceptionHandler page = new JSCallExceptionHandler() {
            @Override
            public void handleException(Exception exception) {
                told.add(exception.getMessage());
            }
        };
        module.addJSCallExceptionHandler(page);
        module.addJSCallExceptionHandler(page);

        module.reportFatalException("undefined is not a function", null, 1);

        assertEquals("ExceptionsManager", module.getName());
        assertEquals("[undefined is not a function]", told.toString());
    }
}
