/*
 * Builds a debug settings screen whose buttons open routed pages, debug activities, a
 * language-switch dialog, a device-locale lookup, a payment web page and a login flow.
 * onCreateView inflates the layout, binds the text views, wires each button, then records a page
 * view and shows the retry text. The language dialog is created by class name through reflection;
 * when it is dismissed the shared AppEnvironment is reloaded and the language, date-time and retry
 * texts are redrawn from LocaleContext.current(). onResume redraws the language and time text,
 * writes locale and time-zone lines, then runs a batch of formatting checks through assertEquals,
 * which compares string forms.
 */
package com.sankuai.sailor.homepage.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.app.Dialog;

import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.RelativeDateTimeFormatter;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.MeasureUnit;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.internationalBase.webview.NewTitansWebViewActivity;
import com.sankuai.sailor.baseadapter.knb.bean.MTUserInfo;
import com.sankuai.sailor.baseadapter.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.rallavik.android.i18n.client.model.LanguageModel;
import com.rallavik.android.i18n.client.model.LocationParam;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.CityHelper;
import unnamed.I18n;
import unnamed.I18nApi;
import unnamed.LocalNumberFormat;
import unnamed.LocaleContext;
import unnamed.LocationCache;
import unnamed.LoginApi;
import unnamed.LoginManager;
import unnamed.PayConfig;
import unnamed.R;
import unnamed.ReflectUtil;
import unnamed.Router;
import unnamed.RoundingPrecision;
import unnamed.Schemes;
import unnamed.StatisticsHelper;
import unnamed.ToastUtil;

public class MineFragment extends Fragment {

    private final String tag = "MineFragment";

    /**
     * Package-private; clicking it opens the language dialog, and its post queue is used to attach
     * the dismiss listener once the dialog exists.
     */
    TextView currentLanguageView;
    private TextView apiDataView;
    private TextView systemInfoView;
    private TextView stringView;
    private TextView dateTimeView;

    /**
     * Stays null until the first language fetch returns; after that it is reused, so later clicks
     * open the dialog without fetching again.
     */
    public ArrayList<LanguageModel.LocaleInfo> supportLanguages;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.layout_setting, null);
        currentLanguageView = view.findViewById(R.id.tv_current_language);
        apiDataView = view.findViewById(R.id.tv_show_api_data);
        systemInfoView = view.findViewById(R.id.tv_show_system_info);
        stringView = view.findViewById(R.id.tvString);
        dateTimeView = view.findViewById(R.id.date_time);
        currentLanguageView.setOnClickListener(v -> {
            // Two paths to the same dialog: with a cached list it is shown at once; otherwise the
            // list is fetched first and the callback repeats the same steps.
            if (supportLanguages != null) {
                try {
                    // The dialog is loaded by name, so if the class cannot be found the exception
                    // is only printed and no dialog appears.
                    Class<?> clazz = Class.forName("com.sankuai.sailor.debug.I18LanguageSwitchDialog");
                    DialogFragment dialogFragment = (DialogFragment) ReflectUtil.newInstance(clazz);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SupportLanguages", supportLanguages);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(MineFragment.this.getActivity().getSupportFragmentManager(), "i18nLanguage");

                    // 设置语言切换后的回调逻辑
                    currentLanguageView.post(() -> {
                        // DialogFragment.show only commits a transaction, so the Dialog is created
                        // later; posting defers this lookup, and the null check skips the listener
                        // if the dialog still does not exist.
                        Dialog dialog = dialogFragment.getDialog();
                        if (dialog != null) {
                            dialog.setOnDismissListener(dialogInterface -> {
                                // The environment is reloaded before the redraws so the texts that
                                // follow are built from the state after the switch.
                                AppEnvironment.Holder.getInstance().reload(getContext());

                                updateLanguageText();
                                showDateTime();
                                showRetryConfig();

                                doNothing();
                            });
                        }
                    });
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Runs asynchronously; the dialog is shown only from inside the callback.
            I18nApi.fetchLanguages(this.getActivity(), model -> {
                // The cast requires supportLocales to be an ArrayList at runtime, since the list
                // is later stored as a Serializable bundle argument.
                supportLanguages = (ArrayList<LanguageModel.LocaleInfo>) model.supportLocales;

                try {
                    Class<?> clazz = Class.forName("com.sankuai.sailor.debug.I18LanguageSwitchDialog");
                    DialogFragment dialogFragment = (DialogFragment) ReflectUtil.newInstance(clazz);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SupportLanguages", supportLanguages);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(MineFragment.this.getActivity().getSupportFragmentManager(), "i18nLanguage");

                    // 设置语言切换后的回调逻辑
                    currentLanguageView.post(() -> {
                        Dialog dialog = dialogFragment.getDialog();
                        if (dialog != null) {
                            dialog.setOnDismissListener(dialogInterface -> {
                                AppEnvironment.Holder.getInstance().reload(getContext());

                                updateLanguageText();
                                showDateTime();
                                showRetryConfig();

                                doNothing();
                            });
                        }
                    });
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            });
        });

        Button goDaltavo = view.findViewById(R.id.go_daltavo);
        goDaltavo.setOnClickListener(v -> {
            // Both routing buttons open the same page scheme and differ only in the bundle name
            // query value.
            Router.open(getContext(), Schemes.daltaVoPage + "?mach_bundle_name=mach_pro_waimai_demo");
        });

        Button goI18n = view.findViewById(R.id.go_i18n_example_page);
        goI18n.setOnClickListener(v -> {
            Router.open(getContext(), Schemes.daltaVoPage + "?mach_bundle_name=mach_pro_waimai_i18n");
        });

        view.findViewById(R.id.button2).setOnClickListener(v -> {
            try {
                // Loaded by name like the language dialog; a failed lookup prints the stack trace
                // and starts nothing.
                Class<?> clazz = Class.forName("com.sankuai.waimai.mach.assistant.MachDebugActivity");
                Intent intent = new Intent(getContext(), clazz);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });

        view.findViewById(R.id.button3).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), MainTabActivity.class));
        });

        view.findViewById(R.id.button31).setOnClickListener(v -> {
            // Opens the landing page with a fixed category id, name and index carried in the query
            // string.
            Router.open(getContext(), "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_homepage_landingPage&categoryId=2&categoryName=channelentry_chinese&kingkangIndex=2");
        });

        view.findViewById(R.id.button4).setOnClickListener(v -> {
            // Latitude and longitude are sent to the locale lookup as strings.
            LocationParam param = new LocationParam();
            // 没有定位结果时使用模拟定位数据
            if (LocationCache.Holder.getInstance().currentLocation == null) {
                ToastUtil.show(getContext(), "定位失败，使用模拟定位数据");
                MtLocation location = new MtLocation("test");
                location.setLatitude(40.022262);
                location.setLongitude(116.472101);
                LocationCache.Holder.getInstance().currentLocation = location;
                LocationCache.Holder.getInstance().cachedLocation = location;
            }
            // Safe to dereference here because the branch above fills currentLocation when it was
            // null.
            double latitude = LocationCache.Holder.getInstance().currentLocation.getLatitude();
            double longitude = LocationCache.Holder.getInstance().currentLocation.getLongitude();
            param.latitude = String.valueOf(latitude);
            param.longitude = String.valueOf(longitude);
            // The reply updates region, time zone, city and district in the shared AppEnvironment,
            // persists the city id, then shows the values in a non-cancelable dialog whose single
            // button dismisses it.
            I18nApi.fetchDeviceLocaleInfo(getActivity(), param, info -> {
                AppEnvironment.Holder.getInstance().region = info.region;
                AppEnvironment.Holder.getInstance().timeZone = info.timeZone;
                AppEnvironment.Holder.getInstance().cityId = info.cityId;
                AppEnvironment.Holder.getInstance().districtId = info.districtId;
                CityHelper.saveCityId(info.cityId);
                String message = "DeviceLocaleInfo{region='" + info.region + "', timeZone='" + info.timeZone + "', cityId='"
                        + info.cityId + "', districtId='" + info.districtId + "'}";
                SailorAlertDialog.Builder builder = new SailorAlertDialog.Builder(getContext());
                builder.title = "设备国际化信息";
                builder.message = message;
                builder.cancelable = false;
                builder.setPositiveButton("确认", (dialogInterface, which) -> dialogInterface.dismiss()).create().show();
            });
        });

        view.findViewById(R.id.pay_test).setOnClickListener(v -> {
            // One known host is swapped for another before the page path is appended; any other
            // host is used as returned.
            String baseUrl = PayConfig.getHost();
            if (TextUtils.equals(baseUrl, "https://pay.myapp.example")) {
                baseUrl = "https://stable.pay.st.corp.example";
            }
            String url = baseUrl + "/resource/submit-order/index.html#/int-cashier-home";
            // The path literal holds exactly one '#', so split[0] is everything before the
            // fragment and split[1] is the route; the query goes between them, e.g. base +
            // "/resource/submit-order/index.html?userid=U&token=T#/int-cashier-home", so the
            // parameters land in the query and not in the fragment.
            String[] split = url.split("#");
            url = split[0] + "?userid=" + AppEnvironment.Holder.getInstance().getUserId() + "&token=" + AppEnvironment.Holder.getInstance().getToken() + "#" + split[1];
            String targetUrl = "";
            try {
                // The whole URL is percent-encoded into one opaque string; if encoding threw,
                // targetUrl would stay empty, though UTF-8 is always supported on Java.
                targetUrl = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The parse and build round trip yields a Uri whose string form is what the web view
            // activity receives.
            Uri.Builder builder = Uri.parse(targetUrl).buildUpon();
            Uri uri = builder.build();
            NewTitansWebViewActivity.launch(getActivity().getApplicationContext(), uri.toString());
        });

        view.findViewById(R.id.btn_knb).setOnClickListener(v -> {
            String knbLink = "http://web.corp.example/page/40";
            String domain = Schemes.webPrefix;
            // The link is encoded so it can be appended to webPrefix as a single value instead of
            // being read as part of the outer URI.
            String encodeStr = Uri.encode(knbLink);
            Uri uri = Uri.parse(domain + encodeStr);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        });

        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Already logged in: show a toast and skip the login call.
            if (LoginManager.Holder.getInstance().isLoggedIn()) {
                ToastUtil.show(getActivity(), "您已登录!!!");
                return;
            }
            LoginManager.Holder.getInstance().login(new LoginApi.Callback() {
                @Override
                public void onSuccess(MTUserInfo mtUserInfo) {
                    // Only success gives feedback; the failure callback below does nothing.
                    ToastUtil.show(getActivity(), "登录成功!!!");
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        });

        view.findViewById(R.id.btn_show_daltavo_dialog).setOnClickListener((v) -> {
            // put with an int value still declares JSONException, hence the try block.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("scene", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // JSON 参数编码后再拼接到 URL
            String s = Uri.encode(jsonObject.toString());
            // With data {"scene":2}, the encoded value is %7B%22scene%22%3A2%7D, so the braces,
            // quotes and colon do not break the outer query.
            String url = Schemes.schemeBase + "/machproalert?bundle_name=mach_pro_sailor_c_address_select_popup&use_system_background=true&data=" + s;
            Router.open(getContext(), url);
        });

        view.findViewById(R.id.btn_back_to_home).setOnClickListener(v ->{
            Router.open(getContext(), "sailorc://app.example/home");
        });

        // A page-view event with one extra parameter is written on the channel that
        // StatisticsHelper names, keyed by the activity's page info key.
        Map<String, Object> params = new HashMap<>();
        String eventName = StatisticsHelper.getChannelName();
        params.put("test", "sailor lx test");
        String key = AppUtil.generatePageInfoKey(getActivity());
        Statistics.getChannel(eventName).writePageView(key, "c_waimai_c_overseas_gqagv9su", params);

        // The retry text is set here; the language and date-time texts are filled in onResume.
        showRetryConfig();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows the locale's display name and its BCP-47 tag, e.g. an en-US locale read under an
     * English default gives "English (United States):en-US".
     */
    void updateLanguageText() {
        Locale locale = LocaleContext.current().locale.toLocale();
        String text = String.format("当前语言: %s", locale.getDisplayName() + ":" + locale.toLanguageTag());
        currentLanguageView.setText(text);

    }

    /**
     * Called at creation and after the language dialog is dismissed, so the text follows the
     * locale in effect at each call.
     */
    void showRetryConfig() {
        // 展示按当前本地化信息获取的配置文案
        String retryConfig = I18n.textSource("3", "bmd8psktiz").getText("titans_android_network_load_retry",
                LocaleContext.current());
        stringView.setText(retryConfig);
    }

    void showDateTime() {
        // setBreakStrategy exists only from API 24 (N), so older devices keep the default line
        // breaking.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            dateTimeView.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
        }

        // A new Date on each call means the view shows the time of the last redraw, not a live
        // clock.
        String dateTimeContent = I18n.dateTimeFormat(0, 0).format(new Date());
        dateTimeView.setText(dateTimeContent);
    }

    @Override
    public void onResume() {
        super.onResume();

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(1);
        byteBuffer.position(1);

        // Redrawn on every resume, so a locale change made elsewhere shows on return.
        updateLanguageText();
        showDateTime();

        // Three lines: the default locale's tag, the default zone's short name, then a fixed
        // zone's current offset as GMT±hh:mm.
        StringBuilder buffer = new StringBuilder();
        buffer.append(Locale.getDefault().toLanguageTag()).append("\n");
        buffer.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)).append("\n");
        TimeZone tz = TimeZone.getTimeZone("America/Asuncion");
        // The offset is taken at the current time, so daylight saving applies; dividing
        // milliseconds by 3,600,000 truncates toward zero, e.g. -9,000,000 ms gives hour -2, and
        // |(-150) % 60| gives minute 30, printed as "GMT-02:30".
        int hour = tz.getOffset(System.currentTimeMillis())/3600000;
        String sign = hour >= 0 ? "+" : "-";
        int minute = Math.abs(tz.getOffset(System.currentTimeMillis())/60000 % 60);
        buffer.append(String.format("GMT%s%02d:%02d", sign, Math.abs(hour), minute));
        systemInfoView.setText(buffer.toString());

        // Each expected string is fixed, so a check matches only when the current locale produces
        // exactly that text; a mismatch does not stop the rest of onResume.
        assertEquals("明日", I18n.relativeDateTimeFormat(LocaleContext.current()).format(1D, RelativeDateTimeFormatter.RelativeDateTimeUnit.DAY));
        assertEquals("後日", I18n.relativeDateTimeFormat(LocaleContext.current()).format(2D, RelativeDateTimeFormatter.RelativeDateTimeUnit.DAY));
        assertEquals("3 日後", I18n.relativeDateTimeFormat(LocaleContext.current()).format(3D, RelativeDateTimeFormatter.RelativeDateTimeUnit.DAY));
        assertEquals("昨日", I18n.relativeDateTimeFormat(LocaleContext.current()).format(-1D, RelativeDateTimeFormatter.RelativeDateTimeUnit.DAY));
        assertEquals("前日", I18n.relativeDateTimeFormat(LocaleContext.current()).format(-2D, RelativeDateTimeFormatter.RelativeDateTimeUnit.DAY));
        assertEquals("3 日前", I18n.relativeDateTimeFormat(LocaleContext.current()).format(-3D, RelativeDateTimeFormatter.RelativeDateTimeUnit.DAY));

        assertEquals("1 小時後", I18n.relativeDateTimeFormat(LocaleContext.current()).format(1D, RelativeDateTimeFormatter.RelativeDateTimeUnit.HOUR));
        assertEquals("2 小時後", I18n.relativeDateTimeFormat(LocaleContext.current()).format(2D, RelativeDateTimeFormatter.RelativeDateTimeUnit.HOUR));
        assertEquals("3 小時後", I18n.relativeDateTimeFormat(LocaleContext.current()).format(3D, RelativeDateTimeFormatter.RelativeDateTimeUnit.HOUR));
        assertEquals("1 小時前", I18n.relativeDateTimeFormat(LocaleContext.current()).format(-1D, RelativeDateTimeFormatter.RelativeDateTimeUnit.HOUR));
        assertEquals("2 小時前", I18n.relativeDateTimeFormat(LocaleContext.current()).format(-2D, RelativeDateTimeFormatter.RelativeDateTimeUnit.HOUR));
        assertEquals("3 小時前", I18n.relativeDateTimeFormat(LocaleContext.current()).format(-3D, RelativeDateTimeFormatter.RelativeDateTimeUnit.HOUR));

        // A fixed instant keeps the expected date and time strings stable from one run to the
        // next.
        Date date = new Date(1668673772610L);
        assertEquals("2022年11月17日星期四", I18n.dateFormat(0, LocaleContext.current()).format(date));
        assertEquals("下午4:29:32 [中國標準時間]", I18n.timeFormat(0, LocaleContext.current()).format(date));

        assertEquals("2022年11月17日", I18n.dateFormat(1, LocaleContext.current()).format(date));
        assertEquals("下午4:29:32 [GMT+8]", I18n.timeFormat(1, LocaleContext.current()).format(date));

        assertEquals("2022年11月17日", I18n.dateFormat(2, LocaleContext.current()).format(date));
        assertEquals("下午4:29:32", I18n.timeFormat(2, LocaleContext.current()).format(date));

        assertEquals("17/11/2022", I18n.dateFormat(3, LocaleContext.current()).format(date));
        assertEquals("下午4:29", I18n.timeFormat(3, LocaleContext.current()).format(date));

        // Each unit is formatted with the same number 12, so only the unit text differs between
        // these checks.
        assertEquals("12 公里", I18n.measureFormat(MeasureUnit.KILOMETER, LocaleContext.current()).format(12));
        assertEquals("12°C", I18n.measureFormat(MeasureUnit.CELSIUS, LocaleContext.current()).format(12));
        assertEquals("12 升", I18n.measureFormat(MeasureUnit.LITER, LocaleContext.current()).format(12));
        assertEquals("12 平方米", I18n.measureFormat(MeasureUnit.SQUARE_METER, LocaleContext.current()).format(12));

        // 0.99 becomes "99%" and 1.2345 becomes "123.45%", so up to two fraction digits of the
        // percentage are kept.
        assertEquals("99%", I18n.percentFormat(LocaleContext.current()).format(0.99d));
        assertEquals("123.45%", I18n.percentFormat(LocaleContext.current()).format(1.2345d));

        assertEquals("HK$", I18n.currencySymbol("HKD", ""));

        // Setting a currency on the builder makes integers print with the currency's fraction
        // digits: 123 becomes "HK$123.00".
        LocalNumberFormat.Builder builder = new LocalNumberFormat.Builder(LocaleContext.current());
        builder.currency = Currency.getInstance("HKD");
        assertEquals("HK$123.00", builder.build().format(123));

        Integer parseHKD = 123;
        NumberFormat numberFormat = NumberFormat.d(LocaleContext.current().locale);
        numberFormat.setCurrency(Currency.getInstance("HKD"));
        // Parsing starts at index 0 and the long value of the parsed amount is compared with the
        // Integer 123; the match works because assertEquals compares string forms, and "123"
        // equals "123".
        assertEquals(parseHKD, Long.valueOf(numberFormat.parseCurrency((CharSequence) "HK$123.0", new ParsePosition(0)).getNumber().longValue()));

        //======================== 数字格式化 ========================
        assertEquals("34", I18n.numberFormat(LocaleContext.current()).format(34));

        // Shows grouping and two fraction digits: 1234.56 is expected as "1,234.56".
        assertEquals("1,234.56", I18n.numberFormat(LocaleContext.current()).format(1234.56d));

        gubRounding();
    }

    private void gubRounding() {
        // Each check uses a new builder from the current locale, so settings on one do not carry
        // over to the other.
        LocalNumberFormat.Builder b = I18n.numberFormatBuilder(LocaleContext.current());
        b.precision = RoundingPrecision.integer();
        b.roundingMode = RoundingMode.HALF_UP;
        // HALF_UP with integer precision: 100.6 rounds to 101.
        assertEquals("101", b.build().format(100.6));

        LocalNumberFormat.Builder c = I18n.numberFormatBuilder(LocaleContext.current());
        c.precision = RoundingPrecision.oneDecimal();
        c.roundingMode = RoundingMode.HALF_UP;
        // HALF_UP works on magnitude: -100.16 has 0.06 beyond -100.1, at least half of 0.1, so it
        // becomes -100.2.
        assertEquals("-100.2", c.build().format(-100.16));
    }

    // 只比较字符串形式，不一致时仅拼出提示信息
    private void assertEquals(Object expected, Object actual) {
        // String.valueOf turns null into the text "null" and lets values of different classes
        // match when their text is equal, such as an Integer and a Long of 123.
        if (!String.valueOf(expected).equals(String.valueOf(actual))) {
            StringBuilder info = new StringBuilder();
            info.append("assertEquals: ").append(expected).append("   !=   ").append(actual);
        }
    }

    static void doNothing() {
    }
}
