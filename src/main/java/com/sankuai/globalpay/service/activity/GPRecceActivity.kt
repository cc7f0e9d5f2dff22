/*
 * Activity that hosts a Recce page through GPRecceController, which receives the intent extras and
 * whose root view is added into this layout. Optional extras set modal mode and a close-page key
 * passed to ClosePageKeyTracker. A third extra holds a JSON object of report params, added as
 * global report params for this activity's lifetime and removed by key in onDestroy. Activity
 * results, permission results and back presses go to the controller first.
 */
package com.sankuai.globalpay.service.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sankuai.globalpay.service.R
import com.sankuai.globalpay.service.compat.GPRecceController
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ClosePageKeyTracker
import com.sankuai.globalpay.service.ext.WindowUtils.applyWindowAnimation
import com.sankuai.globalpay.service.ext.WindowUtils.makeTranslucent
import com.sankuai.globalpay.service.ext.WindowUtils.resetWindowAnimation
import com.sankuai.globalpay.service.ext.WindowUtils.setupEdgeToEdgeWithDefaults
import com.sankuai.globalpay.service.report.ReportBuilder

/**
 * @description: reccekit 页面壳子
 */
open class GPRecceActivity : Activity() {

    companion object {
        @JvmStatic
        fun start(context: Activity, bundle: Bundle) {
            // Implicit action restricted to this app's package, so only its own matching activity
            // receives it.
            Intent("com.sankuai.globalpay.service.activity.GPRecceActivity").apply {
                setPackage(context.packageName)
                putExtras(bundle)
            }.let { context.startActivity(it) }
        }
    }

    internal var compat: GPRecceController? = null
    internal var isModal: Boolean = false
    private var closePageKey: String? = null
    private var reportParams: JsonObject? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        compat?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // The controller gets the back press first. Only if it does not consume it does a modal
        // page ignore the press, while a non-modal page closes normally.
        if (compat?.onBackPressed() != true) {
            if (isModal) {
                return
            }
            super.onBackPressed()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isModal = intent.getBooleanExtra("isModal", false)
        closePageKey = intent.getStringExtra("closePageKey")
        // Malformed JSON gives null, so no report params are added and none are removed later.
        reportParams = runCatching {
            intent.getStringExtra("reportParams")?.let { Gson().fromJson(it, JsonObject::class.java) }
        }.getOrNull()
        // Modal pages get a translucent window with the window animation reset; other pages use
        // the standard page animation.
        if (isModal) {
            makeTranslucent()
            resetWindowAnimation()
        } else {
            applyWindowAnimation()
        }
        setContentView(R.layout.activity_gp_recce)
        val rootView = findViewById<FrameLayout>(R.id.root)
        setupEdgeToEdgeWithDefaults()
        closePageKey?.let { ClosePageKeyTracker.track(this, it) }
        // Without extras no controller is created, so the forwarded callbacks and the unmount do
        // nothing.
        intent.extras?.let {
            compat = GPRecceController(this, it).apply {
                rootView!!.addView(this.rootView)
            }
        }
        reportParams?.entrySet()?.forEach { (key, value) -> ReportBuilder.putGlobalParam(value, key) }
    }

    override fun onDestroy() {
        // Uses the same keys added in onCreate and runs before the controller is unmounted.
        reportParams?.entrySet()?.forEach { (key, _) -> ReportBuilder.removeGlobalParam(key) }
        compat?.unmountApplication()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        compat?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
