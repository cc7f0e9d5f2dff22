/*
 * Checks how ClickUrlUtils.constructUrl turns link configurations into app URLs. The cases are a
 * rule config taken from a normalized launch task, an H5 link wrapped in a transfer page, a mach
 * link moved onto the app's own scheme, and configurations that give null. The link helper builds
 * the shared LinkConfig and redirect wrapper around an H5 or gundam config, so each case sets only
 * the fields it varies. Results are parsed with Uri, so scheme, path and query values are compared
 * independently of parameter order.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionTaskCommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickUrlUtilsTest {

    @Test
    public void aRuleLinkOfANormalizedLaunchTaskOpensItsBundleWithTheBannerIds() {
        // redirectUrlConfig is a JSON document stored as an escaped string inside the task. Only
        // normalization turns it into an object that Gson can bind.
        JsonObject task = JsonParser.parseString("{\"launchTaskId\":\"007\",\"redirectUrlConfig\":"
                + "\"{\\\"configType\\\":\\\"rule\\\",\\\"linkConfig\\\":{\\\"targetType\\\":\\\"keeta_app\\\","
                + "\\\"keetaAppRedirectConfig\\\":{\\\"linkType\\\":\\\"native\\\",\\\"appType\\\":\\\"c\\\","
                + "\\\"native\\\":{\\\"type\\\":\\\"daltavo\\\",\\\"bundle\\\":\\\"b1\\\",\\\"params\\\":"
                + "[{\\\"key\\\":\\\"mach_bundle_name\\\",\\\"value\\\":\\\"old\\\"}]}}}}\"}").getAsJsonObject();

        // Normalizing first lets Gson bind redirectUrlConfig as an object, and launchTaskId keeps
        // its leading zeros, which is why campaign_id is expected to be "007".
        ResourcePositionTaskCommonData common = new Gson().fromJson(JsonParamNormalizer.normalize(task),
                ResourcePositionTaskCommonData.class);
        // These fixed params are expected to reach the URL along with the configured bundle.
        List<ClickUrlUtils.UrlParam> fixed = Arrays.asList(new ClickUrlUtils.UrlParam("resource_id", "r9"),
                new ClickUrlUtils.UrlParam("campaign_id", common.launchTaskId));
        Uri uri = Uri.parse(ClickUrlUtils.constructUrl(common.redirectUrlConfig.linkConfig, null, fixed));

        assertEquals("sailorc", uri.getScheme());
        assertEquals("/daltavo", uri.getPath());
        // The configured mach_bundle_name value "old" gives way to the bundle field b1.
        assertEquals("b1", uri.getQueryParameter("mach_bundle_name"));
        assertEquals("007", uri.getQueryParameter("campaign_id"));
        assertEquals("r9", uri.getQueryParameter("resource_id"));
    }

    @Test
    public void anH5LinkCarriesTheUtmInItsInnerUrlUnderTheMarketTransfer() {
        ClickUrlUtils.H5LinkConfig h5 = new ClickUrlUtils.H5LinkConfig();
        // The link already has utm_source and a fragment, so the case shows whether the utm config
        // overrides the existing value and whether the fragment survives.
        h5.link = "https://h5.example/act?utm_source=old#top";
        h5.hideTitlebar = true;
        h5.params = new ArrayList<>(Arrays.asList(new ClickUrlUtils.UrlParam("utm_medium", "page")));
        ClickUrlUtils.UtmConfig utm = new ClickUrlUtils.UtmConfig();
        utm.utm_source = "push";
        utm.utm_medium = "utm";

        Uri uri = Uri.parse(ClickUrlUtils.constructUrl(link("h5", "c", h5, null), utm, null, true));

        assertEquals("/marketTransfer/browser", uri.getPath());
        // hideTitlebar set to true is expected to appear as notitlebar=1 on the outer transfer
        // URL.
        assertEquals("1", uri.getQueryParameter("notitlebar"));
        // No utm value is added to the outer URL; utm goes only into inner_url.
        assertNull(uri.getQueryParameter("utm_source"));
        Uri inner = Uri.parse(uri.getQueryParameter("inner_url"));
        assertEquals("h5.example", inner.getHost());
        // push replaces the link's own utm_source=old.
        assertEquals("push", inner.getQueryParameter("utm_source"));
        // The link's own params win over the utm config's medium, so the result is page, not utm.
        assertEquals("page", inner.getQueryParameter("utm_medium"));
        assertEquals("top", inner.getFragment());
    }

    @Test
    public void aGundamMachLinkKeepsItsPathAndQueryWithTheConfiguredParamsLast() {
        ClickUrlUtils.GundamLinkConfig gundam = new ClickUrlUtils.GundamLinkConfig();
        // b appears both here and in params, and flag has no value; both details are checked
        // below.
        gundam.machLink = "imeituan://www.example.com/mach/page?a=1&b=2&flag";
        gundam.params = Arrays.asList(new ClickUrlUtils.UrlParam("b", "3"));

        Uri uri = Uri.parse(ClickUrlUtils.constructUrl(link("gundam", "d", null, gundam), null, null, true));

        // With the query removed, only the scheme and host change: appType d gives sailord, as c
        // gave sailorc above, and /mach/page is kept.
        assertEquals("sailord://keeta.com/mach/page", uri.buildUpon().clearQuery().build().toString());
        assertEquals("1", uri.getQueryParameter("a"));
        // The configured b=3 replaces the link's b=2.
        assertEquals("3", uri.getQueryParameter("b"));
        // A query key with no value, such as flag, is not carried over.
        assertNull(uri.getQueryParameter("flag"));
    }

    @Test
    public void aLinkOutsideTheAppOrOfAnUnknownAppTypeGivesNoUrl() {
        ClickUrlUtils.H5LinkConfig h5 = new ClickUrlUtils.H5LinkConfig();
        h5.link = "https://h5.example/act";
        ClickUrlUtils.LinkConfig other = link("h5", "c", h5, null);
        // This differs from a valid H5 link only in the target type.
        other.targetType = "mini_program";

        assertNull(ClickUrlUtils.constructUrl(other));
        // appType m is expected to give no URL either.
        assertNull(ClickUrlUtils.constructUrl(link("h5", "m", h5, null)));
    }

    /**
     * Builds an app-targeted LinkConfig with the given link and app types. Callers pass either h5
     * or gundam and null for the other.
     */
    private static ClickUrlUtils.LinkConfig link(String linkType, String appType, ClickUrlUtils.H5LinkConfig h5,
            ClickUrlUtils.GundamLinkConfig gundam) {
        ClickUrlUtils.KeetaAppRedirectConfig redirect = new ClickUrlUtils.KeetaAppRedirectConfig();
        redirect.linkType = linkType;
        redirect.appType = appType;
        redirect.h5Config = h5;
        redirect.gundamConfig = gundam;
        ClickUrlUtils.LinkConfig link = new ClickUrlUtils.LinkConfig();
        link.targetType = "keeta_app";
        link.keetaAppRedirectConfig = redirect;
        return link;
    }
}
