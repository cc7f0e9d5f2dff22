/*
 * Confirmation screen shown before liveness detection. It reads authOrderNo and clientId from its
 * launching intent. Confirming publishes liveness_detection_start with those values. Closing,
 * pressing back, or being destroyed before submitting publishes liveness_detection_cancel. A
 * countdown built from timeoutMillis runs while the screen is visible: onPause drops it and
 * onResume creates it again. The submitted flag, set by completeDetection and read in onDestroy,
 * keeps a finished submission from also sending a cancel. A camera-permission result either leads
 * to completeDetection or shows a PermissionDialog that links to app settings, and onResume checks
 * the permission again after the user comes back.
 */
package com.sankuai.globalpay.feature.liveness

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dianping.nvlbservice.MiscHelper
import com.dianping.nvnetwork.util.MiscUtils
import com.google.gson.JsonObject
import com.sankuai.globalpay.service.ext.WindowUtils
import com.sankuai.globalpay.service.report.type.Log
import com.sankuai.globalpay.service.report.type.Lx
import com.sankuai.globalpay.service.util.system.ScreenUtils
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil

/**
 * 人脸检测的确认页面
 * 确认后发布启动 liveness_detection_start，
 * 点击返回或关闭时发布取消 liveness_detection_cancel
 */
class LivenessDetectionConfirmActivity : Activity() {

    var authOrderNo = ""
    var clientId = 0
    /**
     * Passed to every CountdownTimerListener; onResume restarts the countdown only while this is
     * above 0.
     */
    var timeoutMillis = 5000L
    var countDownTimer: CountdownTimerListener? = null
    /**
     * Set by completeDetection; onDestroy publishes a cancel only while this is still false.
     */
    var submitted = false
    /**
     * Non-null once a permission-denied dialog has been created; onResume uses it to spot a return
     * from settings.
     */
    var detectionHelper: PermissionDialog? = null

    /**
     * The views are looked up lazily, so nothing may read them before setContentView runs in
     * onCreate.
     */
    private val closeLayout by lazy { findViewById<RelativeLayout>(R.id.close_layout) }
    private val titleView by lazy { findViewById<TextView>(R.id.liveness_confirm_title) }
    private val step1View by lazy { findViewById<TextView>(R.id.liveness_confirm_step1) }
    private val step2View by lazy { findViewById<TextView>(R.id.liveness_confirm_step2) }
    private val step3View by lazy { findViewById<TextView>(R.id.liveness_confirm_step3) }
    private val confirmLayout by lazy { findViewById<LinearLayout>(R.id.resume_camera_layout) }
    private val countdownView by lazy { findViewById<TextView>(R.id.liveness_confirm_countdown) }
    private val confirmText by lazy { getString(R.string.payfe_face_recognition_confirm) }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * 发布取消事件到 MSI
         */
        @JvmStatic
        fun cancelDetection() {
            // Used by close, back, onDestroy and the unavailable-screen permission path;
            // LivenessResponses builds the payload.
            MiscUtils.publishEvent(
                    LivenessResponses.buildCancelResponse(),
                    "liveness_detection_cancel",
                    "globalPay"
            )
        }
    }

    /**
     * 初始化逻辑:
     * 加载确认页面
     * 应用字体样式
     * 绑定文字内容
     * 绑定关闭按钮
     * 绑定继续按钮
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.applyWindowAnimation(this)
        setContentView(R.layout.activity_liveness_detection_confirm)
        WindowUtils.setupEdgeToEdgeWithDefaults(this, true, true, 1)
        // Missing extras fall back to an empty order number and a client id of 0.
        authOrderNo = intent.getStringExtra("authOrderNo") ?: ""
        clientId = intent.getIntExtra("clientId", 0)
        // 应用排版字体样式
        titleView.typeface = TypefaceUtil.getBoldTypeface()
        step1View.typeface = TypefaceUtil.getMediumTypeface()
        step2View.typeface = TypefaceUtil.getMediumTypeface()
        step3View.typeface = TypefaceUtil.getMediumTypeface()
        countdownView.typeface = TypefaceUtil.getBoldTypeface()
        // 步骤列表和标题正文文字内容，走 i18n 翻译层
        titleView.text = MiscHelper.getI18nTextService().getText(
                "payfe_face_recognition_title",
                getString(R.string.payfe_face_recognition_title)
        )
        // Like the title, each step asks the i18n service for its key and passes the bundled
        // string resource as the default.
        step1View.text = MiscHelper.getI18nTextService().getText(
                "payfe_face_recognition_step1",
                getString(R.string.payfe_face_recognition_step1)
        )
        step2View.text = MiscHelper.getI18nTextService().getText(
                "payfe_face_recognition_step2",
                getString(R.string.payfe_face_recognition_step2)
        )
        step3View.text = MiscHelper.getI18nTextService().getText(
                "Payment_identity_protection_against_RuM5",
                getString(R.string.payfe_face_recognition_step3)
        )
        // The initial label reads like "<confirm text> (5s)" and is set before the countdown
        // starts.
        countdownView.text = String.format("%s (5s)", confirmText)
        closeLayout.setOnClickListener {
            // 关闭按钮点击报点 b_forex_pay_cuhgkgnp_mc
            val lx = Lx.create()
            lx.setLogType(Lx.LogType.MC)
            lx.setEventId("b_forex_pay_cuhgkgnp_mc")
            lx.setPageId("c_forex_pay_lh9rg1xk")
            lx.send()
            cancelDetection()
            finish()
        }
        confirmLayout.setOnClickListener {
            completeDetection()
        }
        // 页面曝光报点 c_forex_pay_lh9rg1xk
        val lx = Lx.create()
        lx.setLogType(Lx.LogType.PV)
        lx.setPageId("c_forex_pay_lh9rg1xk")
        lx.send()
        // The timer receives this activity, and the countdown begins as soon as the screen is
        // created.
        countDownTimer = CountdownTimerListener(timeoutMillis, this).apply { start() }
    }

    fun completeDetection() {
        // Set before publishing, so the finish() below does not make onDestroy publish a cancel as
        // well.
        submitted = true
        // 开始识别点击报点 b_forex_pay_c95qiya3_mc
        val lx = Lx.create()
        lx.setLogType(Lx.LogType.MC)
        lx.setEventId("b_forex_pay_c95qiya3_mc")
        lx.setPageId("c_forex_pay_lh9rg1xk")
        lx.send()
        // Payload example: {"authOrderNo":"A1","clientId":7}.
        val json = JsonObject().apply {
            addProperty("authOrderNo", authOrderNo)
            addProperty("clientId", clientId)
        }
        MiscUtils.publishEvent(json, "liveness_detection_start", "globalPay")
        // Zero animation resources close the screen with no transition.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the reference lets onResume create a fresh timer.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        // A dialog that exists but is no longer showing, together with a now-granted camera
        // permission, is treated as a return from settings; clearing the dialog makes this path
        // run only once.
        if (detectionHelper?.isShowing == false &&
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Log.info("LivenessDetection", "onResume: camera permission granted after settings, restarting detection")
            detectionHelper = null
            // When the screen is not available, nothing is submitted and no timer is restarted.
            if (ScreenUtils.isAvailable(this)) {
                completeDetection()
            }
        } else if (timeoutMillis > 0 && countDownTimer == null) {
            countDownTimer = CountdownTimerListener(timeoutMillis, this).apply { start() }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 1001 are handled; all other results are ignored.
        if (requestCode == 1001) {
            // An empty result array, as from an interrupted request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When the screen is unavailable, a cancel is published but the activity stays
                // open.
                if (!ScreenUtils.isAvailable(this)) {
                    cancelDetection()
                    return
                }
                Log.info("LivenessDetection", "onCameraPermissionGranted")
                completeDetection()
            } else {
                Log.info("LivenessDetection", "onCameraPermissionDenied")
                // Posting to the main looper shows the dialog after this callback has returned.
                Handler(Looper.getMainLooper()).post {
                    detectionHelper = PermissionDialog(
                            context = this,
                            sceneDesc = getString(R.string.payfe_permission_camera_failed),
                            extInfo = null,
                            showDropLogo = false
                    )
                        .onOpenAppSettings { e, t ->
                            e.dismiss()
                            // Opens this app's system details page so the user can grant the
                            // camera permission; onResume handles the return.
                            this.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", packageName, null))
                            )
                        }.show()
                }
            }
        }
    }

    /**
     * Back acts like the close button: the same click event, a cancel, then finish.
     */
    override fun onBackPressed() {
        // 返回按钮点击报点 b_forex_pay_cuhgkgnp_mc
        val lx = Lx.create()
        lx.setLogType(Lx.LogType.MC)
        lx.setEventId("b_forex_pay_cuhgkgnp_mc")
        lx.setPageId("c_forex_pay_lh9rg1xk")
        lx.send()
        cancelDetection()
        finish()
    }

    override fun onDestroy() {
        // The timer and dialog are released first; then a cancel is sent only if nothing was
        // submitted.
        countDownTimer?.cancel()
        countDownTimer = null
        detectionHelper?.dismiss()
        detectionHelper = null
        if (!submitted) {
            cancelDetection()
        }
        super.onDestroy()
    }
}
