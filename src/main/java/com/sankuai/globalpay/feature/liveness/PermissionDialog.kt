/*
 * Shows a camera-permission prompt as a title-less, non-cancelable Dialog with a transparent
 * window background, built entirely in the constructor. Each label text comes from the i18n text
 * service, with a local string resource given as the second argument. The confirm and cancel
 * clicks go to separate handler classes, each given the Dialog and this wrapper. Callers then
 * drive it through show, isShowing and dismiss.
 */
package com.sankuai.globalpay.feature.liveness

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView
import androidx.compose.foundation.u1
import com.dianping.nvlbservice.MiscHelper
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop

class PermissionDialog(
    context: Context,
    @JvmField val state: u1,
    val listener: CancelLogAction
) {
    val dialog: Dialog = Dialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //去掉Dialog的边境底色
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout has to be set before the requireViewById calls below, or they throw.
        Target35EdgeToEdgeAop.hookDialogSetContentView(dialog, R.layout.layout_globalpay_dialog)
        // Back presses cannot close the dialog, so only the two buttons end it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Each label is looked up by its key in the i18n text service.
        dialog.requireViewById<TextView>(R.id.title).text = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_camera_permission_title_text", context.getString(R.string.camera_permission_title))
        dialog.requireViewById<TextView>(R.id.message).text = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_permission_detail_text", context.getString(R.string.camera_permission_message))

        val sure = dialog.requireViewById<TextView>(R.id.confirm)
        sure.text = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_permission_setup_text", context.getString(R.string.gp_setup))
        // The 0 is passed to the handler unchanged.
        sure.setOnClickListener(DispatchClickListener(dialog, this, 0))

        val cancel = dialog.requireViewById<TextView>(R.id.cancel)
        cancel.text = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_permission_cancel_text", context.getString(R.string.gp_cancel))
        cancel.setOnClickListener(DismissAndInvokeListener(dialog, this))
    }

    fun dismiss() {
        // The isShowing check makes repeated dismiss calls do nothing.
        if (dialog.isShowing) dialog.dismiss()
    }

    fun isShowing(): Boolean = dialog.isShowing

    fun show() = dialog.show()
}
