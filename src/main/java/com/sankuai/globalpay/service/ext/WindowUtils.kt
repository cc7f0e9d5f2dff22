/*
 * Activity helpers for the window: translucency through a hidden platform method, an open/close
 * animation chosen by layout direction, edge-to-edge drawing with inset padding, and a lifecycle
 * check. setupEdgeToEdge lets the content draw under the system bars, then installs
 * InsetsPaddingListener on the content view so only the chosen edges get their padding back.
 * Window access goes through safe calls, so a missing window skips the work. The reflective and
 * edge-to-edge steps run inside runCatching, so any failure is swallowed.
 */
package com.sankuai.globalpay.service.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.compose.ui.graphics.t
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.dianping.nvlbservice.n
import com.sankuai.globalpay.service.StyleResIds
import com.sankuai.globalpay.service.activity.GPRecceActivity

object WindowUtils {

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun Activity.makeTranslucent() {
        runCatching {
            // The hidden nested class and ActivityOptions are looked up by name to match the
            // signature of the declared method.
            val classTranslucentConversionListener = Class.forName("android.app.Activity\$TranslucentConversionListener")
            val classActivityOptions = Class.forName("android.app.ActivityOptions")

            val convertToTranslucent = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent", classTranslucentConversionListener, classActivityOptions
            )
            convertToTranslucent.isAccessible = true
            // A null listener and null options are passed to the method.
            convertToTranslucent.invoke(this, null, null)

            // Runs only if the invoke succeeded, because an exception skips the rest of the
            // runCatching block.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    @JvmStatic
    fun Activity.applyWindowAnimation() {
        window?.attributes?.windowAnimations = when {
            // The rtl animation style is used when isActivityLocalized returns true, and the ltr
            // style otherwise.
            n.i().isActivityLocalized(this) -> StyleResIds.gp_activity_amin_rtl
            else -> StyleResIds.gp_activity_amin_ltr
        }
    }

    @JvmStatic
    fun Activity.setupEdgeToEdge(
        inputMode: InputMode,
        protectTopInset: Boolean,
        protectBottomInset: Boolean,
    ) {
        runCatching {
            window?.apply {
                // set edge-to-edge
                WindowCompat.setDecorFitsSystemWindows(window, false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    t.d(window)
                }
                // A transparent navigation bar lets the content drawn behind it show through.
                navigationBarColor = Color.TRANSPARENT
                // light status bar and navigation bar appearance
                val lightController = WindowCompat.getInsetsController(window, window.decorView)
                // Light appearance gives dark status and navigation bar icons, suited to the light
                // content shown under the bars.
                lightController.isAppearanceLightStatusBars = true
                lightController.isAppearanceLightNavigationBars = true

                // set padding protector
                findViewById<View?>(android.R.id.content)?.let { contentView ->
                    ViewCompat.setOnApplyWindowInsetsListener(
                        contentView,
                        InsetsPaddingListener(protectTopInset, protectBottomInset, inputMode)
                    )
                }
            }
        }
    }

    /**
     * With the defaults, no bar padding is added. In adjustResize mode the bottom padding then
     * equals only the keyboard height.
     */
    @JvmStatic
    fun Activity.setupEdgeToEdgeWithDefaults(
        protectTopInset: Boolean = false,
        protectBottomInset: Boolean = false
    ) = setupEdgeToEdge(InputMode.adjustResize, protectTopInset, protectBottomInset)

    /*
    @Return: 如果 Activity 已经进入销毁流程 则返回 true
     */
    @JvmStatic
    fun Activity?.isActivityGone(): Boolean {
        // A null activity also counts as gone.
        return this == null || isFinishing || isDestroyed
    }

    @JvmStatic
    fun GPRecceActivity.resetWindowAnimation() {
        // Replaces any style set by applyWindowAnimation with the null animation style.
        window?.attributes?.windowAnimations = StyleResIds.gp_activity_amin_null
    }
}
