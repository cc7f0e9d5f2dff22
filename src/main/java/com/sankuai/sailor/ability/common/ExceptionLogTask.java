/*
 * Configures the shared ExceptionReportConfig on the UI thread. It picks a log path from the
 * package that is running, sets a prod or test environment, and turns reporting on or off from a
 * common prop.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.MeasurableUITask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReportConfig;
import com.sankuai.sailor.infra.commons.constant.SailorPackage;

public final class ExceptionLogTask extends MeasurableUITask {

	public ExceptionLogTask() {
		super("ExceptionLog");
	}

	@Override
	public void onExecute(Application application) {
		// Runs the MeasurableUITask base step before any configuration.
		super.onExecute(application);
		final ExceptionReportConfig reportConfig = ExceptionReportConfig.getInstance();
		final String packageName = application.getPackageName();
		final SailorPackage sailorPackage = SailorPackage.fromPackageName(packageName);
		String logCategory = "";
		if (sailorPackage != null) {
			// The mapping relies on SailorPackage declaration order: ordinal 0 gives the ".c" path
			// and 2 gives ".bp". A package that fromPackageName does not recognize (null), or any
			// ordinal above 4, leaves the path "".
			switch (sailorPackage.ordinal()) {
				case 0:
                    logCategory = "com.sankuai.sailorfe.c.exception";
					break;
				case 1:
                    logCategory = "com.sankuai.sailorfe.b.exception";
					break;
				case 2:
                    logCategory = "com.sankuai.sailorfe.bp.exception";
					break;
				case 3:
                    logCategory = "com.sankuai.sailorfe.d.exception";
					break;
				case 4:
                    logCategory = "com.sankuai.sailorfe.m.exception";
					break;
				default:
					break;
			}
		}
		reportConfig.setLogPath(logCategory);
		// Uses "prod" when e0.j(application) returns true, otherwise "test".
		reportConfig.setEnvironment(e0.j(application) ? "prod" : "test");
		reportConfig.setEnabled(BaselineState.getProps().commonProps().exceptionLogCanReport());
	}

}
