/*
 * Builds the upgrade reminder dialog. The constructor applies the layout, looks up the views and
 * wires OkClickListener, CloseClickListener and UpgradeLayoutListener, which all read this
 * dialog's public fields. bindVersionInfo then fills the texts from a VersionInfo and shows the
 * dialog non-cancelable, telling UpgradeContext that the reminder was shown.
 */
package com.sankuai.sailor.infra.middleware.dd;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.upgrade.UpgradeContext;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;
import com.sankuai.sailor.infra.InfraViewIds;
import com.sankuai.sailor.infra.LayoutResourceIds;
import com.sankuai.sailor.infra.provider.I18nClientProvider;
import com.rallavik.android.i18n.client.I18nClient;

/**
 * 版本跟新提示对话框
 */
public class UpgradeRemindDialog extends Dialog {

	public final Activity activity;
	public final UpgradeContext upgradeManager;
	public final View contentTransitionView;
	public final TextView contentView;
	public final Button closeButton;
	public final TextView titleView;
	public final TextView versionNameView;
	public final Button okButton;
	/**
	 * Stays null until bindVersionInfo sets it. While it is null, OkClickListener does not
	 * dismiss.
	 */
	public VersionInfo versionInfo;

	public UpgradeRemindDialog(Activity activity) {
		super(activity);

		upgradeManager = UpgradeContext.getInstance();
		this.activity = activity;
		Target35EdgeToEdgeAop.hookDialogSetContentView(this, LayoutResourceIds.dialog_upgrade_remind);
		Window window = getWindow();
		ColorDrawable colorDrawable = new ColorDrawable(0x0);
		// A fully transparent window background, so only the layout's own drawing is visible.
		window.setBackgroundDrawable(colorDrawable);

		// These lookups rely on the layout applied by the hook call above. Without that layout
		// each would return null.
		titleView = (TextView) findViewById(InfraViewIds.update_title);
		versionNameView = (TextView) findViewById(InfraViewIds.update_version_name);
		contentTransitionView = findViewById(InfraViewIds.update_content_transition);
		contentView = (TextView) findViewById(InfraViewIds.update_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		contentView.addOnLayoutChangeListener(new UpgradeLayoutListener(this));

		okButton = (Button) findViewById(InfraViewIds.btn_ok);
		okButton.setOnClickListener(new OkClickListener(this));

		closeButton = (Button) findViewById(InfraViewIds.btn_close);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	public void bindVersionInfo(VersionInfo updateInfo) {
		if (updateInfo == null) {
			return;
		}
		this.versionInfo = updateInfo;
		// Only forceupdate 1 hides the close button. 0 or any other value shows it.
		if (versionInfo.forceupdate == 1) {
			closeButton.setVisibility(View.GONE);
		} else {
			closeButton.setVisibility(View.VISIBLE);
		}
		I18nClient i18nClient = I18nClientProvider.createI18nClient();
		// A text is replaced only when the incoming value is non-empty, otherwise the layout's
		// text stays. Title and change log pass through the i18n client with an English fallback.
		if (!TextUtils.isEmpty(versionInfo.updateTitle)) {
			titleView.setText(i18nClient.getTextOrDefault(versionInfo.updateTitle, "New Version"));
		}
		if (!TextUtils.isEmpty(versionInfo.versionname)) {
			versionNameView.setText(versionInfo.versionname);
		}
		if (!TextUtils.isEmpty(versionInfo.changeLog)) {
			// Newlines become <br/> because Html.fromHtml treats them as whitespace, so "Fix
			// A\nFix B" renders on two lines.
			String str = i18nClient.getTextOrDefault(versionInfo.changeLog, "Product major improvement, update and try it now!")
					.replace("\n", "<br/>");
			contentView.setText(Html.fromHtml(str));
		}
		okButton.setText( i18nClient.getText("must_update_popup_button"));
		// Rebinding a dialog that is already showing updates its texts but neither shows it again
		// nor repeats onRemindShown.
		if (!this.isShowing()) {
			// Non-cancelable, so back press and outside touches don't close it, leaving dismissal
			// to the button listeners.
			setCancelable(false);
			show();
			upgradeManager.onRemindShown(versionInfo);
		}
	}
}
