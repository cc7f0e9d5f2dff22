/*
 * One click listener class serves two kinds of target, and the type given to the constructor
 * decides which handler runs.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import android.view.View;

import com.tencent.qcloud.tuikit.callkit.view.component.videolayout.SingleCallVideoLayout;

public final class DelegatingClickListener
		implements View.OnClickListener
{
	public final int type;
	public final Object target;

	public DelegatingClickListener(Object target, int type)
	{
		this.type = type;
		this.target = target;
	}

	// type selects which target handles the click
	@Override
	public final void onClick(View view)
	{
		switch(this.type)
		{
			// Type 0 sends event 1 to the far-away controller, and any other type calls
			// SingleCallVideoLayout.g with the view. A target that doesn't match its type fails
			// the cast.
			case 0:
				((FarAwayDialogController) this.target).handleFarAwayEvent(1);
				return;
			default:
				SingleCallVideoLayout.g((SingleCallVideoLayout) this.target, view);
		}
	}
}
