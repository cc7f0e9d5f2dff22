/*
 * Forwards every click to the far-away dialog controller as event code 4, ignoring which view was
 * clicked.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import android.view.View;

public final class CollapseClickListener
		implements View.OnClickListener
{
	public final FarAwayDialogController controller;

	public CollapseClickListener(FarAwayDialogController farAwayDialogController)
	{
		this.controller = farAwayDialogController;
	}

	@Override
	public final void onClick(View view)
	{
		this.controller.handleFarAwayEvent(4);
	}
}
