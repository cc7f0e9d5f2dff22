/*
 * Answers which implementation classes are registered for a given service type, returning each as
 * an entry that pairs a class with a string key. A lookup enters through find, which turns a null
 * type into an empty set and otherwise hands off to findServices. That method tests the requested
 * Class against each registered type in turn and builds the matching set on the spot. Types with
 * several implementations seed a set with two class/key pairs through
 * ServiceSetHelper.newServiceSet and append the rest with ServiceInfo2.addService, while types
 * with one implementation return j2.c(key, 2, class) directly. The class holds no fields, so no
 * result is cached here and each call runs the chain again.
 */
package com.sankuai.meituan.serviceloader;

import androidx.annotation.Keep;
import androidx.camera.camera2.internal.j2;

import com.dianping.networklog.LoganCIPSBusinessCleaner;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.DelegateHandlerFactory;
import com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler;
import com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler;
import com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler;
import com.dianping.titans.offline.predownload.OfflinePreDownload;
import com.daltavo.map.MPMapCircleComponent;
import com.daltavo.map.MPMapComponent;
import com.daltavo.map.MPMapHeatMapOverlayComponent;
import com.daltavo.map.MPMapPolyGonComponent;
import com.daltavo.map.MPMapPolyLineComponent;
import com.daltavo.map.callout.MPMapCalloutComponent;
import com.daltavo.map.groundoverlay.MPMapGroundOverlayComponent;
import com.daltavo.map.marker.MPMapMarkerComponent;
import com.daltavo.map.marker.MPMapMarkerContentComponent;
import com.daltavo.map.module.MPMapModule;
import com.meituan.CIPCacheProtocolImpl;
import com.meituan.MetricsChangeReleaseImpl;
import com.meituan.andorid.raptor.linker.msi.RaptorLinker;
import com.meituan.android.cipstorage.CIPSBusinessCleaner;
import com.meituan.android.common.aidata.mrn.RNAIDataConfigProvider;
import com.meituan.android.common.locate.CollectUtil;
import com.meituan.android.common.locate.fusionlocation.ServiceSetHelper;
import com.meituan.android.common.locate.util.LocationFingerprintJsHandler;
import com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler;
import com.meituan.android.common.mrn.analytics.library.RNStasticsConfigProvider;
import com.meituan.android.common.weaver.impl.knb.FFPCustomTags;
import com.meituan.android.common.weaver.impl.knb.FFPJsHandler;
import com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO;
import com.meituan.android.common.weaver.impl.knb.KNBPageMetricsProvider;
import com.meituan.android.common.weaver.impl.msc.MSCRouteListener;
import com.meituan.android.common.weaver.impl.msi.FFPAddCustomDetailsAPI;
import com.meituan.android.common.weaver.impl.msi.MSIBridge;
import com.meituan.android.common.weaver.impl.msi.MSIEndPublisher;
import com.meituan.android.common.weaver.impl.msi.MSIStartPublisher;
import com.meituan.android.common.weaver.impl.rfc.MetricsFFPImpl;
import com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage;
import com.meituan.android.common.weaver.interfaces.ffp.IPageMetricsProvider;
import com.meituan.android.data.prefetch.protocol.IMtPrefetcher;
import com.meituan.android.globalpay.canvas.WMBCanvasComponent;
import com.meituan.android.httpdns.IConfigInit;
import com.meituan.android.httpdns.IDnsListener;
import com.meituan.android.httpdns.business.ConfigInitImpl;
import com.meituan.android.httpdns.business.DefaultDnsListener;
import com.meituan.android.internationCashier.bridge.CallThirdPayJsHandler;
import com.meituan.android.internationCashier.bridge.CanIUseJsHandler;
import com.meituan.android.internationCashier.bridge.CashierDowngradeJsHandler;
import com.meituan.android.internationCashier.bridge.ClosePageWithKeys;
import com.meituan.android.internationCashier.bridge.GetNativeParamsJsHandler;
import com.meituan.android.internationCashier.bridge.GetThemeJsHandler;
import com.meituan.android.internationCashier.bridge.HybridPayResultJsHandler;
import com.meituan.android.internationCashier.bridge.LanguageTextJsHandler;
import com.meituan.android.internationCashier.bridge.OpenPageWebViewJsHandler;
import com.meituan.android.internationCashier.bridge.PayLoadingJsHandler;
import com.meituan.android.internationCashier.bridge.SetPasteboardJsHandler;
import com.meituan.android.internationCashier.bridge.WebEventReportJsHandler;
import com.meituan.android.internationCashier.bridge.WebShowJsHandler;
import com.meituan.android.internationCashier.bridge.WebThreeDSJsHandler;
import com.meituan.android.knb.bridge.api.msi_api.PreloadKNBBundleApi;
import com.meituan.android.knb.bridge.api.msi_api.PrerenderApi;
import com.meituan.android.knb.bridge.registry.AsyncApiWrapper;
import com.meituan.android.knb.bridge.registry.SyncApiWrapper;
import com.meituan.android.knb.plugin.IKnbPlugin;
import com.meituan.android.knb.protocol.IKnbInitialization;
import com.meituan.android.mrn.config.IMRNConfigProvider;
import com.meituan.android.mrn.knb.CallNativeModuleJsHandler;
import com.meituan.android.mrn.module.jshandler.ABTestStrategyJsHandler;
import com.meituan.android.mrn.module.jshandler.MRNDeepPreLoadJsHandler;
import com.meituan.android.mrn.module.jshandler.MRNInfoJsHandler;
import com.meituan.android.mrn.module.jshandler.MapiRequestJsHandler;
import com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler;
import com.meituan.android.mrn.module.jshandler.RequestJSHandler;
import com.meituan.android.mrn.module.jshandler.SNTPTimeJsHandler;
import com.meituan.android.mrn.module.jshandler.StatisticsJsHandler;
import com.meituan.android.mrn.module.jshandler.pageRouter.ListContainersHandler;
import com.meituan.android.mrn.module.jshandler.pageRouter.OpenUrlWithResultCustomHandler;
import com.meituan.android.mrn.module.jshandler.pageRouter.PageCloseJsHandler;
import com.meituan.android.mrn.module.jshandler.pageRouter.SwitchPageJsHandler;
import com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler;
import com.meituan.android.recce.MTReccePlugin;
import com.meituan.android.recce.common.bridge.RecceBridgePlugin;
import com.meituan.android.recce.lottie.RecceLottiePlugin;
import com.meituan.android.recce.offline.MTRecceOfflinePlugin;
import com.meituan.android.recce.pay.ReccePayPlugin;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.so.RecceSoPlugin;
import com.meituan.android.recce.statistics.RecceStatisticsPlugin;
import com.meituan.android.regioninfo.impl.service.RegionInfoService;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler;
import com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler;
import com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler;
import com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler;
import com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler;
import com.meituan.android.yoda.bridge.knb.YodaVerifyJSHandler;
import com.meituan.cronet.nativec.BrotliServiceImpl;
import com.meituan.met.mercury.load.core.DDDConfiguration;
import com.meituan.met.mercury.load.preload.DDLoaderPreload;
import com.meituan.metrics.AbsNetReportProvider;
import com.meituan.metrics.CIPCacheProtocol;
import com.meituan.metrics.FFPProvider;
import com.meituan.metrics.MetricsChangeRelease;
import com.meituan.metrics.MetricsFFPProvider;
import com.meituan.metrics.PowerDimensionProvider;
import com.meituan.metrics.ResourceWatermark;
import com.meituan.metrics.common.ResourceWatermarkImpl;
import com.meituan.metrics.lifecycle.MSCPageRouteManager;
import com.meituan.metrics.traffic.report.ColorIntervalListenerImpl;
import com.meituan.metrics.traffic.report.FFPProviderNetImpl;
import com.meituan.metrics.traffic.report.NetReportProviderImpl;
import com.meituan.msc.lib.interfaces.IMSCNavigationReporter;
import com.meituan.msc.lib.interfaces.IMSCNavigationReporterV2;
import com.meituan.msc.lib.interfaces.IMSCPageRouteListener;
import com.meituan.msc.lib.interfaces.MSCPageListener;
import com.meituan.msc.lib.interfaces.MSCPageOnBackPressedListener;
import com.meituan.msi.adapter.mtlogin.IMsiMtLogin;
import com.meituan.msi.adapter.wxauthinfo.IMsiGetWXAuthInfo;
import com.meituan.msi.addapter.city.IGetCityById;
import com.meituan.msi.addapter.city.IGetCityByIdSync;
import com.meituan.msi.addapter.cityinfo.IMsiAddressInfo;
import com.meituan.msi.addapter.cityinfo.IMsiGetCityInfo;
import com.meituan.msi.addapter.cityinfo.IMsiGetCityInfoSync;
import com.meituan.msi.addapter.cityinfo.IMsiGetSelectedCityInfo;
import com.meituan.msi.addapter.fingerprint.IMSIFingerprint;
import com.meituan.msi.addapter.invoicetitle.IMsiChooseInvoiceTitle;
import com.meituan.msi.addapter.location.IChooseLocation;
import com.meituan.msi.addapter.location.IMsiOpenLocation;
import com.meituan.msi.addapter.payment.IMsiPaymentCommissionInterface;
import com.meituan.msi.addapter.payment.IMsiRequestPaymentInterface;
import com.meituan.msi.addapter.pickcity.IPickCity;
import com.meituan.msi.addapter.poilocation.IMsiOpenPOILocation;
import com.meituan.msi.addapter.share.IShare;
import com.meituan.msi.addapter.storage.IClearAppAllStorage;
import com.meituan.msi.addapter.update.IMsiCheckHost;
import com.meituan.msi.addapter.update.IMsiUpdateHost;
import com.meituan.msi.api.Alita.AlitaApi;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.abtest.IMsiABTest;
import com.meituan.msi.api.accelerometer.AccelerometerApi;
import com.meituan.msi.api.accessibility.AccessibilityApi;
import com.meituan.msi.api.account.IGetCurrentAccountTypeApi;
import com.meituan.msi.api.address.IMsiChooseAddress;
import com.meituan.msi.api.appsinstalled.IsAppsInstalledApi;
import com.meituan.msi.api.appstatus.AppStatusApi;
import com.meituan.msi.api.audio.AudioApi;
import com.meituan.msi.api.audio.AudioDeviceChangeApi;
import com.meituan.msi.api.audio.HeadsetApi;
import com.meituan.msi.api.audio.SoundApi;
import com.meituan.msi.api.batteryinfo.BatteryOptimizationsApi;
import com.meituan.msi.api.batteryinfo.GetBatteryInfoApi;
import com.meituan.msi.api.calendar.CalendarApi;
import com.meituan.msi.api.caniuse.CanIUseApi;
import com.meituan.msi.api.capturescreen.CaptureScreenApi;
import com.meituan.msi.api.cipher.CipherApi;
import com.meituan.msi.api.compass.CompassApi;
import com.meituan.msi.api.component.canvas.MsiCanvasViewApi;
import com.meituan.msi.api.component.canvas.MsiNativeCanvas;
import com.meituan.msi.api.component.input.Input;
import com.meituan.msi.api.component.input.InputApi;
import com.meituan.msi.api.component.picker.PickerApi;
import com.meituan.msi.api.component.textaera.TextArea;
import com.meituan.msi.api.component.textaera.TextAreaApi;
import com.meituan.msi.api.contact.AddPhoneContactApi;
import com.meituan.msi.api.contact.ChooseContactApi;
import com.meituan.msi.api.convert.PathConvertApi;
import com.meituan.msi.api.cropimage.ICropImage;
import com.meituan.msi.api.devicemotion.DeviceMotionApi;
import com.meituan.msi.api.dialog.IModalApi;
import com.meituan.msi.api.diskinfo.IGetDiskInfo;
import com.meituan.msi.api.event.PublishSubApi;
import com.meituan.msi.api.file.FileApi;
import com.meituan.msi.api.file.FileHash;
import com.meituan.msi.api.font.FontApi;
import com.meituan.msi.api.gyroscope.GyroscopeApi;
import com.meituan.msi.api.image.createbarcode.CreateBarcodeApi;
import com.meituan.msi.api.jumptolauncher.IJumpToLauncher;
import com.meituan.msi.api.keyboard.KeyboardApi;
import com.meituan.msi.api.location.IMsiLocationApi;
import com.meituan.msi.api.location.IMsiStartLocationUpdate;
import com.meituan.msi.api.msiprivate.MsiFeConfigApi;
import com.meituan.msi.api.pip.PipApi;
import com.meituan.msi.api.preload.PreloadBizApi;
import com.meituan.msi.api.process.ProcessApi;
import com.meituan.msi.api.record.IRecordApi;
import com.meituan.msi.api.record.RecordApi;
import com.meituan.msi.api.report.ReportMSIMetricsApi;
import com.meituan.msi.api.result.PageResultApi;
import com.meituan.msi.api.router.IJumpToLink;
import com.meituan.msi.api.router.OpenWxMiniProgram;
import com.meituan.msi.api.router.RouterApi;
import com.meituan.msi.api.scancode.IMsiScanCode;
import com.meituan.msi.api.scanimage.IMsiScanImage;
import com.meituan.msi.api.schema.IOpenLinkApi;
import com.meituan.msi.api.schema.OpenLinkApi;
import com.meituan.msi.api.screen.ScreenApi;
import com.meituan.msi.api.sendmessage.SendSMSApi;
import com.meituan.msi.api.sharedstorage.SharedStorageApi;
import com.meituan.msi.api.shortcut.ShortcutApi;
import com.meituan.msi.api.storage.StorageApi;
import com.meituan.msi.api.storage.StorageOverrideApi;
import com.meituan.msi.api.swimlane.IGetSwimlaneApi;
import com.meituan.msi.api.systeminfo.SystemInfoApi;
import com.meituan.msi.api.time.TimeApi;
import com.meituan.msi.api.toast.IToastApi;
import com.meituan.msi.api.vibrate.VibrateApi;
import com.meituan.msi.api.wifi.WifiApi;
import com.meituan.msi.api.wxauthinfo.IUnbindWxAccount;
import com.meituan.msi.component.IMsiComponent;
import com.meituan.msi.init.MsiModuleInit;
import com.meituan.msi.module.ApiModule;
import com.meituan.msi.module.OnAppStatusChangeEvent;
import com.meituan.msi.module.OnAudioVolumeStatusChangeEvent;
import com.meituan.msi.module.OnScreenCaptureEvent;
import com.meituan.msi.module.OnWindowInfoChangedEvent;
import com.meituan.msi.pike.aggPike.AggPikeApi;
import com.meituan.msi.pike.globalPike.GlobalPikeApi;
import com.meituan.msi.pike.pike.PikeApi;
import com.meituan.msi.protocol.DefaultProtocolProvider;
import com.meituan.msi.protocol.IApiProtocolProvider;
import com.meituan.passport.mach.ksimodule.SOAAccountKsiApi;
import com.meituan.passport.mach.ksimodule.SOAConfigKsiApi;
import com.meituan.passport.mach.ksimodule.SOAMonitorKsiApi;
import com.meituan.passport.mach.ksimodule.SOAYodaApi;
import com.meituan.passport.mach.module.SOAAccountModule;
import com.meituan.passport.mach.module.SOAConfigModule;
import com.meituan.passport.mach.module.SOAEventCenter;
import com.meituan.passport.mach.module.SOAHornModule;
import com.meituan.passport.mach.module.SOAIntlModule;
import com.meituan.passport.mach.module.SOAMonitorModule;
import com.meituan.passport.mach.module.SOANetworkModule;
import com.meituan.passport.mach.module.SOARouterModule;
import com.meituan.passport.mach.module.SOAStatisticsModule;
import com.meituan.passport.mach.module.SOAToastModule;
import com.meituan.passport.mach.module.SOAYodaModule;
import com.meituan.passport.oversea.interfaces.IOAuthProvider;
import com.meituan.passport.oversea.interfacesimpl.OAuthProviderImpl;
import com.meituan.passport.oversea.jsbridges.FacebookBindJSHandler;
import com.meituan.passport.oversea.jsbridges.GetRoutingParamsJSHandler;
import com.meituan.passport.oversea.jsbridges.GoogleBindJSHandler;
import com.meituan.passport.oversea.jsbridges.ShowLogoutDialogJSHandler;
import com.meituan.passport.oversea.jsbridges.StartOtpListeningJSHandler;
import com.meituan.passport.oversea.jsbridges.StopOtpListeningJSHandler;
import com.meituan.passport.oversea.jsbridges.ThirdShowStatusJSHandler;
import com.meituan.passport.oversea.standard.PassportOperationProviderImpl;
import com.meituan.passport.standard.IMTInterceptorProvider;
import com.meituan.passport.standard.InterceptorProviderImpl;
import com.meituan.passport.standard.interfaces.IPassportOperationProvider;
import com.sankuai.battery.core.MsiBridgeProvider;
import com.sankuai.clc.ad.pouch.core.PouchManager;
import com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin;
import com.sankuai.clc.ad.pouch.core.plugin.common.PouchCommonReportPlugin;
import com.sankuai.clc.ad.pouch.core.plugin.common.PouchContainerLifeCyclePlugin;
import com.sankuai.clc.ad.pouch.core.plugin.common.PouchEffectEventPlugin;
import com.sankuai.clc.ad.pouch.core.view.PouchAdView;
import com.sankuai.clc.ad.pouch.flexbox.PouchMTFManager;
import com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer;
import com.sankuai.fooddelivery.share.jsbrige.SailorShareJsHandler;
import com.sankuai.fooddelivery.share.module.ShareModule;
import com.sankuai.globalpay.adapter.keeta.service.GPActivityServiceImpl;
import com.sankuai.globalpay.adapter.keeta.service.GPEncryptServiceImpl;
import com.sankuai.globalpay.adapter.keeta.service.GPEnvServiceImpl;
import com.sankuai.globalpay.adapter.keeta.service.GPI18NTextServiceImpl;
import com.sankuai.globalpay.adapter.keeta.service.GPNetworkServiceImpl;
import com.sankuai.globalpay.adapter.keeta.service.GPThemeServiceImpl;
import com.sankuai.globalpay.adapter.keeta.service.GPUIServiceImpl;
import com.sankuai.globalpay.feature.bankcardocr.GlobalPayBankOcrModule;
import com.sankuai.globalpay.feature.bankcardocr.util.OcrResultEventHandler;
import com.sankuai.globalpay.feature.liveness.LivenessDetection;
import com.sankuai.globalpay.launcher.cashier.precashier.ReccePreCashierNeoPlugin;
import com.sankuai.globalpay.launcher.cashier.recce.DowngradePlugin;
import com.sankuai.globalpay.launcher.cashier.recce.MTRecceCashierPlugin;
import com.sankuai.globalpay.launcher.cashier.recce.PageRecreatePlugin;
import com.sankuai.globalpay.launcher.cashier.recce.RecceCashierPlugin;
import com.sankuai.globalpay.launcher.msi.GetHornConfigSync;
import com.sankuai.globalpay.launcher.msi.GuideUserSelectPayMethod;
import com.sankuai.globalpay.launcher.msi.PayServiceApi;
import com.sankuai.globalpay.launcher.msi.ReportInfo;
import com.sankuai.globalpay.launcher.msi.StartCashier;
import com.sankuai.globalpay.launcher.msi.SubmitPay;
import com.sankuai.globalpay.launcher.msi.UpdatePayMethod;
import com.sankuai.globalpay.launcher.msi.UpdatePreDecision;
import com.sankuai.globalpay.launcher.preorder.PayComponentBridgeCommand;
import com.sankuai.globalpay.launcher.preorder.PayComponentNeoPlugin;
import com.sankuai.globalpay.launcher.preorder.PayMachComponent;
import com.sankuai.globalpay.launcher.preorder.PayMachModule;
import com.sankuai.globalpay.paymentchannel.alipay.AlipayPaymentMethod;
import com.sankuai.globalpay.paymentchannel.alipayhk.AlipayHKPaymentMethod;
import com.sankuai.globalpay.paymentchannel.benefit.BenefitPayPaymentMethod;
import com.sankuai.globalpay.paymentchannel.bocpay.BoCPayPaymentMethod;
import com.sankuai.globalpay.paymentchannel.googlepay.GooglePayPaymentMethod;
import com.sankuai.globalpay.paymentchannel.nupay.NuPayRedirectPaymentMethod;
import com.sankuai.globalpay.paymentchannel.nupay.NuPayUnlinkPaymentMethod;
import com.sankuai.globalpay.paymentchannel.octopus.OctopusPaymentMethod;
import com.sankuai.globalpay.paymentchannel.payme.PaymePaymentMethod;
import com.sankuai.globalpay.paymentchannel.pix.PixPaymentMethod;
import com.sankuai.globalpay.paymentchannel.ticketunlink.TicketUnlinkPaymentMethod;
import com.sankuai.globalpay.paymentchannel.wechat.WeChatPaymentMethod;
import com.sankuai.globalpay.service.api.GPOpenPageApi;
import com.sankuai.globalpay.service.bundle.inter.IGlobalPayModule;
import com.sankuai.globalpay.service.container.neo.base.bridge.DocPrefetchBridge;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.DecryptBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.EncryptBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.LoadingBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.LxBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.NSFBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.NetworkBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.OpenHiddenWebViewBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.OpenPageBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.RaptorBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.ToastBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.UIBridgeCommand;
import com.sankuai.globalpay.service.container.neo.base.config.BenchmarkConfig;
import com.sankuai.globalpay.service.container.neo.base.config.DocPrefetchConfig;
import com.sankuai.globalpay.service.container.neo.base.helper.DocPrefetchHelperImpl;
import com.sankuai.globalpay.service.container.neo.base.plugin.BenchmarkPlugin;
import com.sankuai.globalpay.service.container.neo.base.plugin.DocPrefetchPlugin;
import com.sankuai.globalpay.service.container.neo.base.plugin.ExceptionPlugin;
import com.sankuai.globalpay.service.container.neo.base.plugin.command.LoadingPlugin;
import com.sankuai.globalpay.service.container.neo.base.plugin.command.NSFPlugin;
import com.sankuai.globalpay.service.container.neo.base.plugin.command.StatisticPlugin;
import com.sankuai.globalpay.service.container.neo.base.plugin.command.UIPlugin;
import com.sankuai.globalpay.service.container.neo.base.view.DefaultLoadingImpl;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.ExceptionConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.LoadingConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.NSFConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.RecceConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.UIConfig;
import com.sankuai.globalpay.service.container.neo.protocol.helper.DocPrefetchHelper;
import com.sankuai.globalpay.service.container.neo.protocol.kernel.WebCompat;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;
import com.sankuai.globalpay.service.container.neo.protocol.view.LoadingDialog;
import com.sankuai.globalpay.service.container.neo.recce.IRecceEventHandler;
import com.sankuai.globalpay.service.container.neo.recce.RecceWebCompatImpl;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.globalpay.service.paymentchannel.GlobalPayPayMethodModule;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.registry.service.IGPActivityService;
import com.sankuai.globalpay.service.registry.service.IGPEncryptService;
import com.sankuai.globalpay.service.registry.service.IGPEnvService;
import com.sankuai.globalpay.service.registry.service.IGPI18nTextService;
import com.sankuai.globalpay.service.registry.service.IGPNetworkService;
import com.sankuai.globalpay.service.registry.service.IGPThemeService;
import com.sankuai.globalpay.service.registry.service.IGPUIService;
import com.sankuai.globalpay.service.ui.dialog.PulsatingDotLoadingLoader;
import com.meituan.android.internationCashier.view.GlobalPayScrollComponent;
import com.sankuai.meituan.feedbackblock.PageEventListener;
import com.sankuai.meituan.feedbackblock.WebFMsi;
import com.sankuai.meituan.ipredownload.IPreDownload;
import com.sankuai.meituan.ipredownload.IPreDownloadDDD;
import com.sankuai.meituan.kernel.net.IBrotliService;
import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.location.collector.CollectModule;
import com.sankuai.meituan.location.core.collect.ICollectModule;
import com.sankuai.meituan.location.core.collect.ICollectUtil;
import com.sankuai.meituan.msi.RcfMeterMsi;
import com.sankuai.meituan.msi.SpeedMeterMsi;
import com.sankuai.meituan.mtlive.core.jsbrige.LiveNetFlowInfoJsHandler;
import com.sankuai.meituan.retrofit2.ext.ColorInterval;
import com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl;
import com.sankuai.sailor.abtest.module.SLABStrategyModule;
import com.sankuai.sailor.ad.container.homepage.AdFeedSlotPlugin;
import com.sankuai.sailor.ad.container.homepage.SailorHomePageReportByMTF;
import com.sankuai.sailor.ad.mach.AdMPModule;
import com.sankuai.sailor.alita.AlitaObserveModule;
import com.sankuai.sailor.base.machmodule.SLHomeConfigModule;
import com.sankuai.sailor.base.machmodule.TrafficHavenModule;
import com.sankuai.sailor.baseadapter.commons.knb.jshandler.DeleteFileJsHandler;
import com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler;
import com.sankuai.sailor.baseadapter.commons.mach.component.MPAdaptiveTextComponent;
import com.sankuai.sailor.baseadapter.commons.mach.component.MPKeetaDesignErrorComponent;
import com.sankuai.sailor.baseadapter.commons.mach.component.MPRefreshComponent;
import com.sankuai.sailor.baseadapter.commons.mach.component.MPStrokeTextComponent;
import com.sankuai.sailor.baseadapter.commons.mach.module.ActivityIndicatorModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.BMLModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.CacheModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.CommonModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.CompassModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.DTExceptionModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.DataAnalysisModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.DiagnoseModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.DialogModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.EventChainModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.I18nKeyModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.I18nTextModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.IMModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.ImageLoaderModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.LogModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.DaltaVoI18nModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.PhoneModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.RoadTestFeedbackModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLExceptionModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLHornModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.StorageModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.ToastModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxDDDLoaderHornServiceLoader;
import com.sankuai.sailor.baseadapter.knb.jshandler.PickCityJsHandler;
import com.sankuai.sailor.baseadapter.knb.jshandler.SailorLoginJsHandler;
import com.sankuai.sailor.baseadapter.knb.jshandler.SailorMPActDialogJsHandler;
import com.sankuai.sailor.baseadapter.knb.jshandler.SailorStartAccelerometerJsHandler;
import com.sankuai.sailor.baseadapter.knb.jshandler.SailorStartGravityListeningJsHandler;
import com.sankuai.sailor.baseadapter.knb.jshandler.SailorStopAccelerometerJsHandler;
import com.sankuai.sailor.baseadapter.knb.jshandler.SailorStopGravityListeningJsHandler;
import com.sankuai.sailor.baseadapter.knb.jshandler.SailorUploadFileJsHandler;
import com.sankuai.sailor.baseadapter.mach.component.camera.MPCameraPreviewComponent;
import com.sankuai.sailor.baseadapter.mach.component.collapsetext.MPCollapseTextViewComponent;
import com.sankuai.sailor.baseadapter.mach.component.lottie.MPLottieComponent;
import com.sankuai.sailor.baseadapter.mach.component.slidescroll.SlideContentComponent;
import com.sankuai.sailor.baseadapter.mach.component.slidescroll.SlideScrollComponent;
import com.sankuai.sailor.baseadapter.mach.component.video.MPVideoComponent;
import com.sankuai.sailor.baseadapter.mach.component.weather.MPWeatherAnimationComponent;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseadapter.mach.module.FlowStatModule;
import com.sankuai.sailor.baseadapter.mach.module.HomeCoreModule;
import com.sankuai.sailor.baseadapter.mach.module.LocateModule;
import com.sankuai.sailor.baseadapter.mach.module.LoginModule;
import com.sankuai.sailor.baseadapter.mach.module.MPDialogModule;
import com.sankuai.sailor.baseadapter.mach.module.MPSaveInstanceStateModule;
import com.sankuai.sailor.baseadapter.mach.module.MapModule;
import com.sankuai.sailor.baseadapter.mach.module.NetworkModule;
import com.sankuai.sailor.baseadapter.mach.module.PopModule;
import com.sankuai.sailor.baseadapter.mach.module.QRScanModule;
import com.sankuai.sailor.baseadapter.mach.module.RegionInfoModule;
import com.sankuai.sailor.baseadapter.mach.module.SLMetrics;
import com.sankuai.sailor.baseadapter.mach.module.SLPreDownload;
import com.sankuai.sailor.baseadapter.mach.module.SLProtocolConsentModule;
import com.sankuai.sailor.baseadapter.mach.module.SLRaptorModule;
import com.sankuai.sailor.baseadapter.mach.module.StatisticsModule;
import com.sankuai.sailor.baseadapter.mach.module.StoreReviewModule;
import com.sankuai.sailor.baseadapter.mach.module.TitansModule;
import com.sankuai.sailor.baseadapter.mach.module.UserAddressModule;
import com.sankuai.sailor.baseadapter.mach.module.YodaModule;
import com.sankuai.sailor.baseadapter.utils.I18nRequestABTest;
import com.sankuai.sailor.compass.service.I18nCompassServiceImpl;
import com.sankuai.sailor.compass.service.I18nReportServiceImpl;
import com.sankuai.sailor.feedslot.api.IFeedSlotPlugin;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nReportService;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.commons.mach.component.nestedscroll.MPNestedScrollComponent;
import com.sankuai.sailor.infra.commons.widget.loading.SailorLoadingJsHandler;
import com.sankuai.sailor.infra.contianer.knb.impl.GetStringImpl;
import com.sankuai.sailor.infra.contianer.knb.impl.GetWidgetStringImpl;
import com.sankuai.sailor.infra.contianer.knb.jshandler.GetVideoFrameJsHandler;
import com.sankuai.sailor.infra.contianer.knb.jshandler.SailorCompressJsHandler;
import com.sankuai.sailor.infra.contianer.knb.jshandler.SailorOpenCameraJsHandler;
import com.sankuai.sailor.infra.contianer.knb.titans.NewTitansInit;
import com.sankuai.sailor.infra.launcher.I18nCompassTaskAbTest;
import com.sankuai.sailor.kmp.shop.android.component.productcard.MPSLShopCard;
import com.sankuai.sailor.kmp.shop.android.component.productlist.list.MPSLShopList;
import com.sankuai.sailor.knb.adapter.SailorI18nPlugin;
import com.sankuai.sailor.knb.adapter.SailorKnbInitialization;
import com.sankuai.sailor.knb.adapter.SailorLoadingPlugin;
import com.sankuai.sailor.knb.adapter.SailorPreFetcher;
import com.sankuai.sailor.ksi.api.common.AdChargeApi;
import com.sankuai.sailor.ksi.api.common.AppStoreApi;
import com.sankuai.sailor.ksi.api.common.DTExceptionApi;
import com.sankuai.sailor.ksi.api.common.DataAnalysisApi;
import com.sankuai.sailor.ksi.api.common.DiagnoseApi;
import com.sankuai.sailor.ksi.api.common.DialogApi;
import com.sankuai.sailor.ksi.api.common.FlowStatApi;
import com.sankuai.sailor.ksi.api.common.GetFingerprintApi;
import com.sankuai.sailor.ksi.api.common.I18n.I18nApi;
import com.sankuai.sailor.ksi.api.common.I18n.I18nKeyApi;
import com.sankuai.sailor.ksi.api.common.I18n.I18nTextApi;
import com.sankuai.sailor.ksi.api.common.IMApi;
import com.sankuai.sailor.ksi.api.common.ImageApi;
import com.sankuai.sailor.ksi.api.common.ImageLoaderApi;
import com.sankuai.sailor.ksi.api.common.KNBContainerApi;
import com.sankuai.sailor.ksi.api.common.KSIAsyncInitModule;
import com.sankuai.sailor.ksi.api.common.KeyBoardApi;
import com.sankuai.sailor.ksi.api.common.LoadingApi;
import com.sankuai.sailor.ksi.api.common.LoginApi;
import com.sankuai.sailor.ksi.api.common.DaltaVoContainerApi;
import com.sankuai.sailor.ksi.api.common.QRScanApi;
import com.sankuai.sailor.ksi.api.common.SLABStrategyApi;
import com.sankuai.sailor.ksi.api.common.SLADJustApi;
import com.sankuai.sailor.ksi.api.common.SLAlitaApi;
import com.sankuai.sailor.ksi.api.common.SLCHornApi;
import com.sankuai.sailor.ksi.api.common.SLCacheApi;
import com.sankuai.sailor.ksi.api.common.SLCommonApi;
import com.sankuai.sailor.ksi.api.common.SLCompassApi;
import com.sankuai.sailor.ksi.api.common.SLExceptionApi;
import com.sankuai.sailor.ksi.api.common.SLHomeCoreApi;
import com.sankuai.sailor.ksi.api.common.SLHomePopupApi;
import com.sankuai.sailor.ksi.api.common.SLLocateApi;
import com.sankuai.sailor.ksi.api.common.SLLoganApi;
import com.sankuai.sailor.ksi.api.common.SLMapApi;
import com.sankuai.sailor.ksi.api.common.SLMediaApi;
import com.sankuai.sailor.ksi.api.common.SLMetricsApi;
import com.sankuai.sailor.ksi.api.common.SLNetworkApi;
import com.sankuai.sailor.ksi.api.common.SLNetworkSurveyConfigApi;
import com.sankuai.sailor.ksi.api.common.SLRaptorApi;
import com.sankuai.sailor.ksi.api.common.SLRegionInfoApi;
import com.sankuai.sailor.ksi.api.common.SLRouterApi;
import com.sankuai.sailor.ksi.api.common.SLSaveStateApi;
import com.sankuai.sailor.ksi.api.common.SLShareApi;
import com.sankuai.sailor.ksi.api.common.SLStorageApi;
import com.sankuai.sailor.ksi.api.common.SLTrafficHavenApi;
import com.sankuai.sailor.ksi.api.common.SLUserAddressApi;
import com.sankuai.sailor.ksi.api.common.StatisticsApi;
import com.sankuai.sailor.ksi.api.common.TextApi;
import com.sankuai.sailor.ksi.api.common.ToastApi;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiProtocolProvider;
import com.sankuai.sailor.ksi.runtime.KsiProvider;
import com.sankuai.sailor.ksi.runtime.ReportKSIMetricsApi;
import com.sankuai.sailor.market.marketing.SLADJust;
import com.sankuai.sailor.market.marketing.homepopup.SLHomePopupModule;
import com.sankuai.sailor.oversea.im.bridge.SLIMCallModule;
import com.sankuai.titans.jsbridges.base.Interactions.CloseWindowJsHandler;
import com.sankuai.titans.jsbridges.base.Interactions.PublishJsHandler;
import com.sankuai.titans.jsbridges.base.Interactions.ReadyJsHandler;
import com.sankuai.titans.jsbridges.base.Interactions.SubscribeJsHandler;
import com.sankuai.titans.jsbridges.base.Interactions.UnsubscribeJsHandler;
import com.sankuai.titans.jsbridges.base.device.GetSafeAreaJsHandler;
import com.sankuai.titans.jsbridges.base.knb.CheckVersionJsHandler;
import com.sankuai.titans.jsbridges.base.knb.PostMessageJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.AddTitleBarElementJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.DismissLoadingViewJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.GetPageStateJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.HandleBackPressedJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.RemoveTitleBarElementJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.ReplaceTitleBarElementJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.ResetTitleBarJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetBackgroundColorJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetHtmlTitleJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetImageTitleJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetLLButtonJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetLRButtonJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarHiddenJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetRLButtonJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetRRButtonJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetSearchBarJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetStatusBarStyleJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarActionJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetTitleJsHandler;
import com.sankuai.titans.protocol.adaptor.IAppTitansInit;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate;
import com.sankuai.titans.protocol.utils.IGetString;
import com.sankuai.titans.widget.i18n.IGetWidgetString;
import com.sankuai.waimai.irmo.mach.effect.WmEffectTagProcessor;
import com.sankuai.waimai.irmo.mach.vap.VapTagProcessor;
import com.sankuai.waimai.irmo.render.IrmoEffectTagProcessor;
import com.sankuai.waimai.irmo.render.daltavo.InfEffectMPComponent;
import com.sankuai.waimai.mach.ITagProcessor;
import com.sankuai.waimai.mach.component.countdown.CountDownTagProcessor;
import com.sankuai.waimai.mach.component.indicator.IndicatorTagProcessor;
import com.sankuai.waimai.mach.component.scroller.ScrollerTagProcessor;
import com.sankuai.waimai.mach.component.swiper.SwiperTagProcessor;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.xm.integration.knb.handler.AddDownloadJsHandler;
import com.sankuai.xm.integration.knb.handler.AllowBackgroundLoginJsHandler;
import com.sankuai.xm.integration.knb.handler.AudioMaxDurationJsHandler;
import com.sankuai.xm.integration.knb.handler.CancelLoginJsHandler;
import com.sankuai.xm.integration.knb.handler.CancelMessageJsHandler;
import com.sankuai.xm.integration.knb.handler.CleanSessionsJsHandler;
import com.sankuai.xm.integration.knb.handler.DeleteLocalMsgJsHandler;
import com.sankuai.xm.integration.knb.handler.DeleteSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.GetAudioAmplitudeJsHandler;
import com.sankuai.xm.integration.knb.handler.GetGroupMembersJsHandler;
import com.sankuai.xm.integration.knb.handler.GetGroupPermissionJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMessageByUUIDJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMessagesJsHandler;
import com.sankuai.xm.integration.knb.handler.GetMyUidJsHandler;
import com.sankuai.xm.integration.knb.handler.GetSessionByTagJsHandler;
import com.sankuai.xm.integration.knb.handler.GetSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.GetSessionsJsHandler;
import com.sankuai.xm.integration.knb.handler.GetUnreadCountJsHandler;
import com.sankuai.xm.integration.knb.handler.GetVCardJsHandler;
import com.sankuai.xm.integration.knb.handler.GetVCardsJsHandler;
import com.sankuai.xm.integration.knb.handler.IMInitJsHandler;
import com.sankuai.xm.integration.knb.handler.InsertLocalMsgJsHandler;
import com.sankuai.xm.integration.knb.handler.IsLoginJsHandler;
import com.sankuai.xm.integration.knb.handler.JoinSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.LeaveSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.LoginByPassportJsHandler;
import com.sankuai.xm.integration.knb.handler.LoginByUidJsHandler;
import com.sankuai.xm.integration.knb.handler.LogoffJsHandler;
import com.sankuai.xm.integration.knb.handler.OpenDXSDKEventJsHandler;
import com.sankuai.xm.integration.knb.handler.PlayVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.QueryGroupOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.QueryMsgAdditionJsHandler;
import com.sankuai.xm.integration.knb.handler.QueryPersonOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.QueryPubOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.ReadSessionJsHandler;
import com.sankuai.xm.integration.knb.handler.RegisterEventJsHandler;
import com.sankuai.xm.integration.knb.handler.ResendMessageJsHandler;
import com.sankuai.xm.integration.knb.handler.SendGroupOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SendMessageJsHandler;
import com.sankuai.xm.integration.knb.handler.SendPersonOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SendPubOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.StartRecordVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.StopPlayVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.StopRecordVoiceJsHandler;
import com.sankuai.xm.integration.knb.handler.SupportGroupOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SupportPersonOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.SupportPubOppositeJsHandler;
import com.sankuai.xm.integration.knb.handler.UnregisterEventJsHandler;
import com.sankuai.xm.integration.knb.handler.UpdateLocalMsgJsHandler;
import com.sankuai.xm.integration.knb.handler.UriToMediaPath;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@Keep
public class ServiceTable extends ServiceLoader2 {

    /**
     * Public lookup entry point. The type parameter T only binds the argument, and the result is
     * typed Set<ServiceInfo2<?>>, so the compiler does not tie the returned entries to T. Callers
     * get the entries for the exact Class they pass. For example, find(IKnbPlugin.class) reaches
     * the two-entry branch further down, while find(null) and find(String.class) both return an
     * empty set.
     */
    public static <T> Set<ServiceInfo2<?>> find(Class<T> serviceType) {
        // findServices would also end in its final emptySet branch for null, because null is equal
        // to no class literal in the chain. This guard returns the same result without running the
        // long series of comparisons.
        if (serviceType == null) {
            // Collections.emptySet returns an immutable set, so a caller that adds to the result
            // of a null lookup gets UnsupportedOperationException. Callers that want to merge
            // results must copy them into their own collection.
            return Collections.emptySet();
        } else {
            // Non-null types go through the full registry chain. This is the only call site of
            // findServices, which is private.
            return findServices(serviceType);
        }
    }

    /**
     * Builds the set for one service type. Matching uses ==, which for Class objects is identity,
     * so only the exact registered type matches. A subtype of a registered type, or the same class
     * loaded by another class loader, falls through to the empty result, and the first matching
     * branch wins. Each branch keeps one count rule: the first number passed to newServiceSet is
     * one more than the number of entries the branch produces, and j2.c gets 2 for its single
     * class.
     */
    private static <T> Set<ServiceInfo2<?>> findServices(Class<T> serviceType) {
        // This set holds the handlers registered for BaseJsHandler, a separate registry from the
        // AbsJsHandler branch further down. Keys are method names, mostly dotted with a namespace
        // prefix. The source keeps them sorted by key in character order, uppercase before
        // lowercase, which is why the MRN. group comes before the dxsdk. group.
        if (serviceType == BaseJsHandler.class) {
            // The value 102 follows the count rule: 2 seeded pairs plus 99 addService calls make
            // 101 entries, plus one. By prefix the entries are 13 MRN., 50 dxsdk., 2 ffp., 2
            // location., 7 overseasAccount., 14 sailor. and 6 yoda., plus 7 keys that stand alone
            // or alone in their prefix. Adding or removing a handler here without moving 102
            // breaks the rule the other branches keep.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(102, CallNativeModuleJsHandler.class, "MRN.callNativeModules", PageCloseJsHandler.class, "MRN.closePage");
            // These lines complete the MRN. group, which has 13 entries including the two seeded
            // keys, still in key order. A new MRN. handler belongs between the existing keys that
            // bracket its name.
            ServiceInfo2.addService(serviceInfoSet, SNTPTimeJsHandler.class, "MRN.currentSNTPTimeInterval");
            ServiceInfo2.addService(serviceInfoSet, ABTestStrategyJsHandler.class, "MRN.getABStrategy");
            ServiceInfo2.addService(serviceInfoSet, MRNInfoJsHandler.class, "MRN.getBundleInfo");
            ServiceInfo2.addService(serviceInfoSet, ListContainersHandler.class, "MRN.listContainers");
            ServiceInfo2.addService(serviceInfoSet, StatisticsJsHandler.class, "MRN.lxTrack");
            ServiceInfo2.addService(serviceInfoSet, MapiRequestJsHandler.class, "MRN.mapi");
            ServiceInfo2.addService(serviceInfoSet, OpenUrlWithResultCustomHandler.class, "MRN.openPage");
            ServiceInfo2.addService(serviceInfoSet, MRNDeepPreLoadJsHandler.class, "MRN.preLoadByPageURL");
            ServiceInfo2.addService(serviceInfoSet, RegisterHornJsHandler.class, "MRN.registerHorn");
            ServiceInfo2.addService(serviceInfoSet, RequestJSHandler.class, "MRN.request");
            ServiceInfo2.addService(serviceInfoSet, SwitchPageJsHandler.class, "MRN.switchPage");
            // The 50 dxsdk. entries start here and run to dxsdk.uriToMediaPath. A lookup by name
            // must use the key, not the class name. For example, JoinSessionJsHandler is filed as
            // dxsdk.enterSession and LogoffJsHandler as dxsdk.logout.
            ServiceInfo2.addService(serviceInfoSet, AddDownloadJsHandler.class, "dxsdk.addDownload");
            ServiceInfo2.addService(serviceInfoSet, CancelMessageJsHandler.class, "dxsdk.cancelMessage");
            ServiceInfo2.addService(serviceInfoSet, CleanSessionsJsHandler.class, "dxsdk.cleanSessions");
            ServiceInfo2.addService(serviceInfoSet, DeleteLocalMsgJsHandler.class, "dxsdk.deleteLocalMessage");
            ServiceInfo2.addService(serviceInfoSet, DeleteSessionJsHandler.class, "dxsdk.deleteSession");
            ServiceInfo2.addService(serviceInfoSet, JoinSessionJsHandler.class, "dxsdk.enterSession");
            ServiceInfo2.addService(serviceInfoSet, GetGroupMembersJsHandler.class, "dxsdk.getGroupMembers");
            ServiceInfo2.addService(serviceInfoSet, GetGroupPermissionJsHandler.class, "dxsdk.getGroupPermission");
            ServiceInfo2.addService(serviceInfoSet, GetMessageByUUIDJsHandler.class, "dxsdk.getMessageByUUID");
            ServiceInfo2.addService(serviceInfoSet, GetMessagesJsHandler.class, "dxsdk.getMessages");
            ServiceInfo2.addService(serviceInfoSet, GetMyUidJsHandler.class, "dxsdk.getMyDXUid");
            ServiceInfo2.addService(serviceInfoSet, GetSessionJsHandler.class, "dxsdk.getSession");
            ServiceInfo2.addService(serviceInfoSet, GetSessionsJsHandler.class, "dxsdk.getSessionList");
            ServiceInfo2.addService(serviceInfoSet, GetUnreadCountJsHandler.class, "dxsdk.getSessionListUnreadCount");
            ServiceInfo2.addService(serviceInfoSet, GetSessionByTagJsHandler.class, "dxsdk.getSpecialTags");
            ServiceInfo2.addService(serviceInfoSet, GetVCardJsHandler.class, "dxsdk.getVcard");
            ServiceInfo2.addService(serviceInfoSet, GetVCardsJsHandler.class, "dxsdk.getVcards");
            ServiceInfo2.addService(serviceInfoSet, IMInitJsHandler.class, "dxsdk.init");
            ServiceInfo2.addService(serviceInfoSet, InsertLocalMsgJsHandler.class, "dxsdk.insertLocalMessage");
            ServiceInfo2.addService(serviceInfoSet, IsLoginJsHandler.class, "dxsdk.isDXSDKLogin");
            ServiceInfo2.addService(serviceInfoSet, SupportGroupOppositeJsHandler.class, "dxsdk.isSupportGroupOpposite");
            ServiceInfo2.addService(serviceInfoSet, SupportPersonOppositeJsHandler.class, "dxsdk.isSupportPersonOpposite");
            ServiceInfo2.addService(serviceInfoSet, SupportPubOppositeJsHandler.class, "dxsdk.isSupportPubOpposite");
            ServiceInfo2.addService(serviceInfoSet, LeaveSessionJsHandler.class, "dxsdk.leaveSession");
            ServiceInfo2.addService(serviceInfoSet, CancelLoginJsHandler.class, "dxsdk.loginCancel");
            ServiceInfo2.addService(serviceInfoSet, LoginByPassportJsHandler.class, "dxsdk.loginPassport");
            ServiceInfo2.addService(serviceInfoSet, LoginByUidJsHandler.class, "dxsdk.loginUid");
            ServiceInfo2.addService(serviceInfoSet, LogoffJsHandler.class, "dxsdk.logout");
            ServiceInfo2.addService(serviceInfoSet, OpenDXSDKEventJsHandler.class, "dxsdk.openDXSDKEvent");
            ServiceInfo2.addService(serviceInfoSet, PlayVoiceJsHandler.class, "dxsdk.playVoice");
            ServiceInfo2.addService(serviceInfoSet, QueryGroupOppositeJsHandler.class, "dxsdk.queryGroupOpposite");
            ServiceInfo2.addService(serviceInfoSet, QueryMsgAdditionJsHandler.class, "dxsdk.queryMsgAddition");
            ServiceInfo2.addService(serviceInfoSet, QueryPersonOppositeJsHandler.class, "dxsdk.queryPersonOpposite");
            ServiceInfo2.addService(serviceInfoSet, QueryPubOppositeJsHandler.class, "dxsdk.queryPubOpposite");
            ServiceInfo2.addService(serviceInfoSet, ReadSessionJsHandler.class, "dxsdk.readSession");
            // Here the key differs from the class name again. GetAudioAmplitudeJsHandler answers
            // dxsdk.recordAmplitude, and on the next line AudioMaxDurationJsHandler answers
            // dxsdk.recordDuration.
            ServiceInfo2.addService(serviceInfoSet, GetAudioAmplitudeJsHandler.class, "dxsdk.recordAmplitude");
            ServiceInfo2.addService(serviceInfoSet, AudioMaxDurationJsHandler.class, "dxsdk.recordDuration");
            ServiceInfo2.addService(serviceInfoSet, RegisterEventJsHandler.class, "dxsdk.registerDXSDKEvent");
            ServiceInfo2.addService(serviceInfoSet, ResendMessageJsHandler.class, "dxsdk.resendMessage");
            ServiceInfo2.addService(serviceInfoSet, SendGroupOppositeJsHandler.class, "dxsdk.sendGroupOpposite");
            ServiceInfo2.addService(serviceInfoSet, SendMessageJsHandler.class, "dxsdk.sendMessage");
            ServiceInfo2.addService(serviceInfoSet, SendPersonOppositeJsHandler.class, "dxsdk.sendPersonOpposite");
            ServiceInfo2.addService(serviceInfoSet, SendPubOppositeJsHandler.class, "dxsdk.sendPubOpposite");
            ServiceInfo2.addService(serviceInfoSet, AllowBackgroundLoginJsHandler.class, "dxsdk.setAllowBackgroundLogin");
            ServiceInfo2.addService(serviceInfoSet, StartRecordVoiceJsHandler.class, "dxsdk.startAudioRecord");
            ServiceInfo2.addService(serviceInfoSet, StopRecordVoiceJsHandler.class, "dxsdk.stopAudioRecord");
            ServiceInfo2.addService(serviceInfoSet, StopPlayVoiceJsHandler.class, "dxsdk.stopPlayVoice");
            ServiceInfo2.addService(serviceInfoSet, UnregisterEventJsHandler.class, "dxsdk.unregisterDXSDKEvent");
            ServiceInfo2.addService(serviceInfoSet, UpdateLocalMsgJsHandler.class, "dxsdk.updateLocalMessage");
            // UriToMediaPath is the only class in the dxsdk. group whose name does not end in
            // JsHandler. It is registered the same way, so nothing here depends on that suffix.
            ServiceInfo2.addService(serviceInfoSet, UriToMediaPath.class, "dxsdk.uriToMediaPath");
            // This is the ffp. pair. Here ffp.record maps to FFPJsHandlerO, while the AbsJsHandler
            // branch maps the same key to FFPJsHandler. The two never clash because each service
            // type gets its own set, so a key needs to be unique only within one branch.
            ServiceInfo2.addService(serviceInfoSet, FFPCustomTags.class, "ffp.addCustomTags");
            ServiceInfo2.addService(serviceInfoSet, FFPJsHandlerO.class, "ffp.record");
            // These two keys have no namespace prefix. Under the character sort they fall after
            // the ffp. keys and before the location. keys.
            ServiceInfo2.addService(serviceInfoSet, GetAccessibilityStatusJsHandler.class, "getAccessibilityStatus");
            ServiceInfo2.addService(serviceInfoSet, GetOfflineBundleJsHandler.class, "getOfflineBundle");
            // The two location fingerprint handlers, plain and gzip, are separate entries that
            // share the location. prefix and a common key stem. Only the WithGzip suffix tells
            // them apart.
            ServiceInfo2.addService(serviceInfoSet, LocationFingerprintJsHandler.class, "location.getLocationFingerprint");
            ServiceInfo2.addService(serviceInfoSet, LocationFingerprintWithGzipJsHandler.class, "location.getLocationFingerprintWithGzip");
            ServiceInfo2.addService(serviceInfoSet, LiveNetFlowInfoJsHandler.class, "mlive.liveNetFlowInfoReport");
            // Seven overseasAccount. handlers, all from the passport oversea jsbridges package,
            // run through overseasAccount.thirdShowStatus.
            ServiceInfo2.addService(serviceInfoSet, FacebookBindJSHandler.class, "overseasAccount.facebookBind");
            ServiceInfo2.addService(serviceInfoSet, GetRoutingParamsJSHandler.class, "overseasAccount.getRoutingParams");
            ServiceInfo2.addService(serviceInfoSet, GoogleBindJSHandler.class, "overseasAccount.googleBind");
            ServiceInfo2.addService(serviceInfoSet, ShowLogoutDialogJSHandler.class, "overseasAccount.showLogoutDialog");
            ServiceInfo2.addService(serviceInfoSet, StartOtpListeningJSHandler.class, "overseasAccount.startOtpListening");
            ServiceInfo2.addService(serviceInfoSet, StopOtpListeningJSHandler.class, "overseasAccount.stopOtpListening");
            ServiceInfo2.addService(serviceInfoSet, ThirdShowStatusJSHandler.class, "overseasAccount.thirdShowStatus");
            // pickCity and privacy.getHistories sit between overseasAccount. and sailor. only
            // because of key order. They come from unrelated packages.
            ServiceInfo2.addService(serviceInfoSet, PickCityJsHandler.class, "pickCity");
            ServiceInfo2.addService(serviceInfoSet, PrivacyHistoriesJsHandler.class, "privacy.getHistories");
            // Fourteen sailor. handlers start here and end at sailor.uploadFile.
            // SailorMPActDialogJsHandler is the class behind sailor.hideLoading, so finding a
            // handler by its key needs this table rather than the class name.
            ServiceInfo2.addService(serviceInfoSet, SailorOpenCameraJsHandler.class, "sailor.camera");
            ServiceInfo2.addService(serviceInfoSet, SailorCompressJsHandler.class, "sailor.compressVideo");
            ServiceInfo2.addService(serviceInfoSet, DeleteFileJsHandler.class, "sailor.deleteFile");
            ServiceInfo2.addService(serviceInfoSet, GetVideoFrameJsHandler.class, "sailor.getVideoFrame");
            ServiceInfo2.addService(serviceInfoSet, SailorMPActDialogJsHandler.class, "sailor.hideLoading");
            ServiceInfo2.addService(serviceInfoSet, SailorLoadingJsHandler.class, "sailor.loading");
            ServiceInfo2.addService(serviceInfoSet, SailorLoginJsHandler.class, "sailor.login");
            // This ScanQRCodeJsHandler is the imported class from the commons.knb.jshandler
            // package, answering sailor.scanQRCode. A second class with the same simple name is
            // registered below under the plain scanQRCode key.
            ServiceInfo2.addService(serviceInfoSet, ScanQRCodeJsHandler.class, "sailor.scanQRCode");
            ServiceInfo2.addService(serviceInfoSet, SailorShareJsHandler.class, "sailor.share");
            ServiceInfo2.addService(serviceInfoSet, SailorStartAccelerometerJsHandler.class, "sailor.startAccelerometer");
            ServiceInfo2.addService(serviceInfoSet, SailorStartGravityListeningJsHandler.class, "sailor.startGravity");
            ServiceInfo2.addService(serviceInfoSet, SailorStopAccelerometerJsHandler.class, "sailor.stopAccelerometer");
            ServiceInfo2.addService(serviceInfoSet, SailorStopGravityListeningJsHandler.class, "sailor.stopGravity");
            ServiceInfo2.addService(serviceInfoSet, SailorUploadFileJsHandler.class, "sailor.uploadFile");
            // The name is written in full because the simple name ScanQRCodeJsHandler is already
            // bound by the import of the commons.knb.jshandler class. This is the knb.jshandler
            // class of the same name, filed under the unprefixed key. Using the short name here
            // would register the imported class twice, once under each key.
            ServiceInfo2.addService(serviceInfoSet, com.sankuai.sailor.baseadapter.knb.jshandler.ScanQRCodeJsHandler.class, "scanQRCode");
            ServiceInfo2.addService(serviceInfoSet, UnregisterServiceWorkerJsHandler.class, "unregisterServiceWorker");
            // Six yoda. handlers end the branch, since y sorts last among the lowercase prefixes.
            ServiceInfo2.addService(serviceInfoSet, GetSensorDataJsHandler.class, "yoda.getSensorData");
            ServiceInfo2.addService(serviceInfoSet, StartPickSensorDataJsHandler.class, "yoda.startPickSensorData");
            ServiceInfo2.addService(serviceInfoSet, StopPickSensorDataJsHandler.class, "yoda.stopPickSensorData");
            ServiceInfo2.addService(serviceInfoSet, UseMobileNetRequestJsHandler.class, "yoda.useMobileNetRequest");
            ServiceInfo2.addService(serviceInfoSet, YodaInfoJsHandler.class, "yoda.yodaInfo");
            ServiceInfo2.addService(serviceInfoSet, YodaVerifyJSHandler.class, "yoda.yodaVerify");
            // With the branch unchanged, the returned set holds 101 entries.
            return serviceInfoSet;
        } else if (serviceType == CIPSBusinessCleaner.class) {
            // Single-implementation types use j2.c with the arguments in key, count, class order,
            // the reverse of the class-then-key pairs passed to newServiceSet. The count is 2 for
            // one class, the same one-over-entries rule the larger branches keep. This branch
            // files LoganCIPSBusinessCleaner under logan for CIPSBusinessCleaner.
            return j2.c("logan", 2, LoganCIPSBusinessCleaner.class);
        } else if (serviceType == FFPRenderEndListener.class) {
            // The FFPRenderEndListener and FFPStartListener branches each register one publisher
            // from the weaver msi package, an end publisher here and a start publisher next. Each
            // key is the class's own simple name.
            return j2.c("MSIEndPublisher", 2, MSIEndPublisher.class);
        } else if (serviceType == FFPStartListener.class) {
            return j2.c("MSIStartPublisher", 2, MSIStartPublisher.class);
        } else if (serviceType == IFFPTopPage.class) {
            // The key ffp is used here and again under MetricsFFPProvider with MetricsFFPImpl. As
            // with ffp.record, reusing a key across service types is harmless because each type
            // gets its own set.
            return j2.c("ffp", 2, FFPTopPageImpl.class);
        } else if (serviceType == IPageMetricsProvider.class) {
            return j2.c("ffp_knb_page_metrics_provider", 2, KNBPageMetricsProvider.class);
        } else if (serviceType == IMtPrefetcher.class) {
            // SailorPreFetcher is the only prefetcher registered for IMtPrefetcher. Its key,
            // mtDataPrefetcher, is unrelated to its class name.
            return j2.c("mtDataPrefetcher", 2, SailorPreFetcher.class);
        } else if (serviceType == IConfigInit.class) {
            // The two httpdns interfaces, the config initialiser here and the DNS listener next,
            // each get one implementation from the httpdns business package. Each key is the
            // interface name without its leading I.
            return j2.c("ConfigInit", 2, ConfigInitImpl.class);
        } else if (serviceType == IDnsListener.class) {
            return j2.c("DnsListener", 2, DefaultDnsListener.class);
        } else if (serviceType == IKnbPlugin.class) {
            // Two-entry sets are built by newServiceSet alone and returned without any addService
            // call, so 3 is the two entries plus one. The two KNB plugins are keyed
            // sailorI18nPlugin001 and sailorLoadingPlugin001, and those keys must be matched
            // exactly as written.
            return ServiceSetHelper.newServiceSet(3, SailorI18nPlugin.class, "sailorI18nPlugin001", SailorLoadingPlugin.class, "sailorLoadingPlugin001");
        } else if (serviceType == IKnbInitialization.class) {
            // IKnbInitialization has exactly one implementation, SailorKnbInitialization from the
            // sailor knb adapter package.
            return j2.c("knbInitialization", 2, SailorKnbInitialization.class);
        } else if (serviceType == IMRNConfigProvider.class) {
            // This branch registers two MRN config providers, keyed aidata and rnstastics. Both
            // keys must be copied exactly as written wherever they are looked up.
            return ServiceSetHelper.newServiceSet(3, RNAIDataConfigProvider.class, "aidata", RNStasticsConfigProvider.class, "rnstastics");
        } else if (serviceType == ReccePlugin.class) {
            // The value 9 is eight entries plus one: two seeded here and six added below.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(9, MTRecceOfflinePlugin.class, "MTRecceOfflinePlugin", MTReccePlugin.class, "MTReccePlugin");
            ServiceInfo2.addService(serviceInfoSet, ReccePayPlugin.class, "PayPlugin");
            ServiceInfo2.addService(serviceInfoSet, RecceBridgePlugin.class, "RecceBridgePlugin");
            // RecceCashierPlugin comes from the global pay launcher cashier package rather than
            // the recce packages. MTRecceCashierPlugin from the same package is registered under
            // NeoPlugin instead.
            ServiceInfo2.addService(serviceInfoSet, RecceCashierPlugin.class, "RecceCashierPlugin");
            ServiceInfo2.addService(serviceInfoSet, RecceLottiePlugin.class, "RecceLottiePlugin");
            ServiceInfo2.addService(serviceInfoSet, RecceSoPlugin.class, "RecceSoPlugin");
            ServiceInfo2.addService(serviceInfoSet, RecceStatisticsPlugin.class, "RecceStatisticsPlugin");
            // With no changes, the returned set holds eight Recce plugins.
            return serviceInfoSet;
        } else if (serviceType == IRegionInfoService.class) {
            // IRegionInfoService has one implementation, RegionInfoService, under
            // base_region_info. RegionInfoModule and SLRegionInfoApi, registered for other types
            // further down, are separate entries with their own keys.
            return j2.c("base_region_info", 2, RegionInfoService.class);
        } else if (serviceType == DDDConfiguration.class) {
            // DDDConfiguration is served by a class from the sailor flexbox package, keyed
            // mercury_loadConfiguration. The key matches neither the type name nor the class name.
            return j2.c("mercury_loadConfiguration", 2, FlexboxDDDLoaderHornServiceLoader.class);
        } else if (serviceType == AbsNetReportProvider.class) {
            // The key net is used for both AbsNetReportProvider and FFPProvider, with different
            // classes from the traffic report package. Each lookup sees only its own one-entry
            // set.
            return j2.c("net", 2, NetReportProviderImpl.class);
        } else if (serviceType == CIPCacheProtocol.class) {
            return j2.c("metrics_horn_cache_protocol", 2, CIPCacheProtocolImpl.class);
        } else if (serviceType == FFPProvider.class) {
            return j2.c("net", 2, FFPProviderNetImpl.class);
        } else if (serviceType == MetricsChangeRelease.class) {
            // The implementations of MetricsChangeRelease and CIPCacheProtocol live in a different
            // package from their types. Only the import block, not the package, shows which class
            // is meant.
            return j2.c("metrics_change_release", 2, MetricsChangeReleaseImpl.class);
        } else if (serviceType == MetricsFFPProvider.class) {
            return j2.c("ffp", 2, MetricsFFPImpl.class);
        } else if (serviceType == PowerDimensionProvider.class) {
            // PowerDimensionProvider is filled by MsiBridgeProvider from the battery core package,
            // keyed with that class's own name.
            return j2.c("MsiBridgeProvider", 2, MsiBridgeProvider.class);
        } else if (serviceType == ResourceWatermark.class) {
            return j2.c("resource_watermark", 2, ResourceWatermarkImpl.class);
        } else if (serviceType == IMSCNavigationReporter.class) {
            // MSCRouteListener is registered twice in this one set, under two different keys, so
            // the set has two entries of the same class and the leading 3 still follows the
            // entries-plus-one rule. The same class is also the only IMSCNavigationReporterV2
            // entry in the next branch, under a key that adds _v2.
            return ServiceSetHelper.newServiceSet(3, MSCRouteListener.class, "MSCRouteListener", MSCRouteListener.class, "msc_navigation_start_time_reporter");
        } else if (serviceType == IMSCNavigationReporterV2.class) {
            return j2.c("msc_navigation_start_time_reporter_v2", 2, MSCRouteListener.class);
        } else if (serviceType == IMSCPageRouteListener.class) {
            // MSCPageRouteManager comes from the metrics lifecycle package and is the only page
            // route listener registered.
            return j2.c("msc_page_route_listener", 2, MSCPageRouteManager.class);
        } else if (serviceType == MSCPageListener.class) {
            // Both feedback block listeners are nested classes of PageEventListener, one per
            // branch: the lifecycle listener here and the back-pressed listener next. The match is
            // on the nested Class objects, not on PageEventListener itself.
            return j2.c("feedback_block_page_listener", 2, PageEventListener.MSCPageLifeCycleListener.class);
        } else if (serviceType == MSCPageOnBackPressedListener.class) {
            return j2.c("feedback_block_page_back_listener", 2, PageEventListener.MSCPageBackPressedListener.class);
        } else if (serviceType == IMsiApi.class) {
            // This is the MSI API registry and the largest branch: 112 is 111 entries plus one,
            // from 2 seeded pairs and 109 addService calls. The keys follow no single pattern:
            // some are interface names such as IShare, some add an Interface suffix, some are
            // lowercase feature names such as storage, and some carry ksi_ or msi_ prefixes. They
            // are still kept in character sort order.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(112, AsyncApiWrapper.class, "AsyncApiWrapper", CipherApi.class, "CipherApi");
            ServiceInfo2.addService(serviceInfoSet, CreateBarcodeApi.class, "CreateBarcodeApi");
            // FileHash is keyed FileHashMsiDefault and FileApi is keyed FileSystemManager. These
            // are two of several entries in this set whose key cannot be derived from the class
            // name.
            ServiceInfo2.addService(serviceInfoSet, FileHash.class, "FileHashMsiDefault");
            ServiceInfo2.addService(serviceInfoSet, FileApi.class, "FileSystemManager");
            ServiceInfo2.addService(serviceInfoSet, IClearAppAllStorage.class, "IClearAppAllStorage");
            ServiceInfo2.addService(serviceInfoSet, IGetDiskInfo.class, "IGetDiskInfo");
            ServiceInfo2.addService(serviceInfoSet, IJumpToLauncher.class, "IJumpToLauncher");
            ServiceInfo2.addService(serviceInfoSet, IMSIFingerprint.class, "IMSIFingerprintInterface");
            ServiceInfo2.addService(serviceInfoSet, IModalApi.class, "IMSIModal");
            ServiceInfo2.addService(serviceInfoSet, IMsiABTest.class, "IMsiABTestInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiAddressInfo.class, "IMsiAddressInfoInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiCheckHost.class, "IMsiCheckHostInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiChooseAddress.class, "IMsiChooseAddressInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiChooseInvoiceTitle.class, "IMsiChooseInvoiceTitleInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiGetCityInfo.class, "IMsiGetCityInfoInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiGetCityInfoSync.class, "IMsiGetCityInfoSyncInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiGetSelectedCityInfo.class, "IMsiGetSelectedCityInfoInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiGetWXAuthInfo.class, "IMsiGetWXAuthInfoInterface");
            // IJumpToLink is keyed IMsiJumptolinkInterface, which sorts among the IMsi keys.
            // RouterApi, further down, takes the lowercase jumptolink key, so both routing entries
            // are present under different keys.
            ServiceInfo2.addService(serviceInfoSet, IJumpToLink.class, "IMsiJumptolinkInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiLocationApi.class, "IMsiLocationApiInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiMtLogin.class, "IMsiMtLoginInterface");
            // IOpenLinkApi goes under IMsiOpenLinkApi, while OpenLinkApi is filed as schema later
            // in the branch. Both are imported from the msi api schema package.
            ServiceInfo2.addService(serviceInfoSet, IOpenLinkApi.class, "IMsiOpenLinkApi");
            ServiceInfo2.addService(serviceInfoSet, IMsiOpenLocation.class, "IMsiOpenLocationInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiOpenPOILocation.class, "IMsiOpenPOILocationInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiPaymentCommissionInterface.class, "IMsiPaymentCommissionInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiRequestPaymentInterface.class, "IMsiRequestPaymentInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiScanCode.class, "IMsiScanCode");
            ServiceInfo2.addService(serviceInfoSet, IMsiScanImage.class, "IMsiScanImage");
            ServiceInfo2.addService(serviceInfoSet, IMsiStartLocationUpdate.class, "IMsiStartLocationUpdateInterface");
            ServiceInfo2.addService(serviceInfoSet, IMsiUpdateHost.class, "IMsiUpdateHostInterface");
            // IRecordApi and RecordApi are separate entries, keyed IRecordApi and Record. Both are
            // imported from the same record package.
            ServiceInfo2.addService(serviceInfoSet, IRecordApi.class, "IRecordApi");
            ServiceInfo2.addService(serviceInfoSet, IShare.class, "IShare");
            ServiceInfo2.addService(serviceInfoSet, PreloadBizApi.class, "MsiPreloadBizApi");
            ServiceInfo2.addService(serviceInfoSet, MsiFeConfigApi.class, "MsiPrivateApi");
            ServiceInfo2.addService(serviceInfoSet, PageResultApi.class, "PageResult");
            ServiceInfo2.addService(serviceInfoSet, PathConvertApi.class, "PathConvertApi");
            ServiceInfo2.addService(serviceInfoSet, RecordApi.class, "Record");
            ServiceInfo2.addService(serviceInfoSet, StorageOverrideApi.class, "StorageOverrideApi");
            // SyncApiWrapper goes with the seeded AsyncApiWrapper, and both come from the knb
            // bridge registry package. They sit at opposite ends of the capitalised keys only
            // because of sort order.
            ServiceInfo2.addService(serviceInfoSet, SyncApiWrapper.class, "SyncApiWrapper");
            ServiceInfo2.addService(serviceInfoSet, WebFMsi.class, "WebFMsi");
            // Lowercase keys begin here. Every key above is capitalised, which matches the
            // character order the branch keeps.
            ServiceInfo2.addService(serviceInfoSet, AccelerometerApi.class, "accelerometer");
            ServiceInfo2.addService(serviceInfoSet, AccessibilityApi.class, "accessibility");
            ServiceInfo2.addService(serviceInfoSet, AddPhoneContactApi.class, "addPhoneContact");
            ServiceInfo2.addService(serviceInfoSet, ShortcutApi.class, "addPinShortcutApi");
            ServiceInfo2.addService(serviceInfoSet, AggPikeApi.class, "aggPike_msi");
            ServiceInfo2.addService(serviceInfoSet, AlitaApi.class, "alita");
            ServiceInfo2.addService(serviceInfoSet, AudioApi.class, "audio");
            ServiceInfo2.addService(serviceInfoSet, AudioDeviceChangeApi.class, "audioDevice");
            ServiceInfo2.addService(serviceInfoSet, BatteryOptimizationsApi.class, "batterOptimizations");
            ServiceInfo2.addService(serviceInfoSet, GetBatteryInfoApi.class, "batteryinfo");
            ServiceInfo2.addService(serviceInfoSet, CalendarApi.class, "calendar");
            ServiceInfo2.addService(serviceInfoSet, CanIUseApi.class, "canIUse");
            ServiceInfo2.addService(serviceInfoSet, CaptureScreenApi.class, "captureScreen");
            ServiceInfo2.addService(serviceInfoSet, ChooseContactApi.class, "chooseContact");
            ServiceInfo2.addService(serviceInfoSet, CompassApi.class, "compass");
            // MsiCanvasViewApi is the API entry keyed component_canvas. MsiNativeCanvas, from the
            // same canvas package, is registered under IMsiComponent as MSICanvas.
            ServiceInfo2.addService(serviceInfoSet, MsiCanvasViewApi.class, "component_canvas");
            ServiceInfo2.addService(serviceInfoSet, DeviceMotionApi.class, "devicemotion");
            ServiceInfo2.addService(serviceInfoSet, FFPAddCustomDetailsAPI.class, "ffpAddCustomDetails");
            // MSIBridge is filed under fspRecord, next to ffpAddCustomDetails from the same weaver
            // msi package.
            ServiceInfo2.addService(serviceInfoSet, MSIBridge.class, "fspRecord");
            ServiceInfo2.addService(serviceInfoSet, GlobalPikeApi.class, "globalPike_msi");
            // GPOpenPageApi sits among the MSI APIs under gp_open_page_api. It is separate from
            // the seven gp_..._service_impl single-entry branches further down.
            ServiceInfo2.addService(serviceInfoSet, GPOpenPageApi.class, "gp_open_page_api");
            ServiceInfo2.addService(serviceInfoSet, GyroscopeApi.class, "gyroscope");
            ServiceInfo2.addService(serviceInfoSet, HeadsetApi.class, "headSet");
            ServiceInfo2.addService(serviceInfoSet, IsAppsInstalledApi.class, "isAppsInstalled");
            ServiceInfo2.addService(serviceInfoSet, RouterApi.class, "jumptolink");
            ServiceInfo2.addService(serviceInfoSet, PreloadKNBBundleApi.class, "knb_msi_preloadKNBBundle");
            ServiceInfo2.addService(serviceInfoSet, PrerenderApi.class, "knb_msi_prerender");
            // Eight ksi_GlobalPay keys follow, then ksi_PayService, so nine ksi_ entries live in
            // this MSI set. None of these nine keys appears in the IKsiApi branch, so moving one
            // there would change which lookup finds it.
            ServiceInfo2.addService(serviceInfoSet, GetHornConfigSync.class, "ksi_GlobalPayGetHornConfigSync");
            ServiceInfo2.addService(serviceInfoSet, GuideUserSelectPayMethod.class, "ksi_GlobalPayGuideUserSelectPayMethod");
            ServiceInfo2.addService(serviceInfoSet, LivenessDetection.class, "ksi_GlobalPayLivenessDetection");
            ServiceInfo2.addService(serviceInfoSet, ReportInfo.class, "ksi_GlobalPayReportInfo");
            ServiceInfo2.addService(serviceInfoSet, StartCashier.class, "ksi_GlobalPayStartCashier");
            ServiceInfo2.addService(serviceInfoSet, SubmitPay.class, "ksi_GlobalPaySubmitPay");
            ServiceInfo2.addService(serviceInfoSet, UpdatePayMethod.class, "ksi_GlobalPayUpdatePayMethod");
            ServiceInfo2.addService(serviceInfoSet, UpdatePreDecision.class, "ksi_GlobalPayUpdatePreDecision");
            ServiceInfo2.addService(serviceInfoSet, PayServiceApi.class, "ksi_PayService");
            // FontApi is keyed loadFontFace and KeyboardApi msi-keyboard. Keys here mix hyphens,
            // underscores and camel case, so they must be matched character for character;
            // msi-keyboard sorts before msiSendSMS because a hyphen sorts before any letter.
            ServiceInfo2.addService(serviceInfoSet, FontApi.class, "loadFontFace");
            ServiceInfo2.addService(serviceInfoSet, KeyboardApi.class, "msi-keyboard");
            ServiceInfo2.addService(serviceInfoSet, SendSMSApi.class, "msiSendSMS");
            ServiceInfo2.addService(serviceInfoSet, AppStatusApi.class, "msi_AppStatusApi");
            ServiceInfo2.addService(serviceInfoSet, IChooseLocation.class, "msi_IChooseLocation");
            ServiceInfo2.addService(serviceInfoSet, IGetCityById.class, "msi_IGetCityById");
            ServiceInfo2.addService(serviceInfoSet, IGetCityByIdSync.class, "msi_IGetCityByIdSync");
            ServiceInfo2.addService(serviceInfoSet, IPickCity.class, "msi_IPickCity");
            // InputApi and TextAreaApi are the API entries. The Input and TextArea classes from
            // the same packages are registered under IMsiComponent as MSIInput and MSITextArea.
            ServiceInfo2.addService(serviceInfoSet, InputApi.class, "msi_component_input");
            ServiceInfo2.addService(serviceInfoSet, TextAreaApi.class, "msi_component_textArea");
            ServiceInfo2.addService(serviceInfoSet, ICropImage.class, "msi_cropImage");
            ServiceInfo2.addService(serviceInfoSet, IGetCurrentAccountTypeApi.class, "msi_interface_account_get_current_account_type");
            ServiceInfo2.addService(serviceInfoSet, IToastApi.class, "msi_interface_common_toast_api");
            ServiceInfo2.addService(serviceInfoSet, IGetSwimlaneApi.class, "msi_interface_swimlane_get_swimlane");
            ServiceInfo2.addService(serviceInfoSet, PickerApi.class, "msi_picker");
            ServiceInfo2.addService(serviceInfoSet, ProcessApi.class, "msi_process");
            ServiceInfo2.addService(serviceInfoSet, PublishSubApi.class, "msi_publish_sub_event");
            ServiceInfo2.addService(serviceInfoSet, OpenWxMiniProgram.class, "openwxminiprogram");
            ServiceInfo2.addService(serviceInfoSet, PikeApi.class, "pike_msi");
            ServiceInfo2.addService(serviceInfoSet, PipApi.class, "pipApi");
            ServiceInfo2.addService(serviceInfoSet, RaptorLinker.class, "raptor_api");
            ServiceInfo2.addService(serviceInfoSet, RcfMeterMsi.class, "rcfMeterMsi");
            // reportMsi has a counterpart, reportKsi, as the last entry of the IKsiApi branch.
            // They are different classes in different packages.
            ServiceInfo2.addService(serviceInfoSet, ReportMSIMetricsApi.class, "reportMsi");
            ServiceInfo2.addService(serviceInfoSet, OpenLinkApi.class, "schema");
            ServiceInfo2.addService(serviceInfoSet, ScreenApi.class, "screen");
            ServiceInfo2.addService(serviceInfoSet, SharedStorageApi.class, "sharedStorage");
            ServiceInfo2.addService(serviceInfoSet, SoundApi.class, "sound");
            // speedMeterMsi here and rcfMeterMsi above both come from the same msi package of this
            // app. They are far apart only because of key order.
            ServiceInfo2.addService(serviceInfoSet, SpeedMeterMsi.class, "speedMeterMsi");
            ServiceInfo2.addService(serviceInfoSet, StorageApi.class, "storage");
            ServiceInfo2.addService(serviceInfoSet, SystemInfoApi.class, "systemInfo");
            ServiceInfo2.addService(serviceInfoSet, TimeApi.class, "time");
            ServiceInfo2.addService(serviceInfoSet, VibrateApi.class, "vibrate");
            ServiceInfo2.addService(serviceInfoSet, WifiApi.class, "wifi");
            // IUnbindWxAccount under wxAccount is the last key in sort order and brings the set to
            // 111 entries.
            ServiceInfo2.addService(serviceInfoSet, IUnbindWxAccount.class, "wxAccount");
            return serviceInfoSet;
        } else if (serviceType == IMsiComponent.class) {
            // The value 4 is three components plus one. These are the component classes whose API
            // entries appear in the IMsiApi set under component_canvas, msi_component_input and
            // msi_component_textArea.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(4, MsiNativeCanvas.class, "MSICanvas", Input.class, "MSIInput");
            ServiceInfo2.addService(serviceInfoSet, TextArea.class, "MSITextArea");
            return serviceInfoSet;
        } else if (serviceType == MsiModuleInit.class) {
            // KSIAsyncInitModule is the only MsiModuleInit. Its nested KsiProviderImpl is the
            // KsiProvider implementation registered further down, so both lookups lead into the
            // same outer class.
            return j2.c("ksi_module_init", 2, KSIAsyncInitModule.class);
        } else if (serviceType == ApiModule.class) {
            // The value 5 is four event modules plus one. The keys mix the capitalised
            // OnAppStatusChangeEvent with lowercase on... keys, and onWindowChanged is shorter
            // than its class name OnWindowInfoChangedEvent.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(5, OnAppStatusChangeEvent.class, "OnAppStatusChangeEvent", OnAudioVolumeStatusChangeEvent.class, "onAudioVolumeStatusChangeEvent");
            ServiceInfo2.addService(serviceInfoSet, OnScreenCaptureEvent.class, "onScreenCapture");
            ServiceInfo2.addService(serviceInfoSet, OnWindowInfoChangedEvent.class, "onWindowChanged");
            return serviceInfoSet;
        } else if (serviceType == IApiProtocolProvider.class) {
            // This branch registers two protocol providers, keyed ksi and msi: KsiProtocolProvider
            // from the ksi runtime and DefaultProtocolProvider from the msi protocol package.
            return ServiceSetHelper.newServiceSet(3, KsiProtocolProvider.class, "ksi", DefaultProtocolProvider.class, "msi");
        } else if (serviceType == IOAuthProvider.class) {
            // The three passport provider types each get their own branch and key. The OAuth
            // provider uses the long key key_service_loader_passport_oauth_provider, and the next
            // two use dotted passport. keys.
            return j2.c("key_service_loader_passport_oauth_provider", 2, OAuthProviderImpl.class);
        } else if (serviceType == IMTInterceptorProvider.class) {
            return j2.c("passport.mt.interceptor", 2, InterceptorProviderImpl.class);
        } else if (serviceType == IPassportOperationProvider.class) {
            return j2.c("passport.operation.provider", 2, PassportOperationProviderImpl.class);
        } else if (serviceType == PouchManager.IExtension.class) {
            // PouchManager.IExtension is a nested type, and the test compares against that nested
            // Class object, so asking for PouchManager.class would not match this branch.
            return j2.c("MTF_manager_key", 2, PouchMTFManager.class);
        } else if (serviceType == AbsPouchBasePlugin.class) {
            // The value 5 is four pouch plugins plus one. Three come from the pouch core common
            // plugin package and SailorHomePageReportByMTF from the sailor ad homepage package;
            // all are keyed with the clcad- prefix.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(5, PouchContainerLifeCyclePlugin.class, "clcad-container-life-cycle", PouchCommonReportPlugin.class, "clcad-pouch-common-report");
            ServiceInfo2.addService(serviceInfoSet, PouchEffectEventPlugin.class, "clcad-pouch-effect-event");
            ServiceInfo2.addService(serviceInfoSet, SailorHomePageReportByMTF.class, "clcad-sailor-homepage-report");
            return serviceInfoSet;
        } else if (serviceType == PouchAdView.class) {
            // MTFPouchContainer, from the pouch flexbox view package, is the only PouchAdView
            // entry.
            return j2.c("clcad_mtf_pouch_container", 2, MTFPouchContainer.class);
        } else if (serviceType == IGlobalPayModule.class) {
            // This branch registers two global pay modules, bank OCR and pay method, with keys
            // under the global-pay-module- prefix.
            return ServiceSetHelper.newServiceSet(3, GlobalPayBankOcrModule.class, "global-pay-module-bank-ocr", GlobalPayPayMethodModule.class, "global-pay-module-pay-method");
        } else if (serviceType == NeoBridge.class) {
            // The value 14 is 13 bridge commands plus one. Most keys are short command names.
            // doc_prefetch_nsf differs from the doc_prefetch key used by the config, helper and
            // plugin branches, and PayComponentBridgeCommand comes from the preorder launcher
            // package rather than the neo command package.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(14, DecryptBridgeCommand.class, "decrypt", DocPrefetchBridge.class, "doc_prefetch_nsf");
            ServiceInfo2.addService(serviceInfoSet, EncryptBridgeCommand.class, "encrypt");
            ServiceInfo2.addService(serviceInfoSet, LoadingBridgeCommand.class, "loading");
            ServiceInfo2.addService(serviceInfoSet, LxBridgeCommand.class, "lx");
            ServiceInfo2.addService(serviceInfoSet, NetworkBridgeCommand.class, "network");
            // The names nsf, loading and ui also appear as keys in the BasePluginConfig and
            // NeoPlugin branches. Those sets are separate, so the shared names create no link
            // within this method.
            ServiceInfo2.addService(serviceInfoSet, NSFBridgeCommand.class, "nsf");
            ServiceInfo2.addService(serviceInfoSet, OpenHiddenWebViewBridgeCommand.class, "openHiddenWebView");
            ServiceInfo2.addService(serviceInfoSet, OpenPageBridgeCommand.class, "openPage");
            ServiceInfo2.addService(serviceInfoSet, PayComponentBridgeCommand.class, "pay_component_bridge");
            ServiceInfo2.addService(serviceInfoSet, RaptorBridgeCommand.class, "raptor");
            ServiceInfo2.addService(serviceInfoSet, ToastBridgeCommand.class, "toast");
            ServiceInfo2.addService(serviceInfoSet, UIBridgeCommand.class, "ui");
            return serviceInfoSet;
        } else if (serviceType == BasePluginConfig.class) {
            // The value 8 is seven configs plus one. Each of the seven config keys, benchmark,
            // doc_prefetch, exception, loading, nsf, recce and ui, is also a key in the NeoPlugin
            // branch below. NeoPlugin has six more keys with no config entry here.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(8, BenchmarkConfig.class, "benchmark", DocPrefetchConfig.class, "doc_prefetch");
            ServiceInfo2.addService(serviceInfoSet, ExceptionConfig.class, "exception");
            ServiceInfo2.addService(serviceInfoSet, LoadingConfig.class, "loading");
            ServiceInfo2.addService(serviceInfoSet, NSFConfig.class, "nsf");
            ServiceInfo2.addService(serviceInfoSet, RecceConfig.class, "recce");
            ServiceInfo2.addService(serviceInfoSet, UIConfig.class, "ui");
            return serviceInfoSet;
        } else if (serviceType == DocPrefetchHelper.class) {
            // doc_prefetch is reused as the only DocPrefetchHelper key, and recce is reused as the
            // only WebCompat key in the next branch.
            return j2.c("doc_prefetch", 2, DocPrefetchHelperImpl.class);
        } else if (serviceType == WebCompat.class) {
            return j2.c("recce", 2, RecceWebCompatImpl.class);
        } else if (serviceType == NeoPlugin.class) {
            // The value 14 is 13 plugins plus one. Seven come from the neo base plugin packages
            // and one from the neo recce package. The other five, the pay component, pre-cashier,
            // cashier, downgrade and recreate plugins, come from the global pay launcher packages.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(14, BenchmarkPlugin.class, "benchmark", DocPrefetchPlugin.class, "doc_prefetch");
            ServiceInfo2.addService(serviceInfoSet, ExceptionPlugin.class, "exception");
            ServiceInfo2.addService(serviceInfoSet, LoadingPlugin.class, "loading");
            ServiceInfo2.addService(serviceInfoSet, NSFPlugin.class, "nsf");
            ServiceInfo2.addService(serviceInfoSet, PayComponentNeoPlugin.class, "pay_component_plugin");
            // The name is written in full because the simple name ReccePlugin means the
            // recce.plugin type imported for the earlier branch. This is the neo.recce class,
            // keyed recce.
            ServiceInfo2.addService(serviceInfoSet, com.sankuai.globalpay.service.container.neo.recce.ReccePlugin.class, "recce");
            ServiceInfo2.addService(serviceInfoSet, ReccePreCashierNeoPlugin.class, "reccePreCashier");
            ServiceInfo2.addService(serviceInfoSet, MTRecceCashierPlugin.class, "recce_cashier");
            ServiceInfo2.addService(serviceInfoSet, DowngradePlugin.class, "recce_downgrade");
            ServiceInfo2.addService(serviceInfoSet, PageRecreatePlugin.class, "recreate");
            ServiceInfo2.addService(serviceInfoSet, StatisticPlugin.class, "statistic");
            ServiceInfo2.addService(serviceInfoSet, UIPlugin.class, "ui");
            return serviceInfoSet;
        } else if (serviceType == LoadingDialog.class) {
            // This branch registers two loading dialogs: the default one from the neo base view
            // package and the pulsating-dot loader from the global pay UI dialog package.
            return ServiceSetHelper.newServiceSet(3, DefaultLoadingImpl.class, "loading_default", PulsatingDotLoadingLoader.class, "loading_pulsating_dot");
        } else if (serviceType == IRecceEventHandler.class) {
            // OcrResultEventHandler handles IRecceEventHandler under BANK_CARD_OCR, the only
            // all-capitals key in the table.
            return j2.c("BANK_CARD_OCR", 2, OcrResultEventHandler.class);
        } else if (serviceType == FinanceJsHandler.class) {
            // The value 15 is 14 handlers plus one: the two globalpay. keys seeded here and the
            // twelve icpay. keys added below. The handler classes come from the international
            // cashier bridge package, although the service type FinanceJsHandler is from the
            // global pay webview package.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(15, ClosePageWithKeys.class, "globalpay.closePageWithKeys", PayLoadingJsHandler.class, "globalpay.loading");
            ServiceInfo2.addService(serviceInfoSet, CallThirdPayJsHandler.class, "icpay.callThirdPay");
            ServiceInfo2.addService(serviceInfoSet, CanIUseJsHandler.class, "icpay.caniuse");
            ServiceInfo2.addService(serviceInfoSet, CashierDowngradeJsHandler.class, "icpay.cashierDowngrade");
            ServiceInfo2.addService(serviceInfoSet, GetNativeParamsJsHandler.class, "icpay.getNativeParams");
            ServiceInfo2.addService(serviceInfoSet, GetThemeJsHandler.class, "icpay.getTheme");
            ServiceInfo2.addService(serviceInfoSet, HybridPayResultJsHandler.class, "icpay.hybridPayResult");
            ServiceInfo2.addService(serviceInfoSet, LanguageTextJsHandler.class, "icpay.i18nText");
            ServiceInfo2.addService(serviceInfoSet, OpenPageWebViewJsHandler.class, "icpay.openPageWebView");
            ServiceInfo2.addService(serviceInfoSet, SetPasteboardJsHandler.class, "icpay.setPasteboard");
            // WebThreeDSJsHandler is keyed icpay.web3DS2, and order follows the key. That is why
            // it comes before icpay.webEventReport: the digit 3 sorts before the letter E.
            ServiceInfo2.addService(serviceInfoSet, WebThreeDSJsHandler.class, "icpay.web3DS2");
            ServiceInfo2.addService(serviceInfoSet, WebEventReportJsHandler.class, "icpay.webEventReport");
            ServiceInfo2.addService(serviceInfoSet, WebShowJsHandler.class, "icpay.webShow");
            return serviceInfoSet;
        } else if (serviceType == IPaymentMethod.class) {
            // The value 13 is twelve payment methods plus one. All keys are lowercase, and two
            // classes from one channel package are split by the _redirect and _unlink suffixes, as
            // is the ticket_unlink entry.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(13, AlipayPaymentMethod.class, "alipay", AlipayHKPaymentMethod.class, "alipay_hk");
            ServiceInfo2.addService(serviceInfoSet, BenefitPayPaymentMethod.class, "benefitpay");
            ServiceInfo2.addService(serviceInfoSet, BoCPayPaymentMethod.class, "bocpay");
            ServiceInfo2.addService(serviceInfoSet, GooglePayPaymentMethod.class, "googlepay");
            ServiceInfo2.addService(serviceInfoSet, NuPayRedirectPaymentMethod.class, "nupay_redirect");
            ServiceInfo2.addService(serviceInfoSet, NuPayUnlinkPaymentMethod.class, "nupay_unlink");
            ServiceInfo2.addService(serviceInfoSet, OctopusPaymentMethod.class, "octopuspay");
            ServiceInfo2.addService(serviceInfoSet, PaymePaymentMethod.class, "paymepay");
            ServiceInfo2.addService(serviceInfoSet, PixPaymentMethod.class, "pix");
            ServiceInfo2.addService(serviceInfoSet, TicketUnlinkPaymentMethod.class, "ticket_unlink");
            ServiceInfo2.addService(serviceInfoSet, WeChatPaymentMethod.class, "wechatpay");
            return serviceInfoSet;
        } else if (serviceType == IGPActivityService.class) {
            // Seven single-entry branches for the IGP registry services start here. Each has a
            // gp_..._service_impl key and an implementation from the adapter service package. The
            // i18n text implementation spells I18N in its class name, but its key uses i18n.
            return j2.c("gp_activity_service_impl", 2, GPActivityServiceImpl.class);
        } else if (serviceType == IGPEncryptService.class) {
            return j2.c("gp_encrypt_service_impl", 2, GPEncryptServiceImpl.class);
        } else if (serviceType == IGPEnvService.class) {
            return j2.c("gp_env_service_impl", 2, GPEnvServiceImpl.class);
        } else if (serviceType == IGPI18nTextService.class) {
            return j2.c("gp_i18n_text_service_impl", 2, GPI18NTextServiceImpl.class);
        } else if (serviceType == IGPNetworkService.class) {
            return j2.c("gp_network_service_impl", 2, GPNetworkServiceImpl.class);
        } else if (serviceType == IGPThemeService.class) {
            return j2.c("gp_theme_service_impl", 2, GPThemeServiceImpl.class);
        } else if (serviceType == IGPUIService.class) {
            return j2.c("gp_ui_service_impl", 2, GPUIServiceImpl.class);
        } else if (serviceType == IPreDownload.class) {
            // There are two pre-download types. IPreDownload gets OfflinePreDownload under
            // titansx, and IPreDownloadDDD gets DDLoaderPreload under ddd.
            return j2.c("titansx", 2, OfflinePreDownload.class);
        } else if (serviceType == IPreDownloadDDD.class) {
            return j2.c("ddd", 2, DDLoaderPreload.class);
        } else if (serviceType == IBrotliService.class) {
            return j2.c("cronet_brotli_service", 2, BrotliServiceImpl.class);
        } else if (serviceType == INetFactory.class) {
            return j2.c("NetFactoryImpl", 2, NetFactoryImpl.class);
        } else if (serviceType == ICollectModule.class) {
            // The collect module and collect util types share the locate. key prefix. Each has one
            // implementation from a different package: CollectModule from the location collector
            // package and CollectUtil from the common locate package.
            return j2.c("locate.collect", 2, CollectModule.class);
        } else if (serviceType == ICollectUtil.class) {
            return j2.c("locate.collectUtil", 2, CollectUtil.class);
        } else if (serviceType == ColorInterval.ColorIntervalListener.class) {
            // ColorInterval.ColorIntervalListener is a nested type, so the match is on the nested
            // Class. Its only implementation is keyed default.
            return j2.c("default", 2, ColorIntervalListenerImpl.class);
        } else if (serviceType == ISkyeyeMonitor.class) {
            return j2.c("skyeye", 2, SkyeyeMonitorImpl.class);
        } else if (serviceType == IFeedSlotPlugin.class) {
            // AdFeedSlotPlugin is the only IFeedSlotPlugin and is keyed with its own class name.
            return j2.c("AdFeedSlotPlugin", 2, AdFeedSlotPlugin.class);
        } else if (serviceType == I18nCompassService.class) {
            // The two i18n SDK service types, compass here and report next, get implementations
            // from the sailor compass service package. Both keys start with SailorI18n.
            return j2.c("SailorI18nCompassService", 2, I18nCompassServiceImpl.class);
        } else if (serviceType == I18nReportService.class) {
            return j2.c("SailorI18nReportService", 2, I18nReportServiceImpl.class);
        } else if (serviceType == I18nCompassTaskAbTest.class) {
            // I18nCompassTaskAbTest is implemented by I18nRequestABTest from the baseadapter utils
            // package, keyed i18n_compass_ab.
            return j2.c("i18n_compass_ab", 2, I18nRequestABTest.class);
        } else if (serviceType == IKsiApi.class) {
            // The value 54 is 53 KSI APIs plus one: 2 seeded and 51 added. Every key except the
            // last, reportKsi, carries the ksi_ prefix. The SOA account, config, monitor and yoda
            // APIs from the passport package are registered in the same set as the sailor APIs.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(54, DiagnoseApi.class, "ksi_Diagnose", DialogApi.class, "ksi_Dialog");
            ServiceInfo2.addService(serviceInfoSet, FlowStatApi.class, "ksi_FlowStat");
            ServiceInfo2.addService(serviceInfoSet, GetFingerprintApi.class, "ksi_GetFingerprint");
            ServiceInfo2.addService(serviceInfoSet, I18nKeyApi.class, "ksi_I18nKey");
            // I18nTextApi is keyed ksi_I18nTextModule, and I18nApi is keyed ksi_Intl. Together
            // with ksi_I18nKey, these make three separate i18n keys that must not be confused when
            // looking up by key.
            ServiceInfo2.addService(serviceInfoSet, I18nTextApi.class, "ksi_I18nTextModule");
            ServiceInfo2.addService(serviceInfoSet, IMApi.class, "ksi_IM");
            ServiceInfo2.addService(serviceInfoSet, ImageApi.class, "ksi_Image");
            ServiceInfo2.addService(serviceInfoSet, ImageLoaderApi.class, "ksi_ImageLoader");
            ServiceInfo2.addService(serviceInfoSet, I18nApi.class, "ksi_Intl");
            ServiceInfo2.addService(serviceInfoSet, KNBContainerApi.class, "ksi_KNBContainer");
            ServiceInfo2.addService(serviceInfoSet, KeyBoardApi.class, "ksi_KeyBoardModule");
            ServiceInfo2.addService(serviceInfoSet, LoadingApi.class, "ksi_Loading");
            ServiceInfo2.addService(serviceInfoSet, SLLoganApi.class, "ksi_Logan");
            ServiceInfo2.addService(serviceInfoSet, LoginApi.class, "ksi_Login");
            ServiceInfo2.addService(serviceInfoSet, DaltaVoContainerApi.class, "ksi_DaltaVoContainer");
            ServiceInfo2.addService(serviceInfoSet, QRScanApi.class, "ksi_QR");
            ServiceInfo2.addService(serviceInfoSet, SLABStrategyApi.class, "ksi_SLABStrategy");
            ServiceInfo2.addService(serviceInfoSet, SLADJustApi.class, "ksi_SLADJust");
            ServiceInfo2.addService(serviceInfoSet, SLAlitaApi.class, "ksi_SLAlita");
            ServiceInfo2.addService(serviceInfoSet, SLCHornApi.class, "ksi_SLCHorn");
            ServiceInfo2.addService(serviceInfoSet, SLCacheApi.class, "ksi_SLCache");
            ServiceInfo2.addService(serviceInfoSet, SLCommonApi.class, "ksi_SLCommon");
            ServiceInfo2.addService(serviceInfoSet, SLCompassApi.class, "ksi_SLCompass");
            ServiceInfo2.addService(serviceInfoSet, DataAnalysisApi.class, "ksi_SLDataAnalysis");
            ServiceInfo2.addService(serviceInfoSet, SLExceptionApi.class, "ksi_SLException");
            ServiceInfo2.addService(serviceInfoSet, SLHomeCoreApi.class, "ksi_SLHomeCore");
            ServiceInfo2.addService(serviceInfoSet, SLHomePopupApi.class, "ksi_SLHomePopup");
            ServiceInfo2.addService(serviceInfoSet, SLLocateApi.class, "ksi_SLLocation");
            ServiceInfo2.addService(serviceInfoSet, SLMapApi.class, "ksi_SLMap");
            ServiceInfo2.addService(serviceInfoSet, SLMetricsApi.class, "ksi_SLMetrics");
            ServiceInfo2.addService(serviceInfoSet, SLNetworkApi.class, "ksi_SLNetwork");
            ServiceInfo2.addService(serviceInfoSet, SLNetworkSurveyConfigApi.class, "ksi_SLNetworkSurveyConfig");
            ServiceInfo2.addService(serviceInfoSet, SLRaptorApi.class, "ksi_SLRaptor");
            ServiceInfo2.addService(serviceInfoSet, SLRegionInfoApi.class, "ksi_SLRegionInfo");
            ServiceInfo2.addService(serviceInfoSet, SLRouterApi.class, "ksi_SLRouterApi");
            ServiceInfo2.addService(serviceInfoSet, SLSaveStateApi.class, "ksi_SLSaveState");
            ServiceInfo2.addService(serviceInfoSet, SLShareApi.class, "ksi_SLShare");
            ServiceInfo2.addService(serviceInfoSet, SLStorageApi.class, "ksi_SLStorage");
            ServiceInfo2.addService(serviceInfoSet, SLTrafficHavenApi.class, "ksi_SLTrafficHaven");
            ServiceInfo2.addService(serviceInfoSet, SLUserAddressApi.class, "ksi_SLUserAddress");
            ServiceInfo2.addService(serviceInfoSet, SOAAccountKsiApi.class, "ksi_SOAAccount");
            ServiceInfo2.addService(serviceInfoSet, SOAConfigKsiApi.class, "ksi_SOAConfig");
            ServiceInfo2.addService(serviceInfoSet, SOAMonitorKsiApi.class, "ksi_SOAMonitor");
            ServiceInfo2.addService(serviceInfoSet, SLMediaApi.class, "ksi_SailorMediaApi");
            ServiceInfo2.addService(serviceInfoSet, StatisticsApi.class, "ksi_Statistics");
            ServiceInfo2.addService(serviceInfoSet, AppStoreApi.class, "ksi_StoreReview");
            ServiceInfo2.addService(serviceInfoSet, ToastApi.class, "ksi_Toast");
            ServiceInfo2.addService(serviceInfoSet, AdChargeApi.class, "ksi_adCharge");
            ServiceInfo2.addService(serviceInfoSet, DTExceptionApi.class, "ksi_dtException");
            ServiceInfo2.addService(serviceInfoSet, TextApi.class, "ksi_text");
            ServiceInfo2.addService(serviceInfoSet, SOAYodaApi.class, "ksi_yoda");
            ServiceInfo2.addService(serviceInfoSet, ReportKSIMetricsApi.class, "reportKsi");
            return serviceInfoSet;
        } else if (serviceType == KsiProvider.class) {
            // KsiProvider is matched to KsiProviderImpl, the nested class of KSIAsyncInitModule,
            // the same outer class that serves as the only MsiModuleInit.
            return j2.c("KsiProvider", 2, KSIAsyncInitModule.KsiProviderImpl.class);
        } else if (serviceType == IAppTitansInit.class) {
            // NewTitansInit, from the sailor container titans package, is the only IAppTitansInit.
            return j2.c("mt_titans_init", 2, NewTitansInit.class);
        } else if (serviceType == AbsJsHandler.class) {
            // The value 31 is 30 handlers plus one. This AbsJsHandler registry is separate from
            // the BaseJsHandler one, and most of its keys are bare method names without a
            // namespace. Only the seeded basic.webview.setHtmlTitle and ffp.record are dotted.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(31, AddTitleBarElementJsHandler.class, "addTitleBarElement", SetHtmlTitleJsHandler.class, "basic.webview.setHtmlTitle");
            ServiceInfo2.addService(serviceInfoSet, CheckVersionJsHandler.class, "checkVersion");
            ServiceInfo2.addService(serviceInfoSet, CloseWindowJsHandler.class, "closeWindow");
            ServiceInfo2.addService(serviceInfoSet, DismissLoadingViewJsHandler.class, "dismissLoadingView");
            // FFPJsHandler is the only weaver class in this set. Every other handler here comes
            // from the titans jsbridges base packages.
            ServiceInfo2.addService(serviceInfoSet, FFPJsHandler.class, "ffp.record");
            ServiceInfo2.addService(serviceInfoSet, GetPageStateJsHandler.class, "getPageState");
            ServiceInfo2.addService(serviceInfoSet, GetSafeAreaJsHandler.class, "getSafeArea");
            ServiceInfo2.addService(serviceInfoSet, HandleBackPressedJsHandler.class, "handleBackPressed");
            ServiceInfo2.addService(serviceInfoSet, PostMessageJsHandler.class, "postMessage");
            ServiceInfo2.addService(serviceInfoSet, PublishJsHandler.class, "publish");
            ServiceInfo2.addService(serviceInfoSet, ReadyJsHandler.class, "ready");
            ServiceInfo2.addService(serviceInfoSet, RemoveTitleBarElementJsHandler.class, "removeTitleBarElement");
            ServiceInfo2.addService(serviceInfoSet, ReplaceTitleBarElementJsHandler.class, "replaceTitleBarElement");
            ServiceInfo2.addService(serviceInfoSet, ResetTitleBarJsHandler.class, "resetTitleBar");
            ServiceInfo2.addService(serviceInfoSet, SetBackgroundColorJsHandler.class, "setBackgroundColor");
            ServiceInfo2.addService(serviceInfoSet, SetImageTitleJsHandler.class, "setImageTitle");
            // The four corner-button setters, setLLButton, setLRButton, setRLButton and
            // setRRButton, are separate classes. Sort order splits them into two pairs on either
            // side of the two setNavigationBar keys.
            ServiceInfo2.addService(serviceInfoSet, SetLLButtonJsHandler.class, "setLLButton");
            ServiceInfo2.addService(serviceInfoSet, SetLRButtonJsHandler.class, "setLRButton");
            ServiceInfo2.addService(serviceInfoSet, SetNavigationBarJsHandler.class, "setNavigationBar");
            ServiceInfo2.addService(serviceInfoSet, SetNavigationBarHiddenJsHandler.class, "setNavigationBarHidden");
            ServiceInfo2.addService(serviceInfoSet, SetRLButtonJsHandler.class, "setRLButton");
            ServiceInfo2.addService(serviceInfoSet, SetRRButtonJsHandler.class, "setRRButton");
            ServiceInfo2.addService(serviceInfoSet, SetSearchBarJsHandler.class, "setSearchBar");
            ServiceInfo2.addService(serviceInfoSet, SetStatusBarStyleJsHandler.class, "setStatusBarStyle");
            ServiceInfo2.addService(serviceInfoSet, SetTitleJsHandler.class, "setTitle");
            ServiceInfo2.addService(serviceInfoSet, SetTitleBarJsHandler.class, "setTitleBar");
            ServiceInfo2.addService(serviceInfoSet, SetTitleBarActionJsHandler.class, "setTitleBarAction");
            ServiceInfo2.addService(serviceInfoSet, SubscribeJsHandler.class, "subscribe");
            ServiceInfo2.addService(serviceInfoSet, UnsubscribeJsHandler.class, "unsubscribe");
            return serviceInfoSet;
        } else if (serviceType == IKnbWebBridgeDelegate.class) {
            // DelegateHandlerFactory is the only IKnbWebBridgeDelegate, keyed
            // knb-web-bridge-delegate.
            return j2.c("knb-web-bridge-delegate", 2, DelegateHandlerFactory.class);
        } else if (serviceType == IGetString.class) {
            // The two string-lookup interfaces, IGetString here and IGetWidgetString next, each
            // map to an implementation from the sailor knb impl package. Each is keyed with the
            // implementation's own class name.
            return j2.c("GetStringImpl", 2, GetStringImpl.class);
        } else if (serviceType == IGetWidgetString.class) {
            return j2.c("GetWidgetStringImpl", 2, GetWidgetStringImpl.class);
        } else if (serviceType == ITagProcessor.class) {
            // The value 8 is seven tag processors plus one. The keys are hyphenated tag names.
            // Four processors come from the mach component packages; the other three come from the
            // irmo packages and take the irmo- and wm- keys.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(8, CountDownTagProcessor.class, "countdown", IndicatorTagProcessor.class, "indicator");
            ServiceInfo2.addService(serviceInfoSet, IrmoEffectTagProcessor.class, "irmo-effect");
            ServiceInfo2.addService(serviceInfoSet, ScrollerTagProcessor.class, "scroller");
            ServiceInfo2.addService(serviceInfoSet, SwiperTagProcessor.class, "swiper");
            ServiceInfo2.addService(serviceInfoSet, WmEffectTagProcessor.class, "wm-effect");
            ServiceInfo2.addService(serviceInfoSet, VapTagProcessor.class, "wm-vap");
            return serviceInfoSet;
        } else if (serviceType == MPComponent.class) {
            // DaltaVo components keyed by hyphenated tag names. Two seeded and 25 added make 27,
            // hence 28.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(28, MPAdaptiveTextComponent.class, "adaptive-text", MPCollapseTextViewComponent.class, "collapse-text");
            // GlobalPayScrollComponent is imported from the international cashier view package,
            // not from the global pay packages, and is keyed globalpay-scroller.
            ServiceInfo2.addService(serviceInfoSet, GlobalPayScrollComponent.class, "globalpay-scroller");
            ServiceInfo2.addService(serviceInfoSet, InfEffectMPComponent.class, "infinite-effect");
            ServiceInfo2.addService(serviceInfoSet, MPKeetaDesignErrorComponent.class, "ktd-error-view");
            ServiceInfo2.addService(serviceInfoSet, MPLottieComponent.class, "lottie");
            // Nine map- components start here and run through map-view. All of them come from the
            // map packages, and the whole group is kept in key order.
            ServiceInfo2.addService(serviceInfoSet, MPMapCalloutComponent.class, "map-callout");
            ServiceInfo2.addService(serviceInfoSet, MPMapCircleComponent.class, "map-circle");
            ServiceInfo2.addService(serviceInfoSet, MPMapGroundOverlayComponent.class, "map-ground-overlay");
            ServiceInfo2.addService(serviceInfoSet, MPMapHeatMapOverlayComponent.class, "map-heat-map-overlay");
            ServiceInfo2.addService(serviceInfoSet, MPMapMarkerComponent.class, "map-marker");
            ServiceInfo2.addService(serviceInfoSet, MPMapMarkerContentComponent.class, "map-marker-content");
            ServiceInfo2.addService(serviceInfoSet, MPMapPolyGonComponent.class, "map-polygon");
            ServiceInfo2.addService(serviceInfoSet, MPMapPolyLineComponent.class, "map-polyline");
            ServiceInfo2.addService(serviceInfoSet, MPMapComponent.class, "map-view");
            // PayMachComponent under pay-component comes from the same preorder package as
            // PayMachModule, which the MPModule branch files as PayService.
            ServiceInfo2.addService(serviceInfoSet, PayMachComponent.class, "pay-component");
            ServiceInfo2.addService(serviceInfoSet, MPRefreshComponent.class, "refresh");
            ServiceInfo2.addService(serviceInfoSet, MPCameraPreviewComponent.class, "sl-camera-preview");
            ServiceInfo2.addService(serviceInfoSet, MPSLShopCard.class, "sl-shop-card");
            ServiceInfo2.addService(serviceInfoSet, MPSLShopList.class, "sl-shop-list");
            ServiceInfo2.addService(serviceInfoSet, SlideContentComponent.class, "sliding-content");
            ServiceInfo2.addService(serviceInfoSet, SlideScrollComponent.class, "sliding-scroller");
            ServiceInfo2.addService(serviceInfoSet, MPStrokeTextComponent.class, "stroke-text");
            ServiceInfo2.addService(serviceInfoSet, MPVideoComponent.class, "video");
            ServiceInfo2.addService(serviceInfoSet, MPWeatherAnimationComponent.class, "weather-animation");
            // Two wm- components end the list: the canvas from the global pay canvas package and
            // the nested scroll view from the sailor infra package.
            ServiceInfo2.addService(serviceInfoSet, WMBCanvasComponent.class, "wm-canvas");
            ServiceInfo2.addService(serviceInfoSet, MPNestedScrollComponent.class, "wm-nested-scroll-view");
            return serviceInfoSet;
        } else if (serviceType == MPModule.class) {
            // DaltaVo modules. Two seeded and 67 added make 69, hence 70.
            HashSet serviceInfoSet = ServiceSetHelper.newServiceSet(70, ActivityIndicatorModule.class, "ActivityIndicator", AdMPModule.class, "AdModule");
            // Compass, DTException and Dialog show the character order at work: the T of
            // DTException sorts before the i of Dialog, so DTException comes first.
            ServiceInfo2.addService(serviceInfoSet, CompassModule.class, "Compass");
            ServiceInfo2.addService(serviceInfoSet, DTExceptionModule.class, "DTException");
            ServiceInfo2.addService(serviceInfoSet, DialogModule.class, "Dialog");
            ServiceInfo2.addService(serviceInfoSet, EventCenter.class, "EventCenter");
            ServiceInfo2.addService(serviceInfoSet, I18nKeyModule.class, "I18nKey");
            ServiceInfo2.addService(serviceInfoSet, I18nTextModule.class, "I18nText");
            ServiceInfo2.addService(serviceInfoSet, IMModule.class, "IMCommon");
            ServiceInfo2.addService(serviceInfoSet, ImageLoaderModule.class, "ImageLoader");
            // DaltaVoI18nModule is filed under Intl, the same short name that appears in the
            // ksi_Intl key the KSI branch uses for I18nApi.
            ServiceInfo2.addService(serviceInfoSet, DaltaVoI18nModule.class, "Intl");
            ServiceInfo2.addService(serviceInfoSet, LogModule.class, "LoganReport");
            ServiceInfo2.addService(serviceInfoSet, LoginModule.class, "Login");
            ServiceInfo2.addService(serviceInfoSet, MPDialogModule.class, "MPAlert");
            // MPMapModule is keyed Map. Further on, the two MapModule classes are keyed SLMap and
            // SLMapModule, so three map modules are present under three keys.
            ServiceInfo2.addService(serviceInfoSet, MPMapModule.class, "Map");
            ServiceInfo2.addService(serviceInfoSet, NetworkModule.class, "Network");
            ServiceInfo2.addService(serviceInfoSet, PayMachModule.class, "PayService");
            ServiceInfo2.addService(serviceInfoSet, PhoneModule.class, "Phone");
            ServiceInfo2.addService(serviceInfoSet, QRScanModule.class, "QR");
            ServiceInfo2.addService(serviceInfoSet, RoadTestFeedbackModule.class, "RoadTestFeedback");
            ServiceInfo2.addService(serviceInfoSet, WMRouterModule.class, "Router");
            // Thirty-three SL-prefixed keys run from here to SLYoda, drawn from several packages.
            // The prefix groups them by key only.
            ServiceInfo2.addService(serviceInfoSet, SLABStrategyModule.class, "SLABStrategy");
            ServiceInfo2.addService(serviceInfoSet, SLADJust.class, "SLADJust");
            ServiceInfo2.addService(serviceInfoSet, AlitaObserveModule.class, "SLAlita");
            ServiceInfo2.addService(serviceInfoSet, BMLModule.class, "SLBML");
            ServiceInfo2.addService(serviceInfoSet, HornModule.class, "SLCHorn");
            ServiceInfo2.addService(serviceInfoSet, CommonModule.class, "SLCommon");
            ServiceInfo2.addService(serviceInfoSet, SLCompassModule.class, "SLCompass");
            ServiceInfo2.addService(serviceInfoSet, DataAnalysisModule.class, "SLDataAnalysis");
            ServiceInfo2.addService(serviceInfoSet, EventChainModule.class, "SLEventChain");
            ServiceInfo2.addService(serviceInfoSet, SLExceptionModule.class, "SLException");
            ServiceInfo2.addService(serviceInfoSet, FlowStatModule.class, "SLFlowStat");
            ServiceInfo2.addService(serviceInfoSet, SLHomeConfigModule.class, "SLHomeConfig");
            ServiceInfo2.addService(serviceInfoSet, HomeCoreModule.class, "SLHomeCore");
            ServiceInfo2.addService(serviceInfoSet, SLHomePopupModule.class, "SLHomePopupModule");
            ServiceInfo2.addService(serviceInfoSet, SLHornModule.class, "SLHorn");
            ServiceInfo2.addService(serviceInfoSet, SLIMCallModule.class, "SLIMCallModule");
            ServiceInfo2.addService(serviceInfoSet, LocateModule.class, "SLLocation");
            ServiceInfo2.addService(serviceInfoSet, CacheModule.class, "SLMPCache");
            ServiceInfo2.addService(serviceInfoSet, MapModule.class, "SLMap");
            // The name is written in full because the simple name MapModule is bound by the import
            // of the baseadapter.mach.module class on the previous line. This is the
            // commons.mach.module class of the same name, under SLMapModule.
            ServiceInfo2.addService(serviceInfoSet, com.sankuai.sailor.baseadapter.commons.mach.module.MapModule.class, "SLMapModule");
            ServiceInfo2.addService(serviceInfoSet, SLMetrics.class, "SLMetrics");
            ServiceInfo2.addService(serviceInfoSet, PopModule.class, "SLPop");
            ServiceInfo2.addService(serviceInfoSet, SLPreDownload.class, "SLPreDownload");
            ServiceInfo2.addService(serviceInfoSet, SLProtocolConsentModule.class, "SLProtocolConsent");
            ServiceInfo2.addService(serviceInfoSet, SLRaptorModule.class, "SLRaptor");
            ServiceInfo2.addService(serviceInfoSet, RegionInfoModule.class, "SLRegionInfo");
            ServiceInfo2.addService(serviceInfoSet, MPSaveInstanceStateModule.class, "SLSaveStateModule");
            // ShareModule comes from the food delivery share package and is keyed SLShare. Nothing
            // in the key shows which package the class comes from.
            ServiceInfo2.addService(serviceInfoSet, ShareModule.class, "SLShare");
            ServiceInfo2.addService(serviceInfoSet, StoreReviewModule.class, "SLStoreReview");
            ServiceInfo2.addService(serviceInfoSet, TitansModule.class, "SLTitans");
            ServiceInfo2.addService(serviceInfoSet, TrafficHavenModule.class, "SLTraffichaven");
            ServiceInfo2.addService(serviceInfoSet, UserAddressModule.class, "SLUserAddress");
            ServiceInfo2.addService(serviceInfoSet, YodaModule.class, "SLYoda");
            // Eleven SOA modules from the passport mach module package start here. Four of the
            // same areas, account, config, monitor and yoda, also have SOA KSI APIs in the IKsiApi
            // branch.
            ServiceInfo2.addService(serviceInfoSet, SOAAccountModule.class, "SOAAccount");
            ServiceInfo2.addService(serviceInfoSet, SOAConfigModule.class, "SOAConfig");
            ServiceInfo2.addService(serviceInfoSet, SOAEventCenter.class, "SOAEventCenter");
            ServiceInfo2.addService(serviceInfoSet, SOAHornModule.class, "SOAHorn");
            ServiceInfo2.addService(serviceInfoSet, SOAIntlModule.class, "SOAIntl");
            ServiceInfo2.addService(serviceInfoSet, SOAMonitorModule.class, "SOAMonitor");
            ServiceInfo2.addService(serviceInfoSet, SOANetworkModule.class, "SOANetwork");
            ServiceInfo2.addService(serviceInfoSet, SOARouterModule.class, "SOARouter");
            ServiceInfo2.addService(serviceInfoSet, SOAStatisticsModule.class, "SOAStatistics");
            ServiceInfo2.addService(serviceInfoSet, SOAToastModule.class, "SOAToast");
            ServiceInfo2.addService(serviceInfoSet, SOAYodaModule.class, "SOAYoda");
            ServiceInfo2.addService(serviceInfoSet, StatisticsModule.class, "Statistics");
            ServiceInfo2.addService(serviceInfoSet, StorageModule.class, "Storage");
            ServiceInfo2.addService(serviceInfoSet, ToastModule.class, "Toast");
            // diagnose is the only lowercase key in this set, so it sorts after every capitalised
            // key and ends the list.
            ServiceInfo2.addService(serviceInfoSet, DiagnoseModule.class, "diagnose");
            return serviceInfoSet;
        } else {
            // Any type without a branch here gets the immutable empty set. A new service type has
            // to be added as a branch of its own, with its own count, before find returns anything
            // for it.
            return Collections.emptySet();
        }
    }
}
