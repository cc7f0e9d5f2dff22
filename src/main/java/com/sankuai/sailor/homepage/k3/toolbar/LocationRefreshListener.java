/*
 * Listens for location events and, when the device has moved noticeably, may ask the server to
 * check an address relocation for the far-away dialog controller. The event's current and previous
 * actual coordinates must all be present, nonzero and different at three decimals. After that, the
 * time since the last dismissal, the configured hide time, the selected address type and a
 * region-specific A/B group gate the request. When all of these pass, it fills
 * RelocationAddressParams from a fresh Toolbar.getLocation snapshot and sends it through
 * K3HomePageApi, handing the result to InitResultAction with the controller and the config.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import android.text.TextUtils;

import androidx.compose.runtime.l;
import com.meituan.android.dynamiclayout.config.DefaultRxErrorHandler;

import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.k3.net.K3HomePageApi;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.Locale;

import org.json.JSONObject;

public final class LocationRefreshListener
		implements EventBus.EventReceiver
{
	public final FarAwayDialogController farAwayDialogController;

	public LocationRefreshListener(FarAwayDialogController farAwayDialogController)
	{
		this.farAwayDialogController = farAwayDialogController;
	}

	@Override
	public final void onReceiveEvent(Object obj)
	{
		FarAwayDialogController farAwayDialogController = this.farAwayDialogController;
		// Events that are not a MachMap are ignored.
		if(!(obj instanceof MachMap)) {
			return;
		}
		MachMap machMap = (MachMap) obj;
		// All four keys must exist, and their values are then cast to Double, so a value of any
		// other type throws ClassCastException.
		if(machMap.get("actualLatitude") != null &&
		   machMap.get("actualLongitude") != null &&
		   machMap.get("lastActualLatitude") != null &&
		   machMap.get("lastActualLongitude") != null) {
			Double actualLatitude = (Double) machMap.get("actualLatitude");
			double actualLatitudeValue = actualLatitude.doubleValue();
			Double actualLongitude = (Double) machMap.get("actualLongitude");
			double actualLongitudeValue = actualLongitude.doubleValue();
			Double lastLatitude = (Double) machMap.get("lastActualLatitude");
			double lastLatitudeValue = lastLatitude.doubleValue();
			Double lastLongitude = (Double) machMap.get("lastActualLongitude");
			// Below, a coordinate of exactly 0.0 counts as unknown. The change test compares
			// formatted strings: 22.3191 and 22.3194 both give 22.319 and count as unchanged,
			// while 22.3191 and 22.3201 differ.
			double lastLongitudeValue = lastLongitude.doubleValue();
			// only react when the position changed at the third decimal place
			if(actualLatitudeValue != 0.0d && actualLongitudeValue != 0.0d && lastLatitudeValue != 0.0d && lastLongitudeValue != 0.0d &&
			   (!String.format(Locale.getDefault(), "%.3f", actualLatitude).equals(
					   String.format(Locale.getDefault(), "%.3f", lastLatitude)) ||
				!String.format(Locale.getDefault(), "%.3f", actualLongitude).equals(
					   String.format(Locale.getDefault(), "%.3f", lastLongitude))))
			{
				long currentTimeMillis = System.currentTimeMillis();
				// A lastDismissTime of 0 means no dismissal has been recorded and yields
				// Long.MAX_VALUE, so the time gate passes. Otherwise the elapsed time truncates to
				// whole minutes, so 150000 ms gives 2 minutes.
				long lastDismissTime = farAwayDialogController.lastDismissTime;
				// minutes since the dialog was last dismissed
				long minutesSinceDismiss = lastDismissTime != 0 ? Math.abs(currentTimeMillis - lastDismissTime) / 60000 : Long.MAX_VALUE;
				// AddressBarDialogHideTime counts only when it is stored as an Integer. Otherwise
				// hideTime stays 0, and one whole minute since the dismissal is enough.
				JSONObject appConfig = farAwayDialogController.getAppConfig();
				int hideTime = 0;
				if(appConfig != null) {
					Object opt = appConfig.opt("AddressBarDialogHideTime");
					if(opt instanceof Integer) {
						hideTime = ((Integer) opt).intValue();
					}
				}
				MachMap selectedLocation = Toolbar.getLocation();
				Object type = selectedLocation.get("type");
				// Only selected-address types 2 and 3 qualify, and a missing or non-Integer type
				// fails this gate.
				boolean isSelectedAddress = (type instanceof Integer)?
						((Integer) type).intValue() == 2 || ((Integer) type).intValue() == 3 : false;
				I18nInterfaceSDK sdk = I18nInterfaceSDKFactory.create(SLCompassModule.SLDaltaVoI18nSignKey());
				MachMap compassParams = new MachMap();
				I18nCompassInfo compassInfo = sdk.compassService().currentCompassInfo();
				if(compassInfo != null) {
					compassParams.put("region", compassInfo.region);
					compassParams.put("cityId", compassInfo.cityId);
				}
				compassParams.put("locale", BaselineState.getEnvironment().getAppLocale());
				compassParams.put("sysLocale", I18nManager.getInstance().getSystemLanguage());
				MachMap abParams;
				// Region hk, in any letter case, picks the HK experiment keys and any other region
				// picks the KSA keys. With no region, abParams stays null.
				if(compassParams.get("region") != null) {
					String region = (String) compassParams.get("region");
					if (region != null) {
						if (region.toLowerCase().equals("hk")) {
							MachMap param = new MachMap();
							param.put("sceneKey", "HKhomepage_paymentpage_address_ABtest");
							param.put("groupKey", "HKhomepage_paymentpage_address_ABtest_exp1");
							abParams = farAwayDialogController.getAbStrategyParams(param);
						} else {
							MachMap param = new MachMap();
							param.put("sceneKey", "KSAhomepage_paymentpage_address_ABtest");
							param.put("groupKey", "KSAhomepage_paymentpage_address_ABtest_exp1");
							abParams = farAwayDialogController.getAbStrategyParams(param);
						}
					} else {
						abParams = null;
					}
				} else {
					abParams = null;
				}
				String expKey;
				// expKey is assigned inside the condition. Only exactly A or B survives; anything
				// else becomes null and blocks the request.
				if(abParams == null || abParams.get("expKey") == null ||
				   TextUtils.isEmpty(expKey = (String) abParams.get("expKey")) ||
				   !expKey.equals("A") && !expKey.equals("B"))
				{
					expKey = null;
				}
				// Example: with hideTime 30, a dismissal 45 minutes ago, group B and type 3, the
				// request is sent. At exactly 30 minutes it is not, because the comparison is
				// strict.
				if(minutesSinceDismiss > hideTime && !TextUtils.isEmpty(expKey) && isSelectedAddress)
				{
					K3HomePageApi k3HomePageApi = RequestManager.createApi(K3HomePageApi.class);
					RelocationAddressParams relocationAddressParams =
							new RelocationAddressParams();
					// Missing snapshot keys are sent as empty strings. User coordinates come from
					// the actual location and address coordinates from the selected one.
					relocationAddressParams.userLatitude =
							selectedLocation.get("actualLatitude") == null? "" :
									String.valueOf(selectedLocation.get("actualLatitude"));
					relocationAddressParams.userLongitude =
							selectedLocation.get("actualLongitude") == null? "" :
									String.valueOf(selectedLocation.get("actualLongitude"));
					relocationAddressParams.addressLatitude =
							selectedLocation.get("latitude") == null? "" :
									String.valueOf(selectedLocation.get("latitude"));
					relocationAddressParams.addressLongitude =
							selectedLocation.get("longitude") == null? "" :
									String.valueOf(selectedLocation.get("longitude"));
					MachMap detail = null;
					if(selectedLocation.get("detail") != null) {
						detail = (MachMap) selectedLocation.get("detail");
					}
					// addressId is set only when the snapshot holds a detail map.
					if(detail != null) {
						relocationAddressParams.addressId =
								detail.get("addressId") == null? "" :
										String.valueOf(detail.get("addressId"));
					}
					// Group A is sent as 1 and group B as 2.
					relocationAddressParams.abTest = expKey.equals("A")? 1 : 2;
					relocationAddressParams.businessCode = 1;
					relocationAddressParams.bundleVersion = "";
					k3HomePageApi.relocationAddress(
							relocationAddressParams).map(
							new l()).subscribeOn(
							rx.schedulers.Schedulers.io()).observeOn(
							rx.android.schedulers.a_2.a()).subscribe(
							new com.meituan.android.knb.bridge.initializer.InitResultAction(
									farAwayDialogController, appConfig, 1), new DefaultRxErrorHandler());
				}
			}
		}
	}
}
