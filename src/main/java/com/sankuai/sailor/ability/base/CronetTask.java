/*
 * Asynchronously configures Cronet from the compass HTTPDNS hosts and then registers
 * CronetConnectionProvider with NVLinker.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.cronet.config.CronetConfigManager;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import dianping.com.nvlinker.NVLinker;

public final class CronetTask extends SailorAuroraAsyncTask {

  public CronetTask() {
    super("cronet");
  }

  @Override
  public void execute(Application application) {
    I18nInterfaceSDK sdk = I18nInterfaceSDKFactory.create("Sailor_Cronet");

    // The compass info and its config are dereferenced directly, so both must be present when this
    // task runs.
    String httpdnsIp = (String) sdk.compassService().currentCompassInfo().getConfig().getPlatformtHostsMap().get("Httpdns.ip");
    String httpdnsFetchUrl = (String) sdk.compassService().currentCompassInfo().getConfig().getPlatformtHostsMap().get("Httpdns.IPFetchUrl");

    // Without a compass fetch URL, the URL is built from the DNS host pair plus "/fetch?dm=" and
    // the bare host extracted from the DNS VIP platform host. The compass IP is passed through
    // even when it is empty.
    String fetchUrl = TextUtils.isEmpty(httpdnsFetchUrl)
        ? CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getDnsHost().first,
            (String) Props.UriProps.UrlPairs.getDnsHost().second)
        + "/fetch?dm=" + CompassUtil.extractHost(CompassUtil.getPlatformHost(
            (String) Props.UriProps.UrlPairs.getDnsVip().first,
            (String) Props.UriProps.UrlPairs.getDnsVip().second)) : httpdnsFetchUrl;

    CronetConfigManager.initWithEnvironment(
        new CronetConfig(application, fetchUrl,httpdnsIp)
    );

    // Route HttpURLConnection requests through Cronet
    NVLinker.registerHttpURLConnectionProvider(new CronetConnectionProvider());
  }
}
