/*
 * Registers app start-up tasks with Aurora according to the running process, then starts Aurora.
 * In startAll, the main process gets a long task list, callers may add extra tasks in any process,
 * and every other process gets a small push list. Each list goes to e.l with the start-up type, a
 * process name and the shared Aurora instance, and one aurora.start call follows; main-process
 * launch milestones are recorded around it. startProcessTasks is a separate entry that hands over
 * PreLoadTask, and only in the main process.
 */
package com.sankuai.sailor

import android.app.Application
import android.content.Context
import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.aurora.Aurora
import com.meituan.android.aurora.AuroraTask
import com.meituan.metrics.Metrics
import com.meituan.metrics.speedmeter.CHomepageMeter
import com.sankuai.common.utils.ProcessUtils
import com.sankuai.sailor.ability.base.BabelTask
import com.sankuai.sailor.ability.base.CronetTask
import com.sankuai.sailor.ability.base.CrashTask
import com.sankuai.sailor.ability.base.DiagnoseTask
import com.sankuai.sailor.ability.base.HornTask
import com.sankuai.sailor.ability.base.HttpDnsTask
import com.sankuai.sailor.ability.base.I18nCompassTask
import com.sankuai.sailor.ability.base.I18nTask
import com.sankuai.sailor.ability.base.LaunchDefenderTask
import com.sankuai.sailor.ability.base.LoganTask
import com.sankuai.sailor.ability.base.MapTask
import com.sankuai.sailor.ability.base.MercuryLoadTask
import com.sankuai.sailor.ability.base.PikeTask
import com.sankuai.sailor.ability.base.PushTask
import com.sankuai.sailor.ability.base.RaptorTask
import com.sankuai.sailor.ability.base.RetrofitTask
import com.sankuai.sailor.ability.base.ServiceLoaderTask
import com.sankuai.sailor.ability.base.SharkTask
import com.sankuai.sailor.ability.base.SntpTask
import com.sankuai.sailor.ability.base.StatisticsTask
import com.sankuai.sailor.ability.base.StorageTask
import com.sankuai.sailor.ability.base.UpgradeTask
import com.sankuai.sailor.ability.base.WeaverTask
import com.sankuai.sailor.ability.base.SailorAuroraUITask
import com.sankuai.sailor.ability.common.BadgeTask
import com.sankuai.sailor.ability.common.BasicServiceTask
import com.sankuai.sailor.ability.common.ClipBoardTask
import com.sankuai.sailor.ability.common.DataProtectTask
import com.sankuai.sailor.ability.common.DynLoaderInitTask
import com.sankuai.sailor.ability.common.ErrorCodeTask
import com.sankuai.sailor.ability.common.ExceptionLogTask
import com.sankuai.sailor.ability.common.FeedbackBlockTask
import com.sankuai.sailor.ability.common.InfraCommonTask
import com.sankuai.sailor.ability.common.InfraTask
import com.sankuai.sailor.ability.common.JarvisTask
import com.sankuai.sailor.ability.common.KnbTask
import com.sankuai.sailor.ability.common.LocaleChangeTask
import com.sankuai.sailor.ability.common.MetricXEnvTask
import com.sankuai.sailor.ability.common.MetricsTask
import com.sankuai.sailor.ability.common.MtGuardTask
import com.sankuai.sailor.ability.common.OneIdTask
import com.sankuai.sailor.ability.common.PassportTask
import com.sankuai.sailor.ability.common.PhoenixTask
import com.sankuai.sailor.ability.common.PrivacyTask
import com.sankuai.sailor.ability.common.RouterTask
import com.sankuai.sailor.ability.common.SkyeyeInitTask
import com.sankuai.sailor.ability.common.SnifferInitTask
import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter
import com.sankuai.sailor.baseadapter.utils.AppInitializer
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor
import com.sankuai.sailor.task.ABStrategyTask
import com.sankuai.sailor.task.ADTask
import com.sankuai.sailor.task.AdjustTask
import com.sankuai.sailor.task.AlitaTask
import com.sankuai.sailor.task.BusinessHornTask
import com.sankuai.sailor.task.CoreParamsConfigTask
import com.sankuai.sailor.task.DataAnalysisTask
import com.sankuai.sailor.task.FlexboxPrewarmTask
import com.sankuai.sailor.task.GlobalPayTask
import com.sankuai.sailor.task.GoogleMapInitTask
import com.sankuai.sailor.task.HornKSIConfigTask
import com.sankuai.sailor.task.ImageTask
import com.sankuai.sailor.task.ImSdkTask
import com.sankuai.sailor.task.AlvotiaTask
import com.sankuai.sailor.task.IrmoTask
import com.sankuai.sailor.task.KmpInitTask
import com.sankuai.sailor.task.KoomTask
import com.sankuai.sailor.task.LocalHornUpdateTask
import com.sankuai.sailor.task.DaltaVoTask
import com.sankuai.sailor.task.MarketingAsyncTask
import com.sankuai.sailor.task.NewKnbInitTask
import com.sankuai.sailor.task.PreLoadTask
import com.sankuai.sailor.task.PreLocateTask
import com.sankuai.sailor.task.ShareTask
import com.sankuai.sailor.task.TMatrixInitTask
import com.sankuai.sailor.task.ThemeTask
import com.sankuai.sailor.task.DelaySurveyTask

object ApplicationTaskManager {
    /**
     * The same auroraInitStartUpType goes to every e.l call and to aurora.start; a null or empty
     * extraTasks is ignored.
     */
    @JvmStatic
    fun startAll(application: Application, auroraInitStartUpType: Int, extraTasks: List<AuroraTask>?) {
        // Runs in every process: the traffic monitor is initialised with the application before
        // the "APPLaunch" event is posted to it.
        TrafficMonitor.getInstance().init(application)
        TrafficMonitor.getInstance().postEvent("APPLaunch")
        val aurora = Aurora.getInstance()
        // Registered with AppInitializer in every process, apart from the AlitaTask instance that
        // also sits in the main-process list below.
        AppInitializer.registerTask(AlitaTask())
        // This check uses the application's context, while the push branch below checks
        // SecurityHelper.getContext(), so the two branches use different context sources.
        if (ProcessUtils.isMainProcess(application.applicationContext)) {
            // New task instances are built on each call, and the list reaches e.l in exactly the
            // order written.
            val mainTasks = listOf<AuroraTask>(
                InfraTask(),
                I18nCompassTask(),
                DynLoaderInitTask(),
                OneIdTask(),
                RetrofitTask(),
                HttpDnsTask(),
                MetricXEnvTask(),
                HornTask(),
                BusinessHornTask(),
                HornKSIConfigTask(),
                CoreParamsConfigTask(),
                JarvisTask(),
                PrivacyTask(),
                PreLocateTask(),
                BabelTask(),
                LocaleChangeTask(),
                BadgeTask(),
                CrashTask(),
                MetricsTask(),
                StorageTask(),
                ServiceLoaderTask(),
                WeaverTask(),
                FeedbackBlockTask(),
                CronetTask(),
                PikeTask(),
                SharkTask(),
                AlvotiaTask(),
                SnifferInitTask(),
                RaptorTask(),
                MtGuardTask(),
                PhoenixTask(),
                ImageTask(),
                SntpTask(),
                StatisticsTask(),
                I18nTask(),
                ThemeTask(),
                PushTask(),
                ABStrategyTask(),
                LoganTask(),
                AlitaTask(),
                UpgradeTask(),
                MercuryLoadTask(),
                FlexboxPrewarmTask(),
                DaltaVoTask(),
                RouterTask(),
                KnbTask(),
                NewKnbInitTask(),
                MapTask(),
                GoogleMapInitTask(),
                SkyeyeInitTask(),
                PassportTask(),
                GlobalPayTask(),
                ClipBoardTask(),
                MarketingAsyncTask(),
                DiagnoseTask(),
                ErrorCodeTask(),
                ImSdkTask(),
                ExceptionLogTask(),
                AdjustTask(),
                ShareTask(),
                ADTask(),
                IrmoTask(),
                DataProtectTask(),
                TMatrixInitTask(),
                DataAnalysisTask(),
                LaunchDefenderTask(),
                KoomTask(),
                LocalHornUpdateTask(),
                InfraCommonTask(),
                KmpInitTask(),
                BasicServiceTask(),
                DelaySurveyTask()
            )
            // Each SailorAuroraUITask gets a SailorTaskStepAction wrapping that same task,
            // attached before the list goes to e.l and before aurora.start; other tasks are left
            // unchanged.
            for(task: AuroraTask in mainTasks){
                if(task is SailorAuroraUITask){
                    task.setStepAction(SailorTaskStepAction(task))
                }
            }
            // Passes the current process name read from the application context, with false as the
            // last argument, while startProcessTasks passes true.
            com.google.mlkit.vision.text.internal.e.l(auroraInitStartUpType, mainTasks, ProcessUtils.getCurrentProcessName(application.applicationContext), aurora, false)
        }
        // Caller-supplied tasks are handed over in any process, after the main list when both
        // apply.
        if (extraTasks != null && !extraTasks.isEmpty()) {
            // Here the process name is read from the Application itself, not from
            // applicationContext.
            com.google.mlkit.vision.text.internal.e.l(auroraInitStartUpType, extraTasks, ProcessUtils.getCurrentProcessName(application), aurora, false)
        }
        // Computed once and reused for the push branch and both launch-metric blocks below.
        val isMainProcess = ProcessUtils.isMainProcess(SecurityHelper.getContext())
        // Entered in any process that is not the main one as seen through
        // SecurityHelper.getContext(), so every non-main process gets a push task set.
        if (!isMainProcess && !ProcessUtils.isMainProcess(SecurityHelper.getContext())) {
            // The horn flag selects one of two push lists and is logged under the "SailorPush"
            // tag.
            val optimizePushProcessHorn = HornConfigManager.isOptimizePushProcess()
            TunnelLogger.logFormattedTagged("SailorPush", "ApplicationTaskManager optimizePushProcessHorn = {0}", optimizePushProcessHorn)
            // With the flag on, four tasks are queued (Infra, I18nCompass, Push, Image); with it
            // off, six, adding HornTask and LoganTask.
            val pushTasks: List<AuroraTask> = if (optimizePushProcessHorn) {
                listOf(
                    InfraTask(),
                    I18nCompassTask(),
                    PushTask(),
                    ImageTask()
                )
            } else {
                listOf(
                    InfraTask(),
                    I18nCompassTask(),
                    HornTask(),
                    LoganTask(),
                    PushTask(),
                    ImageTask()
                )
            }
            // A fixed name is used instead of the real process name, so any non-main process that
            // reaches here passes its tasks under ":dppushservice".
            val stepName = ":dppushservice"
            com.google.mlkit.vision.text.internal.e.l(auroraInitStartUpType, pushTasks, stepName, aurora, false)
        }
        // Launch milestones are recorded only in the main process; the start mark goes to both
        // Metrics and CHomepageMeter and is written before aurora.start, so the two marks bracket
        // that call.
        if (isMainProcess) {
            Metrics.getInstance().recordLaunchStep("launch_stat_high_priority_task_start")
            CHomepageMeter.recordStep("launch_stat_high_priority_task_start")
        }
        // Called once, after every e.l call in this method, with the same start-up type.
        aurora.start(auroraInitStartUpType)
        if (isMainProcess) {
            // The end mark goes only to CHomepageMeter, and CSplashMeter also records step "T1".
            CHomepageMeter.recordStep("launch_stat_high_priority_task_end")
            CSplashMeter.recordStep("T1")
        }
    }

    /**
     * aurora may be null and is passed to e.l unchanged; this method never calls start itself.
     */
    @JvmStatic
    fun startProcessTasks(context: Context, aurora: Aurora?) {
        // Outside the main process the list is empty, but e.l is still called with it.
        val mainTasks: List<AuroraTask> =
            if (ProcessUtils.isMainProcess(context.applicationContext)) listOf(
                PreLoadTask()
            ) else listOf()
        // Uses a fixed start-up type of -2 and true as the last argument, while startAll passes
        // its caller's type and false.
        com.google.mlkit.vision.text.internal.e.l(-2, mainTasks, ProcessUtils.getCurrentProcessName(context), aurora, true)
    }
}
