/*
 * Hosts a TitansFragment inside a Titans web activity and gives it the intent's extras plus
 * parameters parsed from the data URI's query. onCreate first clears a fixed orientation on
 * Android 8.0 for translucent or floating windows, then chooses the fragment. Cashier launches use
 * the first registered FragmentProvider, and all other cases, or a missing or failing provider,
 * build a TitansFragment with NewContainerAdapter. The fragment field is shared with the result,
 * back-press and permission callbacks, which forward to it. Parsing and reflection failures are
 * sent as common-error reports and do not crash the activity.
 */
package com.sankuai.globalpay.service.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.sankuai.globalpay.service.ColorRes;
import com.sankuai.globalpay.service.IdRes2;
import com.sankuai.globalpay.service.LayoutRes2;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.util.collection.CollectionUtils2;
import com.sankuai.meituan.serviceloader.c;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.base.TitansWebActivity;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;

public class NewTitansWebViewActivity extends TitansWebActivity implements IContainerProvider {
    /**
     * Assigned in onCreate and null before that, which is why each forwarding callback checks it.
     */
    public TitansFragment fragment;
    /**
     * Passes url as a serializable extra and limits the intent to the caller's own package; an
     * empty url or a null context returns without starting anything.
     */
    public static void launch(Context context, String url){
        if(TextUtils.isEmpty(url) || context == null){
            return;
        }
        Intent intent = new Intent(context, NewTitansWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public final IContainerAdapter getIContainerAdapter() {
        return new NewContainerAdapter();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives the result after the activity's own handling.
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // The fragment may consume back first; the activity's default back handling runs only when
        // the fragment is null or returns false.
        if(fragment!=null && fragment.onBackPressed()){

        }else{
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, because that call checks the requested orientation of
        // translucent activities on Android 8.0.
        fixOrientation();
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.new__titans_activity);
        WeakReference<NewTitansWebViewActivity> reference  = new WeakReference<NewTitansWebViewActivity>(this);
        // The cashier path is taken only when the is_cashier_webview extra equals
        // cashier.webview.fragment; it sets a translucent status bar and a transparent window
        // background.
        if("cashier.webview.fragment".equals(getIntent().getStringExtra("is_cashier_webview"))){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setBackgroundDrawableResource(ColorRes.mtibase__transparent);
            List<FragmentProvider> providers = c.load(FragmentProvider.class, "cashier.webview.fragment");
            if (CollectionUtils2.isListEmpty(providers)) {
                fragment = TitansFragment.newInstance(getArgumentsFromIntent(), new NewContainerAdapter());
            } else {
                try {
                    // Only the first registered provider is used. Any exception while getting its
                    // fragment or setting its arguments is reported, and the default fragment is
                    // used instead.
                    FragmentProvider fragmentProvider = providers.get(0);
                    fragmentProvider.getFragment().setArguments(getArgumentsFromIntent());
                    fragment = fragmentProvider.getFragment();
                } catch (Exception e) {
                    Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name","NewTitansWebViewActivity_getCashierFragment");
                    report.putParam(e.getMessage(), "error_message");
                    report.send();
                    fragment = TitansFragment.newInstance(getArgumentsFromIntent(), new NewContainerAdapter());

                }
            }
        }else{
            fragment = TitansFragment.newInstance(getArgumentsFromIntent(), new NewContainerAdapter());
        }
        // commitAllowingStateLoss lets the add proceed even after the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(IdRes2.fragment_container, fragment).commitAllowingStateLoss();
        String scheme = "default";
        // A missing intent, a missing data URI or an empty scheme all leave the reported value as
        // default.
        if(getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if(!TextUtils.isEmpty(uri.getScheme())) {
                scheme = uri.getScheme();
            }
        }
        Lx report = Lx.newInstance();
        report.setEvent("b_pay_neo_common_sc");
        report.putParam("NewTitansWebViewActivity","class_name");
        report.putParam(scheme,"schema");
        report.send();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(fragment!=null){
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the fragment arguments from a copy of all intent extras, then adds values from the
     * data URI's encoded query. A query key overwrites an extra with the same name. If parsing
     * throws, the error is reported and the bundle built so far is still returned.
     */
    public final Bundle getArgumentsFromIntent(){
        Bundle bundle = new Bundle();
        Bundle bundle2 = getIntent().getExtras();
        if(bundle2 != null){
            bundle.putAll(bundle2);
        }
        Uri uri = getIntent().getData();
        if(uri != null){
            try {
                String query = uri.getEncodedQuery();
                if(!TextUtils.isEmpty(query)){
                    // A url parameter takes the rest of the query only when a ? appears after it,
                    // because the embedded address can hold its own ? and & characters.
                    int start1 = query.indexOf("url=");
                    int start2 = query.indexOf("?");
                    if (start1 == 0 && start2 > start1) {
                        // The one-argument URLDecoder.decode uses the platform's default charset.
                        bundle.putString("url", URLDecoder.decode(query.substring("url=".length())));
                    } else {
                        if (start1 > 0 && start2 > start1) {
                            bundle.putString("url", URLDecoder.decode(query.substring(start1 + "url=".length())));
                            query = query.substring(0, start1);
                        }
                        // Pairs without = are skipped, and only the text between the first and
                        // second = is kept as the value. These values are stored still encoded,
                        // including a url= that has no later ?.
                        String[] params = query.split("&");
                        String[] keyValueArray;
                        for (String param : params) {
                            keyValueArray = param.split("=");
                            if (keyValueArray.length > 1) {
                                bundle.putString(keyValueArray[0], keyValueArray[1]);
                            }
                        }
                    }
                }
            }catch (Exception e){
                Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name","NewTitansWebViewActivity_handleIntent");
                report.putParam(e.getMessage(), "error_message");
                report.send();
            }
        }
        return bundle;
    }

    /**
     * Android 8.0 上，透明或浮动样式的 activity 去除固定方向的限制
     */
    private void fixOrientation() {
        // The name sent with an error report changes once the translucency check is done, so
        // reports from the two reflective steps can be told apart.
        String errorName = "NewTitansWebViewActivity_isTranslucentOrFloating";
        // Only API level 26 is handled; on every other version the method returns without doing
        // anything.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean isTranslucentOrFloating = false;
            try {
                // Reads the platform's internal Window styleable array and passes the resolved
                // theme values to ActivityInfo.isTranslucentOrFloating through reflection. If any
                // step fails, the activity is treated as opaque and left unchanged.
                Class styleableClass = Class.forName("com.android.internal.R$styleable");
                Field window_windowIsTranslucent = styleableClass.getField("Window");
                int[] window_windowIsTranslucent1 = (int[]) window_windowIsTranslucent.get(null);
                TypedArray ta = obtainStyledAttributes(window_windowIsTranslucent1);
                Method method_isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method_isTranslucentOrFloating.setAccessible(true);
                Object o= method_isTranslucentOrFloating.invoke(null, ta);
                isTranslucentOrFloating= (boolean) o;
                method_isTranslucentOrFloating.setAccessible(false);
            } catch (Exception e) {
                Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name", errorName);
                report.putParam(e.getMessage(), "error_message");
                report.send();
            }
            if (isTranslucentOrFloating) {
                errorName = "NewTitansWebViewActivity_fixOrientation";
                try {
                    // Sets the activity's own ActivityInfo to an unspecified orientation, so
                    // super.onCreate finds no fixed orientation on a translucent window.
                    Field field_mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
                    field_mActivityInfo.setAccessible(true);
                    ActivityInfo o1 = (ActivityInfo) field_mActivityInfo.get(NewTitansWebViewActivity.this);
                    o1.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;  //去除方向的限制，设置为未指定的
                    field_mActivityInfo.setAccessible(false);
                } catch (Exception e) {
                    Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name", errorName);
                    report.putParam(e.getMessage(), "error_message");
                    report.send();
                }
            }
        }
    }

}
